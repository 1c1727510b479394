package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

/**
 * Presentations represents a collection of Presentation document.
 * 
 */
public interface Presentations {
	/**
	 * Gets the top level Application object
	 * @return The top level Application object.
	 */
	public Application getApplication();

	/**
	 * Gets the count of Presentation document.
	 * @return  The count of Presentation document .
	 */
	public int getCount();

	/**
	 * Adds an new Presentation
	 * @param template the file path to a template which new inserted document based on.The parent folder of the file must exists
	 * @param visible the flag indicator that whether to make new document visible
	 * @param readOnly the flag indicator that whether new document  is read_only
	 * @return new inserted document presentation 
	 * @throws SymphonyException
	 * 
	 */
	public Presentation addPresentation(java.lang.String template, boolean visible, boolean readOnly)throws SymphonyException;

	/**
	 * Closes all presentations.If changes were done after the previous save,
	 * changes will be saved.
	 * @param saveChangesFlag
	 *            If true,changes will be saved;If false,it will prompt a dialog to confirm whether to save the changes.
	 */
	public void closePresentations(boolean saveChangesFlag);

	/**
	 * Gets the indicated presentation with the specified index of the collection
	 * @param index the index of the collection
	 * @return the indicated presentation
	 * @throws SymphonyException
	 */
	public Presentation item(int index)throws SymphonyException;

	/**
	 * Opens the indicated document and make it visible. Return the opended document presentation.
	 * @param fileName the full path with file name and extension of presentation file to open.The parent folder of the file must exists.
	 * @param readOnly open the presentation as read only
	 * @return the indicated document presentation
	 * @throws SymphonyException
	 */
	public Presentation openPresentation(java.lang.String fileName, 
			boolean readOnly)throws SymphonyException;

	/**
	 * Opens the indicated document with password and make it visible
	 * @param fileName the full path with file name and extension of presentation file to open.The parent folder of the file must exists.
	 * @param readOnly open the presentation as read only
	 * @param password the password to open the indicated document
	 * @return the indicated document
	 * @throws SymphonyException
	 */
	public Presentation openPresentation(java.lang.String fileName, 
			boolean readOnly, java.lang.String password)throws SymphonyException;

	/**
	 * Saves all presentations.
	 */
	public void savePresentations();
}
