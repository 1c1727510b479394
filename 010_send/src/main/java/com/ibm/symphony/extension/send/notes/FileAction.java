package com.ibm.symphony.extension.send.notes;

import com.ibm.symphony.extension.send.api.IFileAction;

import java.net.URI;
import java.util.logging.Logger;

/**
 * 
 * file send action implementation; it is also a send action of the sendToAction extension point.
 * 
 */
public class FileAction implements IFileAction, com.ibm.symphony.extension.api.IFileAction {
	private static final Logger logger = Logger.getLogger(FileAction.class.getPackage().getName());
	private static final String CLAZZ = FileAction.class.getName();
	public FileAction() {
		super();
	}	
	
	/**
	 * Send file file action
	 * @param filePath file path
	 * @return true success;otherwise false
	 */
	public boolean sendFileAction(URI filePath) throws Exception{
		
		// The file is queued and then sent at once. The method returns
		// sendFileDirectly's result.
		logger.entering(CLAZZ, "sendFileAction", filePath);
		FileSendHandler.addFileToList(filePath);
		boolean result = FileSendHandler.sendFileDirectly();
		logger.exiting(CLAZZ, "sendFileAction", Boolean.valueOf(result));
		return result;
	}

}
