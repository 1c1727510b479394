package com.ibm.symphony.javaapi.spreadsheet;

/**
 * The TableStyle represents a custom styles of the Spreadsheet
 */
public interface TableStyle {

	/**
	 * Returns the name of the custom style.
	 * 
	 * @return the name of the custom style.
	 */
	public String getName();
}
