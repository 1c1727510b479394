package com.ibm.symphony.uno;

import com.sun.star.uno.XInterface;

/**
 * The number format of a cell range. Its XPropertySet gives FormatCode and Type (the
 * com.sun.star.util.NumberFormat bits).
 */
public interface XNumberFormat extends XInterface
{
}
