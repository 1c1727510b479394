/*
 * Starts the macOS service by joining the configured binary path and start parameters into one
 * string and handing it to a native loader, which returns a library handle. A static flag blocks
 * further starts once a nonzero handle arrives, and the handle is later passed back to close the
 * library.
 */
package com.ibm.symphony.core.service.crossprocess;

import com.ibm.symphony.core.service.extend.ConfigurationServiceExtend;

public class MacOSXConnectionImpl extends ConnectionImpl {
	private String libName = "libsofficeapp.dylib";
	/**
	 * Static, so shared by all instances; set only when startupOOO returns a nonzero handle.
	 */
	private static boolean bConnected = false;

	static {
		System.loadLibrary("connection");
	}

	private static native int startupOOO(String libraryName,
			String arguments);

	private static native void closesofficeappdylib(int handle);

	private int xdylibsofficeappHandle = 0;

	@Override
	public void CloseLibSofficeAppHandle() {
		// Zero means nothing was loaded, so there is nothing to close.
		if (xdylibsofficeappHandle != 0) {
			closesofficeappdylib(xdylibsofficeappHandle);
		}
	}

	@Override
	public void startupService() {
		if (bConnected)
			return;

		String[] parameters = mConfiguration.getStartServiceParameter();

		String serviceBin;
		if (mConfiguration instanceof ConfigurationServiceExtend
				&& ((ConfigurationServiceExtend) mConfiguration)
						.isRedirectedSODC()) {
			serviceBin = ((ConfigurationServiceExtend) mConfiguration)
					.getRedirectedBin();
		} else
			serviceBin = mConfiguration.getApplicationPath() + SEPARATOR
					+ mConfiguration.getExecFileName();

		// The native side expects the binary path followed by the
		// start parameters, separated by '|'.
		String param = serviceBin;

		// For example, binary "/app/soffice" with parameters "-a" and "-b" yields
		// "/app/soffice|-a|-b".
		for (int i = 0; i < parameters.length; ++i) {
			param += '|';
			param += parameters[i];
		}

		if (!bConnected) {
			xdylibsofficeappHandle = startupOOO(libName, param);
			if (xdylibsofficeappHandle != 0)
				bConnected = true;
		}
	}
}
