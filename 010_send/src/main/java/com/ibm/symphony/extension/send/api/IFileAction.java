package com.ibm.symphony.extension.send.api;

import java.net.URI;

/**
 * a file interface for defining file action.
 * 
 */
public interface IFileAction {
	/**
	 * Send file file action
	 * @param filePath file path
	 * @return true if success;otherwise false
	 * @throws Exception
	 */
	public boolean sendFileAction(URI filePath) throws Exception;	
	
}
