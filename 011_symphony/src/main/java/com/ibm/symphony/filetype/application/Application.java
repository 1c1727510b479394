package com.ibm.symphony.filetype.application;

import com.ibm.symphony.filetype.extension.FileType;

/**
 * Implementations are built from the "applications" extension point, and the id is never null.
 */
public interface Application {

	/**
	 * @return The id for the application, which defines this application
	 *         uniquely.
	 */
	public String getID();

	/**
	 * @return All associated types in order to associate like actions between
	 *         application and types. Return null if no association is exists
	 *         between application and types.
	 */
	public FileType[] getAssociatedTypes();
}
