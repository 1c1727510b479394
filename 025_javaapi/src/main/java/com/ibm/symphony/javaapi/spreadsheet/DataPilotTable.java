/*
 * A table whose row, column, data, page and hidden fields are each exposed as a separate
 * DataPilotFields list, with a settable name. addFields assigns field-name arrays to four groups
 * in one call and also takes a refrshRate int. refreshTable and remove take no arguments.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface DataPilotTable {

	public Application getApplication();

	public DataPilotFields getColumnFields();

	public DataPilotFields getDataFields();

	public DataPilotFields getHiddenFields();

	public DataPilotFields getPageFields();

	public String getName();

	public void setName(String name);

	public DataPilotFields getRowFields();

	public void addFields(String[] rowFields, String[] columnFields,
			String[] pageFields, String[] dataFields, int refrshRate)
			throws SymphonyException;

	public void refreshTable();

	public void remove();
}
