/*
 * Workbench action that reports the standard preferences action id and, when run, opens the
 * preference dialog through a new PreferenceHelper, passing null.
 */
package com.ibm.symphony.personality.internal.actions;

import com.ibm.symphony.baseshell.PreferenceHelper;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.actions.ActionFactory;

public class PreferenceAction extends Action {

	public PreferenceAction(String label) {
		super(label);
	}
	
	public String getId() {
		return ActionFactory.PREFERENCES.getId();
	}
	
	public void run() {
		PreferenceHelper helper = new PreferenceHelper();
		helper.openPreferenceDialog(null);
	}
}
