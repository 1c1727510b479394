package com.ibm.symphony.javaapi.presentation;

/**
 * FillHatch interface
 * 
 */
public interface FillHatch {

	/**
	 * Get hatch inner line type
	 * 
	 * @return hatch inner line type
	 * @hide
	 */
	public int getLineType();

	/**
	 * Get hatch inner line color
	 * 
	 * @return hatch inner line color
	 */
	public int getLineColor();

	/**
	 * Get hatch inner line spaceing
	 * 
	 * @return hatch inner line spaceing
	 */
	public int getSpacing();

	/**
	 * Get hatch inner line angle
	 * 
	 * @return hatch inner line angle
	 */
	public int getAngle();
}
