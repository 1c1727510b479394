/*
 * Builds the watcher list lazily: the first getWatchers call wraps each configuration element
 * contributed to the watchers extension point in a description, and every later call returns that
 * same list. Each description keeps its element and creates the class named by its "class"
 * attribute only when getWatcher is first called, then hands back that one instance. Both lazy
 * steps are synchronized, so concurrent callers build the list, and each watcher, once.
 */
package com.ibm.symphony.baseshell.internal;

import com.ibm.symphony.baseshell.StandaloneWatcher;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The watchers of the standalone window's life cycle, contributed to the extension point
 * com.ibm.symphony.personality.watchers. The registry is read once.
 */
public class StandaloneCycleDescription {

	public static final String WATCHERS_POINT = "com.ibm.symphony.personality.watchers"; //$NON-NLS-1$

	public static final StandaloneCycleDescription INSTANCE = new StandaloneCycleDescription();

	private List<IWatcherDescription> watchers = null;

	private StandaloneCycleDescription() {
	}

	/**
	 * In the order of the registry.
	 */
	public synchronized List<IWatcherDescription> getWatchers() {
		// Extensions added to the registry after this first call are never picked up.
		if (watchers == null) {
			watchers = new ArrayList<IWatcherDescription>();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(WATCHERS_POINT);
			for (int i = 0; i < elements.length; i++) {
				watchers.add(new WatcherDescription(elements[i]));
			}
		}
		// The stored list itself is returned, so a caller that changes it changes what every later
		// caller gets.
		return watchers;
	}

	private static class WatcherDescription implements IWatcherDescription {

		private final IConfigurationElement element;

		private StandaloneWatcher watcher = null;

		WatcherDescription(IConfigurationElement element) {
			this.element = element;
		}

		public synchronized StandaloneWatcher getWatcher() throws CoreException {
			// If createExecutableExtension throws CoreException, watcher stays null and the next
			// call tries again.
			if (watcher == null)
				watcher = (StandaloneWatcher) element.createExecutableExtension("class"); //$NON-NLS-1$
			return watcher;
		}
	}
}
