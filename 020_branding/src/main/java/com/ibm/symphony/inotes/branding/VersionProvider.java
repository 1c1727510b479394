package com.ibm.symphony.inotes.branding;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * Returns the symphony versions from the about.mappings file of the product
 */
public class VersionProvider {

	private static Logger logger = Logger.getLogger(VersionProvider.class.getPackage().getName());
	private static String CLAZZ = VersionProvider.class.getName();

	/**
	 * Null until the first getter loads it; element i holds the value of key i in the mappings
	 * file.
	 */
	private static String[] mappings;

	/**
	 * Get the name of the product.
	 * 
	 * @return name
	 */
	public static String getName() {
		logger.entering(CLAZZ, "getName"); //$NON-NLS-1$

		if (mappings == null) {
			loadMappings();
		}
		// Index 0 is the name; an absent or empty entry yields null rather than an empty string.
		if (mappings.length > 0 && mappings[0] != null && !"".equals(mappings[0])) //$NON-NLS-1$
		{
			logger.exiting(CLAZZ, "getName", new Object[] { mappings[0] }); //$NON-NLS-1$
			return mappings[0];
		}
		logger.exiting(CLAZZ, "getName"); //$NON-NLS-1$
		return null;
	}
	
	/**
	 * Get the main release number.
	 * 
	 * @return release
	 */
	public static String getRelease() {
		logger.entering(CLAZZ, "getRelease"); //$NON-NLS-1$

		if (mappings == null) {
			loadMappings();
		}
		if (mappings.length > 1 && mappings[1] != null && !"".equals(mappings[1])) //$NON-NLS-1$
		{
			logger.exiting(CLAZZ, "getRelease", new Object[] { mappings[1] }); //$NON-NLS-1$
			return mappings[1];
		}
		logger.exiting(CLAZZ, "getRelease"); //$NON-NLS-1$
		return null;
	}

	/**
	 * Get the revision number.
	 * 
	 * @return revision
	 */
	public static String getRevision() {
		logger.entering(CLAZZ, "getRevision"); //$NON-NLS-1$

		if (mappings == null) {
			loadMappings();
		}
		if (mappings.length > 2 && mappings[2] != null && !"".equals(mappings[2])) //$NON-NLS-1$
		{
			logger.exiting(CLAZZ, "getRevision", new Object[] { mappings[2] }); //$NON-NLS-1$
			return mappings[2];
		}
		logger.exiting(CLAZZ, "getRevision"); //$NON-NLS-1$
		return null;
	}

	/**
	 * Get the hotfix number.
	 * 
	 * @return hotfix
	 */
	public static String getHotFix() {
		logger.entering(CLAZZ, "getHotFix"); //$NON-NLS-1$

		if (mappings == null) {
			loadMappings();
		}
		if (mappings.length > 3 && mappings[3] != null && !"".equals(mappings[3])) //$NON-NLS-1$
		{
			logger.exiting(CLAZZ, "getHotFix", new Object[] { mappings[3] }); //$NON-NLS-1$
			return mappings[3];
		}
		logger.exiting(CLAZZ, "getHotFix"); //$NON-NLS-1$
		return null;
	}
	
	/**
	 * The name of the mappings file in the product.
	 */
	private static final String ABOUT_MAPPINGS = "about.mappings"; //$NON-NLS-1$
	
	private static void loadMappings() {
		logger.entering(CLAZZ, "loadMappings"); //$NON-NLS-1$
		
		// load the resource as currently set
		URL url = Platform.getProduct().getDefiningBundle().getResource(ABOUT_MAPPINGS );
		PropertyResourceBundle bundle = null;
		InputStream is = null;
        if (url != null) {
        	try {
    			is = url.openStream();
    			bundle = new PropertyResourceBundle(is);
    		} catch (IOException e) {
    			// A read failure is treated like an absent file and yields no mappings.
    			bundle = null;
    		} finally {
    			// A failure while closing is ignored, since the bundle has already been read.
    			try {
    				if (is != null) {
    					is.close();
    				}
    			} catch (IOException e1) {
    			}
    		}
        }
        
        // add all configuration items!
		ArrayList mappingsList = new ArrayList();
		if (bundle != null) {
			boolean haveMore = true;
			// Keys are read as "0", "1", "2" and so on until the first missing key, so a gap in
			// the numbering drops every later entry.
			for (int i = 0; haveMore; i++) {
				try {
					mappingsList.add(bundle.getString(Integer.toString(i)));
				} catch (MissingResourceException mre) {
					haveMore = false;
				}
			}
		}
		// Even an empty array is stored, so a missing or unreadable file is not looked up again on
		// later calls.
		mappings = (String[]) mappingsList.toArray(new String[mappingsList.size()]);
		logger.exiting(CLAZZ, "loadMappings"); //$NON-NLS-1$
	}
	
}
