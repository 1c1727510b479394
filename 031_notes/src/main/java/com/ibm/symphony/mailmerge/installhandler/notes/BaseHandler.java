/*
 * Adds a located native-library directory to the library.path.append entry of
 * rcpinstall.properties in the Eclipse configuration area. configure() asks the subclass hooks for
 * one or two directories, loads the file, lets the matching configPropertiesFile overload edit the
 * Properties, and writes the file back only when that overload reports a change. The base hooks
 * return null or false, so a plain BaseHandler changes nothing.
 */
package com.ibm.symphony.mailmerge.installhandler.notes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public class BaseHandler {

	static private Logger logger = Logger.getLogger(BaseHandler.class
			.getPackage().getName());

	static public final String LIBRARY_PATH_FILE = "rcpinstall.properties";
	static public final String LIBRARY_PATH_KEY = "library.path.append";

	private String notesPath;
	private String refreshedNotesPath;

	/**
	 * Subclasses override these lookups; when both return null, configure exits before touching
	 * any file.
	 */
	protected String getRefreshedNotesPath() {
		return null;
	}

	protected String getNotesPath() {
		return null;
	}

	/**
	 * Separator used when joining path entries; the Linux and Mac handlers override it with ":".
	 */
	protected String getTokenSeparator() {
		return ";";
	}

	/**
	 * Must return true only when prop was changed, since that result alone decides whether
	 * configure rewrites the file.
	 */
	protected boolean configPropertiesFile(Properties prop, String notesPath) {
		return false;
	}

	protected boolean configPropertiesFile(Properties prop, String notesPath,
			String refreshedNotesPath) {
		return false;
	}

	public void configure() {
		notesPath = getNotesPath();
		refreshedNotesPath = getRefreshedNotesPath();
		if (notesPath == null && refreshedNotesPath == null) {
			return;
		}
		String configPath = Platform.getConfigurationLocation().getURL()
				.getPath();
		// The file name is appended with no separator added in between.
		String libraryPropertyPath = configPath + LIBRARY_PATH_FILE;
		try {
			File file = new File(libraryPropertyPath);
			// The file must already exist and be both readable and writable; otherwise nothing is
			// done and no file is created.
			if (file.exists() && file.canRead() && file.canWrite()) {
				Properties prop = readProperties(file);
				if (prop == null) {
					return;
				}
				boolean modified = false;
				if (notesPath != null){
					modified = configPropertiesFile(prop, notesPath);
				} else {
					notesPath = "/Applications/Notes.app/Contents/MacOS";
					modified = configPropertiesFile(prop, notesPath, refreshedNotesPath);					
				}
				if (modified) {
					writeProperties(prop, file);
				}
			}
		} catch (Throwable t) {
			logger.log(Level.WARNING, t.getMessage());
		}
	}

	protected void writeProperties(Properties prop, File file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// store rewrites the whole file with an empty header comment, so earlier comments and
			// key order are lost.
			prop.store(fos, "");
		} catch (Throwable t) {
			logger.log(Level.WARNING, t.getMessage());
		} finally {
			try {
				fos.close();
			} catch (Throwable t2) {
				logger.log(Level.WARNING, t2.getMessage());
			}
		}

	}

	/**
	 * Returns null on any read failure; configure treats null as a reason to stop.
	 */
	protected Properties readProperties(File file) {
		Properties properties = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			properties.load(fis);
		} catch (Throwable t) {
			logger.log(Level.WARNING, t.getMessage());
			properties = null;
		} finally {
			try {
				fis.close();
			} catch (Throwable t2) {
				logger.log(Level.WARNING, t2.getMessage());
			}
		}
		return properties;
	}
}
