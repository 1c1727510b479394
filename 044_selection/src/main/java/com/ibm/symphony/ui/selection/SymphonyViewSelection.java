package com.ibm.symphony.ui.selection;

import com.ibm.symphony.javaapi.ui.views.SymphonyView;

import org.eclipse.jface.viewers.ISelection;

/**
 * Selection that identifies which Symphony view the current selection belongs to.
 */
public interface SymphonyViewSelection extends ISelection{
	/**
	 * Return the Symphony view related to the current selection 
	 */
	SymphonyView getView();
}
