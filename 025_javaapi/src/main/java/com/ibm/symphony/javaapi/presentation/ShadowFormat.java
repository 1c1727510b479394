package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for ShadowFormat
 */

public interface ShadowFormat {

	/**
	 * Get the shadow color
	 * @return The color of shadow
	 */
	public int getShadowColor();
	
	/**
	 * Sets the shadow color
	 * @param color the color of shadow
	 */
	public void setShadowColor(int color);

	/**
	 * Get transparence of shadow
	 * @return The transparence of shadow
	 */
	public short getTransparence();
	
	/**
	 * Set the transparence of shadow
	 * @param transparence the transparence to be set
	 */
	public void setTransparence(short transparence);
	
	/**
	 * Get the x distance of shadow
	 * @return the x distance of shadow
	 */
	public int getXDistance();
	
	/**
	 * Set the x distance of shadow
	 * @param distance the x distance to be set
	 */
	public void setXDistance(int distance);

	/**
	 * Get the y distance of shadow
	 * @return the y distance of shadow
	 */
	public int getYDistance();
	
	/**
	 * Set the y distance of shadow
	 * @param distance the y distance to be set
	 */
	public void setYDistance(int distance);

 }
