package com.ibm.symphony.notes.internal;

import org.eclipse.core.runtime.Plugin;

/**
 * Activator of the mail-client integration bundle.
 */
public class NotesActivator extends Plugin {

	/**
	 * The bundle's symbolic name, also the name of its loggers.
	 */
	public static final String ID = "com.ibm.symphony.notes"; //$NON-NLS-1$

	private static NotesActivator instance = null;

	public NotesActivator() {
		instance = this;
	}

	public static NotesActivator getInstance() {
		return instance;
	}
}
