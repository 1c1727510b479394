/*
 * Adapts a SymphonyViewSelection to RichDocumentViewSelection: emptiness is passed through
 * unchanged, while the view is converted from a SymphonyView into a RichDocumentView by a view
 * factory.
 */
package com.ibm.symphony.ui.selection.internal;

import com.ibm.productivity.tools.ui.views.RichDocumentView;
import com.ibm.productivity.tools.ui.views.RichDocumentViewSelection;
import com.ibm.productivity.tools.ui.views.internal.ViewFactoryImp;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.ui.selection.SymphonyViewSelection;

public class RichDocumentViewSelectionImpl implements RichDocumentViewSelection {

	private SymphonyViewSelection selection;
	
	public RichDocumentViewSelectionImpl(SymphonyViewSelection selection) {
		this.selection = selection;
	}

	public RichDocumentView getView() {
		// Each call fetches the Symphony view again and builds a fresh factory, so nothing is
		// cached in this wrapper.
		SymphonyView view = selection.getView();
		ViewFactoryImp factory = new ViewFactoryImp();
		return factory.getRichView(view);
	}

	public boolean isEmpty() {
		return selection.isEmpty();
	}
}
