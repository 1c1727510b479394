package com.ibm.symphony.javaapi.presentation;

/**
 * FillGradient interface
 * 
 */
public interface FillGradient {
	/**
	 * Get Gradient type
	 * @return Gradient type
	 */
	public int getGradientType();

	/**
	 * Get Gradient beginning color
	 * @return gradient beginning color
	 */
	public int getBeginColor();

	/**
	 * Get Gradient ending color
	 * @return gradient ending color
	 */
	public int getEndColor();

	/**
	 * Get Gradient angle
	 * @return gradient angle
	 */
	public int getAngle();

	/**
	 * Get Gradient border
	 * @return gradient border
	 */
	public short getBorder();

	/**
	 * Get Gradient begin intensity
	 * @return Gradient begin intensity
	 */
	public int getBeginIntensity();

	/**
	 * Get Gradient end intensity
	 * @return Gradient end intensity
	 */
	public int getEndIntensity();

	/**
	 * Get Gradient Center X position
	 * @return Gradient Center X position
	 */
	public short getCenterX();

	/**
	 * Get Gradient Center Y position
	 * @return Gradient Center Y position
	 */
	public short getCenterY();
}
