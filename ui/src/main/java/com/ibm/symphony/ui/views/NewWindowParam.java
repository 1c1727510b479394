package com.ibm.symphony.ui.views;

import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;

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
	 * Prepares the new window of the viewer's document. A new (never saved) document is made again
	 * in the new window, with the extension of its title; a saved one is opened from its file, so
	 * no request stays pending for it.
	 */
	public void prepare(RichDocumentViewer viewer, String title, int writableFlag) {
		extension = null;
		XModel model = viewer.getDocument() == null ? null
				: (XModel) UnoRuntime.queryInterface(XModel.class, viewer.getDocument().getXComponent());
		int dot = title == null ? -1 : title.lastIndexOf('.');
		if (model != null && model.getURL().length() == 0 && dot >= 0)
			extension = title.substring(dot + 1);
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
