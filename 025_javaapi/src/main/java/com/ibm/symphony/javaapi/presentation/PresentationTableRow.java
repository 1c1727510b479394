package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;

/**
 * Row interface
 * 
 */
public interface PresentationTableRow {
		
	/**
	 * Get the height of presentationTableRow 
	 * 
	 * @return height of presentationTableRow 
	 */
	public int getHeight();
	
	/**
	 * Set the height of presentationTableRow 
	 * 
	 * @param height The height of presentationTableRow 
	 */
	public void setHeight(int height);
	
	/**
	 * Gets the top level Application object
	 * @return The top level Application object.
	 */
	public Application getApplication();
}
