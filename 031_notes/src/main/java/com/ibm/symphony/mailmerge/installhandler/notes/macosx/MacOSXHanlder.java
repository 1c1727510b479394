/*
 * Finds the library in one of two places, each accepted only when libnoteswc.dylib is inside:
 * /Applications/Notes.app/Contents/MacOS, or the directory named by the rcp.home system property.
 * configure uses the two-argument overload when the first is found, and otherwise the
 * three-argument one, which swaps the fixed directory for the rcp.home one in library.path.append.
 * Both overloads then update a "-Djava.ext.dirs" entry through configClassPath4Mac, merging in the
 * running JVM's java.ext.dirs and adding a jar directory: ndext when it holds Notes.jar, else
 * jvm/lib/ext.
 */
package com.ibm.symphony.mailmerge.installhandler.notes.macosx;

import com.ibm.symphony.mailmerge.installhandler.notes.BaseHandler;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MacOSXHanlder extends BaseHandler {
	static private Logger logger = Logger
			.getLogger(MacOSXHanlder.class.getPackage().getName());

	private static final String NOTES_LIB_NAME = "libnoteswc.dylib";
	private static final String NOTES_ENV_FILE = "/Applications/Notes.app";
	/**
	 * Read once at class load; when rcp.home is unset, new File(null) throws NullPointerException,
	 * which the catch in getRefreshedNotesPath turns into a logged warning and a null result.
	 */
	private static final String REFRESHED_NOTES_PATH = System.getProperty("rcp.home");
	private static final String TOKEN_SEPARATOR = ":";
	private static final String EXT_CLASS_PATH = "java.ext.dirs";

	@Override
	protected String getTokenSeparator() {
		return TOKEN_SEPARATOR;
	}

	@Override
	protected String getNotesPath() {
		try {
			// check notes' environment
			File file = new File(NOTES_ENV_FILE);
			if (file.exists()) {
				String notesPath = NOTES_ENV_FILE + "/Contents/MacOS";
				File lib = new File(notesPath + File.separator	+ NOTES_LIB_NAME);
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
	protected String getRefreshedNotesPath() {
		try {
			// check notes' environment
			File file = new File(REFRESHED_NOTES_PATH);
			if (file.exists()) {
				String notesPath = REFRESHED_NOTES_PATH;
				File lib = new File(notesPath + File.separator	+ NOTES_LIB_NAME);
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
	protected boolean configPropertiesFile(Properties prop, String notesPath, String refreshedNotesPath) {
		String orginalPath = prop.getProperty(LIBRARY_PATH_KEY);
		if (orginalPath != null) {
			if (orginalPath.indexOf(refreshedNotesPath) != -1) {
				return false;
			}
		} else {
			orginalPath = "";
		}
		// Only whole entries equal to notesPath are removed; a longer entry that merely contains
		// it is kept.
		if (orginalPath.indexOf(notesPath) != -1) {
			String[] slices = orginalPath.split(":");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < slices.length; i++) {
				if (!slices[i].equals(notesPath)) {
					sb.append(slices[i]);
					// No ":" is added after the last index, but if the last entry was removed the
					// result still ends in ":"; the endsWith check below then avoids doubling it,
					// so "/x:/old" becomes "/x:" and then "/x:/r".
					if (i != (slices.length - 1)) {
						sb.append(":");
					}
				}
			}
			orginalPath = sb.toString();
		}
		if (!orginalPath.equals("")) {
			if (!orginalPath.endsWith(TOKEN_SEPARATOR)) {
				orginalPath += TOKEN_SEPARATOR;
			}
		}
		orginalPath += refreshedNotesPath;
		prop.setProperty(LIBRARY_PATH_KEY, orginalPath);
		configClassPath4Mac(prop, notesPath, refreshedNotesPath);
		return true;
	}

	/**
	 * The entry is stored under the literal key "-Djava.ext.dirs" in the properties, not as a
	 * system property.
	 */
	private void configClassPath4Mac(Properties prop, String notesPath, String refreshedNotesPath) {
		try{
			String propName = "-D" + EXT_CLASS_PATH;
			String orgPaths = prop.getProperty(propName);
			// A trailing separator is ensured so that the subdirectory names below can be
			// concatenated directly.
			if(!notesPath.endsWith(File.separator))
				notesPath = notesPath.concat(File.separator);
			String oldNotesJarPath = notesPath + "ndext";
			String oldNotesJarPath2 = notesPath + "jvm"+File.separator+"lib"+File.separatorChar+"ext";
			
			if(!refreshedNotesPath.endsWith(File.separator))
				refreshedNotesPath = refreshedNotesPath.concat(File.separator);
			String notesJarPath = refreshedNotesPath + "ndext";
			
			// Prefers ndext when Notes.jar is found there; otherwise falls back to jvm/lib/ext
			// under the same directory.
			if (!new File(notesJarPath + File.separator + "Notes.jar").exists())
				notesJarPath = refreshedNotesPath + "jvm"+File.separator+"lib"+File.separatorChar+"ext";
			
			// The running JVM's own java.ext.dirs value is merged in first unless it already
			// appears as a substring, so that value stays part of the list after the key is set.
			String notesPath2 = System.getProperty(EXT_CLASS_PATH);
			if (orgPaths != null) {
				if (notesPath2 != null && !notesPath2.equals(""))
					if (orgPaths.indexOf(notesPath2) == -1) {
						if (!orgPaths.equals("") && !orgPaths.endsWith(this.getTokenSeparator()))
							orgPaths += this.getTokenSeparator();

						orgPaths += notesPath2;
					}
			} else {
				orgPaths = "";
				if (notesPath2 != null && !notesPath2.equals(""))
					orgPaths = notesPath2;
			}

			// remove old notes jar path
			if (orgPaths.indexOf(notesJarPath) == -1) {
				if (orgPaths.indexOf(oldNotesJarPath) != -1 || orgPaths.indexOf(oldNotesJarPath2) != -1) {
					String[] slices = orgPaths.split(":");
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < slices.length; i++) {
						if (!slices[i].equals(oldNotesJarPath) && !slices[i].equals(oldNotesJarPath2)) {
							sb.append(slices[i]);
							if (i != (slices.length - 1))
								sb.append(":");
						}
					}
					orgPaths = sb.toString();
				}

				if (!orgPaths.equals(""))
					if (!orgPaths.endsWith(this.getTokenSeparator()))
						orgPaths += this.getTokenSeparator();
				orgPaths += notesJarPath;

			}

			prop.setProperty(propName, orgPaths);
		} catch (Throwable ex){
			logger.log(Level.WARNING, ex.getMessage());
		}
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
		prop.setProperty(LIBRARY_PATH_KEY, orginalPath);
		configClassPath4Mac(prop, notesPath);
		return true;
	}
	
	/**
	 * Removes nothing; it only appends the JVM dirs and the jar directory when each is missing as
	 * a substring. With no key, JVM dirs "/L/ext" and Notes.jar present in ndext, the value
	 * becomes "/L/ext:/Applications/Notes.app/Contents/MacOS/ndext".
	 */
	private void configClassPath4Mac(Properties prop, String notesPath) {
		try{
			String propName = "-D" + EXT_CLASS_PATH;
			String orgPaths = prop.getProperty(propName);
			if(!notesPath.endsWith(File.separator))
				notesPath = notesPath.concat(File.separator);
			String notesJarPath = notesPath + "ndext";
			if (!new File(notesJarPath + File.separator + "Notes.jar").exists())
				notesJarPath = notesPath + "jvm"+File.separator+"lib"+File.separatorChar+"ext";
			
			String notesPath2 = System.getProperty(EXT_CLASS_PATH);
			if (orgPaths != null) {
				if (notesPath2 != null && !notesPath2.equals(""))
					if (orgPaths.indexOf(notesPath2) == -1) {
						if (!orgPaths.equals("") && !orgPaths.endsWith(this.getTokenSeparator()))
							orgPaths += this.getTokenSeparator();
						
						orgPaths += notesPath2;
					}

				if (orgPaths.indexOf(notesJarPath) == -1) {
					if (!orgPaths.equals("") && !orgPaths.endsWith(this.getTokenSeparator()))
						orgPaths += this.getTokenSeparator();
					
					orgPaths += notesJarPath;
				}
			} else {
				orgPaths = "";
				if (notesPath2 != null && !notesPath2.equals(""))
					orgPaths = notesPath2;
				if (orgPaths.indexOf(notesJarPath) == -1) {
					if (!orgPaths.equals("") && !orgPaths.endsWith(this.getTokenSeparator()))
						orgPaths += this.getTokenSeparator();

					orgPaths += notesJarPath;
				}
			}
			prop.setProperty(propName, orgPaths);
		} catch (Throwable ex){
			logger.log(Level.WARNING, ex.getMessage());
		}
	}
}
