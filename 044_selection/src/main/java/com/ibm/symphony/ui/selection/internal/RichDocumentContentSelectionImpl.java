/*
 * Adapts a SymphonyContentSelection to the RichDocumentContentSelection interface; both the
 * plain-text and the emptiness queries are passed straight through to the wrapped selection, which
 * holds all the state.
 */
package com.ibm.symphony.ui.selection.internal;

import com.ibm.productivity.tools.ui.views.RichDocumentContentSelection;
import com.ibm.symphony.ui.selection.SymphonyContentSelection;

public class RichDocumentContentSelectionImpl implements RichDocumentContentSelection {
	private SymphonyContentSelection selection;

	public RichDocumentContentSelectionImpl(SymphonyContentSelection selection) {
		this.selection = selection;
	}
	
	public String getPlainText() {
		return selection.getPlainText();
	}

	public boolean isEmpty() {
		return selection.isEmpty();
	}
}
