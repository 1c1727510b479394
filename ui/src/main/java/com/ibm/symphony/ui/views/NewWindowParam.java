package com.ibm.symphony.ui.views;

/**
 * The pending request for a new window of a document: the extension of the document to create
 * while one is pending.
 */
public class NewWindowParam {

	private static final NewWindowParam INSTANCE = new NewWindowParam();

	private String extension;

	private NewWindowParam() {
	}

	public static NewWindowParam getInstance() {
		return INSTANCE;
	}

	/**
	 * @return true while a request is pending
	 */
	public boolean isValid() {
		return extension != null;
	}

	public String getExtension() {
		return extension;
	}
}
