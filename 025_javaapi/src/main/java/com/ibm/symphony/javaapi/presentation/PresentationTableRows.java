package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

/**
 * RowColumns interface
 * 
 */
public interface PresentationTableRows {
	
	/**
	 * Gets the top level Application object
	 * @return The top level Application object.
	 */
	public Application getApplication();
	
	/**
	 * Get count of Rows
	 * @return the count of Rows
	 */
	public int getCount();
	
	/**
	 * Get height of Rows
	 * @return the height of Rows
	 */
	public int getHeight();
	
	/**
	 * Set height of Rows
	 * @param height the height of Rows to be set
	 */
	public void setHeight(int height);
	
	/**
	 * Add a Row at indicated position multi times
	 * @param index the index to insert Row
	 * @param count the amount to add
	 * @return Row reference that was created
	 * @throws SymphonyException throws if add Row fails
	 */
	public PresentationTableRow add(int index, int count) throws SymphonyException;
	
	/**
	 * Add a Row at indicated position
	 * @param index the index to insert Row
	 * @return Row reference that was created
	 * @throws SymphonyException throws if add Row fails
	 */
	public PresentationTableRow add(int index) throws SymphonyException;
	
	/**
	 * ADd a Row  to the end of table
	 * @return Row reference that was created
	 * @throws SymphonyException throws if add Row fails
	 */
	public PresentationTableRow add() throws SymphonyException ;
	
	/**
	 * Get an PresentationTableRow interface by position index
	 * @param index the position index of Row
	 * @return the PresentationTableRow interface
	 * @throws SymphonyException 
	 */
	public PresentationTableRow item(int index) throws SymphonyException;
	
	/**
	 * Remove last Row from the end of table
	 * @throws SymphonyException throws if remove Row fails
	 */
	public void remove() throws SymphonyException;
	
	/**
	 * Remove Row by index
	 * @param index the index of Row
	 * @throws SymphonyException throws if remove Row fails
	 */
	public void remove(int index) throws SymphonyException ;
	
	/**
	 * Remove multi Rows at indicated index 
	 * @param index the index of Row to remove
	 * @param count the amount of Rows to remove
	 * @throws SymphonyException throws if remove Row fails
	 */
	public void remove(int index, int count) throws SymphonyException;
}
