/*
 * Stands in for the vendor annotation service: how recognised text is marked.
 */
package com.ibm.rcp.annotation;

public class AnnotationSettings
{
	private final boolean onByDefault;
	private final int red, green, blue, height;

	public AnnotationSettings(boolean onByDefault, int red, int green, int blue, int height)
	{
		this.onByDefault = onByDefault;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.height = height;
	}

	public boolean isOnByDefault()
	{
		return onByDefault;
	}

	public int getRed()
	{
		return red;
	}

	public int getGreen()
	{
		return green;
	}

	public int getBlue()
	{
		return blue;
	}

	/** Height of the mark line: 1 thin, 2 thick. */
	public int getHeight()
	{
		return height;
	}
}
