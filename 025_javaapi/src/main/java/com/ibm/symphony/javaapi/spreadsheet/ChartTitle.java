/*
 * Reads and writes the text of the title returned by Chart.getChartTitle.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;

public interface ChartTitle {

	public Application getApplication();

	public String getText();

	public void setText(String text);
}
