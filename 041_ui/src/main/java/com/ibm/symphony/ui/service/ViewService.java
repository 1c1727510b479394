package com.ibm.symphony.ui.service;

import java.util.Map;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Service for creating, opening, activating and closing document views.
 */
public interface ViewService {
	
	/**
	 * Each key's describing comment sits on the lines after its constant, not before it. Keys must
	 * match exactly, so callers must keep the mixed case of "AsyncMode", "Password", "IsAutoText"
	 * and "AutoTextTitle".
	 */
	public static final String PROPERTY_DOCUMENT = "document";
	//Optional Property. The already created document. 
	//Notes: 
	//		Property restrictions: 
	//		Required properties: one of the following properties is required
	//			URI
	//			document
	//			inputstream
	//		Optional properties: 
	//			Filter
	//			Password
	//			AsyncMode
	//			windowmode
	//			newFromTemplate: false or true
	public static final String PROPERTY_NEWENVELOPE = "newEnvelope";
	//Optional Property, Construct the new document using the document wizard. This is a wizard type of help tool to generate certain type of document, i.e  present a letter. 
	public static final String PROPERTY_NEWBUSINESSCARDS = "newBusinessCards";
	//Optional Property, Construct the new document using the document wizard. This is a wizard type of help tool to generate certain type of document, i.e  Create new business cards. 
	public static final String PROPERTY_NEWLABELS = "newLabels";
	//Optional Property, Construct the new document using the document wizard. This is a wizard type of help tool to generate certain type of document, i.e  create labels. 
	public static final String PROPERTY_MASTERDOCUMENT = "masterDocument";
	//Optional Property, Construct the new  document using the document wizard. This is a wizard type of help tool to generate certain type of document, i.e   create a master document. 
	public static final String PROPERTY_NEWFROMTEMPLATE = "newFromTemplate";
	//Optional Property, if the value is true, then always to create a new document from the source, and the currently opened document will not be touched if they have same source.  
	public static final String PROPERTY_TYPE = "type";
	//Required Property, The type of document, i.e presentation, spreadsheet, 
	//text, etc. This argument is the MimeType. ex. application/vnd.oasis.opendocument.text,
	//application/vnd.oasis.opendocument.spreadsheet, etc. 
	
	public static final String PROPERTY_URI = "uri";
	//Optional Property, The URI string of document. 
	//Notes: 
	//		Property restrictions: 
	//		Required properties: one of the following properties is required
	//			URI
	//			document
	//			inputstream
	//		Optional properties: 
	//			Filter
	//			Password
	//			AsyncMode
	//			windowmode
	//			newFromTemplate: false or true
	public static final String PROPERTY_INPUT_STREAM = "inputstream";
	//Optional Property, The XInputStream or InputStream of document. 
	//Notes: 
	//		Property restrictions: 
	//		Required properties: one of the following properties is required
	//			URI
	//			document
	//			inputstream
	//		Optional properties: 
	//			Filter
	//			Password
	//			AsyncMode
	//			windowmode
	//			newFromTemplate: false or true
	
	public static final String PROPERTY_ASYNC_MODE = "AsyncMode";
	//Optional Property, The boolean value whether it is in async mode. 
	public static final String PROPERTY_PASSWORD = "Password";
	//Optional Property, String value or object for the password. 
	
	public static final String PROPERTY_WINDOWMODE = "windowmode";
	//Optional Property, An integer value mode for opening the document window: The default value is 0.
	//The constants for it: the document will be opened in the specified form.
	//Constants: 
	//			0 -> DEFAULT
	//			1 -> new tab
	//			2 -> new grouped window
	//			3 -> new separated window
	public static final String PROPERTY_ISAUTOTEXT = "IsAutoText";
	//Optional Property, Boolean value.
	public static final String PROPERTY_AUTOTEXT_TITLE = "AutoTextTitle";
	//Optional Property, String value, The title of autotext document.

	/**
	 * Create a new document in specified view window. 
	 * 
	 * @param window The parent window for the created view
	 * @param properties Additional Properties or characteristics of the document to be created.
	 * Property restrictions: 
	 *		Required properties:
	 *			type
	 *		Optional properties: 
	 *			windowmode
	 *			newFromTemplate
	 *			PROPERTY_NEWENVELOPE
	 *			PROPERTY_NEWBUSINESSCARDS
	 *			PROPERTY_NEWLABELS
	 *			PROPERTY_MASTERDOCUMENT
	 * @return The created view part
	 */
	public IViewPart create(IWorkbenchWindow window, Map properties);

	/**
	 * Open a document in the specified view window.
	 * 
	 * @param window The parent window for the created view
	 * @param properties The properties of the document to open, defined below
	 *  properties information: 
	 *  The value of PROPERTY_DOCUMENT is already created document;
	 *  The value of PROPERTY_URI is the string value of the URI; 
	 *  The value of PROPERTY_INPUT_STREAM is the XInputStream or InputStream for the opened document. 
	 *  The value of PROPERTY_ASYNC_MODE is the Boolean value whether it is in async mode.
	 *  
	 * @return The created view part
	 */
	public IViewPart open(IWorkbenchWindow window, Map properties);

	/**
	 * Get all of working view parts which can support UNO embedded editing. 
	 * 
	 * @return The all of valid view parts
	 */
	public IViewPart getViews()[];
	
	/**
	 * Close and find the view part at first, then dispose the view part.
	 * 
	 * @param view The view part to close
	 */
	public void close(IViewPart view);
	
	/**
	 * Put focus on the specified view part.
	 * 
	 * @param view The view part to be activated
	 */
	public void activate(IViewPart view);
	
	/**
	 * Update the title for the given view part with new title text.
	 * 
	 * @param view : the view that title is changed.
	 * @param title the title text is changed.
	 */
	public void updateTitle(IViewPart view, String title);
}
