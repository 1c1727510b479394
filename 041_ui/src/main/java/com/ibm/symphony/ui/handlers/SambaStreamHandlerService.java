package com.ibm.symphony.ui.handlers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.osgi.service.url.AbstractURLStreamHandlerService;

/**
 *         <p>
 *         This service provides a URL stream handler for Samba/CIFS
 *         urls (smb://server/share-name).
 *         </p>
 */
public class SambaStreamHandlerService extends AbstractURLStreamHandlerService {
	public SambaStreamHandlerService() {
		super();
		
	}
	/* (non-Javadoc)
	 * @see org.osgi.service.url.AbstractURLStreamHandlerService#openConnection(java.net.URL)
	 */
	public URLConnection openConnection(URL url) throws IOException {
		// Each call returns a new connection that never contacts the server.
		return new SambaURLConnection(url);
	}
}
