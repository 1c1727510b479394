/*
 * Stands in for the vendor productivity tools' view API (com.ibm.productivity.tools.ui.views): the
 * selected content of a rich document view.
 */
package com.ibm.productivity.tools.ui.views;

import org.eclipse.jface.viewers.ISelection;

/**
 * The selected content of a rich document view, as plain text.
 */
public interface RichDocumentContentSelection extends ISelection {

	String getPlainText();
}
