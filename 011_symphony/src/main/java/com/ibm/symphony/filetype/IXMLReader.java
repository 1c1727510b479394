package com.ibm.symphony.filetype;

/**
 * Read-only view of one XML element. Attribute getters return null instead of throwing when a
 * value is missing or cannot be parsed, so check getInteger and getFloat results before unboxing.
 */
public interface IXMLReader 
{
	String TAG_ID = "IXMLReader.internal.id";

	/** 
	 * This function returns the child for a specific element name (or <code>null</code>).<br>
	 * It should be used if the node has only one child with this name.<br>
	 * 
	 * @param name
	 * @return child
	 */
	IXMLReader getChild (String name);

	/**
	 * This function returns an array of children for a specific element name.<br>
	 * It should be used if the node has more than one child with this name.<br>
	 * 
	 * @param name
	 * @return children
	 */
	IXMLReader[] getChildren (String name);

	/**
	 * This function can be used to read a String attribute.<br>
	 * @param name - name of the attribute
	 * 
	 * @return String (null if the String-attribute is missing)
	 */
	String getString (String name);


	/**
	 * This function can be used to read a Integer attribute.<br>
	 * @param name - name of the attribute
	 * 
	 * @return Integer (null if the attribute is missing or not Integer)
	 */
	Integer getInteger (String name);

	/**
	 * This function can be used to read a Float attribute.<br>
	 * @param name - name of the attribute
	 * 
	 * @return Float (null if the attribute is missing or not Float)
	 */
	Float getFloat (String name);
	
	
	/**
	 * This function can be used to read a ID attribute.<br>
	 * @return the id of a node if id is set,
	 *         <code>null</code> if the id is not set.
	 */
	String getID();
	
	/**
	 * Return text data
	 * @return text data
	 */
	String getTextData();

}
