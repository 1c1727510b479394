package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for RectangleShape
 */
public interface RectangleShape extends Shape {

	/**
	 * Get CornerRadius of RectangleShape. 
	 * @return The CornerRadius of RectangleShape.
	 */
	public int getCornerRadius();
	
	/**
	 * Set CornerRadius of RectangleShaper
	 * @param cornerRadiusParam The CornerRadius of RectangleShaper
	 */
	public void setCornerRadius(int cornerRadiusParam);	
	
}
