package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;

/**
 * Column represents a Column in a presentationTable.
 * 
 */
public interface PresentationTableColumn {
	/**
	 * Gets the top level Application object
	 * @return The top level Application object.
	 */
	public Application getApplication();
	
	/**
	 * Get width of column 
	 * @return width of column
	 */
	public int getWidth();
	
	/**
	 * Set the width of column
	 * @param width the wideth of column
	 */
	public void setWidth(int width);
}
