package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.uno.XInterface;

/**
 * A table style (cell autoformat). Its XPropertySet gives Name.
 */
public interface XTableStyle extends XInterface
{
}
