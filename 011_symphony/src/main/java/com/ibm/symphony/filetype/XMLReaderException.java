/*
 * Checked Eclipse CoreException whose message constructors wrap the text, and any cause, in an
 * ERROR-severity Status tagged with PLUGIN_ID and code 0.
 */
package com.ibm.symphony.filetype;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 *   Exception for XMLReader
 */
public class XMLReaderException extends CoreException {	
	
	private static final long serialVersionUID = 3258125864882129078L;
	
	public static final String PLUGIN_ID = "com.ibm.symphony.installhandler";
	
	public XMLReaderException(String message) {
		this(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, null));
	}
	
	public XMLReaderException(String message, Throwable nestedException) {
		this(new Status(IStatus.ERROR, PLUGIN_ID, 0, message, nestedException));
	}
	
	/**
	 * Both message constructors delegate here, so callers can read the severity, plugin id and
	 * cause through getStatus().
	 */
	public XMLReaderException(IStatus status) {
		super(status);
	}
	
	public static String XMLMemento_parserConfigError;
	public static String XMLMemento_ioError;
	public static String XMLMemento_formatError;
	public static String XMLMemento_noElement;
}
