package com.ibm.symphony.javaapi;

/**
 * getCount and getStyleNames both describe the style names of this one family. hasStyle checks
 * whether a single name is among them.
 */
public interface StyleFamily {

	/**
	 * Gets Application.
	 * 
	 * @return Application
	 */
	public Application getApplication();

	/**
	 * Returns the number of style names contained in a style family.
	 * 
	 * @return Returns the number of style names contained in a style family.
	 */
	public int getCount();

	/**
	 * Returns the style names of a style family.
	 * 
	 * @return Return the style names of a style family.
	 */
	public String[] getStyleNames();

	/**
	 * Returns if a style name, passed as <code>name</code>, is contained in a
	 * style family.
	 * 
	 * @param name
	 *            - The style name.
	 * 
	 * @return <code>true</code> if the style name is contained in a style family.
	 */
	public boolean hasStyle(String name);
}
