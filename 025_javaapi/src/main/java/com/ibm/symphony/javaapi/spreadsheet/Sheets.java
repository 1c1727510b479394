/*
 * A counted, indexed collection of Sheet. addTo inserts a given Sheet, optionally with an int
 * after and a boolean count. Every addTo overload and item declares SymphonyException.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Sheets {

	public Application getApplication();

	public int getCount();

	public void addTo(Sheet sheet) throws SymphonyException;

	public void addTo(Sheet sheet, int after) throws SymphonyException;

	public void addTo(Sheet sheet, int after, boolean count)
			throws SymphonyException;

	public Sheet item(int index) throws SymphonyException;
}
