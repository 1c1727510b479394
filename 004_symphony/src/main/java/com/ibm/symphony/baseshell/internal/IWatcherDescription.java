package com.ibm.symphony.baseshell.internal;

import com.ibm.symphony.baseshell.StandaloneWatcher;

import org.eclipse.core.runtime.CoreException;

/**
 * One contribution to the watchers extension point.
 */
public interface IWatcherDescription {

	/**
	 * The contributed watcher, created on first use.
	 */
	StandaloneWatcher getWatcher() throws CoreException;

}
