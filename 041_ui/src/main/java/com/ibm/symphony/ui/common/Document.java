package com.ibm.symphony.ui.common;

import java.net.URI;
import java.util.List;

/**
 * 
 * Interface where the document will be wrapped
 * 
 * 
 */
public interface Document {
	
	/**
	 * Application ids for the three kinds of document.
	 */
	public static final String DOCUMENT_APP_ID = "writer"; //$NON-NLS-1$
	public static final String SPREADSHEET_APP_ID = "spreadsheet"; //$NON-NLS-1$
	public static final String PRESENTATION_APP_ID =  "presentation"; //$NON-NLS-1$
	
	/**
	 * Reported by InvalidDocument from getType, so callers can tell a document no editor accepted
	 * from a real one.
	 */
	public static final String STR_INVALID_TYPE = "invalid_type"; //$NON-NLS-1$

	/**
	 * Returns document name.
	 * 
	 * @return the document name.
	 */
	public String getName();
	
	/**
	 * Returns the name of the temp file used for autosave.
	 * @return the autosave file name
	 */
	public String getAutoSaveName();

	/**
	 * Returns document URI.
	 * 
	 * @return the document URI.
	 */
	public URI getURI();

	/**
	 * Return the format of the document.
	 * 
	 * @return the format of the document.
	 */
	public String getFormat();

	/**
	 * Returns whether the document is newly created ( document from scratch and templates don't
	 * have URI now). return true is document from scratch or from templates
	 * 
	 * @return <code>true</code> if the document is newly created, else
	 *         <code>false</code>.
	 */
	public boolean isNew();

	/**
	 * Returns the type of the document.
	 * 
	 * @return the type of the document.
	 */
	public String getType();
	
	/**
	 * set document type of document's extension 
	 * @param docType for example, ".doc", ".xls", ".ppt" etc
	 */
	public void setType(String docType);
	
	/**
	 * Returns whether the document is read-only.
	 * 
	 * @return <code>true</code> if the document is read-only, else
	 *         <code>false</code>.
	 */
	public boolean isReadonly();
	
	/**
	 * Return whether the document can save back.
	 * @return true if the document can save back to original position.
	 */
	public boolean isSavebackable();

	/**
	 * Sets the data for the specific key.
	 * @param key the key
	 * @param data the value
	 */
	public void setData(String key, Object data);
	
	/**
	 * Gets the data for the specific key.
	 * @param key the key
	 * @return the data for the specific key.
	 */
	public Object getData(String key);
	
	/**
	 * Returns document is created from template.
	 * 
	 * @return the document is created from template, false is document from scratch or uses one template directly
	 */
	public boolean isNewFromTemplate();
	
	/**
	 * The document would be opened from a stream
	 */
	public boolean isStream();
	
	/**
	 * get the password of the document loaded.
	 * @return the password of document loaded.
	 */
	public String getPassword();
	
	/**
	 * get extra properties of document 
	 * @return the extra properties of document.
	 */
	public List getExtraProperties();
}
