package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.exception.SymphonyException;

/**
 * Presentation is the main document for presentation editor.
 * 
 */
public interface Presentation extends SymphonyDocument{
	/**
	 * Closes the presentation.If changes were done after the previous save,
	 * there will be a prompt to user to confirm whether to save these changes.
	 * 
	 * @param saveChangesFlag
	 *            If true, changes will be saved without asking user to confirm;
	 *            If false, no changes will be saved without prompt a dialog to user
	 */
	public void closePresentation(boolean saveChangesFlag);

	/**
	 * Saves the presentation.
	 */
	public void savePresentation();

	/**
	 * Save the presentation as the specified file name
	 * @param fileName the specified file name.
	 * @param fileFormat the format of file
	 * @throws SymphonyException
	 */
	public void saveAsPresentation(String fileName, String fileFormat) throws SymphonyException;

	/**
	 * Saves the presentation in specified file format
	 * @param fileName The file name specified to save the presentation
	 * @param fileFormat The format to save the file.
	 * @param password when the file combined with password
	 * @throws SymphonyException
	 */
	public void saveAsPresentation(String fileName, String fileFormat, String password) throws SymphonyException;

	/**
	 * Gets the Pages object which represents a collection of all the page objects.
	 * 
	 * @return The Pages object.
	 */
	public Pages getPages();



	/**
	 * Gets the presentation's master page collection
	 * @return the presentation's master page collection
	 */
	public Pages getMasterPages();
	/**
	 * Gets current selected page
	 * @return current selected page
	 */
	public Page getActivePage();

	/**
	 * Plays the presentation from current page
	 */
	public void playScreen();
	
	/**
	 * Plays the presentation from specified page
	 * @param startPage the page to play from
	 */
	public void playScreen(int startPage);
}
