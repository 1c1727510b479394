package com.ibm.symphony.internal.message;

import org.eclipse.osgi.util.NLS;

/**
 * Log and exception messages of the core bundle. Each field is filled from logmessage.properties
 * by the key of the same name; {n} placeholders are filled with NLS.bind.
 */
public class LogMessage extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.symphony.internal.message.logmessage";//$NON-NLS-1$

	// class loading, {0} = class name
	public static String ERROR_FINDCLASS;
	public static String ERROR_INSTANTIATECLASS;
	public static String ERROR_ACCESSCLASS;

	// dirty state
	public static String ERROR_NOMODIFIABLESERVICE;
	public static String ERROR_NOMODIFICATIONHISTORYSERVICE;
	public static String ERROR_RUNTIMEEXCEPTION;

	// loading, {0} = URL or document type
	public static String INFO_TIMECOSTWHENLOADFROMURL;
	public static String ERROR_LOADURLWITHNOFRAME;
	public static String ERROR_LOADIOEXCEPTION;
	public static String ERROR_LOADILLEGALARGUMENT;
	public static String ERROR_LOADINVALIDURL;
	public static String ERROR_LOADURLUNKNOWN;
	public static String ERROR_LOADTYPEWITHNOFRAME;
	public static String ERROR_LOADINVALIDTYPE;
	public static String ERROR_LOADTYPEUNKNOWN;

	// document models
	public static String ERROR_CREATEFACTORY;
	public static String INFO_INITIALIZEDOCUMENTTYPES;
	public static String ERROR_UNSUPPORTEDDOCUMENTTYPEEXTENSION;

	// saving
	public static String ERROR_SAVE;
	public static String ERROR_NULLURI;
	public static String ERROR_NULLSTREAM;
	public static String ERROR_SAVEASURL;
	public static String ERROR_SAVEASSTREAM;
	public static String ERROR_SAVETOURL;
	public static String ERROR_SAVETOSTREAM;

	// dispatch and frame
	public static String ERROR_EXEDISPATCH;
	public static String ERROR_NULLXDISPATCH;
	public static String ERROR_CREATEURLTRANSFORMER;
	public static String ERROR_NOXLAYOUTMANAGER;

	// office window
	public static String ERROR_ALREADYPARENT;
	public static String ERROR_NOPARENT;
	public static String ERROR_CREATEWINPEER;

	// viewer
	public static String ERROR_SETINPUTWITHINVALIDPROVIDER;
	public static String ERROR_SETINPUTWITHDUPLICATEPROVIDER;
	public static String ERROR_SETINPUTWITHINVALIDURLORTYPE;
	public static String ERROR_SETINPUTWITHINVOCATIONERROR;
	public static String ERROR_SETINPUTWITHINTERRUPTERROR;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, LogMessage.class);
	}

	private LogMessage() {
	}
}
