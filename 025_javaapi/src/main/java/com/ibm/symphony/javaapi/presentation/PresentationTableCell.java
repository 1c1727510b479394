package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.SymphonyException;

/**
 * TableCell interface
 * 
 */
public interface PresentationTableCell {
	/**
	 * Gets the top level Application object
	 * @return The top level Application object
	 */
	public Application getApplication();
	
	/**
	 * Gets the TextRange object which represents the range of text in the cell.
	 * @return The TextRange object.
	 */
	public TextRange getRange();

	/**
	 * Gets the text content of the cell.
	 * @return The content of text as a string.
	 */
	public String getText();

	/**
	 * Sets the content of the cell.
	 * Any existing text in the cell will be removed.
	 * @param textParam The target string of the cell.
	 */
	public void setText(String textParam) ;
	
	
	/**
	 * Get table cell's border property of specified direction index
	 * @param directionIndex the cell border direction index 
	 * @return the Border object
	 * @throws SymphonyException
	 */
	public Border borders(int directionIndex) throws SymphonyException;
	
	/**
	 * Get table cell fill format object
	 * @return the fill format object
	 */
	public FillFormat getFillFormat();
}
