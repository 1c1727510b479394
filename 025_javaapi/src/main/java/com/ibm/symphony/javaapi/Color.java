package com.ibm.symphony.javaapi;

/**
 * Color is no longer used; its constructors keep no values.
 */
public class Color
{
	/**
	 * Constructor.
	 */
	public Color()
	{
	}

	/**
	 * Constructor. The given components are ignored.
	 * @param red
	 * @param green
	 * @param blue
	 */
	public Color(int red,int green,int blue)
	{
	}
}
