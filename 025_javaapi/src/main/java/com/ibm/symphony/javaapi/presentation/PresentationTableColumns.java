package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

/**
 * Columns interface
 * 
 */
public interface PresentationTableColumns {
	/**
	 * Gets the top level Application object
	 * @return The top level Application object.
	 */
	public Application getApplication();
	
	/**
	 * Get count of Columns
	 * @return the count of Columns
	 */
	public int getCount();
	
	/**
	 * Add a column to the end of table
	 * @return referener to column that was created
	 * @throws SymphonyException throws if add fails
	 */
	public PresentationTableColumn add() throws SymphonyException;
	
	/**
	 * Add a column to specified position of table
	 * @param before position index to insert column
	 * @return reference to column that was created
	 * @throws SymphonyException throws if add fails
	 */
	public PresentationTableColumn add(int before) throws SymphonyException;
	
	/**
	 * Add a column to specified position multi times of table 
	 * @param before position index to insert column
	 * @param count the amount to add into table
	 * @return reference to column that was created
	 * @throws SymphonyException throws if add fails
	 */
	public PresentationTableColumn add(int before, int count) throws SymphonyException;

	/**
	 * Get an indicated column interface by index
	 * @param index column index
	 * @return indicated column interface
	 * @throws SymphonyException throws if indicated index columne not exists
	 */
	public PresentationTableColumn item(int index) throws SymphonyException;
	
	/**
	 * Remove the column from the end of table
	 * @throws SymphonyException throws if remove column fails
	 */
	public void remove() throws SymphonyException;
	
	/**
	 * Remove the indicated column from table
	 * @param index column index
	 * @throws SymphonyException throws if remove column fails
	 */
	public void remove(int index) throws SymphonyException;
	
	/**
	 * Remove multi columns of indicated index and count
	 * @param index column index
	 * @param count the amount to remove from table
	 * @throws SymphonyException throws if remove fails
	 */
	public void remove(int index, int count) throws SymphonyException;
	
	/**
	 * Get the width of PresentationTableColumns object
	 * 
	 * @return the width of PresentationTableColumn object
	 */
	public int getWidth();
	
	/**
	 * Set the width of PresentationTableColumns object and all column's width changed
	 * 
	 * @param width the width of PresentationTableColumn to be set
	 */
	public void setWidth(int width);
	
}
