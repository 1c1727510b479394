/*
 * Registry holding a single AutoSaveManager: the first getAutoSaveManager call makes init create
 * the list and add one new manager, and later calls return that same first element.
 */
package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.autosave.AbstractExtRegistry;
import com.ibm.symphony.autosave.IAutoSaveManager;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IRegistryChangeListener;

public class AutoSaveManagerRegistry extends AbstractExtRegistry implements
		IRegistryChangeListener {

	private static final Logger logger = Logger
			.getLogger(AutoSaveManagerRegistry.class.getPackage().getName());

	private static final String CLASS_NAME = AutoSaveManagerRegistry.class
			.getName();

	/**
	 * getAutoSaveManager, initRegistry and addElement all use this field, not the inherited one of
	 * the same name.
	 */
	protected ArrayList registry;


	public synchronized IAutoSaveManager getAutoSaveManager() {
		init();

		if (!registry.isEmpty()) {
			return (IAutoSaveManager) registry.get(0);
		}

		return null;
	}

	protected void addElement() {
		logger.entering(CLASS_NAME, "addElement");

		IAutoSaveManager component = new AutoSaveManager();
		registry.add(component);

	}

	public boolean initRegistry() {
		if (registry == null) {
			registry = new ArrayList();
			return false;
		}
		return true;

	}

}
