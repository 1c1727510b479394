/*
 * Stands in for the vendor productivity tools' view API (com.ibm.productivity.tools.ui.views): the
 * rich document view a selection belongs to.
 */
package com.ibm.productivity.tools.ui.views;

import org.eclipse.jface.viewers.ISelection;

/**
 * The rich document view a selection belongs to.
 */
public interface RichDocumentViewSelection extends ISelection {

	RichDocumentView getView();
}
