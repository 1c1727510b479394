package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for GraphicShape.
 */
public interface GraphicShape extends Shape {
	/**
	 * Get transparence of GraphicShape
	 * 
	 * @return The transparence of GraphicShape
	 */
	public short getTransparence();
	
	/**
	 * Set transparence to GraphicShape
	 * 
	 * @param transparenceParam
	 *            The transparence of GraphicShape
	 */
	public void setTransparence(short transparenceParam) ;
	
	/**
	 * Get original height of GraphicShape
	 * 
	 * @return The original height of GraphicShape
	 */
	public int getOriginalHeight();
	
	/**
	 * Get original width of GraphicShape
	 * 
	 * @return The original width of GraphicShape
	 */
	public int getOriginalWidth();
}
