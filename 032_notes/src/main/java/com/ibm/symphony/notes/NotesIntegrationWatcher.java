package com.ibm.symphony.notes;

import com.ibm.symphony.baseshell.StandaloneWatcher;
import com.ibm.symphony.notes.internal.ContributionController;
import com.ibm.symphony.notes.internal.WorkbenchWindowListener;

/**
 * Order matters: the controller must be enabled first, because disableNotesLauncherItems does
 * nothing while launcher control is off.
 */
public class NotesIntegrationWatcher implements StandaloneWatcher {
	
	/* (non-Javadoc)
	 * @see com.ibm.symphony.baseshell.StandaloneWatcher#preStandaloneOpen()
	 */
	public void preStandaloneOpen() {
		// turn on changing launcher status by controller  
		ContributionController.getInstance().enableLauncherController(true);
		// disable Notes launcher items
		ContributionController.getInstance().disableNotesLauncherItems();
		// register window listeners
		WorkbenchWindowListener.registerListener();
	}
}
