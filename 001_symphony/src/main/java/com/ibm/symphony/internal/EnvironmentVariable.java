/*
 * Reads option names from config files bundled with the core plugin and keeps, for each one, the
 * value given by the matching SYMPHONY_-prefixed Java system property. The static block loads the
 * shared file first and then the file for the current OS. When both files name the same option,
 * the OS-specific entry overwrites the shared one. An option with no matching system property is
 * never stored.
 */
package com.ibm.symphony.internal;

import com.ibm.symphony.core.SuperODCPlugin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public final class EnvironmentVariable {
	private static Logger logger = Logger.getLogger(EnvironmentVariable.class.getPackage().getName());
	private static final Map variables = new Hashtable();
	private static final String PREFIX = "SYMPHONY_";

	private EnvironmentVariable() {
	}

	static {
		// load environment.cfg
		Bundle core_odc = SuperODCPlugin.getDefault().getBundle();
		URL environment = core_odc.getResource("environment.cfg");
		if (environment != null) {
			initilize(environment);
		}
		// load environment_<os>.cfg
		URL environment_specified = core_odc.getResource("environment_" + Platform.getOS() + ".cfg");
		if (environment_specified != null) {
			initilize(environment_specified);
		}
	}

	/**
	 * Each line that is not a comment holds name,allowed,default, with allowed values separated by
	 * semicolons. A property value found in the allowed list is kept, any other value is replaced
	 * by the default, and an empty allowed list keeps the value as it is. Example: with the line
	 * mode,a;b,a and -DSYMPHONY_mode=c, the stored value is a. An I/O error is logged, and entries
	 * read before it remain.
	 */
	private static void initilize(URL url) {
		SafeBufferedReader br = null;
		try {
			br = new SafeBufferedReader(new InputStreamReader(url.openStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				if (!line.startsWith("#") && line.length() > 0) {
					StringTokenizer st = new StringTokenizer(line, ",");
					String name = st.nextToken();
					String value = System.getProperty(PREFIX + name);
					if (value != null) {
						String allowedValues = st.nextToken();
						StringTokenizer st1 = new StringTokenizer(allowedValues, ";");
						if (st1.hasMoreTokens()) {
							boolean found = false;
							while (st1.hasMoreTokens()) {
								if (value.equals(st1.nextToken())) {
									found = true;
									variables.put(name, value);
									break;
								}
							}
							if (!found) {
								variables.put(name, st.nextToken());
							}
						} else {
							variables.put(name, value);
						}
					}
				}
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns null for any option that was not stored.
	 */
	public static String getVariable(String name) {
		return (String) variables.get(name);
	}
	
	public static Map getVariables() {
		return Collections.unmodifiableMap(variables);
	}
}
