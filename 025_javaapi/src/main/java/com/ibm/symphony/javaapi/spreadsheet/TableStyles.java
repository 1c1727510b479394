package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.exception.SymphonyException;

/**
 * This interface provides a series of TableStyle objects represent all table styles
 * of the Spreadsheet.
 */
public interface TableStyles {

	/**
	 * Return the number of the custom styles
	 * 
	 * @return the number of the custom styles
	 */
	public int getCount();

	/**
	 * Returns styles at specified place.
	 * 
	 * @param index
	 *            The numeric place of the style
	 * @return the styles
	 */
	public TableStyle item(int index) throws SymphonyException;
}
