package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for MeasureShape.
 */
public interface MeasureShape extends Shape {
	
	/**
	 * Get the measure shape's begin X position. 
	 * @return The measure shape's begin position.
	 */
	public int getBeginX();	
	
	/**
	 * Set the measure shape's begin X position.
	 * @param pos The measure shape's begin position.
	 */
	public void setBeginX(int pos);	
	/**
	 * Get the measure shape's begin Y position. 
	 * @return The measure shape's begin position.
	 */
	public int getBeginY();	
	/**
	 * Set the measure shape's begin Y position.
	 * @param pos The measure shape's begin position.
	 */
	public void setBeginY(int pos);	
	
	/**
	 * Get the measure shape's end X position. 
	 * @return The measure shape's end position.
	 */
	public int getEndX();	
	/**
	 * Set the measure shape's end X position.
	 * @param pos The measure shape's end position.
	 */
	public void setEndX(int pos);	
	/**
	 * Get the measure shape's end Y position. 
	 * @return The measure shape's end position.
	 */
	public int getEndY();	
	/**
	 * Set the measure shape's end Y position.
	 * @param pos The measure shape's end position.
	 */
	public void setEndY(int pos);	

}
