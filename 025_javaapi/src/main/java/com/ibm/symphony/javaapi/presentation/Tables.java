package com.ibm.symphony.javaapi.presentation;

/**
 * Tables interface
 * 
 */
public interface Tables {
	/**
	 * Get count of table in collection
	 * @return count of table collection
	 */
	public int getCount();
	
	/**
	 * Get indicated table shape by index
	 * @param index the index of table
	 * @return table shape interface 
	 */
	public TableShape item(int index);
	
	/**
	 * Add a table to indicated page
	 * @param left left the left of the image need to insert
	 * @param top the top of the image need to insert
	 * @param width the width of the image need to insert
	 * @param height the height of the image need to insert
	 * @param colCount specified columns number
	 * @param rowCount specified rows number
	 * @return table shape interface
	 */
	public TableShape add(int left, int top, int width, int height, int colCount, int rowCount);
}
