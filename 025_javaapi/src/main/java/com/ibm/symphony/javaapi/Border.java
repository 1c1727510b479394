package com.ibm.symphony.javaapi;

/**
 * Border interface declares methods that are used to get and set the color and line widths of a border.
 */
public interface Border {
	/**
	 * Returns an int that represents the color of the border. Can be set to any valid RGB value. 
	 * @return int
	 */
	public int getColor();
	
	/**
	 * Sets an int that represents the color of the border. Can be set to any valid RGB value. 
	 * @param rgbColor
	 */
	public void setColor(int rgbColor);
	
	/**
	 * Returns a boolean. TRUE if the object can have a border; FALSE otherwise.
	 * @return boolean
	 */
	public boolean hasBorder();
	
	/**
	 * Sets a boolean. TRUE if the object can have a border; FALSE otherwise.
	 * @param hasBorder
	 */
	public void setBorder(boolean hasBorder);
	
	/**
	 * Returns an int that represents the width of the inner line that makes up the border.
	 * @return int
	 */
	public int getInnerLineWidth();
	
	/**
	 * Sets an int that represents the width of the inner line that makes up the border.
	 * @param value
	 */
	public void setInnerLineWidth(int value);
	
	/**
	 * Returns an int that represents the width of the outer line that makes up the border.
	 * @return int
	 */
	public int getOuterLineWidth();
	
	/**
	 * Sets an int that represents the width of the outer line that makes up the border.
	 * @param value
	 */
	public void setOuterLineWidth(int value);
	
	/**
	 * Gets the distance between the inner and outer lines that make up the border.
	 * @return int
	 */
	public int getInnerOuterDistance();
	
	/**
	 * Sets the distance between the inner and outer lines that make up the border.
	 * @param distance
	 */
	public void setInnerOuterDistance(int distance);
	
	
}
