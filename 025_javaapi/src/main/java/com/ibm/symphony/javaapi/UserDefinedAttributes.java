package com.ibm.symphony.javaapi;

/**
 * This suite of methods gets/sets/removes user-defined attributes.
 * <p>
 * In Symphony, user-defined attributes are simply additional properties that
 * are attached to a shape. Unlike properties in Symphony, user-defined
 * attributes do not have specified meanings. Therefore, the method calls would
 * not directly affect the shape, like setting a property. It simply happens
 * that Symphony has the functionality to attach (or get) attributes.
 * <p>
 * Attributes have two attributes: name and value.
 * 
 */
public interface UserDefinedAttributes {

	/**
	 * Returns the value of the attribute specified by its name.
	 * 
	 * @param name
	 *            The name of the attribute.
	 * @return The value of the attribute specified by the name parameter,
	 *         or <code>null</code> if there is no attribute specified by the
	 *         name parameter.
	 */
	public String getAttribute(String name);

	/**
	 * Sets the value of the attribute specified by the name parameter.
	 * 
	 * @param name
	 *            The name of the attribute to be set.
	 * @param value
	 *            The value of the attribute.
	 */
	public void setAttribute(String name, String value);

	/**
	 * Removes the attribute specified by the name parameter.
	 * 
	 * @param name 
	 *            The name of the attribute to be removed.
	 */
	public void removeAttribute(String name);

	/**
	 * Returns all attribute names.
	 * 
	 * @return An array of all attribute names.
	 */
	public String[] getAttributeNames();

	/**
	 * Returns true if the attribute specified by the name parameter exists.
	 * 
	 * @param name
	 *            The name of the attribute in question.
	 * @return A boolean indicating if the attribute in question exists.
	 */
	public boolean hasAttribute(String name);

	/**
	 * Gets the number of user-defined attributes that can be set to this 
	 * object (shape).
	 * 
	 * @return The number of user-defined attributes that can be set to this 
	 * object (shape).
	 */
	public int getCount();
	
	/**
	 * Gets Application.
	 * 
	 * @return Application
	 */
	public Application getApplication();
}
