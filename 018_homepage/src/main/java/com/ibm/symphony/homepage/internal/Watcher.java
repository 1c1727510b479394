/*
 * Registers the homepage window and open listeners just before the standalone editor opens.
 */
package com.ibm.symphony.homepage.internal;

import com.ibm.symphony.baseshell.StandaloneWatcher;

public class Watcher implements StandaloneWatcher {

	public void preStandaloneOpen() {
		WorkbenchWindowListener.registerListener();
	}

}
