package com.ibm.symphony.ui.handlers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 *         A {@code URLConnection} for Samba urls; connecting does nothing.
 */
public class SambaURLConnection extends URLConnection {

	
	/**
	 * Constructs a URL connection to the specified URL. A connection to the object
	 * referenced by the URL is not created.
	 * 
	 * @param url
	 *            the specified URL.
	 */
	protected SambaURLConnection(URL url) {
		super(url);
	}

	/**
	 * Left empty. getInputStream is not overridden, so reading through this connection throws
	 * UnknownServiceException.
	 */
	@Override
	public void connect() throws IOException {
	}

}
