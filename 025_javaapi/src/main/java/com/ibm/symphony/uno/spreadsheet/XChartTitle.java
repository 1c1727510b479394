package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.uno.XInterface;

/**
 * The title of a chart. Its XPropertySet gives Text.
 */
public interface XChartTitle extends XInterface
{
}
