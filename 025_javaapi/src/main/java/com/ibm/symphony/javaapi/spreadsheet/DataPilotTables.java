/*
 * A counted collection of DataPilotTable reached from Sheet.getDataPilotTables. add builds a table
 * from a source Range, a name and a destination Range, and item fetches one by int index; both
 * declare SymphonyException.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface DataPilotTables {

	public Application getApplication();

	public int getCount();

	public DataPilotTable add(Range source, String name, Range destination)
			throws SymphonyException;

	public DataPilotTable item(int index) throws SymphonyException;
}
