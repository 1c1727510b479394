/*
 * Declares a chart's type, plot-by code, title and source data. chartWizard sets the source Range,
 * type, plot-by, title text and legend flag in one call. Only setSourceData and chartWizard, the
 * two methods taking a Range, declare SymphonyException.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Chart {

	public Application getApplication();

	public ChartTitle getChartTitle();

	public String getChartType();

	public void setChartType(String type);

	public int getPlotBy();

	public void setPlotBy(int plotBy);

	public void setSourceData(Range source) throws SymphonyException;

	public void chartWizard(Range source, String chartType, int plotBy,
			String title, boolean hasLegend) throws SymphonyException;

}
