/*
 * Mac OS X platform service whose setup registers the hot-key relay and whose teardown does
 * nothing.
 */
package com.ibm.symphony.internal;

public class MacOSXDependentService extends PlatformDependentService {
	public MacOSXDependentService() {
		super();
	}

	public void initialize() {
		HotKeyHelper.getInstance().initialize();
	}
	
	public void deinitialize(){
		//do nothing so far
	}
}
