/*
 * Runs a one-time fill of a list-based registry: init asks the subclass's initRegistry whether the
 * list already exists, and calls addElement only when it reports false.
 */
package com.ibm.symphony.autosave;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IRegistryChangeEvent;
import org.eclipse.core.runtime.IRegistryChangeListener;

public abstract class AbstractExtRegistry implements IRegistryChangeListener {

	protected ArrayList registry;
	private static final String CLASS_NAME = AbstractExtRegistry.class.getName();
	private static Logger _logger = Logger.getLogger(AbstractExtRegistry.class.getPackage().getName());

	/**
	 * Registry change events are accepted but ignored, so entries are never added or removed after
	 * the first init.
	 */
	public synchronized void registryChanged(IRegistryChangeEvent event) {

	}

	protected abstract void addElement();

	protected synchronized void init() {
		if (!initRegistry()) {
			processExtensionRegistry();
		}
	}

	public abstract boolean initRegistry();

	private void processExtensionRegistry() {
		_logger.entering(CLASS_NAME, "processExtensionRegistry");

		addElement();

		_logger.exiting(CLASS_NAME, "processExtensionRegistry");
	}

}
