package com.ibm.symphony.core.service.util;

import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.core.service.crossprocess.ConnectionImpl;
import com.ibm.symphony.core.service.internal.Activator;
import com.sun.star.uno.XComponentContext;
import com.sun.star.uri.ExternalUriReferenceTranslator;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public final class UnoURLHelper {

	static Class helperClass;

	private static Logger logger = Logger.getLogger((helperClass != null? helperClass: (helperClass = lookupClass("com.ibm.symphony.core.service.util.UnoURLHelper"))).getPackage().getName());
	
	private static ConnectionService connService = null;

	public static final Map specialURLCharMap;

	static Class connServiceClass;

	
	private UnoURLHelper() {
	};

	/**
	 * Looks up the service once through a short-lived tracker and caches it. If none is
	 * registered, null is cached and the lookup repeats on the next call. This requires the bundle
	 * to be started, since getDefault() is null otherwise.
	 */
	private static ConnectionService getConnectionService() {
		if (connService == null) {
			BundleContext context = Activator.getDefault().getContext();
			ServiceTracker tracker = new ServiceTracker(context,
					(connServiceClass != null? connServiceClass: (connServiceClass = lookupClass("com.ibm.symphony.core.service.ConnectionService"))).getName(), null);
			tracker.open();
			connService = (ConnectionService) tracker.getService();
			tracker.close();
		}
		return connService;
	}

	public static String createUNOFileURL(String filelocation) {
		URL before = null;
		String unoFileURL = null;
		try {
			before = new URL(filelocation);
			// Only "file" URLs are translated; anything else falls through to the finally block
			// and is returned unchanged.
			if ("file".equals(before.getProtocol())) {
				ConnectionService service = getConnectionService();
				// Translation needs ConnectionImpl's component context; any other implementation
				// leaves the URL untranslated.
				if (service instanceof ConnectionImpl) {
					XComponentContext context = ((ConnectionImpl) service)
							.getComponentContext();
					String urlStr = before.toExternalForm();
					// a temporal workaround for URL issue
					if(urlStr.startsWith("file:////"))
					{						
						urlStr = new StringBuffer("file://").append(urlStr.substring(9)).toString();
					}
					// Decodes non-reserved %XX runs before translation. A malformed run throws
					// IllegalArgumentException, which is logged below, and the input is returned.
					urlStr = getLocaleFormatString(urlStr, "UTF-8");
					unoFileURL = ExternalUriReferenceTranslator.create(context)
							.translateToInternal(urlStr);
				}
			}
		} catch (MalformedURLException e) {
			// do nothing, we take filelocation as UNO file URL as is.
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		} finally {
			// according to the behavior in
			// ExternalUriReferenceTranslator.translateTo[External|Internal]()
			// it won't translate a file URL into a UNO file URL and return null
			// we take the filelocation string as UNO file URL as is
			if (unoFileURL == null)
				unoFileURL = filelocation;
		}

		return unoFileURL;
	}

	/**
	 * If the given string is ASCII string, it will return itself directly. If
	 * the given string is local string, it will return the encoded string with
	 * provided encoding.An IllegalArgument exception will be thrown if the
	 * string contains wrong sequence like this , for example:
	 * 
	 * <pre>
	 * 中%文%文文%文件%的文件%%         
	 * %%文文件%%中中%文件文件%%
	 * 中%%文文文件件%文%文中件文%中%文%
	 * </pre>
	 * 
	 * But unintentional %XX sequence can not be detected and giving the correct
	 * return result .
	 * 
	 * @param s -
	 *            the string will be encoded
	 * @param enc -
	 *            the encode standard
	 */
	private static String getLocaleFormatString(String s, String enc)
			throws UnsupportedEncodingException {
		// Returns s itself when it contains no '%'.
		int numChars = s.length();
		int i = 0;
		boolean needToChange = false;
		String ret = null;
		StringBuffer sb = new StringBuffer();
		char c;

		if (enc.length() == 0) {
			throw new UnsupportedEncodingException(
					"Can not support such encoding");
		}
		while (i < numChars) {
			c = s.charAt(i);
			switch (c) {
			case '%':
				try {
					byte[] bytes = null;
					// At most one byte per remaining "%XX" triple; for example, 9 chars left give
					// room for 3 bytes.
					bytes = new byte[(numChars - i) / 3];
					int pos = 0;
					// Consumes one unbroken run of %XX escapes. Non-reserved escapes are collected
					// as bytes and decoded together, so a multi-byte character split over several
					// escapes comes out as one char.
					while (((i + 2) < numChars) && (c == '%')) {
						String sub = s.substring(i + 1, i + 3);
						String specialChar = (String) specialURLCharMap
								.get(String.valueOf(c) + sub);
						// if it do not like "%AE" or "%00", but for example:
						// "%3A", "%26"
						if (specialChar != null) {
							sb.append(new String(bytes, 0, pos, enc));
							pos = 0;
							sb.append(String.valueOf(c) + sub);
						} else {
							// Non-hex digits raise NumberFormatException, which is rethrown below
							// as IllegalArgumentException.
							bytes[pos++] = (byte) Integer.parseInt(sub, 16);
						}
						i += 3;
						if (i < numChars) {
							c = s.charAt(i);
						}
					}
					// A '%' with fewer than two chars after it, as in "a%4", is rejected.
					if ((i < numChars) && (c == '%')) {
						throw new IllegalArgumentException(
								"wrong string pattern");
					}
					sb.append(new String(bytes, 0, pos, enc));
					needToChange = true;
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException("error ocurrs"
							+ e.getMessage());
				}
				break;
			default:
				sb.append(c);
				i++;
				break;
			}
		}
		if (needToChange) {
			ret = sb.toString();
		} else {
			ret = s;
		}

		return ret;
	}

	static {
		// Keys are uppercase hex only, so a lowercase "%3a" is not matched and is decoded as a
		// byte instead.
		specialURLCharMap = new HashMap(8);
		specialURLCharMap.put("%24", "$");
		specialURLCharMap.put("%26", "&");
		specialURLCharMap.put("%2B", "+");
		specialURLCharMap.put("%2C", ",");
		specialURLCharMap.put("%2F", "/");
		specialURLCharMap.put("%3A", ":");
		specialURLCharMap.put("%3B", ";");
		specialURLCharMap.put("%3D", "=");
		specialURLCharMap.put("%3F", "?");
		specialURLCharMap.put("%40", "@");
		specialURLCharMap.put("%20", " ");
		specialURLCharMap.put("%22", "\"");
		specialURLCharMap.put("%23", "#");
		specialURLCharMap.put("%25", "%");
		specialURLCharMap.put("%3C", "<");
		specialURLCharMap.put("%3E", ">");
		specialURLCharMap.put("%5B", "[");
		specialURLCharMap.put("%5C", "\\");
		specialURLCharMap.put("%5D", "]");
		specialURLCharMap.put("%5E", "^");
		specialURLCharMap.put("%60", "`");
		specialURLCharMap.put("%7B", "{");
		specialURLCharMap.put("%7C", "|");
		specialURLCharMap.put("%7D", "}");
		specialURLCharMap.put("%7E", "~");

	}
	
	static Class lookupClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
