package com.ibm.symphony.uno.document;

import com.sun.star.uno.XInterface;

/**
 * A table column. Its XPropertySet gives Width.
 */
public interface XTextTableColumn extends XInterface
{
}
