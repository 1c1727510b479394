package com.ibm.symphony.mailmerge.installhandler.notes.win32;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Provide way for load and execute the bootstrap library
 * 
 */
public class BootStrap {

	private static final String ID = "com.ibm.symphony.mailmerge.installhandler.notes"; //$NON-NLS-1$
	private static final Logger logger = Logger.getLogger(ID);

	static {
		// Throwable is caught so that UnsatisfiedLinkError, which is an Error, still reaches the
		// fallback load. If both loads fail, the class still initialises, and only calls to
		// GetNotesPath then throw UnsatisfiedLinkError.
		try {
			// Ensure the plugin .dll can be loaded, will throw an exception on error
			System.loadLibrary("bootstrap"); //$NON-NLS-1$
		} catch (Throwable e) {
			// The naming convention for library files and extensions is platform specific
			// if we are running on windows then the extension will be .dll
			// See System.loadLibrary in the API docs for further details

			try {
				// Log a warning indicating what we detected and will try to load manually
				logger.log(Level.WARNING, "Loading bootstrap.dll again"); //$NON-NLS-1$
				// Figure out the FQN of the library we wish to load
				// by resolving bootstrap.dll relative to our code source location
				IPath path = new Path(BootStrap.class.getProtectionDomain().getCodeSource()
						.getLocation().getFile()).
						append("../bootstrap.dll"); //$NON-NLS-1$
				// System.load needs an absolute file name, so bootstrap.dll is looked for one
				// level above the code source location.
				System.load(path.toOSString());
			} catch (Throwable e1) {
				// Log a severe error indicating that we were unable to load our .dll
				logger.log(Level.SEVERE, "Failed to load bootstrap.dll"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Return the path that points to notes.
	 * 
	 * @return the Notes installation path, or null if unknown
	 */
	public static final native String GetNotesPath();

}
