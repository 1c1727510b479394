package com.ibm.symphony.javaapi.event;

/**
 * NewEvent is fired when the user tries to create a new document.
 * 
 *
 */
public interface NewEvent extends Event
{
	/**
	 * Get a boolean value indicating whether the document will be created based on a template or not. 
	 * @return true if the new document will be based on template, otherwise false.
	 */
	public boolean isNewFromTemplate();
	
	/**
	 * Get the path of the template the document to be based on.
	 * @return the path of the template the document to be based on.
	 */
	public String getTemplateFile();
}
