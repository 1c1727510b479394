/*
 * View selection bound to one view part. It never reports itself as empty, and each getView call
 * asks the SymphonyViewManager singleton for the part's Symphony view.
 */
package com.ibm.symphony.ui.selection.internal;

import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewManager;
import com.ibm.symphony.ui.selection.SymphonyViewSelection;

import org.eclipse.ui.IViewPart;

public class SymphonyVeiwSelectionImpl implements SymphonyViewSelection {

	private IViewPart part;
	
	public SymphonyVeiwSelectionImpl(IViewPart part) {
		this.part = part;
	}
	
	public boolean isEmpty() {
		return false;
	}

	public SymphonyView getView() {
		return SymphonyViewManager.getInstance().getSymphonyView(part);
	}

}
