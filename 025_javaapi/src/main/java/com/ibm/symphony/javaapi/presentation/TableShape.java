package com.ibm.symphony.javaapi.presentation;

/**
 * TableShape interface
 * 
 */
public interface TableShape extends Shape {
	/**
	 * Get columns in this table
	 * @return column collection in table
	 */
	public PresentationTableColumns getColumns();
	
	/**
	 * Get rows interface in this table
	 * @return row collection
	 */
	public PresentationTableRows getRows();
	
	/**
	 * Get PresentationTable cell interface in this table
	 * @param row the row of cell want to get 
	 * @param column the column of cell want to get 
	 * @return the cell interface
	 */
	public PresentationTableCell cell(int row, int column);
	
	/**
	 * Get PresentationTable cell interface in this table
	 * @param cellName the name of cell want to get 
	 * @return the cell interface
	 */
	public PresentationTableCell cell(String cellName);
}
