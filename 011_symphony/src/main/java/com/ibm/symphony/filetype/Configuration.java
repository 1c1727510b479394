package com.ibm.symphony.filetype;

import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.internal.extension.ExtensionItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;

/**
 * An abstract interface read information from application configuration and file extension configurations
 * At the end of the loading, a list of applications and associated file extensions are ready.
 *
 */
public abstract class Configuration {
    protected static final String appsConfiguration = "applicationsConfig.xml";  
    protected static final String fileExtsConfiguration = "fileExtensionsConfig.xml";
    protected static final String registriesConfiguration = "windowsRegisterConfig.xml";  

    private static final String CLAZZ = Configuration.class.getName();
    private static Logger logger = Logger.getLogger("com.ibm.symphony.filetype");

    private static final String NOTES_PRODUCT = "notes";

    /**
     * These are static, so the loaded data is shared by every Configuration instance. The instance
     * that triggers loading first supplies the content, including its launcher bundle path inside
     * each Application.
     */
    private static List applications = new ArrayList();
    private static List extensions = new ArrayList();
    private static List xmlRegistries = new ArrayList();
    /**
     * Once a flag is TRUE, the matching load is skipped. Nothing in this class resets a flag or
     * clears a list.
     */
    private static Boolean extInitialized = Boolean.FALSE;
    private static Boolean appInitialized = Boolean.FALSE;
    private static Boolean regInitialized = Boolean.FALSE;
    private static final Object initLock = new Object();

    private void appInitialize() {
        synchronized (initLock) {
            if (!appInitialized.booleanValue()) {
                loadApplications();
                appInitialized = Boolean.TRUE;
            }
        }
    }

    private void extInitialize() {
        synchronized (initLock) {
            if (!extInitialized.booleanValue()) {
                // Applications are loaded before extensions so they already exist while extension
                // entries are read.
                appInitialize();
                loadFileExtensions();
                extInitialized = Boolean.TRUE;
            }
        }
    }

    private void regInitialize() {
        synchronized (initLock) {
            if (!regInitialized.booleanValue()) {
                loadRegRootEntry();
                regInitialized = Boolean.TRUE;
            }
        }
    }

    /**
     * Indicate if files are associated for all users on the system.
     * 
     * @return true if associated globally.
     */
    public abstract boolean isShared();

    /**
     * Indicate the path for launcher bundles inside plugin folder.
     * @return a string of location
     */
    public abstract String getLauncherBundlePath();

    protected abstract InputStream getConfiguration(String configurationName) throws IOException;

    /**
     * Get a reference of all applications within application configuration
     * 
     * @return an array of applications defined inside application configuration.
     */
    public Application[] getApplications() {
        appInitialize();
        // Returns a new array on each call, but the Application objects in it are shared.
        return (Application[]) applications.toArray(new Application[applications.size()]);
    }

    /**
     * Get a reference of all file extensions within file extension configuration
     * 
     * @return an array of file extensions defined inside file extension configuration.
     * @see com.ibm.symphony.filetype.internal.extension.ExtensionItem
     */
    public Extension[] getFileExtensions() {
        extInitialize();
        // The array's runtime type is ExtensionItem[], so every element is an ExtensionItem.
        return (ExtensionItem[]) extensions.toArray(new ExtensionItem[extensions.size()]);
    }

    /**
     * Get a reference of XMLreaders for the root element.
     * 
     * @return a XMLReader for the root element.
     * @see com.ibm.symphony.filetype.IXMLReader
     */
    public IXMLReader getRootRegistries() {
        regInitialize();
        // Null when the registry config could not be opened or parsed.
        if (xmlRegistries.size() == 0)
            return null;
        return (IXMLReader) xmlRegistries.get(0);
    }

    /**
     * Get an application for a given application ID.
     * 
     * @param id
     *            a unique string represent the application
     * @return an {@link com.ibm.symphony.filetype.Application}
     */
    public Application getApplication(String id) {
        // Linear search. A null id or no match returns null. With duplicate IDs the first loaded
        // entry wins.
        appInitialize();
        Iterator iter = applications.iterator();
        Application app = null;
        if (id != null) {
            while (iter.hasNext()) {
                Application temp = (Application) iter.next();
                if (id.equals(temp.getId())) {
                    app = temp;
                    break;
                }
            }
        }
        return app;
    }

    /**
     * Indicate if this is the Symphony product rather than the Notes product.
     * 
     * @return false if the launcher bundle path contains "notes", otherwise true.
     */
    public boolean isSymphonyProd() {
        boolean bRet = true;
        String bundlePath = getLauncherBundlePath();
        // A null path fails this assertion with an exception instead of returning a value.
        Assert.isNotNull(bundlePath);
        // Plain substring test that is case-sensitive. A path such as ".../notes/launcher" gives
        // false, but ".../Notes/..." gives true.
        if (bundlePath.indexOf(NOTES_PRODUCT) > -1) {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Get a file extension for a given extension identifier.
     * 
     * @param ext
     *            extension identifier
     * @return An instance of {@link com.ibm.symphony.filetype.internal.extension.ExtensionItem}
     */
    public ExtensionItem getExtension(String ext) {
        extInitialize();
        ExtensionItem extension = null;
        // Null returns null. Otherwise the first entry whose ID matches exactly, case-sensitive,
        // is returned.
        if (ext == null)
            return extension;
        Iterator iter = extensions.iterator();
        ExtensionItem e = null;
        while (iter.hasNext()) {
            e = (ExtensionItem) iter.next();
            if (ext.equals(e.getId())) {
                extension = e;
                break;
            }
        }
        return extension;
    }

    /**
     * Load file extension entries inside fileExtensionsConfig.xml {@link com.ibm.symphony.filetype.XMLReader}
     */
    private void loadFileExtensions() {
        List extConfs = loadResources(fileExtsConfiguration, "fileExtension");
        Iterator iter = extConfs.iterator();
        while (iter.hasNext()) {
            try {
                ExtensionItem ext = ExtensionItem.loadFromXEntry((IXMLReader) iter.next(), this);
                // Null results are skipped. An IOException on one entry is logged and the loop
                // continues with the rest.
                if (ext != null)
                    extensions.add(ext);
            } catch (IOException e) {
                logger.logp(Level.WARNING, CLAZZ, "loadFileExtensions", "Can't load extension file resource.", e);
            }
        }
    }

    /**
     * Load application entries inside applicationsConfig.xml {@link com.ibm.symphony.filetype.XMLReader}
     */
    private void loadApplications() {
        List appConfs = loadResources(appsConfiguration, "application");
        Iterator iter = appConfs.iterator();
        while (iter.hasNext()) {
            try {
                // A failing entry is logged and skipped, so one bad application does not stop the
                // others from loading.
                Application app = Application.loadFromXEntry((IXMLReader) iter.next(), this);
                applications.add(app);
            } catch (IOException e) {
                logger.logp(Level.WARNING, CLAZZ, "loadApplications", "Can't load application file resource.", e);
            } catch (IllegalArgumentException e) {
                logger.logp(Level.WARNING, CLAZZ, "loadApplications", "Can't create application instance with illegal arguments.", e);
            }

        }
    }

    /**
     * Load the root entry inside windowsRegisterConfig.xml {@link com.ibm.symphony.filetype.XMLReader}
     */
    private void loadRegRootEntry() {
        // The empty element name makes getEntries return the root element itself. The list is
        // replaced, not appended to.
        xmlRegistries = loadResources(registriesConfiguration, "");
    }

    List loadResources(String configFile, String subElement) {
        InputStream in = null;

        // On IOException the stream stays null and getEntries returns an empty list.
        try {
            in = getConfiguration(configFile);
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, "loadResources", "Can't load resource xml config file named '" + configFile + "'", e);
        }
        List elements = getEntries(in, subElement);
        return elements;
    }

    private List getEntries(InputStream input, String subNodeName) {
        List sElements = new ArrayList();

        // A missing configuration stream yields an empty list instead of an error.
        if (input == null || subNodeName == null)
            return sElements;

        IXMLReader xRoot = null;
        IXMLReader[] xSubElements;

        try {
            // InputStreamReader without a charset decodes with the platform default charset.
            xRoot = XMLReader.createReadRoot(new InputStreamReader(input));
            if (xRoot != null) {
                // The empty name selects the root element itself. Any other name collects the
                // root's direct children with that name.
                if (subNodeName.equals("")) {
                    sElements.add(xRoot);
                } else {
                    xSubElements = xRoot.getChildren(subNodeName);
                    if (xSubElements != null) {
                        for (int i = 0; i < xSubElements.length; i++) {
                            sElements.add(xSubElements[i]);
                        }
                    }
                }
            }
        } catch (XMLReaderException xe) {
            // A parse failure is logged, and the list collected so far is returned, normally
            // empty.
            logger.logp(Level.WARNING, CLAZZ, "getEntries", "Can't get Entries for sub node '" + subNodeName + "'", xe);
        } finally {
            // The stream is closed whether or not parsing succeeded. A failure while closing is
            // ignored.
            try {
                input.close();
            } catch (IOException ioe) {
                input = null;
            }
        }

        return sElements;
    }
}
