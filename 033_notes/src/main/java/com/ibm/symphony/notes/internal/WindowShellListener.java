/*
 * Forwards SWT shell activation for one workbench window to its WorkbenchWindowListener owner as
 * windowActivated with that window; other shell events fall through to ShellAdapter's empty
 * defaults.
 */
package com.ibm.symphony.notes.internal;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Used to listen the status of window object.
 *
 */
class WindowShellListener extends ShellAdapter {
	final WorkbenchWindowListener owner;
	private final IWorkbenchWindow window;

	WindowShellListener(final WorkbenchWindowListener owner, final IWorkbenchWindow window) {
		this.owner = owner;
		this.window = window;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ShellAdapter#shellActivated(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellActivated(ShellEvent e) {
		owner.windowActivated(window);
	}
}
