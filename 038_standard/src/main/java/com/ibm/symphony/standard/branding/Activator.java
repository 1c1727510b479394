/*
 * Activator for the branding plugin. On start it syncs install and version details into a
 * properties file in the instance location. It then registers a window listener that keeps a lock
 * file while windows are open, and queues tray-icon setup on the UI thread. Without a GUI, that
 * setup clears the lock file and preloads the homepage. On Mac OS X it also starts the office
 * service and opens and closes a hidden writer document. It also enables or disables the
 * update-manager activity from a preference, both at early startup and whenever the preference
 * changes, through UI jobs.
 */
package com.ibm.symphony.standard.branding;

import com.ibm.rcp.browser.service.WebBrowser;
import com.ibm.rcp.managedsettings.ManagedSettingsScope;
import com.ibm.symphony.baseshell.ArgumentsHelper;
import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.preloader.internal.SymLoaderPlugin;
import com.ibm.symphony.standard.personality.Startup;
import com.ibm.symphony.standard.personality.SymphonyTray;
import com.ibm.symphony.inotes.branding.VersionProvider;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XCloseable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.UIJob;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements IStartup {

    /**
     * Set in start; getDefault returns null until then.
     */
    private static Activator plugin;

    /**
     * Cached on first use. Filling it reads plugin, so start must already have run.
     */
    private static ResourceBundle resourceBundle;

    /**
     * Lock and config files both live directly in Platform.getLocation().
     */
    private static final String LOCK_FILE = ".symphony.lock";//$NON-NLS-1$

    private static final String CONFIG_FILE = "symphonyConfig";//$NON-NLS-1$

    /**
     * Preference key whose boolean value decides whether the update-manager activity is enabled.
     */
    public static final String EUM_UI = "enable.update.ui"; //$NON-NLS-1$

    public static final String PLUGIN_ID = "com.ibm.symphony.standard.branding"; //$NON-NLS-1$
	
    public static final String EUM_ACTIVITY_ID = "activity.updateManager"; //$NON-NLS-1$
    
    public static final String EUM_JOB_NAME = "EUM UI Job"; //$NON-NLS-1$
    
    public static final boolean DEFAULT_EUM_UI_ENABLED = false;
    
    /**
     * In-memory copy of the config file. readProperties loads into it and writeProperties saves
     * it; setProperty alone changes only memory.
     */
    private Properties properties = new Properties();

    // symphony application lock file
    private File lockFile;

    // symphony configuration file
    private File configFile;

    static final Logger logger = Logger.getLogger(Activator.PLUGIN_ID);

    private static final String CLAZZ_NAME = "com.ibm.symphony.standard.branding.Activator";
    
    private static final String KEY_INSTALLTIME = "installTime"; //$NON-NLS-1$
    
    private static final String KEY_PRODUCTNAME = "productName"; //$NON-NLS-1$
    
    private static final String KEY_RELEASE = "release"; //$NON-NLS-1$

    private static final String KEY_REVISION = "revision"; //$NON-NLS-1$

    private static final String KEY_HOTFIX = "hotfix"; //$NON-NLS-1$

    public static Activator getDefault() {
        return plugin;
    }
    
    /**
     * The listener expects the new value to arrive as a String. Boolean treats "true" in any
     * letter case as true and anything else, including null, as false.
     */
    public final void initializeDefaultPreferences(IPreferenceStore preferenceStore) {
    	
		preferenceStore.setDefault(EUM_UI, DEFAULT_EUM_UI_ENABLED );
		
		preferenceStore.addPropertyChangeListener( new IPropertyChangeListener() {
			
			public void propertyChange(PropertyChangeEvent event) {
				String property = event.getProperty();
				
				if ( property.equals(EUM_UI) ) {
					Boolean enable = new Boolean( ( String )event.getNewValue() );
					
					// update the update manager UI per new preference value.
					setActivityEnablement( enable.booleanValue(),  EUM_ACTIVITY_ID );
				}
			}
		} );
    }

    /**
     * initUserData runs synchronously before the window listener is added. Tray work is posted
     * with asyncExec, so start returns without waiting for the UI thread.
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        bundleContext = context;

        initUserData();

        PlatformUI.getWorkbench().addWindowListener(windowListener);

        // create system tray icon
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                // All of this runs only when the tray is needed. In no-GUI mode, passing true
                // forces any existing lock file to be deleted before the homepage preload.
                if (SymphonyTray.instance.isNeeded()) {
                    SymphonyTray.instance.create();
                    if (ArgumentsHelper.isNoGui()) {
                        deleteLockFile(true);
                        //preload homepage
                        preLoadHomepage();
                    }
					/*
					 * On Mac OS X, start the office service and load a hidden
					 * document when the application is started without GUI.
					 */
					if ( "macosx".equals(Platform.getOS()) ) {
						Startup.getInstance().installAppleEventHandler();
						if (ArgumentsHelper.isNoGui()) {
	                        // The service is started before its factory is fetched. The hidden
	                        // writer document is loaded into a new frame and then closed, falling
	                        // back to dispose when the component offers no XCloseable.
	                        SuperODCPlugin.getDefault().getConnectionService().startupService();
	                        XMultiServiceFactory xSMGR = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
	                        Object desktop = null;
	                        XComponent xComponent = null;
	                        try {
	                            desktop = xSMGR.createInstance("com.sun.star.frame.Desktop");
		    					// The interface Class object is looked up once by name and cached
		    					// in a static field. A missing class raises NoClassDefFoundError.
		    					XComponentLoader xLoader = ( XComponentLoader )UnoRuntime.queryInterface(xComponentLoaderClass != null ? xComponentLoaderClass : (xComponentLoaderClass = className("com.sun.star.frame.XComponentLoader")), desktop);
		    					PropertyValue [] resProp = new PropertyValue[1];
		    					resProp[0] = new PropertyValue();
		    					resProp[0].Name = "Hidden";
		    					resProp[0].Handle = -1;
		    					resProp[0].Value = new Boolean(true);
		    					// Hidden is passed as the single load property so no window is
		    					// shown.
		    					xComponent = xLoader.loadComponentFromURL("private:factory/swriter", "_blank", 23, resProp);
		    					XCloseable xCloseable = (XCloseable)UnoRuntime.queryInterface(xCloseableClass != null ? xCloseableClass : (xCloseableClass = className("com.sun.star.util.XCloseable")), xComponent); 
		    					if ( xCloseable != null ){
		    						xCloseable.close( false );
		    					}else {
		    						xComponent.dispose();
		    					}
	                        }
	                        catch ( com.sun.star.uno.Exception e){
	                        }
						}
					}
					else {
						// Non-Mac systems connect to the office process through the preloader
						// plugin instead.
						SymLoaderPlugin.getDefault().connectSoffice();
					}
                }
            }
        });
    }

    // update installTime & version info
    private void initUserData() {
        // Starts true, so a missing stored or current install time always triggers a rewrite.
        // Stored "A" with current "B" gives true and is rewritten; equal values give false and the
        // file is not touched.
        boolean updated = true;
        readProperties();
        String installTime = getProperty(KEY_INSTALLTIME);
        String productName = getProperty(KEY_PRODUCTNAME);
        String release = getProperty(KEY_RELEASE);
        String revision = getProperty(KEY_REVISION);
        String hotfix = getProperty(KEY_HOTFIX);
        String curInstallTime = VersionProvider.getInstallTime();
        String curProductName = VersionProvider.getName();
        String curRelease = VersionProvider.getRelease();
        String curRevision = VersionProvider.getRevision();
        String curHotfix = VersionProvider.getHotFix();
        if ((installTime != null) && (curInstallTime != null)) {
            updated = !installTime.equals(curInstallTime);
        }
        if (updated) {
            // Each key is set or removed to match the current value, so a null current value also
            // clears a stale stored one.
            if (curInstallTime != null) {
                properties.setProperty(KEY_INSTALLTIME, curInstallTime);
            } else {
                properties.remove(KEY_INSTALLTIME);
            }
            if (curProductName != null) {
                properties.setProperty(KEY_PRODUCTNAME, curProductName);
            } else {
                properties.remove(KEY_PRODUCTNAME);
            }
            if (curRelease != null) {
                properties.setProperty(KEY_RELEASE, curRelease);
            } else {
                properties.remove(KEY_RELEASE);
            }
            if (curRevision != null) {
                properties.setProperty(KEY_REVISION, curRevision);
            } else {
                properties.remove(KEY_REVISION);
            }
            if (curHotfix != null) {
                properties.setProperty(KEY_HOTFIX, curHotfix);
            } else {
                properties.remove(KEY_HOTFIX);
            }
            writeProperties();
        }
    }

    /**
     * preload homepage
     */
	protected void preLoadHomepage() {
		// Builds the page path from the preloader plugin's state location, one segment up, then
		// the homepage id, the default locale string and the configured file name. For locale
		// en_US this gives <parent>/<homepage id>/en_US/<html_filename>.
		logger.entering(CLAZZ_NAME, "preLoadHomepage"); //$NON-NLS-1$

		final String HOMEPAGE_PLUGIN_ID = "com.ibm.symphony.homepage"; //$NON-NLS-1$
		final String WORKBENCH_PLUGIN = "org.eclipse.ui.workbench"; //$NON-NLS-1$
		Bundle homepage = null;
		Display disp = null;
		Shell shell = null;
		Composite comp = null;
		WebBrowser webbrowser = null;

		String htmlFileName = Platform.getPreferencesService().getString(HOMEPAGE_PLUGIN_ID, "html_filename", "LotusSymphonyHome.html", null);
		String locale = Locale.getDefault().toString();
		IPath stateLocation = SymLoaderPlugin.getDefault().getStateLocation();
		stateLocation = stateLocation.removeLastSegments(1);//goto metadata dir
		IPath contentLocation = stateLocation.append(HOMEPAGE_PLUGIN_ID + "/").append(locale); //$NON-NLS-1$
		IPath homepageLocation = contentLocation.append(htmlFileName);
		String homepageURL = homepageLocation.toOSString();

		boolean bFlag = false;
		try {
			// Platform.getBundle returns null when the bundle is absent. The following getState
			// call then throws, and the exception ends up in the catch below.
			homepage = Platform.getBundle(HOMEPAGE_PLUGIN_ID);

			if (homepage.getState() != Bundle.ACTIVE) {
				homepage.start();
				logger.log(Level.INFO, "homepage start."); //$NON-NLS-1$
			}

			disp = Display.getDefault();
			// The shell is created but never opened, so the browser loads off screen. It is
			// disposed only when the page file is missing. On success it stays alive, holding the
			// browser and its loaded page.
			shell = new Shell(disp);
			comp = new Composite(shell, SWT.NONE);
			webbrowser = new WebBrowser(comp, SWT.NONE);

			logger.log(Level.INFO, new StringBuffer("new webbrowser:").append(webbrowser).toString()); //$NON-NLS-1$

			if (!homepageLocation.toFile().exists()) {
				shell.dispose();
				return;
			}
			bFlag = webbrowser.setUrl(homepageURL);
			logger.log(Level.INFO, new StringBuffer("open URL:").append(bFlag).append(">>>").append(homepageURL).toString());
		} catch (Exception ex) {
			// Any failure in the preload is logged at SEVERE with its exception and not rethrown.
			String[] workbenchError = new String[] { WORKBENCH_PLUGIN };
			String message = MessageFormat.format("Symphony application error", workbenchError);
			logger.logp(Level.SEVERE, CLAZZ_NAME, "run", message, ex); //$NON-NLS-1$
		}
	}

    public void stop(BundleContext context) throws Exception {
        super.stop(context);
        // The tray is disposed on the UI thread, and only if it was created.
        PlatformUI.getWorkbench().removeWindowListener(windowListener);
        if (SymphonyTray.instance.hasCreated()) {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    SymphonyTray.instance.dispose();
                }
            });
        }
    }

    private IWindowListener windowListener = new IWindowListener() {
        public void windowActivated(IWorkbenchWindow window) {
        }

        public void windowClosed(IWorkbenchWindow window) {
			// The window count is read now, on the calling thread, before the background thread
			// runs; a count of exactly one is taken as the last window.
			final boolean lastWindow = PlatformUI.getWorkbench().getWorkbenchWindowCount() == 1;
            // File deletion runs off the UI thread, so closing a window does not wait on disk
            // access.
            new Thread() {
                public void run() {
                    deleteLockFile(lastWindow);
                }
            }.start();
        }

        public void windowDeactivated(IWorkbenchWindow window) {
        }

        public void windowOpened(IWorkbenchWindow window) {
			// On Mac OS X, the help menu's "about" item is hidden each time the menu is about to
			// show. The cast to the internal WorkbenchWindow is what gives access to the menu bar
			// manager.
			if (Platform.getOS().equals(Platform.OS_MACOSX)) {
				final WorkbenchWindow activeWindow = (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				final IMenuManager manager = activeWindow.getMenuBarManager();
				IMenuManager help = manager.findMenuUsingPath("help");
				help.addMenuListener(new IMenuListener() {
					public void menuAboutToShow(IMenuManager aboutMgg) {
						IMenuManager help = manager.findMenuUsingPath("help");
						IContributionItem[] contitems = help.getItems();
						IContributionItem about = help.find("about");
						if (about == null)
							return;
						about.setVisible(false);
						help.updateAll(true);
					}
				});
			}
			// Runs for every opened window. createLockFile's existence check means later windows
			// leave an existing file alone.
			new Thread() {
                public void run() {
                    createLockFile();
                }
            }.start();
        }

    };

    // delete Symphony application lock file
    final void deleteLockFile(boolean lastWindow) {
        // The file is removed only for the last window. lockFile is shared with createLockFile,
        // and whichever method runs first fills it in.
        if (lastWindow) {
            if (lockFile == null) {
                lockFile = new File(Platform.getLocation().toOSString(), LOCK_FILE);
            }
            if (lockFile.exists()) {
                lockFile.delete();
            }
        }
    }

    // create Symphony application lock file
    final void createLockFile() {
        if (lockFile == null) {
            lockFile = new File(Platform.getLocation().toOSString(), LOCK_FILE);
        }
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                logger.log(Level.WARNING, e.getMessage());
            }
        }
    }

    // create symphony configuration file
    private File createConfigFile() {
        // A failed createNewFile is only logged and the File is still returned. readProperties
        // would then get FileNotFoundException, which it also logs.
        configFile = new File(Platform.getLocation().toOSString(), CONFIG_FILE);
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                logger.log(Level.WARNING, e.getMessage());
            }
        }
        return configFile;
    }

    private File getConfigFile() {
        // Cached after the first call, so both read and write use the same File.
        if (configFile == null) {
            configFile = createConfigFile();
        }
        return configFile;
    }

    /**
     * Set a property
     * 
     * @param key
     *            Property key
     * @param value
     *            Property value
     */
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * Search for a property with key
     * 
     * @param key
     *            Property key
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    // read symphony configuration properties from configuration file
    private void readProperties() {
        try {
            // load adds to the existing properties rather than replacing them. The stream is
            // closed in finally even when loading fails.
            FileInputStream fis = new FileInputStream(getConfigFile());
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

    // write symphony configuration properties to configuration file
    private void writeProperties() {
        try {
            // The stream truncates the file, and store writes every current property plus a header
            // with an empty comment.
            FileOutputStream fos = new FileOutputStream(getConfigFile());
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

    public static ResourceBundle getResourceBundle() {
		if (resourceBundle == null)
			resourceBundle = Platform.getResourceBundle(plugin.getBundle());
		return resourceBundle;
    }

    public static String getResourceString(String key) {
        ResourceBundle bundle = Activator.getResourceBundle();
        try {
            // A null bundle or a missing key both return the key itself, for example "wiki.link"
            // for an absent "wiki.link".
            return (bundle != null ? bundle.getString(key) : key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

	public BundleContext getBundleContext() {
		return this.bundleContext;
	}
	
	private BundleContext bundleContext = null;
		
	private static Class xComponentLoaderClass = null;
	private static Class xCloseableClass = null;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so a missing UNO interface class
	 * fails as an Error that the surrounding UNO exception handler does not catch.
	 */
	private static Class className(String name) {
		Class className;
		try {
			className = Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
		return className;
	}

	public void earlyStartup() {
		
		// The preference is read through the managed settings scope for this plugin. When unset it
		// defaults to false, leaving the update-manager activity disabled.
		ManagedSettingsScope mss = new ManagedSettingsScope();
		IEclipsePreferences prefs = mss.getNode(PLUGIN_ID);
		
		// set the visibility of the update manager UI on or off.
		Map activityMap = new HashMap();
		activityMap.put(EUM_ACTIVITY_ID, new Boolean(prefs.getBoolean(EUM_UI, DEFAULT_EUM_UI_ENABLED)));
		setActivityEnablement(activityMap);
		
	}

	/**
	 * Set the enablement of the specified activities 
	 * @param activityMap the activities to modify.
	 */
	public void setActivityEnablement(final Map activityMap) {
		// Runs as a system UIJob, hidden from progress views. It copies the enabled activity ids,
		// adds or removes each map key, and sets the whole set back at once. Every map value must
		// be a Boolean.
		UIJob job = new UIJob(EUM_JOB_NAME) {
	      public IStatus runInUIThread(IProgressMonitor monitor) {
	    	  IWorkbenchActivitySupport activitySupport = getWorkbench().getActivitySupport();
	    	  Set enabledActivities = new HashSet(activitySupport.getActivityManager().getEnabledActivityIds());
	    	  Iterator it = activityMap.keySet().iterator();
	    	  while ( it.hasNext() ) {
	    		  String activity = (String)it.next();
	    		  boolean enable = ((Boolean)activityMap.get(activity)).booleanValue();
	    		  if ( enable ) {
	    			  enabledActivities.add(activity);
	    		  } else {
	    			  enabledActivities.remove(activity);
	    		  }
	    	  }
	          activitySupport.setEnabledActivityIds(enabledActivities);
	          return Status.OK_STATUS;
	       }
	       
		};
		job.setSystem(true);
		job.schedule();
	}

	
	/**
	 * Set the visibility of the update manager UI.
	 * @param enable true to enable, false otherwise
	 * @param activity the activity name to enable/disable
	 */
	public void setActivityEnablement(final boolean enable, final String activity) {
		// Single-activity form of the map version. The enabled set is copied so the manager's own
		// set is never modified directly.
		UIJob job = new UIJob(EUM_JOB_NAME) {
	       public IStatus runInUIThread(IProgressMonitor monitor) {
	    	  IWorkbenchActivitySupport activitySupport = getWorkbench().getActivitySupport();
	    	  Set enabledActivities = new HashSet(activitySupport.getActivityManager().getEnabledActivityIds());
	    	  if ( enable ) {
	    		  enabledActivities.add(activity);
	    	  } else {
	    		  enabledActivities.remove(activity);
	    	  }
	          activitySupport.setEnabledActivityIds(enabledActivities);
	          return Status.OK_STATUS;
	       }
	       
		};
		job.setSystem(true);
		job.schedule();
	}
	
}
