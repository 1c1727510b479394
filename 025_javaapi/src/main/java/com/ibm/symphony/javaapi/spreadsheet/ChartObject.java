/*
 * A named handle whose Chart is reached through getChart, with renaming and remove.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;

public interface ChartObject {

	public Application getApplication();

	public String getName();

	public void setName(String name);

	public Chart getChart();

	public void remove();
}
