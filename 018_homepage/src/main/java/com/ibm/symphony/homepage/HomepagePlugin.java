/*
 * Activates the homepage feature. On start it loads properties from page.ini in the plug-in's
 * state location, then makes sure a per-locale copy of the bundled homepage content exists there
 * and stores its HTML file path in the static homepage field that the view opens. Reading comes
 * first because the copy check uses the stored version. On stop the properties are written back,
 * so values set during the session persist. The shared instance, current view and recent-file flag
 * are state that the view reads and sets.
 */
package com.ibm.symphony.homepage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class HomepagePlugin extends AbstractUIPlugin {
	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.symphony.homepage";//$NON-NLS-1$
	// The shared instance
	private static HomepagePlugin plugin;
	// Resource bundle.
	private ResourceBundle resourceBundle;
	public static String PAGE_ID="id"; //$NON-NLS-1$
	public static String PAGE_MODIFY="modify"; //$NON-NLS-1$
	/**
	 * The $nl$ segment lets FileLocator.find pick a locale-specific content folder when one
	 * exists.
	 */
	private static String content = "$nl$/content/";//$NON-NLS-1$
	private File pageFile = null;
	private boolean updateRecentFile = false;
	private Properties properties = new Properties();
	public static String homepage = null;
	public static HomepageView homepageView = null;
	static final Logger logger = Logger.getLogger(PLUGIN_ID);
	private static final String CLAZZ_NAME = HomepagePlugin.class.getName();
	
	/**
	 * If the resource bundle cannot be found it stays null, and getResourceString then returns
	 * keys unchanged.
	 */
	public HomepagePlugin() {
		super();
		plugin = this;
		try {

			resourceBundle = ResourceBundle.getBundle("com.ibm.rcp.gettingstarted.GettingstartPluginResources");//$NON-NLS-1$
		} catch (MissingResourceException mre) {

			resourceBundle = null;
		}
	}
	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// Runs after super.start so the bundle and its state location are available.
		init();
	}
	
	private void init(){
		readProperties();
		homepage = getUserHompageLocation();
	}
	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		
		writeProperties();
	}

	/**
	 * Returns the shared instance.
	 */
	public static HomepagePlugin getDefault() {
		return plugin;
	}
	
	
	public static String getResourceString(String key) {
		ResourceBundle bundle = HomepagePlugin.getDefault().getResourceBundle();
		try {
			return (bundle != null) ? bundle.getString(key) : key;

		} catch (MissingResourceException e) {

			return key;
		} // end of try

	}
	
	public ResourceBundle getResourceBundle() {

		return resourceBundle;
	}

	/**
	 * Caches the file <state location>/page.ini. When it does not exist yet it is created empty
	 * and the version property is set in memory to the default, so a first run treats freshly
	 * copied content as current. That value reaches disk only at the next writeProperties.
	 */
	private File createPageFile() {
		if (pageFile == null) {
			String fileName = new StringBuilder(getStateLocation().toOSString()).append(File.separator).append("page.ini").toString(); //$NON-NLS-1$
			pageFile = new File(fileName);
			if (!pageFile.exists()){
				try {
					pageFile.createNewFile();
					setProperty(HomepageConstants.HOMEPAGE_VERSION_KEY,
							HomepageConstants.DEFAULT_HOMEPAGE_VERSION);
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
		} 
		return pageFile;
	}
	private File getPageFile() {
		if (pageFile == null) {
			pageFile = createPageFile();			
		} 
		return pageFile;
	}
	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}
	
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
	
	/**
	 * Properties.load adds to values already in memory, so a version set while creating the file
	 * survives reading it empty; errors are logged and leave current values in place.
	 */
	private void readProperties() {		
		try {
			FileInputStream fis = new FileInputStream(getPageFile());
			try {
				properties.load(fis);
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	private void writeProperties() {		
		try {
			FileOutputStream fos = new FileOutputStream(getPageFile());
			try {
				properties.store(fos, "");
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	/**
	 * Resolves the bundled content folder to a local file URL and returns its path, or null if the
	 * conversion fails.
	 */
	private String  getDefaultHomepageLocation() {
	
		IPath resourcePath = new Path(content);
		
		URL localLocation = FileLocator
				.find(this.getBundle(), resourcePath, null);
		
		String filePath = null;
		try {
			filePath = FileLocator.toFileURL(localLocation).getPath();
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		
		return filePath;
	}
	
	/**
	 * Uses a folder named after the default locale under the state location, such as
	 * <state>/en_US. A missing folder gets a copy of the bundled content. An existing folder is
	 * copied over again, and the version recorded, when the stored version is absent or differs
	 * from the default in either direction. The path is returned whether or not the copying
	 * succeeded.
	 */
	private String getUserHompageLocation(){
		Locale locale = Locale.getDefault();
		IPath path = getDefault().getStateLocation().append(locale.toString());
		File target = path.toFile();
		File source = new File(getDefaultHomepageLocation());
		if (!target.exists()){
			try {
				copyDirectory(source, target);
			} catch (IOException e) {
				logger.log(Level.WARNING, e.getLocalizedMessage());
			}			
		} else {
			String defaultVersion = HomepageConstants.DEFAULT_HOMEPAGE_VERSION;
			String currentVersion = getProperty(HomepageConstants.HOMEPAGE_VERSION_KEY);
			int cmp = compareVersion(currentVersion, defaultVersion);
			if( cmp != 0 ){
				target.delete();
				try {
					copyDirectory(source, target);
					setProperty("homepage_version", HomepageConstants.DEFAULT_HOMEPAGE_VERSION);
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getLocalizedMessage());
				}
			}
		}
		return path.append(HomepageConstants.HTML_FILENAME).toOSString();
	}
	
	/**
	 * Copies recursively: directories are created with mkdirs and each child is copied into the
	 * matching target path; files are streamed through a 1 KB buffer, replacing any target file of
	 * the same name.
	 */
	public void copyDirectory(File sourceLocation , File targetLocation)
	    throws IOException {
	
	    if (sourceLocation.isDirectory()) {
	        if (!targetLocation.exists()) {
	            targetLocation.mkdirs();
	        }
	
	        String[] children = sourceLocation.list();
	        for (int i=0; i<children.length; i++) {
	            copyDirectory(new File(sourceLocation, children[i]),
	                    new File(targetLocation, children[i]));
	        }
	    } else {
	
	        InputStream in = new FileInputStream(sourceLocation);
	        try {
	            OutputStream out = new FileOutputStream(targetLocation);
	            try {
	                // Copy the bits from input stream to output stream
	                byte[] buf = new byte[1024];
	                int len;
	                while ((len = in.read(buf)) > 0) {
	                    out.write(buf, 0, len);
	                }
	            } finally {
	                out.close();
	            }
	        } finally {
	            in.close();
	        }
	    }
	}
	private int compareVersion(String ver1, String ver2) {
		
		int cmp = 0;
		if (ver1 == null) {
			return -1;
		} else if(ver2 == null ) {
			return 0;
		}
		String splitor = "\\.";
		String v1[];
		String v2[];
		int i=0, len1=0,len2=0;
		v1 = ver1.split(splitor);
		v2 = ver2.split(splitor);
		len1 = v1.length;
		len2 = v2.length;
		if (len1 == len2) {
			while (cmp == 0 && i < len1) {
				cmp = Integer.valueOf(v1[i]).compareTo(Integer.valueOf(v2[i]));
				i++;
			}
		} else if (len1 < len2) {
			cmp = -1;
		} else if (len1 > len2) {
			cmp = 1;
		}
		return cmp;
	}
	public static void setCurrentView(HomepageView view) {homepageView = view;}
	
	/**
	 * Set elsewhere to ask the view to update its recent-files section; the view clears it after a
	 * successful update.
	 */
	public void setUpdateRecentFile(boolean update) {updateRecentFile = update;}
	
	public boolean getUpdateRecentFile() {return updateRecentFile;}
}
