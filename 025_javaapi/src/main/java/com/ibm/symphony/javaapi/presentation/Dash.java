package com.ibm.symphony.javaapi.presentation;

/**
 * Dash line interface
 */
public interface Dash {
	/**
	 * Gets the length of first line.
	 * @return The length of first line.
	 * @hide
	 */
	public int getDash1();
	/**
	 * Gets the length of first distance.
	 * @return The length of first distance.
	 * @hide
	 */
	public int getDash1Len();
	/**
	 * Gets the length of second line.
	 * @return The length of second line.
	 * @hide
	 */
	public int getDash2();
	/**
	 * Gets the length of second distance.
	 * @return The length of second distance.
	 * @hide
	 */
	public int getDash2Len();
	/**
	 * Gets the length of distance between two line.
	 * @return The length of distance between two line.
	 * @hide
	 */
	public int getDistance();
}
