package com.ibm.symphony.uno.document;

import com.sun.star.uno.XInterface;

/**
 * A page style. Its XPropertySet gives Header, Footer (XTextHeaderFooter), HeaderIsOn and
 * FooterIsOn.
 */
public interface XPageStyle extends XInterface
{
}
