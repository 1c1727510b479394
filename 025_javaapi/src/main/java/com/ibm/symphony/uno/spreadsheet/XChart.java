package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The chart of a chart object. Its XPropertySet gives ChartType (a diagram name such as
 * "BarDiagram"), PlotBy (0 rows, 1 columns) and ChartTitle.
 */
public interface XChart extends XInterface
{
	public abstract void ChartWizard(XRange range, String gallery, int plotBy, String title, boolean hasLegend);
	public abstract void SetSourceData(XRange range);

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("ChartWizard", 0, 0),
		new MethodTypeInfo("SetSourceData", 1, 0)
	};
}
