package com.ibm.symphony.uno.document;

import com.sun.star.uno.XInterface;

/**
 * The page styles of a text document. Its XPropertySet gives Standard (an XPageStyle).
 */
public interface XPageStyles extends XInterface
{
}
