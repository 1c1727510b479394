package com.ibm.symphony.uno.document;

import com.sun.star.uno.XInterface;

/**
 * The header or footer of a page style. Its XPropertySet gives Range, Height, AutoHeight,
 * BackColor and BackTransparent.
 */
public interface XTextHeaderFooter extends XInterface
{
}
