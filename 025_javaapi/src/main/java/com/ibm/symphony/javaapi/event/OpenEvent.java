package com.ibm.symphony.javaapi.event;

/**
 * OpenEvent is fired when the user try to open a document.
 * 
 * 
 */
public interface OpenEvent extends Event
{

	/**
	 * Get the full path of the file that will be opened.
	 * @return  the full path of the file that will be opened.
	 */
	public String getFile();
}
