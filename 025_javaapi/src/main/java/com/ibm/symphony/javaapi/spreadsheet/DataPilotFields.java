/*
 * A counted list of DataPilotField with no add or remove; it is returned for each field group of a
 * DataPilotTable, and item declares SymphonyException.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface DataPilotFields {

	public Application getApplication();

	public int getCount();

	public DataPilotField item(int index) throws SymphonyException;

}
