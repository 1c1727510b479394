package com.ibm.symphony.ui.selection;

import org.eclipse.jface.viewers.ISelection;

/**
 * Selection that exposes the currently selected document text as a plain string.
 */
public interface SymphonyContentSelection extends ISelection {

	/**
	 * Returns the currently selected text as a string.
	 * @return the actual selected text
	 */
	 String getPlainText();
}
