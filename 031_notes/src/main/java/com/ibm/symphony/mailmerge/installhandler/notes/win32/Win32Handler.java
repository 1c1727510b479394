package com.ibm.symphony.mailmerge.installhandler.notes.win32;

import com.ibm.symphony.mailmerge.installhandler.notes.BaseHandler;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Handle the library path adjustment for windows
 * 
 */
public class Win32Handler extends BaseHandler {

	// token separator of the path
	private static final String TOKEN_SEPARATOR = ";"; //$NON-NLS-1$

	// check up by checking the existence of
	// the Notes executable, which located under Notes
	// installation path
	private static final String NOTES_EXECUTABLE = "nlnotes.exe"; //$NON-NLS-1$
	/**
	 * A directory counts as a Notes installation only when both this file and nlnotes.exe exist in
	 * it.
	 */
	private static final String NOTESWC_DLL = "nnoteswc.dll"; //$NON-NLS-1$

	/**
	 * Get the token separator
	 */
	@Override
	protected String getTokenSeparator() {
		return TOKEN_SEPARATOR;
	}

	/**
	 * Add the notes path to the end of the library.path.append property
	 */
	@Override
	protected boolean configPropertiesFile(Properties prop, String notesPath) {
		// get library.path.append property
		String notesPaths = prop.getProperty("library.path.append");
		// if value of library.path.append already points to notes
		// don't do anything
		if (notesPaths != null && notesPaths.indexOf(notesPath) != -1)
			return false;
		// if library.path.append is empty
		// initialize it with an empty string
		// else correct the token
		if (notesPaths == null)
			notesPaths = ""; //$NON-NLS-1$
		// if there are some old token, one more
		// token has to be added, note that the path list
		// should be ended with ; on windows
		if (!notesPaths.equals("") && !notesPaths.endsWith(TOKEN_SEPARATOR)) //$NON-NLS-1$
			notesPaths += TOKEN_SEPARATOR;
		// append notes path
		notesPaths += notesPath;
		// change library.path.append to point to notes
		prop.setProperty("library.path.append", notesPaths); //$NON-NLS-1$
		// return true for success
		return true;
	}

	/**
	 * Try to get notes path
	 */
	@Override
	protected String getNotesPath() {
		// At the end this still holds the unverified registry value, or null, when no candidate
		// passes the file check.
		String path = null;

		// Every candidate is made to end with this, so file names can be appended directly:
		// "C:\Notes" becomes "C:\Notes\" and is checked as "C:\Notes\nlnotes.exe".
		String folder = "\\";
		// notesExecutablePath is used to validate Notes path
		String notesExecutablePath = null;

		// a preconfigured Notes path would be checked first;
		// none is set here
		String sEnv = null;
		if (sEnv != null && !sEnv.trim().equals("")) {
			path = sEnv;
			if (!path.endsWith(folder)) {
				path = path.concat(folder);
			}
			notesExecutablePath = path + NOTES_EXECUTABLE;
			if (new File(notesExecutablePath).exists() && new File(path + NOTESWC_DLL).exists()) {
				return path;
			} else {
				path = null;
			}
		}

		// if the registry key NOTES Path exists
		// then return its value
		try {
			path = BootStrap.GetNotesPath();
		} catch (UnsatisfiedLinkError e) {
			path = null;
		}
	    

		// A null from GetNotesPath means the location is unknown, so only java.library.path is
		// searched.
		if (path != null) {
			if (!path.endsWith(folder)) {
				path = path.concat(folder);
			}
			notesExecutablePath = path + NOTES_EXECUTABLE;
			
			if (new File(notesExecutablePath).exists() && new File(path + NOTESWC_DLL).exists())
				return path;
		}

		// if nothing was found yet then
		// java.library.path should be explored
		// to find out whether there is nlnotes.exe
		String libraryPath = System.getProperty("java.library.path");
		// explore the java.library.path, and find out
		// whether there is a Notes path
		StringTokenizer st = new StringTokenizer(libraryPath, TOKEN_SEPARATOR);

		// StringTokenizer skips empty entries, so ";;" adds no candidate. The first entry that
		// passes wins, in path order.
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// The returned token keeps the added backslash, matching the registry branch.
			if (!token.endsWith(folder)) {
				token = token.concat(folder);
			}
			notesExecutablePath = token + NOTES_EXECUTABLE;
			if (new File(notesExecutablePath).exists() && new File(token + NOTESWC_DLL).exists())
				return token;
		}

		// fall back to the registry value, even if unverified
		return path;
	}
}
