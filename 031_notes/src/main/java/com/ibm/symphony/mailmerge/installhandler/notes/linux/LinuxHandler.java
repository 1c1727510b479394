/*
 * Finds the library directory from the NotesBins entry of /etc/lotus/notes/notesrc, read as a
 * properties file, and accepts it only when libnoteswc.so is inside it. configPropertiesFile then
 * appends that directory to library.path.append with ":" separators and sets
 * env.set.Notes_ExecDirectory to the same directory.
 */
package com.ibm.symphony.mailmerge.installhandler.notes.linux;

import com.ibm.symphony.mailmerge.installhandler.notes.BaseHandler;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LinuxHandler extends BaseHandler {
	static private Logger logger = Logger
			.getLogger(LinuxHandler.class.getPackage().getName());

	private static final String NOTES_LIB_NAME = "libnoteswc.so";
	private static final String NOTES_ENV_FILE = "/etc/lotus/notes/notesrc";
	private static final String NOTES_BIN = "NotesBins";
	private static final String SET_NOTES_EXEC_DIRECTORY = "env.set.Notes_ExecDirectory";

	private static final String TOKEN_SEPARATOR = ":";

	@Override
	protected String getTokenSeparator() {
		return TOKEN_SEPARATOR;
	}

	@Override
	protected String getNotesPath() {
		try {
			// check notes' environment
			File file = new File(NOTES_ENV_FILE);
			// A missing or unreadable env file, a failed load, or a missing key or library all end
			// in null, which makes configure skip.
			if (file.exists() && file.canRead()) {
				Properties properties = readProperties(file);
				if (properties == null) {
					return null;
				}
				String notesPath = properties.getProperty(NOTES_BIN);
				if (notesPath == null) {
					return null;
				}
				File lib = new File(notesPath + File.separator
						+ NOTES_LIB_NAME);
				if (lib.exists()) {
					return notesPath;
				}
			}
		} catch (Throwable t) {
			logger.log(Level.WARNING, t.getMessage());
		} 
		return null;
	}

	@Override
	protected boolean configPropertiesFile(Properties prop, String notesPath) {
		String orginalPath = prop.getProperty(LIBRARY_PATH_KEY);
		if (orginalPath != null) {
			if (orginalPath.indexOf(notesPath) != -1) {
				return false;
			}
		} else {
			orginalPath = "";
		}
		if (!orginalPath.equals("")) {
			if (!orginalPath.endsWith(TOKEN_SEPARATOR)) {
				orginalPath += TOKEN_SEPARATOR;
			}
		}
		orginalPath += notesPath;
		// The exec-directory key is set only when the library path changes.
		prop.setProperty(SET_NOTES_EXEC_DIRECTORY, notesPath);
		prop.setProperty(LIBRARY_PATH_KEY, orginalPath);
		return true;
	}

}
