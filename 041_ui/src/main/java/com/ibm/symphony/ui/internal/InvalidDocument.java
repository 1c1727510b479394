/*
 * Placeholder Document returned when no editor provider claims a URI or stream. Its getters return
 * null, false or the invalid_type marker, and its setters discard their input.
 */
package com.ibm.symphony.ui.internal;

import com.ibm.symphony.ui.common.Document;

import java.net.URI;
import java.util.List;

/**
 * 
 * If the document URI is not supported by any registered document services, this <code>InvalidDocument</code> will be created.
 */
public class InvalidDocument implements Document {

	public String getFormat() {
		return null;
	}

	public String getName() {
		return null;
	}
	
	public String getAutoSaveName() {
		return null;
	}

	/**
	 * Callers identify this placeholder by comparing getType() with STR_INVALID_TYPE, and setType
	 * cannot change that because it does nothing.
	 */
	public String getType() {
		return STR_INVALID_TYPE;
	}
	
	public void setType(String docTypes) {}

	public URI getURI() {
		return null;
	}

	public boolean isNew() {
		return false;
	}

	public boolean isReadonly() {
		return false;
	}

	public Object getData(String key) {
		return null;
	}

	public void setData(String key, Object data) {
	}

	public boolean isSavebackable() {
		return false;
	}
	
	public boolean isNewFromTemplate() {
		return false;
	}

	public boolean isStream() {
		return false;
	}
	
	/**
	 * Not declared by Document, so it is reachable only through an InvalidDocument reference.
	 */
	public String getAppType() {
		return STR_INVALID_TYPE;
	}

	public String getPassword() {
		return null;
	}

	public List getExtraProperties() {
		return null;
	}

}
