package com.ibm.symphony.uno.document;

import com.sun.star.uno.XInterface;

/**
 * A table row. Its XPropertySet gives Height, AutoHeight, BackColor and BackTransparent.
 */
public interface XTextTableRow extends XInterface
{
}
