/*
 * A counted collection of ChartObject handles. Members can be added at a left, top, width and
 * height position, fetched by int index, or removed; add and item declare SymphonyException.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface ChartObjects {

	public Application getApplication();

	public int getCount();

	public ChartObject add(String command, int left, int top, int width,
			int height, boolean showLegends, boolean a1ndTitle)
			throws SymphonyException;

	/**
	 * Shorter add overload that leaves out the showLegends and a1ndTitle flags; the interface does
	 * not fix what is used for them.
	 */
	public ChartObject add(String command, int left, int top, int width,
			int height) throws SymphonyException;

	public ChartObject item(int index) throws SymphonyException;

	public void remove();
}
