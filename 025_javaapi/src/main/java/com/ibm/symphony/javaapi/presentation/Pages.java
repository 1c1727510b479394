package com.ibm.symphony.javaapi.presentation;

/**
 * Pages represents a collection of all the page objects in a Presentation document.
 * 
 */
public interface Pages {
	/**
	 * Gets the count of pages.
	 * @return The count of pages.
	 */
	public int getCount();

	/**
	 * Gets the specified page.
	 * @param index The document page index,starts at 1.
	 * @return The Page object. 
	 */
	public Page item(int index);

	/**
	 * Adds an empty page at the end of the document.
	 */
	public void addTo(Page layout);
	
	/**
	 * Adds an empty page at specified position.
	 * @param index The specified position to add a new page,starts at 1.
	 */
	public void addTo(Page layout, int index);
	
	/**
	 * Adds an empty page at specified position.
	 * @param index The specified position to add a new page,starts at 1.
	 * @param displayMasterShapes The flag to indicate display master shapes of added page.
	 */
	public void addTo(Page layout, int index, boolean displayMasterShapes);
}
