/*
 * Stands in for the vendor productivity tools' view API (com.ibm.productivity.tools.ui.views): the
 * factory that gives the rich document view of an office view.
 */
package com.ibm.productivity.tools.ui.views.internal;

import com.ibm.productivity.tools.ui.views.RichDocumentView;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;

/**
 * Gives the rich document view of an office view.
 */
public class ViewFactoryImp {

	public RichDocumentView getRichView(SymphonyView view) {
		if (view == null)
			return null;
		return new RichDocumentView() {
		};
	}
}
