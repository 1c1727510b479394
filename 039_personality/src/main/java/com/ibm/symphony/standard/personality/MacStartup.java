/*
 * Links the inherited Apple-event and application-menu hooks of Startup to a native library; the
 * private static methods run SymphonyCommand with "-file" and a path or with "-homepage".
 */
package com.ibm.symphony.standard.personality;

public class MacStartup extends Startup {
	static {
		// Loads once during class initialization, so the native methods resolve before any
		// override calls them.
		System.loadLibrary("macstartup");
	}
	
	private static native void nativeAppleEventHandling();
	
	private static native void nativeAppMenuEnable(boolean isEnable);
	
	private static void openDocument(String oswpath) {
		new SymphonyCommand().execute(
					new String[] { "-file", oswpath }, 0, null);
	}
	
	private static void openApplication() {
		new SymphonyCommand().execute(
				new String[] { "-homepage"},
				0, null);
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.standard.personality.Startup#installAppleEventHandler()
	 */
	@Override
	public void installAppleEventHandler() {
		nativeAppleEventHandling();
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.standard.personality.Startup#enableAppMenu(boolean)
	 */
	@Override
	public void enableAppMenu(boolean bEnable) {
		nativeAppMenuEnable(bEnable);
	}
}
