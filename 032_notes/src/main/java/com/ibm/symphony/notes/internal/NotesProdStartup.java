package com.ibm.symphony.notes.internal;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;

/**
 * Registers the workbench window listeners on the display thread at startup.
 *
 */
public class NotesProdStartup implements IStartup{

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
		// earlyStartup runs off the UI thread, so listener registration is handed to the display
		// thread.
		Display.getDefault().asyncExec( new Runnable(){

			public void run() {
				/* register window listeners */
				WorkbenchWindowListener.registerListener();
			}});
	}

}
