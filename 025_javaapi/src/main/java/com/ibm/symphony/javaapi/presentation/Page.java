package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.UserDefinedAttributes;

/**
 * Page reprensents one page in Presentation document.
 * 
 */
public interface Page {

	/**
	 * Activates the page.
	 */
	public void activate();

	/**
	 * Gets the page name.
	 * @return The page name.
	 */
	public String getName();

	/**
	 * Sets the page name.
	 * @param name The new name specified to set as the page name.
	 */
	public void setName(String name);
	
	
	/**
	 * Get page index
	 * @return the page index
	 */
	public int getIndex();
	
	/**
	 * Get shapes interface
	 * @return the shapes interface
	 */
	public Shapes getShapes();

	/**
	 * Pastes the clipboard content to a new page after this page.
	 */
	public void paste();

	/**
	 * Removes the page from the Pages collection.
	 */
	public void remove();

	/**
	 * Copies this page. The new page will be added to the Pages collection.
	 * It is added before the current page. The copied page will also contain all items in current page.
	 * 
	 * @return A Page object which represents the new page.
	 */
	public Page duplicate();

	/**
	 * Sets the master page for this page.
	 * @param masterPage master page following this page.
	 */
	public void setMasterPage(Page masterPage);
	
	/**
	 * Gets the master page of this page.
	 * @return master page of this page.
	 */
	public Page getMasterPage();

	/**
	 * Get page height
	 * @return the height of page
	 */
	public int getHeight();
	
	/**
	 * Get Page width
	 * @return the width of page
	 */
	public int getWidth();
	
	/**
	 * The the height of page
	 * @param height the height to be set
	 */
	public void setHeight(int height);
	
	/**
	 * Set the width of page
	 * @param width the width to be set
	 */
	public void setWidth(int width);
	
	/**
	 * Export page as a image fill
	 * @param  imageName the full path with file name and extension of image file.The parent folder of the file must exists.
	 * @param width the width of image
	 * @param height the height of image
	 */
	public void exportToImage(String imageName, int width, int height);
	/**
	 * Returns the UserDefinedAttributes object for this Page object.
	 * @return UserDefinedAttributes object.
	 */
	public UserDefinedAttributes getAttributes();
}
