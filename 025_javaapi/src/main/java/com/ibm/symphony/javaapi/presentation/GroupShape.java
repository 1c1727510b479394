package com.ibm.symphony.javaapi.presentation;

/**
 * GroupShape interface
 * 
 */
public interface GroupShape extends Shape {
	/**
	 * Ungroup the group shape
	 */
	public void unGroup();
	
	/**
	 * Get shape by type and index
	 * @param type see Shape TYPE_* properties
	 * @param index the index of shape
	 * @return the group shape interface
	 */
	public Shape itemByType(int type, int index);
	
	/**
	 * Count the number of indicate type shape
	 * @param type see Shape TYPE_* properties
	 * @return the count of indicated type shape
	 */
	public int countByType(int type);
	
	/**
	 * Return the indicated shape
	 * @param index the index of a shape
	 * @return the indicated shape
	 */
	public Shape item(int index);
	
	/**
	 * Get the count of shape of group shape
	 * @return the count of shape 
	 */
	public int getCount();
	
}
