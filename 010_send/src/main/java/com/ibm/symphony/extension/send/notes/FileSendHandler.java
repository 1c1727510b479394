package com.ibm.symphony.extension.send.notes;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * 
 * helper for sending files using a queue.
 * 
 */
public class FileSendHandler {

	/**
	 * Created on the first file URI and shared by all callers.
	 */
	private static Queue fileList;

	private static final Logger logger = Logger
			.getLogger(FileSendHandler.class.getPackage().getName());
	private static final String CLAZZ = FileSendHandler.class.getName();
	/**
	 * Path of RCP HOME
	 */
	private static final String RCP_HOME = "rcp.home";

	/**
	 * relative directory for Notes (2 dots) - for other OS except Mac
	 */
	private static final String RELATIVE_NOTES_DIR = "//..//notes";

	/**
	 * relative directory for Notes (without dots) -for Mac OS
	 */
	private static final String RELATIVE_NOTES_DIR_MAC = "/notes";

	/**
	 * email command
	 */
	private static final String notescmd = "\"mailto:?attach="; //$NON-NLS-1$

	/**
	 * add to the queue
	 * 
	 * @param filePath
	 *            file URI
	 */
	public static void addFileToList(URI filePath) {
		// Only "file" URIs are queued; other schemes are dropped silently.
		if ("file".equals(filePath.getScheme())) {
			if (fileList == null) {
				fileList = new Queue();
			}
			fileList.add(filePath);
		}
	}

	
	/**
	 * read from the queue
	 * 
	 * @return file path
	 */
	public String readFileFromList() {
		// the queue holds URIs, so convert instead of casting
		Object file = fileList.read();
		return file == null ? null : file.toString();
	}

	/**
	 * get Notes installing path
	 * @return Notes installing path
	 */
	public static String getNotesInstallPathbyRCPHomeDir() {

		String sNotesPath;

		// The path is built from the rcp.home property. With rcp.home "/opt/rcp" on a non-Mac
		// system this gives "/opt/rcp//..//notes".
		if ("macosx".equals(Platform.getOS()))//$NON-NLS-1$
			sNotesPath = System.getProperty(RCP_HOME).concat(
					RELATIVE_NOTES_DIR_MAC);
		else
			sNotesPath = System.getProperty(RCP_HOME).concat(RELATIVE_NOTES_DIR);
		logger.info(sNotesPath);
		return sNotesPath;

	}

	/**
	 * get send command
	 * @return notes install directory
	 */
	public static String getNotesCmd() {
		return getNotesInstallPathbyRCPHomeDir();
	}

	/**
	 * send file
	 * @return true if operator execute success,otherwise false
	 */
	public static boolean sendFileDirectly() {

		String cmd[] = new String[2];
		cmd[0] = getNotesCmd().replace('\\', '/');

		// Takes the oldest queued URI.
		if (FileSendHandler.fileList == null)
			return false;
		URI fileURI = (URI)FileSendHandler.fileList.read();
		if (fileURI == null)
			return false;
		String fileName = fileURI.toASCIIString();
		String scheme = fileURI.getScheme();
		fileName = fileName.substring(scheme.length()+1); //but for some platforms there may be multiple slashes

		// skip all following slashes
		int pathStart = 0;
		while (pathStart < fileName.length() && '/' == fileName.charAt(pathStart))
			pathStart++;
		if(Platform.OS_WIN32.equals(Platform.getOS()))
		{
			//for windows we need to get rid of all slashes
			fileName = fileName.substring(pathStart);
		}
		else if(pathStart > 0) // for other OS we need to leave one of the slashes
			fileName = fileName.substring(pathStart-1);
		// The argument is the quoted string "mailto:?attach=<path>", passed as one array element.
		cmd[1] = new StringBuilder(notescmd).append(fileName).append("\"").toString(); //$NON-NLS-1$
				Runtime rt = Runtime.getRuntime();
		try {
			
			// Failures are logged and reported as false rather than thrown.
			rt.exec(cmd);
			return true;
		} catch (Exception e) {
			logger.logp(Level.SEVERE,CLAZZ,"sendFileDirectly",e.getLocalizedMessage(),e); //$NON-NLS-1$
			return false;
		}
	}

}
