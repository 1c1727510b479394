/*
 * Prepares the process environment and per-user profile folders that an external office executable
 * needs, then supplies the settings used to start it and connect to it over UNO. Two one-shot
 * initializers share the static haverun flag, so whichever of init or init2 runs first does the
 * work and the other returns at once. All public getters call init2. init reads postConfiguration
 * contributions (path, help, template and copy elements) into SODC_* variables, copied folders and
 * locale-patched registry files, while init2 reads plain name/value elements. Both hash envItems
 * against a stored preference to detect changes, and ConnectionConfiguration builds a pipe name
 * and start arguments from the application path.
 */
package com.ibm.symphony.core.internal.core.postcfg;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.extend.ConfigurationServiceExtend;
import com.ibm.symphony.core.service.util.EnvironmentAdvisor;
import com.ibm.symphony.filetype.FileTypePlugin;
import com.ibm.symphony.internal.EnvironmentVariable;
import com.ibm.symphony.internal.Native;
import com.sun.star.lib.uno.helper.UnoUrl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.internal.runtime.MetaDataKeeper;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.service.resolver.BundleDescription;
import org.eclipse.osgi.service.resolver.State;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class PostInstCfg implements ConfigurationServiceExtend {

	/**
	 * Static, so it is shared by every instance and by both init and init2; once either sets it,
	 * any later call on any instance returns true without doing anything, even if the first run
	 * returned false.
	 */
	private static boolean haverun = false;

	static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

	private final String SODC_EXTENSION = "postConfiguration";
	private final String REF_FRAGMENTS = "$fragments";
	private final String ELEMENT_PATH = "path";
	private final String ATTR_PRELOAD = "preload";
	private final String ATTR_EXECUTABLE = "executable";
	private final String ATTR_ENVIRONMENT = "environment";

	private final String ELEMENT_HELP = "help";
	private final String ELEMENT_TEMPLATE = "template";
	private final String ATTR_BASE = "base";
	private final String ATTR_LOCALE = "locale";

	private final String ELEMENT_COPY = "copy";
	private final String ATTR_DESTINATION = "destination";

	private final Locale LOCALE_EN = new Locale("en");

	/**
	 * Cursor state for getNextToken: expression holds the right-hand side being tokenized and
	 * pointer the next index to read; setEnvironment resets both before each pass, so only one
	 * tokenizing pass can run at a time.
	 */
	private String expression;
	private int pointer;

	/**
	 * Maps the lower-case $ aliases allowed in an environment attribute to real variable names;
	 * filled by the constructor, so "$path" resolves to PATH, LD_LIBRARY_PATH or DYLD_LIBRARY_PATH
	 * depending on the OS.
	 */
	private Map environment = new Hashtable();

	/**
	 * The three en* paths collect the roots of English contributions as elements are processed;
	 * init later uses them as fallbacks for help, template and auto-tools variables that are still
	 * empty.
	 */
	private String enHelpPath = "";
	private String enTemplatePath = "";
	private String enAutoToolsPath = "";
	/**
	 * Static and set either by pathElement from the element marked executable or by init2 from the
	 * APPPATH item; writeAccessibilityFile, the chmod step, writePreloadCfgFile and
	 * ConnectionConfiguration all read it afterwards.
	 */
	private static String applicationPath = null;
	private static String errMessage = "";
	private String usrPath;

	private String PATH_SEPARATOR = EnvironmentAdvisor.getPathSeparator();
	private String APP_NAME;
	private static String ENV_DELIMITER = EnvironmentAdvisor.getEnvDelimiter();
	/**
	 * Mutable separator: each setEnvironment call switches it to ENV_DELIMITER when the target is
	 * LD_LIBRARY_PATH and to ";" otherwise, and helpElement, templateElement, AutoToolsElement and
	 * doesPathExist use whatever value the last such call left.
	 */
	private String OSM_DELIMITER = ";";

	private String PATH_ENV = "";
	private final String RESOURCE_ENV = "SODC_RESOURCE_PATH";
	private final String HELP_ENV = "SODC_HELP_PATH";
	private final String USER_ENV = "SODC_USER_PATH";
	private final String SHARE_ENV = "SODC_SHARE_PATH";
	private final String GALLERY_ENV = "SODC_GALLERY_PATH";
	private final String TEMPLATE_ENV = "SODC_TEMPLATE_PATH";
	private final String FONT_ENV = "SODC_FONT_PATH";
	private final String RESOURCE_LOCALE_ENV = "SODC_RESOURCE_LANGUAGE";
	private final String SODC_HOME_ENV = "SODC_HOME";
	private final String AUTOCORR_ENV = "SODC_AUTOCORR_PATH";
	private final String AUTOTEXT_ENV = "SODC_AUTOTEXT_PATH";
	private final String WORDBOOK_ENV = "SODC_WORDBOOK_PATH";
	private final String DICT_ENV = "SODC_RCP_PATH";

	public static final String SODC_ORIG_FOLDER_NAME = ".sodc";// SODC = Super ODC
	public static final String SODC_FOLDER_NAME = ".symphony";
	private final String BACKUP_FOLDER_NAME = "backup";
	private final String USER_FOLDER_NAME = "user";
	private final String REFERENCE = "update@/";
	private final String SODC_POSTCFG_HASHCODE = "SODC_POSTCFG_HASHCODE";
	private final static String INSTALL_CONFIG = "rcp.install.config";

	private final static String PRELOAD_CFG = "preload.cfg";

	/**
	 * Cached result of the registry write probe; null until isCurrentUserInAdminsGroup first runs,
	 * so the probe runs at most once per instance.
	 */
	private Boolean isCurrentUserAdmin = null;

	private static String CLASS_NAME = PostInstCfg.class.getName();

	private final String INI_SECTION_JAVA = "Java";

	private final String INI_ITEM_PATH = "PATH";
	private final String INI_ITEM_LOCALE = "LOCALE";

	private final String INI_ITEM_INSTALLATIONPATH = "InstallationPath";
	private final String INI_ITEM_CPLD = "CPLD";
	private final String INI_ITEM_ADDITIONALCLASSPATH = "AdditionalClasspath";
	private final String INI_ITEM_REQUIREDVERSION = "RequiredVersion";
	private final String INI_ITEM_EXCLUDEVERSION = "ExcludeVersion";

	private final String INI_ITEM_HOME = "Home";
	private final String INI_ITEM_VMTYPE = "VMType";
	private final String INI_ITEM_VERSION = "Version";
	private final String INI_ITEM_RUNTIMELIB = "RuntimeLib";

	private final String INI_ITEM_SYSTEMCLASSPATH = "SystemClasspath";
	private final String INI_ITEM_JAVA = "Java";
	private final String INI_ITEM_JAVASCRIPT = "JavaScript";
	private final String INI_ITEM_APPLETS = "Applets";

	private final String INI_ITEM_DJAVAX = "-Djavax.accessibility.assistive_technologies";
	
	/**
	 * Static record of every variable set through setEnvWithLog or redirectToStandAloneSODC plus
	 * init2's items; it feeds the change hash, the preload.cfg file and the read-only view
	 * returned by getEnviroments.
	 */
	private static Map envItems = new Hashtable();

	/**
	 * Maps a full platform locale to the resource language used to match LANG elements in init2;
	 * locales not listed fall back to the text before their first underscore.
	 */
	private static Map langItems = new Hashtable();

	static {
		// A missing library is logged at SEVERE instead of thrown, so class initialization still
		// completes and construction of the class still works.
		try {
			System.loadLibrary("officebean");
			logger.exiting(CLASS_NAME, "static", "Loading officebean in library path.");
		} catch (UnsatisfiedLinkError e) {
			logger.logp(Level.SEVERE, CLASS_NAME, "static", "Exception during initialization", e);
		} catch (Exception ex) {
			logger.logp(Level.SEVERE, CLASS_NAME, "static", "Exception during initialization", ex);
		}
	}

	/**
	 * Called from each constructor; the puts are idempotent, so repeated construction leaves the
	 * same four entries in the shared static map.
	 */
	private void InitLangItems() {
		langItems.put("he_IL","iw");
		langItems.put("zh_TW","zh_TW");
		langItems.put("pt_BR","pt_BR");
		langItems.put("nb_NO","no");
	}
	
	/**
	 * Records the value in envItems before handing it to Native, so the change hash and
	 * preload.cfg see every variable set this way; nothing is logged here despite the name.
	 */
	private void setEnvWithLog(String strName, String strVal){
		envItems.put(strName, strVal);
		Native.getInstance().setEnv(strName,strVal);
	}
	/**
	 * Chooses the executable name and library-search variable per OS; on any other OS APP_NAME
	 * stays null and PATH_ENV stays empty, so "$path" then maps to an empty name.
	 */
	public PostInstCfg(){
		if ("win32".equals(Platform.getOS())) {
			APP_NAME = "soffice.bin";
			PATH_ENV = "PATH";
		} else if ("linux".equals(Platform.getOS())) {
			APP_NAME = "soffice.bin";
			PATH_ENV = "LD_LIBRARY_PATH";
		} else if ("macosx".equals(Platform.getOS())) {
			APP_NAME = "soffice";
			PATH_ENV = "DYLD_LIBRARY_PATH";
		}
		
		environment.put("$path", PATH_ENV);
		environment.put("$resource", RESOURCE_ENV);
		environment.put("$user", USER_ENV);
		environment.put("$share", SHARE_ENV);
		environment.put("$gallery", GALLERY_ENV);
		environment.put("$template", TEMPLATE_ENV);
		environment.put("$font", FONT_ENV);
		environment.put("$sodc_home", SODC_HOME_ENV);
		InitLangItems();
	}

	/**
	 * Resolves the bundle root entry to a local file URL and converts its path to OS form; a
	 * leading "/" is dropped on Windows (as in a URL path that starts with a drive letter) and any
	 * trailing separator is removed so callers can append PATH_SEPARATOR. Returns null when
	 * resolving throws IOException.
	 */
	private static String getBundleRootPath(Bundle bundle) {
		// bundle should not be null
		IPath path = null;
		try {
			path = new Path(Platform.asLocalURL(bundle.getEntry("/")).getPath());
		} catch (IOException e) {
			logger.logp(Level.SEVERE, CLASS_NAME, "getBundleRootPath",
					"Exception during bundle root path retrieval", e);
		}

		if (path == null) {
			return null;
		}
		String location = path.toOSString();

		if ("win32".equals(Platform.getOS())) {
			if (location.startsWith("/"))
				location = location.substring(1);
			if (location.endsWith("\\"))
				location = location.substring(0, location.length() - 1);
		} else {
			if (location.endsWith("/"))
				location = location.substring(0, location.length() - 1);
		}

		return location;
	}

	/**
	 * Looks the descriptor up again by symbolic name so resolver-state descriptors and fragments
	 * map to the same on-disk root as a loaded bundle.
	 */
	private String getBundleRootPath(BundleDescription descriptor) {
		String bundleName = descriptor.getSymbolicName();
		Bundle bundle = Platform.getBundle(bundleName);

		return getBundleRootPath(bundle);
	}

	private String getBundleRootPath(String bundleName) {
		return getBundleRootPath(Platform.getBundle(bundleName));
	}

	private State stateCache = null;
	
	/**
	 * Variables blanked at the start of init so values inherited from the parent process are not
	 * merged into new ones; the library path variable is not listed, so its inherited value
	 * survives.
	 */
	private final String[] envClear = { RESOURCE_ENV, HELP_ENV,
			USER_ENV, SHARE_ENV, GALLERY_ENV, TEMPLATE_ENV, FONT_ENV,
			RESOURCE_LOCALE_ENV, SODC_HOME_ENV, AUTOCORR_ENV, AUTOTEXT_ENV,WORDBOOK_ENV};

	/**
	 * Sets each listed variable to an empty string rather than removing it; the later checks in
	 * init treat null and "" alike.
	 */
	private void clearEnv() {
		logger.entering(CLASS_NAME, "clearEnv");
		for (int i = 0; i < envClear.length; i++) {
			Native.getInstance().setEnv(envClear[i], "");
		}
		logger.exiting(CLASS_NAME, "clearEnv");
	}

	/**
	 * Runs only on Windows and only when the registry probe shows write access; it compares the
	 * path registered under a fixed type-library key with the DLL under the system plugin and
	 * re-registers it when they differ (compared case-insensitively).
	 */
	private void checkAccRegistry() {
		if (!EnvironmentAdvisor.isWindowsOS()
				|| !isCurrentUserInAdminsGroup()) {
			return;
		}
		String sysPluginPath = getBundleRootPath("com.ibm.productivity.tools.base.system.win32");
		if (sysPluginPath == null)
			return;
		String accDllPath = sysPluginPath + PATH_SEPARATOR + "UAccCOM.dll";
		String regValue = RegEditor.regDBGetKeyValueEx("",
				RegEditor.HKEY_CLASSES_ROOT,
				"TypeLib\\{19ECB1B0-9376-4FF9-B580-223FC9C200B8}\\1.0\\0\\win32",
				"");

		if (!accDllPath.equalsIgnoreCase(regValue)) {

			String infraPluginPath = getBundleRootPath("com.ibm.productivity.tools.base.infra.win32");

			if (infraPluginPath == null)
				return;
			sysPluginPath = sysPluginPath.replace('/', '\\');
			infraPluginPath = infraPluginPath.replace('/', '\\');

			// The infra plugin folder is appended to PATH only for this child shell so dependent
			// DLLs can be found, and && makes regsvr32 run only after the set succeeds; the DLL
			// path is quoted because it may contain spaces. The process is started without waiting
			// for its exit status.
			String preCmdStr = "cmd.exe /c set path=%path%;" + infraPluginPath
					+ "; && regsvr32 /s ";
			String dllPathStr = sysPluginPath + "\\" + "UAccCOM.dll";
			String cmdStr = preCmdStr + "\"" + dllPathStr + "\"";
			
			try {
				Runtime.getRuntime().exec(cmdStr);
			} catch (IOException e) {
				logger.severe("Error when registerAccDlls: " + e);
			}			
		}
	}
	
	/**
	 * The order of steps matters: clearEnv first, then SODC_HOME, then extension elements (which
	 * set SODC_SHARE_PATH and the application path), then fallbacks, the folders, java.ini or
	 * javarc, and VerifyLocale, which fails without SODC_SHARE_PATH. The first failing step sets
	 * errMessage and returns false, but haverun is already true, so a failed init is not retried.
	 */
	private synchronized boolean init() {
		
		logger.entering(CLASS_NAME, "init");

		if (haverun) {
			return true;
		}
		haverun = true;
		clearEnv();

		// The OSGi resolver state is fetched once and used to turn bundle IDs into
		// BundleDescriptions, which give access to fragments and symbolic names.
		if (stateCache == null) {
			stateCache = Platform.getPlatformAdmin().getState();
		}

		Plugin sodc = SuperODCPlugin.getInstance();

		setEnvWithLog(SODC_HOME_ENV, getUserDir() + PATH_SEPARATOR
				+ SODC_FOLDER_NAME);

		// A redirected install skips all extension processing and points the five main variables
		// at the external home folder instead.
		if (!isRedirectedSODC()) {

			IExtensionRegistry registry = Platform.getExtensionRegistry();

			IExtensionPoint extension = registry.getExtensionPoint(sodc
					.getBundle().getSymbolicName(), SODC_EXTENSION);
			if (extension == null) {
				logger.severe(Messages.err_cantGetExtension);
				setErrMessage("Fail to get the extension");
				return false;
			}
			IExtension[] extensions = extension.getExtensions();

			traceExtensions(extensions);

			// Elements are processed in registry order and one failing element aborts the whole
			// init; help and template elements read the variable as it was left by earlier
			// elements, so their order affects the result.
			for (int i = 0; i < extensions.length; i++) {
				IConfigurationElement[] configElements = extensions[i]
						.getConfigurationElements();
				for (int j = 0; j < configElements.length; j++) {
					if (configElements[j].getName().equals(ELEMENT_PATH)) {
						if (!pathElement(configElements[j], extensions[i]))
							return false;
					} else if (configElements[j].getName().equals(ELEMENT_HELP)) {
						if (!helpElement(configElements[j], extensions[i]))
							return false;
					} else if (configElements[j].getName().equals(
							ELEMENT_TEMPLATE)) {
						if (!templateElement(configElements[j], extensions[i]))
							return false;
					} else if (configElements[j].getName().equals(ELEMENT_COPY)) {
						// A copy element takes the contributing bundle's root as source and a
						// destination relative to the user .symphony folder; copyDirectory only
						// restores missing files when the destination already exists.
						BundleDescription descriptor = stateCache
								.getBundle(Platform.getBundle(extensions[i]
										.getNamespace()).getBundleId());

						String des = configElements[j]
								.getAttribute(ATTR_DESTINATION);
						des = getUserDir() + PATH_SEPARATOR + SODC_FOLDER_NAME
								+ PATH_SEPARATOR + des;
						String src = getBundleRootPath(descriptor);
						if (!copyDirectory(src, des)) {
							logger.severe(Messages.err_copySrcError);
							setErrMessage("Error occurred when copying src");
							return false;
						}
					}
				}
			}

			Native nativeObject = Native.getInstance();

			// If help elements already filled SODC_HELP_PATH with something other than the English
			// list, the English paths are appended after a literal ";" as a fallback; if it is
			// empty, only the English paths are used.
			String s = nativeObject.getEnv(HELP_ENV);
			if (s != null && !s.equals("")) {
				if (!s.equalsIgnoreCase(enHelpPath)) {
					setEnvWithLog(HELP_ENV, s + ";" + enHelpPath);
				}
			}else{
				setEnvWithLog(HELP_ENV, enHelpPath);
			}
			s = nativeObject.getEnv(TEMPLATE_ENV);
			if (s == null || s.equals(""))
				setEnvWithLog(TEMPLATE_ENV, enTemplatePath);

			// An auto-correction path set by AutoToolsElement is reused for auto-text and
			// wordbook; otherwise all three get the English auto-tools path.
			s = nativeObject.getEnv(AUTOCORR_ENV);
			if (s == null || s.equals("")) {
				setEnvWithLog(AUTOCORR_ENV, enAutoToolsPath);
				setEnvWithLog(AUTOTEXT_ENV,enAutoToolsPath);
				setEnvWithLog(WORDBOOK_ENV,enAutoToolsPath);
			}else{
				setEnvWithLog(AUTOTEXT_ENV,s);
				setEnvWithLog(WORDBOOK_ENV,s);
			}

			setEnvWithLog(RESOURCE_LOCALE_ENV, GetLocale(""));

			// mkdir's result is ignored, so only exceptions fail this step; on non-Windows systems
			// an IOException from starting chmod also lands in this catch and is reported as a
			// backup folder failure. The chmod step needs applicationPath, which the executable
			// element must have set.
			try {
				String path = getUserDir() + PATH_SEPARATOR + SODC_FOLDER_NAME
						+ PATH_SEPARATOR + BACKUP_FOLDER_NAME;
				File f = new File(path);
				if (!f.isDirectory()) {
					f.mkdir();
				}
				// make the office executable runnable
				if (!EnvironmentAdvisor.isWindowsOS()) {
					String[] appPathNameArr = new String[3];
					appPathNameArr[0] = "chmod";
					appPathNameArr[1] = "+x";
					appPathNameArr[2] = applicationPath + PATH_SEPARATOR + APP_NAME;
					Runtime.getRuntime().exec(appPathNameArr);
				}
			} catch (Exception e) {
				logger.severe(Messages.err_cantCreatbackupFolder);
				setErrMessage("Unable to create BACKUP folder");
				return false;
			}

			// Write java.ini or javarc
			if (!writeAccessibilityFile())
				return false;

			if (!VerifyLocale())
				return false;

			// A font loading failure is logged and recorded but does not make init return false.
			if (EnvironmentAdvisor.isWindowsOS()) {
				try {
					loadShareFont();
				} catch (Exception e) {
					logger.severe(Messages.err_unableLoadFont);
					setErrMessage("Unable to Load Fonts");
				}
			}

			// These three variables are set after the locale files are checked and are not in
			// envClear, so values from an earlier run are simply overwritten.
			setEnvWithLog("SODC_LOGGING_CONFIGURATION_FILE_PATH", getUserDir()
					+ PATH_SEPARATOR + SODC_FOLDER_NAME + PATH_SEPARATOR
					+ USER_FOLDER_NAME + PATH_SEPARATOR + "config");
			setEnvWithLog("SODC_EXCEPTION_EXCP_REPORT_PATH", getUserDir()
					+ PATH_SEPARATOR + "logs");
			setEnvWithLog("SODC_PLUGIN_ENABLED", "1");
	
			// check SO acc registry settings
			checkAccRegistry();

		}else {
			// Each call computes its own value from redirectedHomepath, so the empty second
			// argument is ignored for these five names.
			redirectToStandAloneSODC(PATH_ENV, "");		
			redirectToStandAloneSODC(RESOURCE_ENV, "");
			redirectToStandAloneSODC(HELP_ENV, "");
			redirectToStandAloneSODC(USER_ENV, "");
			redirectToStandAloneSODC(SHARE_ENV, "");	
		}
		logEnvironment();	
		try {
			synchLanguage();
		} catch (Exception e) {
			logger.warning("Synchronization direction/locale failure, maybe there is someing wrong when getting command line args.");
		}
			
		// A stored value of 0 means no hash was saved yet, so the first run only records the hash
		// and a later mismatch marks the locale as changed; a computed hash of exactly 0 cannot be
		// told apart from none stored.
		final int newhash = hashSODCEnvItems(envItems);
		Preferences store = new InstanceScope().getNode("com.ibm.symphony.core");
		final int oldhash = store.getInt(SODC_POSTCFG_HASHCODE, 0);
		if (oldhash != newhash) {
			store.putInt(SODC_POSTCFG_HASHCODE, newhash);
			// no need to flush and sync here,
			// assuming PostInstCfg is executed in same JVM session with
			// org.eclipse.ui.ide.application.createPlatformPreferences
			if (oldhash != 0) {
				isLocaleChanged = true;
			}
		}

		logger.exiting(CLASS_NAME, "init");
		return true;
	}

	/**
	 * The initializer reached through every public getter; it reads -dir and -symlocale from the
	 * command line, then either redirects to an external home or turns name/value extension
	 * elements into envItems, and finally compares and flushes the hash and may rewrite
	 * preload.cfg.
	 */
	private synchronized boolean init2() {
		logger.entering(CLASS_NAME, "init2");

		if (haverun) {
			return true;
		}
		haverun = true;

		Plugin sodc = SuperODCPlugin.getInstance();
		{
			boolean rtlSet = false;
			String[] commandLineArgs = Platform.getCommandLineArgs();
			// Stopping one short of the end guarantees every matched flag has a following value;
			// only the first "-dir rtl" sets the RTL item, while a later -symlocale overrides an
			// earlier one.
			for (int i = 0; i < commandLineArgs.length - 1; i++) {
				if (commandLineArgs[i].equalsIgnoreCase("-dir")) {
					String dir = commandLineArgs[i + 1];
					if (!rtlSet && dir.equals("rtl")) {
						envItems.put("SAL_RTL_ENABLED", "1");
						rtlSet = true;
					}
				} else if (commandLineArgs[i].equalsIgnoreCase("-symlocale")) {
					String alocale = commandLineArgs[i + 1];
					alocale = GetLocale(alocale);
					envItems.put("SystemLocale", alocale.replace('_', '-'));
				}
			}
			if (!rtlSet) {
				// Without an explicit direction, the first two letters of the platform NL decide,
				// so "ar_EG", "he_IL" and "iw" all enable RTL; this needs an NL at least two
				// characters long.
				String lang = Platform.getNL().substring(0, 2);
				if (lang.equals("he") || lang.equals("ar") || lang.equals("iw")) {
					envItems.put("SAL_RTL_ENABLED", "1");
				}
			}
			if (isRedirectedSODC()) {
				redirectToStandAloneSODC(PATH_ENV, "");		
				redirectToStandAloneSODC(RESOURCE_ENV, "");
				redirectToStandAloneSODC(HELP_ENV, "");
				redirectToStandAloneSODC(USER_ENV, "");
				redirectToStandAloneSODC(SHARE_ENV, "");	
				
			} else {
				IExtensionRegistry registry = Platform.getExtensionRegistry();
				IExtensionPoint extension = registry.getExtensionPoint(sodc.getBundle().getSymbolicName(), SODC_EXTENSION);
				String sLocale = "";
				// The locale comes from the LocaleSetting preference of the file-type plugin and
				// falls back to user.language and user.country, for example "de_DE", when that
				// preference is empty or reading it throws.
				String userLang = System.getProperty("user.language");
				String userLocale = System.getProperty("user.country", "");
				Locale defaultLocale = new Locale(userLang, userLocale);
				try{
					IPreferenceStore pStore = FileTypePlugin.getDefault()
							.getPreferenceStore(); 
					sLocale = pStore.getString("LocaleSetting");
					if (sLocale.equalsIgnoreCase("")||(sLocale == null)){
						sLocale = defaultLocale.toString();
					}
				} catch (Exception ex) {
					logger.log(Level.WARNING, ex.getMessage());
					logger.warning("Exception when getting locale from preference store");
					sLocale = defaultLocale.toString();
				}
				sLocale = GetLocale(sLocale);
				String language = Platform.getNL();
				language = GetLocale(language);
				if (extension != null) {
				IExtension[] extensions = extension.getExtensions();
				traceExtensions(extensions);
					for (int i = 0; i < extensions.length; i++) {
						IConfigurationElement[] configElements = extensions[i]
								.getConfigurationElements();
						RegistryContributor BundleContributer = (RegistryContributor) extensions[i]
                                  .getContributor();
						// pluginPath uses forward slashes so it can be substituted in values;
						// pluginPath_U is the same folder as a file URL for values that need URL
						// form.
						String pluginPath = getBundleRootPath(BundleContributer.getActualName()).replace('\\', '/');
						String pluginPath_U = "file:///" + pluginPath;//OOo needs file URL format
						for (int j = 0; j < configElements.length; j++) {
							String sName = configElements[j].getName();
							String sValue = configElements[j].getValue();
							// A LANG element gates the rest of its own extension: when its value
							// is neither "all" nor the resource language, break skips every later
							// element of that extension, so LANG must precede what it filters.
							// With NL "he_IL" the language is "iw" from langItems; with "fr_FR" it
							// is "fr", so a LANG value of "de" skips the rest.
							if (sName.equals("LANG")) {
								String resLang = (String) langItems.get(language);
								if (resLang == null){
									String[] temp = language.split("_");
									resLang = temp[0];
								}
									
								if ((!sValue.equalsIgnoreCase("all"))
										&& (!sValue.equalsIgnoreCase(resLang)))
									break;
							}else{ //may be ENV
								// $PluginPath_U is replaced first because $PluginPath is its
								// prefix; the other order would leave a stray "_U" after a plain
								// path. On Windows the slash flip applies to the whole value, not
								// just the substituted part.
								sValue = sValue.replaceAll("\\$PluginPath_U", pluginPath_U);
								if (sValue.indexOf("$PluginPath") >= 0) {
									sValue = sValue.replaceAll("\\$PluginPath", pluginPath);
									if ("win32".equals(Platform.getOS())) {
										sValue = sValue.replace('/', '\\');
									} 
								}
								sValue = sValue.replaceAll("\\$PathSeparator", File.pathSeparator);
								// A name seen for the first time is stored as is; a repeated name
								// is appended with the element's separator attribute, or
								// File.pathSeparator when it has none, in registry order.
								String sEnvItemElement = (String)envItems.get(sName);
								if (sEnvItemElement == null){
									envItems.put(sName, sValue);									
								}else{
									String separatorAttr = configElements[j].getAttribute("separator");
									String separator = null;
									if(separatorAttr != null)
										separator = separatorAttr;
									if (separator ==  null)
										separator = File.pathSeparator;
									String existEnv = (String)envItems.get(sName);
									envItems.put(sName, existEnv + separator + sValue);
								}
							}
						}
					}
				}
			
				// Locale values are handed on in hyphen form, for example "pt_BR" becomes "pt-BR";
				// a SystemLocale already taken from -symlocale is kept.
				language = language.replace('_', '-');
				envItems.put("USER_LANG", language);
				
				sLocale = sLocale.replace('_', '-');
				if (envItems.get("SystemLocale") == null) envItems.put("SystemLocale", sLocale);
				
				String jvmPath = System.getProperty("java.home");
				if (jvmPath != null && !jvmPath.equals("")){
					envItems.put("SYM_JAVA_HOME", jvmPath);
				}
				
				// The resource strata are merged into MORE_Stratums after a ";" and the separate
				// item removed, so only the combined value reaches the environment and the hash.
				String more_stratums = (String)envItems.get("MORE_Stratums");
				String more_ResStratums = (String)envItems.get("MORE_ResStratums");
				more_stratums += ";" + more_ResStratums;
				envItems.remove("MORE_ResStratums");
				envItems.put("MORE_Stratums", more_stratums);


				// APPPATH must be present; it moves out of envItems into applicationPath. The
				// build version is the text between the last "." and the last separator, so
				// "/opt/x/plugins/app.core_3/program" gives "core_3", which requires the last "."
				// to come before the last separator.
				applicationPath = (String)envItems.get("APPPATH");
				envItems.remove("APPPATH");
				/*
				 *SYM_BUILD_VERSION value is from app path folder name
				 */
				String appPathPlugin = ".";
				int beginIndex = applicationPath.lastIndexOf(appPathPlugin)+1;
				int endIndex = applicationPath.lastIndexOf(File.separator);
				String buildVersion = applicationPath.substring(beginIndex, endIndex);
				envItems.put("SYM_BUILD_VERSION", buildVersion);
				
				Iterator it = null;
				// The PATH item must be present: it is put in front of java.library.path, kept as
				// SYM_PATH, and put in front of the current library-path variable, whose combined
				// value is stored under PATH_ENV.
				String sPath = (String)envItems.get("PATH");
				String librarypath = System.getProperty("java.library.path");
				System.setProperty("java.library.path", sPath + (librarypath != null ? ENV_DELIMITER + librarypath : ""));
				
				String path = Native.getInstance().getEnv(PATH_ENV);
				envItems.remove("PATH");
				envItems.put("SYM_PATH", sPath);
				sPath = sPath + ENV_DELIMITER + path ;
				envItems.put(PATH_ENV, sPath);
					
				String userInstallation = getUserDir() + PATH_SEPARATOR + SODC_FOLDER_NAME;
				userInstallation = userInstallation.replace('\\', '/');
				userInstallation = "file:///" + userInstallation;
				envItems.put("UserInstallation", userInstallation);
				
				//Set env for OOo process with new env values
				if ("win32".equals(Platform.getOS()) || "macosx".equals(Platform.getOS())){
					// Only on Windows and macOS are the items pushed into the process environment;
					// on Linux they remain only in envItems for callers of getEnviroments and the
					// preload file.
					it = envItems.entrySet().iterator();
					while(it.hasNext()){
						// write each key value pair into the process environment
						Map.Entry entry = (Map.Entry) it.next();
						Native.getInstance().setEnv((String) entry.getKey(),(String) entry.getValue());
					}
				}
			}
			

			// Unlike init, this path flushes and syncs the preference at once, and a failed flush
			// is only logged.
			final int newhash = hashSODCEnvItems(envItems);
			Preferences store = new InstanceScope().getNode("com.ibm.symphony.core");
			final int oldhash = store.getInt(SODC_POSTCFG_HASHCODE, 0);
			if (oldhash != newhash) {
				store.putInt(SODC_POSTCFG_HASHCODE, newhash);
				try {
					store.flush();
					store.sync();
				} catch (BackingStoreException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
				if (oldhash != 0) {
					isLocaleChanged = true;
				}
			}
			// The existence check runs before any write, so preload.cfg is rewritten on Windows
			// when the CIOVersion preference is off and either the hash changed or the file is
			// missing.
			String preload_cfg_file_path = getUserDir() + PATH_SEPARATOR
					+ SODC_FOLDER_NAME;
			File preload_cfg_file = new File(preload_cfg_file_path
					+ PATH_SEPARATOR + PRELOAD_CFG);
			final boolean cfgfile_exists = preload_cfg_file.exists();
			preload_cfg_file = null;
			if ("win32".equals(Platform.getOS()) && !isSymphonyProduct() && ( oldhash  != newhash ||
					( cfgfile_exists == false ))) {
				writePreloadCfgFile(preload_cfg_file_path);

			}
		}

		logger.exiting(CLASS_NAME, "init2");
		return true;
	}

	/**
	 * Recreates preload.cfg: the first line is the short application path and the second the start
	 * arguments, each preceded by a space, followed by KEY=VALUE lines in Hashtable order, which
	 * is not fixed. SYM_PATH is written under the library-path name with %PATH% appended, and PATH
	 * items are skipped. Calling it always sets isLocaleChanged.
	 */
	private void writePreloadCfgFile(String preload_cfg_file_path) {
		isLocaleChanged = true;
        File dir = new File(preload_cfg_file_path);
        if (! dir.exists())
        {
             dir.mkdir();
        }
		File preload_cfg_file = new File(preload_cfg_file_path
				+ PATH_SEPARATOR + PRELOAD_CFG);
		if ( preload_cfg_file.exists() )
		{
			preload_cfg_file.delete(); 
		}
		BufferedWriter file = null;
		try {
			preload_cfg_file.createNewFile();
			preload_cfg_file = null;
			file = new BufferedWriter(new FileWriter(preload_cfg_file_path
					+ PATH_SEPARATOR + PRELOAD_CFG));
			String[] parms = getStartServiceParameter();
			if ((parms != null) && (parms.length > 0))
			{
				file.write(getShortPath(applicationPath) );
				file.write("\n");
				for (int l = 0; l < parms.length; l++) {
					file.write(" " + parms[l]);
				}
				file.write("\n");
			}
			
			// The iteration reads the live static map, so items added before this point, including
			// those from redirectToStandAloneSODC, are all written.
			Iterator iterator = envItems.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				if ( ((String)key).equalsIgnoreCase("SYM_PATH") )
				{
					file.write(PATH_ENV + "=" + envItems.get(key) + ENV_DELIMITER +"%PATH%\n");
				}
				else if ( ((String)key).equalsIgnoreCase("PATH") )
				{
					continue;
				}
				else
					file.write(key + "=" + envItems.get(key) + "\n");
			}

			file.close();

		} catch (IOException e) {
			logger.logp(Level.SEVERE, CLASS_NAME, "writePreloadCfgFile",
					"Error writing " + PRELOAD_CFG, e);
		} finally {
			try { if (file != null) file.close(); } catch (IOException e) { }
		}
		
	}
	

	/**
	 * Reads the boolean CIOVersion from the default-scope preference node named here; it is false
	 * when the key is absent.
	 */
	private boolean isSymphonyProduct() {
		IPreferencesService service = Platform.getPreferencesService();
		IEclipsePreferences root = (IEclipsePreferences) service.getRootNode().node("default");
		IEclipsePreferences prefs = (IEclipsePreferences) root.node("com.ibm.symphony");
		return prefs.getBoolean("CIOVersion", false);

	}

	/**
	 * Sums key-hash XOR value-hash over all entries, the same scheme as Map.hashCode, so the
	 * result does not depend on iteration order; keys equal to "PATH" in any case are skipped. For
	 * {A=x}, 65 ^ 120 = 57. Addition wraps on int overflow.
	 */
	private int hashSODCEnvItems(Map h) {
		int result = 0;

		for (Iterator it = h.entrySet().iterator(); it.hasNext();) {
			final Map.Entry entry = (Map.Entry) it.next();
			final Object key = entry.getKey();

			if (((String) key).equalsIgnoreCase("PATH")) {
				continue;
			}

			final Object value = entry.getValue();
			final int hash = (key == this ? 0 : key.hashCode())
					^ (value == this ? 0 : (value == null ? 0 : value.hashCode()));

			result += hash;
		}

		return result;
	}

	/**
	 * The locale attribute swaps the last ".en" in the namespace for "." plus the locale to find
	 * the localized bundle, so "com.x.res.en" with locale "de" resolves "com.x.res.de"; then each
	 * non-empty attribute is handled in turn.
	 */
	private boolean pathElement(IConfigurationElement element,
			IExtension extension) {
		logger.entering(CLASS_NAME, "pathElement", new Object[] { element,
				extension });
		String namespace = extension.getNamespace();

		String strLocale = element.getAttribute(ATTR_LOCALE);
		if (strLocale != null) {
			namespace = replaceLanguageString(namespace, "\\.en", "." + strLocale);
		}

		BundleDescription descriptor = stateCache.getBundle(Platform.getBundle(
				namespace).getBundleId());

		String pluginPath = getBundleRootPath(descriptor);

		// Any plugin whose root contains "base.res" also feeds the auto-tools path;
		// AutoToolsElement calls equalsIgnoreCase on the locale, so such elements need a locale
		// attribute, and its return value is not checked here.
		if (pluginPath.toLowerCase().indexOf("base.res") != -1) {
			AutoToolsElement(strLocale, pluginPath);
		}

		String names[] = element.getAttributeNames();
		String value;
		for (int i = 0; i < names.length; i++) {
			value = element.getAttribute(names[i]);
			if (value.equals("")) {
				continue;
			}

			// preload adds the plugin root to sodc.library.path only for the exact value "true";
			// other values are skipped by continue.
			if (names[i].equals(ATTR_PRELOAD)) {
				if (value.equals("true")) {
					;
				} else
					continue;
				if (value.toLowerCase().equals("true")) {
					AddPath(pluginPath);

				}
			} else if (names[i].equals(ATTR_EXECUTABLE)) {
				if (value.equals("true")) {
					;
				} else
					continue;

				// The first executable plugin sets applicationPath; another element with the same
				// root (compared case-insensitively) is accepted, while a different root fails the
				// whole init.
				if (applicationPath == null) {
					applicationPath = pluginPath;
				} else if (!applicationPath.equalsIgnoreCase(pluginPath)) {
					setErrMessage("Found duplicate executeable plugins");
					logger.severe(Messages.err_foundDuplicatePlugins);
					return false;
				}
			} else if (names[i].equals(ATTR_ENVIRONMENT)) {
				if (!setEnvironment(value, descriptor)) {
					logger.exiting(CLASS_NAME, "pathElement", Boolean.FALSE);
					return false;
				}
			}
		}
		logger.exiting(CLASS_NAME, "pathElement", Boolean.TRUE);
		return true;
	}

	/**
	 * Parses "alias=terms": the alias is lower-cased and mapped through environment, and an
	 * unknown alias or a missing "=" fails. Each token is turned into a path by toPath and
	 * prepended, except for SODC_USER_PATH where it is appended. So ".;$resource" yields tokens
	 * ".", ";" and "$resource" and the value "<current SODC_RESOURCE_PATH>;<bundle root>".
	 */
	private boolean setEnvironment(String exp, BundleDescription descriptor) {
		logger.entering(CLASS_NAME, "setEnvironment", new Object[] { exp,
				descriptor });
		int pos = exp.indexOf("=");
		if (pos < 0) {
			setErrMessage("Can not find '=' when parsing "
					+ descriptor.getSymbolicName());

			Object[] params = { descriptor.getSymbolicName() };
			logger.log(Level.SEVERE, Messages.err_notFoundEqualSign_1, params);

			return false;
		}

		String name = exp.substring(0, pos);
		name = (String) environment.get(name.toLowerCase());
		// The delimiter switch happens before the null check and sticks after this call, so it
		// also affects help, template and auto-tools elements processed later.
		if ("LD_LIBRARY_PATH".equals(name)) {
			OSM_DELIMITER = ENV_DELIMITER;
		}else
			OSM_DELIMITER = ";";

		if (name == null) {
			Object[] params = { exp.substring(0, pos) };
			logger.log(Level.SEVERE, Messages.err_illegalName_1, params);
			setErrMessage("Illegal word " + exp.substring(0, pos));
			return false;
		}

		String value = "";
		expression = exp.substring(pos + 1);
		pointer = 0;
		// An empty token marks the end of the expression, so the loop runs once per token and
		// stops when getNextToken finds nothing left.
		for (String token = getNextToken(); !token.equals(""); token = getNextToken()) {
			String s = toPath(token, descriptor);

			if (name.equalsIgnoreCase(USER_ENV)) {
				value += s;
			} else {
				value = s + value;
			}

		}
		// After the first trim the value is split on the delimiter, every part is shortened with
		// getShortPath, and the parts are joined again with a leading delimiter, which the second
		// trim handles.
		value = PostCfgHelper.trim(value, OSM_DELIMITER);		

		String[] paths = value.split(OSM_DELIMITER);
		value = "";
		for (int i = 0; i < paths.length; i++) {
			value += OSM_DELIMITER + getShortPath(paths[i]);
		}
		value = PostCfgHelper.trim(value, OSM_DELIMITER);
		
		Object[] params = { name, value };
		logger.log(Level.INFO, Messages.info_environmentValue_2, params);
		// On an os.name of exactly "Windows Vista" the user variable is replaced with the fixed
		// user folder under .symphony, whatever the expression produced.
		if (name.equals(USER_ENV)) {
			if (System.getProperty("os.name").equalsIgnoreCase("Windows Vista")) {
				value = getUserDir() + PATH_SEPARATOR + SODC_FOLDER_NAME
						+ PATH_SEPARATOR + USER_FOLDER_NAME;
			}
		}
		setEnvWithLog(name, value);
		logger.exiting(CLASS_NAME, "setEnvironment");
		return true;
	}

	/**
	 * Turns one token into text: an alias gives the variable's current value or "" when unset, ";"
	 * gives the current delimiter, "/" gives the OS file separator, "." gives the bundle root,
	 * "$fragments" gives the fragment roots, and anything else is returned literally; any
	 * exception yields "".
	 */
	private String toPath(String term, BundleDescription descriptor) {
		logger.entering(CLASS_NAME, "toPath", new Object[] { term });

		String value = (String) environment.get(term.toLowerCase());
		String ret = "";

		if (value != null) {
			ret = Native.getInstance().getEnv(value);
			if (ret == null) {
				logger.exiting(CLASS_NAME, "toPath");
				return "";
			}
			logger.exiting(CLASS_NAME, "toPath", ret);
			return ret;
		}

		try {
			if (term.equals(";")) {
				return OSM_DELIMITER;
			}

			if (term.equals("/")) {
				return EnvironmentAdvisor.isWindowsOS() ? "\\" : "/";
			}

			if (term.equals(".")) {
				return getBundleRootPath(descriptor);
			}

			// Fragment roots are joined with the current delimiter, and a bundle with no fragments
			// gives "".
			if (term.toLowerCase().equals(REF_FRAGMENTS)) {
				BundleDescription[] fragments = descriptor.getFragments();
				String s = "";
				if (fragments != null) {
					for (int j = 0; j < fragments.length; j++) {
						s = s.equals("") ? getBundleRootPath(fragments[j])
								: (s + OSM_DELIMITER + getBundleRootPath(fragments[j]));
					}
					return s;
				} else {
					return s;
				}

			}

			return term;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reads from pointer: ";" and "/" are returned as one-character tokens, and other characters
	 * build up until a separator or the end. A separator that ends a token is not consumed, so the
	 * next call returns it. "a/b" gives "a", "/", "b" and then "", which ends the caller's loop.
	 */
	private String getNextToken() {
		String token = "";
		String temp;

		while (pointer < expression.length()) {
			temp = expression.substring(pointer, pointer + 1);

			if (temp.equals(";") || temp.equals("/")) {
				if (token.equals("")) {
					pointer++;
					return temp;
				}
				return token;
			}
			token += temp;
			pointer++;
		}
		return token;
	}

	/**
	 * Resolves namespace plus "." plus locale to the localized bundle; English roots always add to
	 * enHelpPath, and when the element's locale matches the JVM default, the root is put in front
	 * of SODC_HELP_PATH for base="true" or after it otherwise. The result is written back each
	 * time, so successive help elements build up the list.
	 */
	private boolean helpElement(IConfigurationElement element,
			IExtension extension) {
		logger.entering(CLASS_NAME, "helpElement", new Object[] { element });

		String namespace = extension.getNamespace();
		String strLocale = element.getAttribute(ATTR_LOCALE);
		String base = element.getAttribute(ATTR_BASE);
		namespace = namespace + "." + strLocale;

		BundleDescription descriptor = stateCache.getBundle(Platform.getBundle(
				namespace).getBundleId());
		Locale sysLocale = Locale.getDefault();
		Locale locale = new Locale(strLocale);

		String helpEnv = Native.getInstance().getEnv(HELP_ENV);
		if (helpEnv == null) {
			helpEnv = "";
		}

		try {
			String path = getBundleRootPath(descriptor);

			if (locale.getLanguage().equals(LOCALE_EN.getLanguage())) {
				enHelpPath = enHelpPath + OSM_DELIMITER + path;
				enHelpPath = PostCfgHelper.trim(enHelpPath, OSM_DELIMITER);
			}

			boolean b = (sysLocale.toString().toLowerCase().equals("zh_tw") || sysLocale
					.toString().toLowerCase().equals("pt_br"));
			// For a zh_TW or pt_BR default the whole lower-case default must equal the attribute,
			// so only "zh_tw" matches, not "zh"; for other defaults only the language is compared,
			// so a de_DE default matches an attribute of "de".
			if ((b && sysLocale.toString().toLowerCase().equals(strLocale))
					|| (!b && sysLocale.getLanguage().equals(
							locale.getLanguage()))) {
				Object[] params = { path };
				logger.log(Level.INFO, Messages.info_setHelpPath_1, params);

				helpEnv = base.equals("true") ? (path + OSM_DELIMITER + helpEnv)
						: helpEnv + OSM_DELIMITER + path;
			}
			helpEnv = PostCfgHelper.trim(helpEnv, OSM_DELIMITER);
			setEnvWithLog(HELP_ENV, helpEnv);
			
		} catch (Exception e) {
			logger.log(Level.SEVERE, Messages.err_wrongAtSetHelpPath_1,
					new String[] { descriptor.getSymbolicName() });
			setErrMessage("Error occurred when setting help path : "
					+ descriptor.getSymbolicName());
			return false;
		}
		logger.exiting(CLASS_NAME, "helpElement");

		return true;
	}

	private boolean templateElement(IConfigurationElement element,
			IExtension extension) {
		logger.entering(CLASS_NAME, "templateElement", new Object[] { element,
				extension });

		String namespace = extension.getNamespace();
		// Works like helpElement but finds the localized bundle by replacing the last ".en",
		// shortens the path, and skips a path already present in the list.
		String strLocale = element.getAttribute(ATTR_LOCALE);
		String base = element.getAttribute(ATTR_BASE);
		namespace = replaceLanguageString(namespace, "\\.en", "." + strLocale);

		BundleDescription descriptor = stateCache.getBundle(Platform.getBundle(
				namespace).getBundleId());
		Locale sysLocale = Locale.getDefault();
		Locale locale = new Locale(strLocale);

		String templateEnv = Native.getInstance().getEnv(TEMPLATE_ENV);
		if (templateEnv == null) {
			templateEnv = "";
		}

		try {
			String path = getBundleRootPath(descriptor);

			if (locale.getLanguage().equals(LOCALE_EN.getLanguage())) {
				enTemplatePath = enTemplatePath + OSM_DELIMITER + path;
				enTemplatePath = PostCfgHelper.trim(enTemplatePath, OSM_DELIMITER);
			}

			boolean b = (sysLocale.toString().toLowerCase().equals("zh_tw") || sysLocale
					.toString().toLowerCase().equals("pt_br"));
			if ((b && sysLocale.toString().toLowerCase().equals(strLocale))
					|| (!b && sysLocale.getLanguage().equals(
							locale.getLanguage()))) {
				logger.log(Level.INFO, Messages.info_setTemplatePath_1,
						path);
				path = getShortPath(path);

				if (!doesPathExist(path, templateEnv)) {
					templateEnv = base.equals("true") ? (path + OSM_DELIMITER + templateEnv)
							: templateEnv + OSM_DELIMITER + path;
				}
			}
			templateEnv = PostCfgHelper.trim(templateEnv, OSM_DELIMITER);
			setEnvWithLog(TEMPLATE_ENV, templateEnv);
		} catch (Exception e) {
			logger.log(Level.SEVERE, Messages.err_wrongAtSetTemplatePath_1,
					new String[] { descriptor.getSymbolicName() });
			setErrMessage("Error occurred when setting template path : "
					+ descriptor.getSymbolicName());
			return false;
		}

		logger.exiting(CLASS_NAME, "templateElement");

		return true;
	}

	/**
	 * Case-insensitive exact match against each delimited entry of the list; a null or empty list
	 * always gives false.
	 */
	private boolean doesPathExist(String item, String full) {
		if (full == null || full.length() == 0)
			return false;
		String[] items = full.split(OSM_DELIMITER);

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].compareToIgnoreCase(item) == 0)
				return true;
		}
		return false;
	}

	/**
	 * A locale of "en" counts as base and is put in front; other matching locales are appended.
	 * Unlike helpElement, the zh_tw and pt_br cases compare Locale objects, and the root passed in
	 * is used directly instead of a bundle lookup.
	 */
	private boolean AutoToolsElement(String strLocale, String pluginPath) {
		logger.entering(CLASS_NAME, "AutoToolsElement",
				new Object[] { pluginPath });

		String base = "false";
		if (strLocale.equalsIgnoreCase("en")) {
			base = "true";
		}

		Locale sysLocale = Locale.getDefault();
		Locale locale = new Locale(strLocale);
		Locale zhTW = new Locale("zh_tw");
		Locale ptBR = new Locale("pt_br");

		String AutoToolsEnv = Native.getInstance().getEnv(AUTOCORR_ENV);
		if (AutoToolsEnv == null) {
			AutoToolsEnv = "";
		}

		try {
			String path = pluginPath;

			if (locale.getLanguage().equals(LOCALE_EN.getLanguage())) {
				enAutoToolsPath = enAutoToolsPath + OSM_DELIMITER + path;
				enAutoToolsPath = PostCfgHelper.trim(enAutoToolsPath, OSM_DELIMITER);
			}

			boolean b = (sysLocale.equals(zhTW) || sysLocale.equals(ptBR));
			if ((b && sysLocale.equals(locale))
					|| (!b && sysLocale.getLanguage().equals(
							locale.getLanguage()))) {
				logger.log(Level.INFO, Messages.info_setAutoToolsPath_1,
						path);
				path = getShortPath(path);

				AutoToolsEnv = base.equals("true") ? (path + OSM_DELIMITER + AutoToolsEnv)
						: AutoToolsEnv + OSM_DELIMITER + path;
			}
			AutoToolsEnv = PostCfgHelper.trim(AutoToolsEnv, OSM_DELIMITER);
			setEnvWithLog(AUTOCORR_ENV, AutoToolsEnv);
		} catch (Exception e) {
			logger.severe("Error occurred when setting AutoTools path : "
					+ pluginPath);
			setErrMessage("Error occurred when setting AutoTools path : "
					+ pluginPath);
			return false;
		}

		logger.exiting(CLASS_NAME, "AutoToolsElement");

		return true;
	}

	/**
	 * Drops the "update@/" prefix and then, on Windows, removes a trailing "/" and flips slashes,
	 * while elsewhere it prepends "/": "update@/opt/app/" becomes "/opt/app/". The prefix is cut
	 * by length once it appears anywhere in the lower-cased text.
	 */
	private String getPathFromRef(String s) {
		if (s.toLowerCase().indexOf(REFERENCE) >= 0) {
			s = s.substring(REFERENCE.length());
		}

		if (EnvironmentAdvisor.isWindowsOS()) {
			if (s.endsWith("/")) {
				s = s.substring(0, s.length() - 1);
			}
			return s.replace('/', '\\');
		} else {
			return "/" + s;
		}
	}

	/**
	 * Computed once and cached; Windows 6 or later uses the parent of the workspace metadata
	 * folder, and other systems use the absolute instance location path in short form. If the
	 * metadata lookup throws, usrPath stays null and the next call tries again.
	 */
	public String getUserDir() {

		if (usrPath == null) {

			if (EnvironmentAdvisor.isWindowsOS()
					&& getMajorVersion(System.getProperty("os.version")) >= 6) {
				// compose path by using Platform userfolder
				try {
					File f = MetaDataKeeper.getMetaArea()
							.getMetadataLocation().toFile();
					usrPath = f.getParentFile().getAbsolutePath();
				} catch (Exception e) {
					logger.log(Level.SEVERE, e.getMessage(), e);
				}
			} else {
				File workplace = new File(Platform.getInstanceLocation().getURL().getPath());
				String ws = new String(workplace.getAbsolutePath());
				usrPath = getShortPath(ws);
			}
		}
		
		return usrPath;

	}

	/**
	 * Parses only the leading digits: "6.1" gives 6, "10.0" gives 10, and "" or "abc" gives 0
	 * without parsing.
	 */
	private static int getMajorVersion(String version) {
		int end = 0;
		while (end < version.length() && Character.isDigit(version.charAt(end)))
			end++;
		return end == 0 ? 0 : Integer.parseInt(version.substring(0, end));
	}

	/**
	 * Only Windows paths that contain a space are sent to the native short-name call; a failure
	 * there returns "", and every other path comes back unchanged.
	 */
	public static String getShortPath(String sLong) {
		String sShort = "";

		if (EnvironmentAdvisor.isWindowsOS() && sLong.indexOf(" ") >= 0) {
			try {

				sShort = Native.getInstance().getShortPathName(sLong);
				return sShort;
			} catch (Exception e) {
				return "";
			}
		} else {
			return sLong;
		}

	}

	/**
	 * mkdir creates one level only, so the .symphony folder is ensured first and the destination's
	 * parent must already exist. A new destination gets a full copy, while an existing one only
	 * has the two basic library files restored. Any exception gives false, which aborts init.
	 */
	private boolean copyDirectory(String src, String des) {

		try {

			File dir = new File(getUserDir() + PATH_SEPARATOR
					+ SODC_FOLDER_NAME);
			if (!dir.exists()) {
				dir.mkdir();
			}

			dir = new File(des);
			if (!dir.exists()) {
				dir.mkdir();
				PostCfgHelper.copyDirectory(src, des);

				return true;
			}

			/*
			 * Restore basic library files missing from an existing copy
			 */
			String toDetect[] = { "/basic/dialog.xlc", "/basic/script.xlc" };

			for (int i = 0; i < toDetect.length; i++) {
				File file = new File(des + toDetect[i]);

				if (!file.exists()) {
					logger.info("Copy file: " + toDetect[i]);
					PostCfgHelper.CopyFile(src + toDetect[i], des + toDetect[i]);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	private boolean writeAccessibilityFile() {
		logger.entering(CLASS_NAME, "writeAccessibilityFile");

		try {

			// applicationPath must already come from an executable path element; without it the
			// file cannot be written and init fails.
			if (applicationPath == null) {

				setErrMessage("Fail to get application path");

				logger.severe(Messages.err_cantGetApplicationPath);
				return false;
			}

			String sFileName = getUserDir() + PATH_SEPARATOR + SODC_FOLDER_NAME;
			File f = new File(sFileName);
			if (!f.isDirectory()) {
				f.mkdir();
			}

			sFileName = sFileName + PATH_SEPARATOR + USER_FOLDER_NAME;
			f = new File(sFileName);
			if (!f.isDirectory()) {
				f.mkdir();
			}

			sFileName = sFileName + PATH_SEPARATOR + "config";
			f = new File(sFileName);
			if (!f.isDirectory()) {
				f.mkdir();
			}

			if (EnvironmentAdvisor.isWindowsOS()) {
				sFileName = sFileName + PATH_SEPARATOR + "java.ini";
			} else {
				sFileName = sFileName + PATH_SEPARATOR + "javarc";
			}
			f = new File(sFileName);

			// The file is written only when absent, so settings already in it are kept on later
			// runs; createNewFile runs before parse so the parser starts from an empty file.
			if (!f.exists()) {
				f.createNewFile();

				CfgFile cfgfile = new CfgFile();
				cfgfile.parse(sFileName);

				cfgfile.addSection(INI_SECTION_JAVA);

				// toSpecificURL gives the JRE home as a file URL; Home and RuntimeLib both build
				// on it, with jvm.dll on Windows and libjvm.so elsewhere.
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_HOME,
						toSpecificURL(System.getProperty("java.home")));
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_VMTYPE, "JRE");
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_VERSION, System
						.getProperty("java.vm.version"));

				if (EnvironmentAdvisor.isWindowsOS()) {
					cfgfile.addItem(
							INI_SECTION_JAVA,
							INI_ITEM_RUNTIMELIB,
							toSpecificURL(System.getProperty("java.home"))
									+ "/bin/classic/jvm.dll");
				} else {
					cfgfile.addItem(
							INI_SECTION_JAVA,
							INI_ITEM_RUNTIMELIB,
							toSpecificURL(System.getProperty("java.home"))
									+ "/bin/classic/libjvm.so");
				}
				// The system classpath lists jars from the application's classes folder and from
				// the accessibility plugin, each followed by ";".
				String pathPrefix = applicationPath + PATH_SEPARATOR
						+ "classes" + PATH_SEPARATOR;
				String accessibilityPathPrefix = getBundleRootPath("com.ibm.productivity.tools.accessibility")
						+ PATH_SEPARATOR;
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_SYSTEMCLASSPATH,
						pathPrefix + "classes.jar;" + pathPrefix
								+ "sandbox.jar;" + pathPrefix + "ridl.jar;"
								+ pathPrefix + "unoil.jar;" + pathPrefix
								+ "jurt.jar;" + pathPrefix + "juh.jar;"
								+ pathPrefix + "java_uno.jar;" + pathPrefix
								+ "jaxp.jar;" + pathPrefix
								+ "java_uno_accessbridge.jar;" + pathPrefix
								+ "aportisdoc.jar;" + pathPrefix
								+ "htmlsoff.jar;" + pathPrefix + "jmc.jar;"
								+ pathPrefix + "minicalc.jar;" + pathPrefix
								+ "pexcel.jar;" + pathPrefix + "pocketword.jar;"
								+ pathPrefix + "XFlatXml.jar;" + pathPrefix
								+ "xmerge.jar;" + pathPrefix
								+ "XMergeBridge.jar;"
								+ accessibilityPathPrefix + "access-bridge.jar;"
								+ accessibilityPathPrefix + "jaccess-1_4.jar;");

				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_JAVA, "1");
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_JAVASCRIPT, "1");
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_APPLETS, "1");
				cfgfile.addItem(INI_SECTION_JAVA, INI_ITEM_DJAVAX,
						"com.sun.java.accessibility.AccessBridge");

				// The write result is only logged; a false result does not fail this method.
				boolean result = cfgfile.write();
				logger.log(Level.INFO, "writeAccessibilityFile return "
						+ result);

			}
		} catch (Exception e) {
			
			logger.severe(Messages.err_wrongAtWriteJavaIni);
			if (EnvironmentAdvisor.isWindowsOS()) {
				setErrMessage("Error occurred when write java.ini");
			} else {
				setErrMessage("Error occurred when write javarc");
			}
			return false;
		}
		logger.exiting(CLASS_NAME, "writeAccessibilityFile");

		return true;
	}

	/**
	 * Set by a hash change, a preload.cfg rewrite, a freshly copied Setup.xcu, or a rewritten
	 * Setup.xcu locale; it is never reset.
	 */
	private boolean isLocaleChanged = false;

	/**
	 * Reads the file as UTF-8 in 4096-character chunks and stops at the first short read. The
	 * locale is the text between the first "<value>" and "</value>" after "L10N", which must not
	 * be at index 0. A matching locale leaves the file as it is; otherwise the current locale is
	 * spliced in with a hyphen ("de-DE" against fr_FR becomes "fr-FR") and the file is rewritten.
	 * The file is also rewritten unchanged when no L10N is found.
	 */
	private boolean VerifySetupFileLocale(String filename) {
		try {
			BufferedReader fileSrc = new BufferedReader(
					new InputStreamReader(new FileInputStream(filename), "utf-8"));

			char[] buffer = new char[4096];
			String s = null;
			String fullString = new String("");
			int charCount;
			while (true) {
				charCount = fileSrc.read(buffer);
				s = new String(buffer, 0, charCount);
				if (s != null) {
					fullString = fullString + s;

				}
				if (charCount < 4096)
					break;
			}
			String stail = null;
			String sLocale = null;
			String shead;

			int index = fullString.indexOf("L10N");
			if (index > 0) {
				shead = fullString.substring(0, fullString.indexOf("<value>",
						index) + "<value>".length());

				sLocale = fullString.substring(fullString.indexOf("<value>",
						index)
						+ "<value>".length(), fullString.indexOf("</value>",
						index));
				stail = fullString.substring(
						fullString.indexOf("</value>", index),
						fullString.length());
				// GetLocale("") gives the platform locale in underscore form, which compareLocale
				// compares in lower case.
				String curLocale = PostInstCfg.GetLocale("");
				if (compareLocale(sLocale, curLocale.toLowerCase())) {
					fileSrc.close();
					fileSrc = null;
					return true;
				}
				fullString = shead + curLocale.replace('_', '-') + stail;
				isLocaleChanged = true;

			}
			fileSrc.close();
			fileSrc = null;
			BufferedWriter fileDesc = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(filename), "utf-8"));
			fileDesc.write(fullString);
			fileDesc.close();
			fileDesc = null;
			return true;
		} catch (Exception e) {

			logger.log(Level.WARNING,e.getMessage());
			setErrMessage("Error occurred when VerifySetupFileLocale");
			return false;

		}
	}

	/**
	 * Reads the file the same way and looks for the Locale property. For th_TH with a stored
	 * language other than "th", a CTL option block is inserted right after the I18N node opening
	 * tag when CTLTextNumerals is missing. The stored value is compared with the language part of
	 * the JVM default, for example "de_de" gives "de", and is replaced when it differs.
	 */
	private boolean VerifyCommonFileLocale(String filename) {
		try {
			BufferedReader fileSrc = new BufferedReader(
					new InputStreamReader(new FileInputStream(filename), "utf-8"));
			char[] buffer = new char[4096];
			String s = null;
			String fullString = new String("");
			int charCount;
			while (true) {
				charCount = fileSrc.read(buffer);
				s = new String(buffer, 0, charCount);
				if (s != null) {
					fullString = fullString + s;

				}
				if (charCount < 4096)
					break;
			}
			String stail = null;
			String sLocale = null;
			String shead;

			int index = fullString
					.indexOf("<prop oor:name=\"Locale\" oor:type=\"xs:string\">");
			if (index > 0) {
				shead = fullString.substring(0, fullString.indexOf("<value>",
						index)
						+ "<value>".length());

				sLocale = fullString.substring(fullString.indexOf("<value>",
						index)
						+ "<value>".length(), fullString.indexOf("</value>",
						index));
				boolean bSetCTL = false;			
				if (PostInstCfg.GetLocale("").equals("th_TH") && !sLocale.toLowerCase().equals(getLanguageCode("th"))){
					int index1 = fullString
					.indexOf("<prop oor:name=\"CTLTextNumerals\" oor:type=\"xs:int\">");
					if (index1 < 0){
						int index2 = fullString.indexOf("<node oor:name=\"I18N\">");
						String shead1 = fullString.substring(0, index2 + "<node oor:name=\"I18N\">".length());
						String stail1 = fullString.substring(index2
								+ "<node oor:name=\"I18N\">".length(),
								fullString.length());
						fullString = shead1 + G11NConstant.CTLOPTION() + stail1;								
						bSetCTL = true;
					}
				}
					
				stail = fullString.substring(
						fullString.indexOf("</value>", index),
						fullString.length());

				// When the language already matches, the file is rewritten only if the Thai option
				// was inserted; this method never sets isLocaleChanged.
				if (sLocale.toLowerCase().equals(getLanguageCode(Locale.getDefault().toString().toLowerCase()))) {
					fileSrc.close();
					fileSrc = null;
					if (bSetCTL) {
						BufferedWriter fileDesc = new BufferedWriter(
								new OutputStreamWriter(new FileOutputStream(filename), "utf-8"));
						fileDesc.write(fullString);
						fileDesc.close();
						fileDesc = null;
					}						
					return true;
				}
				fullString = shead + getLanguageCode(Locale.getDefault().toString().toLowerCase()) + stail;				
			}
			fileSrc.close();
			fileSrc = null;
			BufferedWriter fileDesc = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(filename), "utf-8"));
			fileDesc.write(fullString);
			fileDesc.close();
			fileDesc = null;
			return true;
		} catch (Exception e) {
			logger.logp(Level.SEVERE, CLASS_NAME, "VerifyCommonFileLocale", e.getMessage(), e);			

			setErrMessage("Error occurred when VerifyCommonFileLocale");
			return false;
		}
	}

	/**
	 * Builds user/registry/data/org/openoffice one mkdir at a time, since mkdir does not create
	 * parents. It returns false without an error message when SODC_SHARE_PATH is unset, seeds
	 * Setup.xcu and Office/Common.xcu from the share copy when missing, and then checks each
	 * file's locale.
	 */
	private boolean VerifyLocale() {
		String pathSuffix;
		String sFileName = getUserDir() + PATH_SEPARATOR + SODC_FOLDER_NAME;
		File f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}

		sFileName = sFileName + PATH_SEPARATOR + USER_FOLDER_NAME;
		f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}

		sFileName = sFileName + PATH_SEPARATOR + "registry";
		f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}

		sFileName = sFileName + PATH_SEPARATOR + "data";
		f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}

		sFileName = sFileName + PATH_SEPARATOR + "org";
		f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}

		sFileName = sFileName + PATH_SEPARATOR + "openoffice";
		f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}
		pathSuffix = "registry" + PATH_SEPARATOR + "data" + PATH_SEPARATOR
				+ "org" + PATH_SEPARATOR + "openoffice";
		f = new File(sFileName + PATH_SEPARATOR + "Setup.xcu");

		Native nativeObject = Native.getInstance();
		String sharePath = nativeObject.getEnv(SHARE_ENV);
		if(sharePath == null)
			return false;
			
		if (!f.isFile()) {
			PostCfgHelper.CopyFile(nativeObject.getEnv(SHARE_ENV)
					+ PATH_SEPARATOR + pathSuffix + PATH_SEPARATOR
					+ "Setup.xcu", sFileName + PATH_SEPARATOR + "Setup.xcu");
			// A freshly copied Setup.xcu counts as a locale change even when its locale already
			// matches.
			isLocaleChanged = true;
		}
		if (!VerifySetupFileLocale(sFileName + PATH_SEPARATOR + "Setup.xcu")) {
			return false;
		}

		sFileName = sFileName + PATH_SEPARATOR + "Office";
		f = new File(sFileName);
		if (!f.isDirectory()) {
			f.mkdir();
		}
		f = new File(sFileName + PATH_SEPARATOR + "Common.xcu");
		if (!f.isFile()) {
			PostCfgHelper.CopyFile(nativeObject.getEnv(SHARE_ENV)
					+ PATH_SEPARATOR + pathSuffix + PATH_SEPARATOR + "Office"
					+ PATH_SEPARATOR + "Common.xcu", sFileName
					+ PATH_SEPARATOR + "Common.xcu");
		}
		if (!VerifyCommonFileLocale(sFileName + PATH_SEPARATOR + "Common.xcu")) {
			return false;
		}
		return true;

	}

	/**
	 * Compares only the characters at positions 1 and 4 of two five-character strings, ignoring
	 * case: "en-US" against "en_us" gives 'n'='n' and 's'='s', so true, while "en-GB" against
	 * "en_us" is false, and any other length is false.
	 */
	private boolean compareLocale(String src, String des) {
		if (src.length() == 5 && des.length() == 5) {
			if (src.toLowerCase().substring(1, 2).equals(
					des.toLowerCase().substring(1, 2))
					&& src.toLowerCase().substring(4, 5).equals(
							des.toLowerCase().substring(4, 5)))
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Returns the text before the first "_": "pt_br" gives "pt". With no underscore, substring(0,
	 * -1) throws and the whole string is returned, so "th" gives "th".
	 */
	private String getLanguageCode(String s) {
		try {
			String s1 = s.substring(0, s.indexOf("_"));
			return s1;
		} catch (Exception e) {
			return s;
		}
	}

	private String toSpecificURL(String path) {
		try {
			URL url = new URL("file:" + path);

			return "file:///" + url.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	private void traceExtensions(IExtension[] extensions) {
		for (int i = 0; i < extensions.length; i++) {
			extensions[i].getNamespace();
		}

	}

	/**
	 * Reads each value back from the native environment, so the log shows what was actually set
	 * there rather than what envItems holds.
	 */
	private void logEnvironment() {
		Native nativeOjbect = Native.getInstance();

		logger.log(Level.INFO, Messages.info_pluginEnabledValue_1,
				new String[] { nativeOjbect.getEnv("SODC_PLUGIN_ENABLED") });
		logger.log(Level.INFO, Messages.info_exceptionReportPath_1,
				new String[] { nativeOjbect
						.getEnv("SODC_EXCEPTION_EXCP_REPORT_PATH") });
		logger.log(Level.INFO, Messages.info_pathEnvValue_1,
				new String[] { nativeOjbect.getEnv(PATH_ENV) });
		logger.log(Level.INFO, Messages.info_resourceEnvValue_1,
				new String[] { nativeOjbect.getEnv(RESOURCE_ENV) });
		logger.log(Level.INFO, Messages.info_helpEnvValue_1,
				new String[] { nativeOjbect.getEnv(HELP_ENV) });
		logger.log(Level.INFO, Messages.info_templateEnvValue_1,
				new String[] { nativeOjbect.getEnv(TEMPLATE_ENV) });
		logger.log(Level.INFO, Messages.info_userEnvValue_1,
				new String[] { nativeOjbect.getEnv(USER_ENV) });
		logger.log(Level.INFO, Messages.info_shareEnvValue_1,
				new String[] { nativeOjbect.getEnv(SHARE_ENV) });
		logger.log(Level.INFO, Messages.info_galleryEnvValue_1,
				new String[] { nativeOjbect.getEnv(GALLERY_ENV) });
		logger.log(Level.INFO, Messages.info_fontEnvValue_1,
				new String[] { nativeOjbect.getEnv(FONT_ENV) });
		logger.log(Level.INFO, Messages.info_resourceLocaleEnvValue_1,
				new String[] { nativeOjbect.getEnv(RESOURCE_LOCALE_ENV) });
		logger.log(Level.INFO, Messages.info_autocorrEnvValue_1,
				new String[] { nativeOjbect.getEnv(AUTOCORR_ENV) });
		logger.log(Level.INFO, Messages.info_autotextEnvValue_1,
				new String[] { nativeOjbect.getEnv(AUTOTEXT_ENV) });
		logger.log(Level.INFO, Messages.info_wordbookEnvValue_1,
				new String[] { nativeOjbect.getEnv(WORDBOOK_ENV) });

	}

	/**
	 * Null on an OS other than win32, linux and macosx, since the constructor sets no name for it.
	 */
	public String getExecFileName() {
		return APP_NAME;
	}

	/**
	 * Static, so the last failure on any instance replaces earlier messages.
	 */
	private void setErrMessage(String s) {
		errMessage = new String(s);
	}

	/**
	 * Called only on Windows, hence the backslash suffix under SODC_SHARE_PATH.
	 */
	private void loadShareFont() {
		Native.getInstance().loadFont(Native.getInstance().getEnv(SHARE_ENV)
				+ "\\fonts\\truetype");
	}

	/**
	 * Writes a test value under a random numeric key in HKEY_CLASSES_ROOT; a return of 0 means the
	 * write succeeded, which is taken as admin rights, and the value is then deleted. The random
	 * key, seeded from the time, makes a clash with a real key unlikely.
	 */
	private boolean isCurrentUserInAdminsGroup() {
		if (isCurrentUserAdmin == null) {
			Random ran = new Random(new Date().getTime());
			final String keypath = String.valueOf(ran.nextDouble() * 10000d); 
			final boolean successed = RegEditor.regDBSetKeyValueEx("", RegEditor.HKEY_CLASSES_ROOT, keypath,
								"SymphonyTest", "test") == 0;	

			if ( successed ) {
				RegEditor.regDeleteValue("", RegEditor.HKEY_CLASSES_ROOT, keypath, "SymphonyTest");				
			}
			isCurrentUserAdmin = new Boolean(successed);
				
		}

		return isCurrentUserAdmin.booleanValue();
	}

	/**
	 * Appends the path plus ";" to the sodc.library.path system property, so successive calls
	 * build "C:\a;C:\b;"; it always returns true.
	 */
	private boolean AddPath(String path) {
		String sodc_lib_path = System.getProperty("sodc.library.path");
		if (sodc_lib_path == null) {
			sodc_lib_path = new String();
		}

		sodc_lib_path = sodc_lib_path + (path + ";");
		logger.info("Setting sodc.library.path=" + sodc_lib_path);

		System.setProperty("sodc.library.path", sodc_lib_path);

		return true;
	}
	
	/**
	 * Replaces only the last match of the pattern, since the loop keeps the final match bounds;
	 * "com.x.en.res.en" with "\\.en" and ".de" becomes "com.x.en.res.de". The match is not tied to
	 * a segment end, so ".eng" also matches, and an empty or null replacement returns the input
	 * unchanged.
	 */
	private String replaceLanguageString(String str, String regexpr, String replacement) {
		if (replacement == null || replacement.length() == 0)
			return str;
		
		StringBuffer sb = new StringBuffer();
		Pattern p;
		Matcher m;
		int start = 0, end = 0;
		p = Pattern.compile(regexpr);
		m = p.matcher(str);
		while (m.find())
		{
			start = m.start();
			end = m.end();
		}
		
		if (start < end) { 
			for (int i = 0; i < start; i++)
				sb.append(str.charAt(i));
			sb.append(replacement);
			for (int i = end; i < str.length(); i++)
				sb.append(str.charAt(i));
			return sb.toString();
		}
		else
			return str;
		
	}

	/**
	 * An empty argument means the platform NL. "no" or "no_NO" becomes nb_NO and "iw" or "iw_IL"
	 * becomes he_IL, and any value with "_" is then returned as is.
	 */
	public static String GetLocale(String curLocale) {
		String[] localeList = { "af_ZA", "ak_GH", "am_ET", "ar_EG", "az_AZ",
				"be_BY", "bg_BG", "bn_IN", "br_FR", "bs_BA", "ca_ES", "cs_CZ",
				"cv_RU", "cy_GB", "da_DK", "de_DE", "dz_BT", "ee_GH", "el_GR",
				"en_US", "eo", "es_ES", "et_EE", "fa_IR", "fi_FI", "fo_FO",
				"fr_FR", "fur_IT", "fy_NL", "ga_IE", "gl_ES", "gsc_FR", "gu_IN",
				"gug_PY", "ha_GH", "he_IL", "hi_IN", "hil_PH", "hr_HR",
				"hu_HU", "hy_AM", "ia", "id_ID", "is_IS", "it_IT", "ja_JP",
				"ka_GE", "kk_KZ", "kl_GL", "km_KH", "kn_IN", "ko_KR", "ku_TR",
				"ky_KG", "la_VA", "lb_LU", "lg_UG", "ln_CD", "lo_LA", "lt_LT",
				"lv_LV", "mk_MK", "ml_IN", "mn_MN", "mr_IN", "ms_MY", "mt_MT",
				"my_MM", "nb_NO", "ne_NP", "nl_NL", "nn_NO", "nr_ZA", "nso_ZA",
				"oc_FR", "or_IN", "pa_IN", "pl_PL", "pt_PT", "ro_RO", "ru_RU",
				"rw_RW", "sg_CF", "sh_RS", "shs_CA", "sk_SK", "sl_SI", "so_SO",
				"sr_RS", "ss_ZA", "st_ZA", "sv_SE", "sw_TZ", "ta_IN", "te_IN",
				"tg_TJ", "th_TH", "ti_ER", "tk_TM", "tn_ZA", "tpi_PG", "tr_TR",
				"ts_ZA", "uk_UA", "uz_UZ", "ve_ZA", "vi_VN", "wa_BE", "xh_ZA",
				"zh_CN", "zu_ZA" };
		String locale = "";
		if (curLocale.equalsIgnoreCase("") || curLocale == null) {		
			locale = Platform.getNL();
		}else
			locale = curLocale;
		
		if ((locale.compareToIgnoreCase("no_NO") == 0) || (locale.compareToIgnoreCase("no") == 0)) {
			locale = "nb_NO";
		}else if((locale.compareToIgnoreCase("iw_IL") == 0 ) || (locale.compareToIgnoreCase("iw") == 0 ))
			locale = "he_IL";

		// A bare language equal to user.language gets user.country appended; otherwise the first
		// list entry that starts with it is used, so "de" becomes "de_DE", and with no entry the
		// user.language and user.country pair is returned.
		if (locale.indexOf("_") == -1) {
			// get user.language and user.country
			// if user.language is the same as the NL, then append _user.country
			// else find the locale which first 2 chars match user.language
			String language = System.getProperty("user.language");

			// check if user.language is the same as NL
			if (language.compareToIgnoreCase(locale) == 0) {
				locale = locale + "_" + System.getProperty("user.country");
			} else {
				boolean bFound = false;
				for (int i = 0; i < localeList.length; i++) {
					if (localeList[i].startsWith(locale.toLowerCase())) {
						locale = localeList[i];
						bFound = true;
						break;
					}
				}
				if (!bFound) {
					locale = language + "_" + System.getProperty("user.country");
				}
				return locale;
			} 
		}

		return locale;
	}

	/**
	 * Sets SAL_RTL_ENABLED from the &quot;-dir&quot; command line argument
	 * when it differs from the default direction of the current locale.
	 */
	private void synchLanguage() {
		try {
			String dir = null;
			String[] commandLineArgs = Platform.getCommandLineArgs();
			String nl = GetLocale("");
			// Only the first -dir with a following value is handled, through the return. An RTL
			// locale ("ar" or "he" prefix) given "-dir ltr" sets SAL_RTL_ENABLED to "0", any other
			// locale given "-dir rtl" sets "1", a direction that matches the locale sets nothing,
			// and any other value also sets nothing.
			for (int i = 0; i < commandLineArgs.length - 1; i++) {
				if (commandLineArgs[i].equalsIgnoreCase("-dir")) {
					dir = commandLineArgs[i + 1];
					if (dir.equalsIgnoreCase("ltr")) {
						dir = "ltr";
					} else if (dir.equalsIgnoreCase("rtl")) {
						dir = "rtl";
					}

					// Considering en_XX, dir would be reset to null, and then
					// use default from env.
					if ((dir != null) && (nl != null)) {
						if ((nl.toLowerCase().startsWith("ar")) || (nl.toLowerCase().startsWith("he"))) { 
							if (dir.equalsIgnoreCase("rtl"))
								dir = null;
						} else {
							if (dir.equalsIgnoreCase("ltr"))
								dir = null;
						}
					}

					// Only when dir not null, then set dir
					if ((dir != null) && (nl != null)) {
						if (dir.equalsIgnoreCase("ltr"))
							 setEnvWithLog("SAL_RTL_ENABLED", "0");
						else if (dir.equalsIgnoreCase("rtl"))
							 setEnvWithLog("SAL_RTL_ENABLED", "1");
					}					
					return;
				}
			}
		} catch (Exception e) {
			if (logger.isLoggable(Level.WARNING)) {
				String message = "Get and set env for synchronizing direction/locale failure. ";
				String locale1 = Platform.getNL();
				String locale2 = GetLocale("");
				if (locale1 != null) {
					message += "getNL=" + locale1 + "; ";
				}
				if (locale2 != null) {
					message += "GetLocale=" + locale2 + "; ";
				}
				logger.warning(message);
			}
		}
	}

	/**
	 * Triggers init2 first and turns an unresolved path into "" for callers.
	 */
	public String getApplicationPath() {
		init2();
		
		if (applicationPath == null)
			return "";
		else
			return applicationPath;
	}

	public Map getOOoEnvironments() {
		return EnvironmentVariable.getVariables();
	}

	public String[] getSystemEnvironments() {
		return Native.getInstance().getEnvs();
	}

	public String getSystemEnvironment(String key) {
		return Native.getInstance().getEnv(key);
	}

	/**
	 * The unmodifiable view wraps the live static map, so changes made later still show through
	 * it.
	 */
	public Map getEnviroments() {
		init2();
		return Collections.unmodifiableMap(envItems);
	}

	public boolean isLocaleChanged() {
		init2();
		return isLocaleChanged;
	}

	private ConnectionConfiguration editorService;

	/** Get port of default connection */
	public String getConnectionPort() {
		// The default URL is a pipe URL with no port parameter, so this returns whatever the
		// parser gives for a missing port.
		return getEditorService().mPort;
	}

	/** Get protocol of default connection */
	public String getConnectionProtocol() {
		return getEditorService().mProtocol;
	}

	/** Get system connection type */
	public String getConnectionType() {
		return getEditorService().mConnType;
	}

	/**
	 * Splits the UNO URL of the default connection.
	 * <p>
	 * [0]: connection
	 * </p>
	 * <p>
	 * [1]: protocol
	 * </p>
	 * <p>
	 * [2]: initial object
	 * </p>
	 */
	public String[] getConnectionUNOUrl() {
		return getEditorService().getConnectionUNOUrl();
	}

	public String getIdentifier() {
		return getEditorService().getIdentifier();
	}

	/** Get initial object for uno URL */
	public String getInitialObject() {
		return getEditorService().mInitialObject;
	}

	/** @return array of editor parameters */
	public String[] getStartServiceParameter() {
		return getEditorService().getStartServiceParameter();
	}

	/** Get launch timeout */
	public int getStartupTime() {
		return getEditorService().getStartupTime();
	}

	public String getLocale() {
		return GetLocale("");
	}

	/** Load connection configurations */
	private ConnectionConfiguration getEditorService() {
		init2();
		if (editorService == null) {
			editorService = new ConnectionConfiguration(getApplicationPath());
		}
		return editorService;
	}

	/**
	 * Holds the parsed default UNO connection and builds the start arguments that tell the office
	 * process to accept it.
	 */
	private class ConnectionConfiguration {

		private static final String OFFICE_ID_SUFFIX = "_Office";
		private final String CLAZZ = ConnectionConfiguration.class.getName();

		private String appPath;

		/** type of the OOo core connection */
		String mConnType;

		/** pipe name */
		private String mPipe;

		/** port number */
		String mPort;

		/** connection protocol */
		String mProtocol;

		/** root oid */
		String mInitialObject;

		String mURL;

		/** startup options */
		private List mStartServiceParameter;

		/**
		 * getIdentifier runs while mPipe is still null, so the computed name goes into the URL;
		 * once parsed, mPipe holds that name and later calls return it directly.
		 */
		public ConnectionConfiguration(String applicationPath) {
			super();
			appPath = applicationPath;

			try {
				setUnoUrl("uno:pipe,name=" + getIdentifier()
						+ ";urp;StarOffice.ServiceManager");
			} catch (MalformedURLException e) {
				// ignore
			}
		}

		/** @return application dependant unique office id */
		String getIdentifier() {
			if (mPipe != null) {
				return mPipe;
			}

			// Hashes user.name followed by the application path, so the same user and install
			// always get the same pipe name; a hash of -123 gives "_123_Office".
			final int nHashCode = (new StringBuffer(String.valueOf(System
					.getProperty("user.name"))).append(appPath)).toString()
					.hashCode();
			String sPipeName = String.valueOf(nHashCode);

			// replace '-' so the pipe name has no minus sign
			sPipeName = sPipeName.replace('-', '_');
			sPipeName = sPipeName + OFFICE_ID_SUFFIX;

			return sPipeName;
		}
		

		/** @return startup timeout */
		int getStartupTime() {
			return 60;
		}

		/** @return start service parameters */
		String[] getStartServiceParameter() {
			// Built once and cached. -enableautomation is added when the SYMPHONY_ENABLEAUTOMATION
			// property is "true" in any case, and -nolockcheck when deadlock detection is off. The
			// accept argument follows the connection type: a pipe gives
			// "-accept=pipe,name=<id>;<protocol>;<initial object>", a socket uses localhost and
			// mPort, and any other type throws IllegalStateException.
			if (mStartServiceParameter == null) {
				mStartServiceParameter = new ArrayList();
				mStartServiceParameter.add("-nologo");
				mStartServiceParameter.add("-nodefault");
				mStartServiceParameter.add("-norestore");
				if (Boolean.valueOf(System
						.getProperty("SYMPHONY_ENABLEAUTOMATION"))) {
					mStartServiceParameter.add("-enableautomation");
				}
				mStartServiceParameter.add("-nocrashreport");
				mStartServiceParameter.add("-nofirststartwizard");
				mStartServiceParameter.add("-symphony");

				// disable locking if deadlock detection is turned off
				if (!isDeadlockDetectionEnabled()) {
					mStartServiceParameter.add("-nolockcheck");
				}
				if (mConnType.equals("pipe")) {
					mStartServiceParameter.add("-accept=pipe,name="
							+ getIdentifier() + ";" + mProtocol + ";"
							+ mInitialObject);
				} else if (mConnType.equals("socket")) {
					mStartServiceParameter
							.add("-accept=socket,host=localhost,port=" + mPort
									+ ";urp");
				} else {
					throw new IllegalStateException("not connection specified");
				}
			}

			return (String[]) mStartServiceParameter
					.toArray(new String[mStartServiceParameter.size()]);
		}

		/** @param url uno object url */
		private void setUnoUrl(String url) throws MalformedURLException {
			logger.entering(CLAZZ, "setUnoUrl", url);
			// mURL is cleared before parsing and set only after success, so a failed parse leaves
			// it null.
			mURL = null;
			try {
				UnoUrl aURL = UnoUrl.parseUnoUrl(url);
				
				mConnType = aURL.getConnection();
				mPipe = aURL.getConnectionParameters().get("name");
				mPort = aURL.getConnectionParameters().get("port");
				mProtocol = aURL.getProtocol();
				mInitialObject = aURL.getRootOid();
			} catch (com.sun.star.lang.IllegalArgumentException iae) {
				throw new MalformedURLException("Invalid UNO connection URL.");
			}
			mURL = url;
			logger.exiting(CLAZZ, "setUnoUrl");
		}

		/**
		 * Splits at the first two semicolons after "uno:": "uno:pipe,name=x;urp;Obj" gives
		 * ["pipe,name=x", "urp", "Obj"]. It returns null without the prefix or with fewer than two
		 * semicolons.
		 */
		String[] getConnectionUNOUrl() {
			String[] aRet = new String[3];
			if (mURL.startsWith("uno:")) {
				int semicolon = mURL.indexOf(';');
				if (semicolon != -1) {
					aRet[0] = mURL.substring(4, semicolon);
					int nextSemicolon = mURL.indexOf(';', semicolon + 1);
					if (nextSemicolon != -1) {
						aRet[1] = mURL.substring(semicolon + 1, nextSemicolon);
						aRet[2] = mURL.substring(nextSemicolon + 1);
					} else {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
			return aRet;
		}
	}

	private Boolean isRedirect = null;

	private String redirectedHomepath = null;
	/**
	 * Field initializers run in text order, so isRedirect and redirectedHomepath are set to null
	 * just above before this call fills them; declaring this field before them would let their
	 * null initializers wipe the computed home path.
	 */
	private boolean isRedirectToSODC = isRedirectToStandAloneSODC();
	private final static String OO_HELP = "help";
	private final static String OO_RESOURCE = "resource";
	private final static String OO_BASIS = EnvironmentAdvisor.isWindowsOS() ? "basis" : "basis-link";
	private final static String OO_SHARE = "share";
	private final static String OO_PROGRAM = "program";
	private final static String EDITORHOMEPATH = "-editorhomepath=";

	/**
	 * On macOS the home folder itself is returned; elsewhere the executable under its program
	 * folder. Without a redirect the result is null.
	 */
	public String getRedirectedBin(){
		if (isRedirectedSODC()) {
			if (EnvironmentAdvisor.isMacOSX()){
				return redirectedHomepath;
			}else {
				return redirectedHomepath + PATH_SEPARATOR + OO_PROGRAM
				+ PATH_SEPARATOR + getExecFileName();
			}
		} else
			return null;
	}

	/**
	 * Takes the first application argument that starts with the prefix and returns the text after
	 * its first "="; "-editorhomepath=file:/opt/o" gives "file:/opt/o", and a match without "=" is
	 * logged and gives null.
	 */
	private String getRedirectedSODCPATH(String arg) {
		String[] args = Platform.getApplicationArgs();
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith(arg)) {
				int idx = args[i].indexOf('=');
				if (idx == -1) {
					logger.logp(Level.WARNING, CLASS_NAME, "getRedirectedSODCPATH",
							"Invalid format for argument '"
									+ arg + "'.");
					return null;
				}
				return args[i].substring(idx + 1);
			}
		}
		return null;
	}

	
	private boolean isRedirectToStandAloneSODC() {
		if (isRedirect == null) {
			redirectedHomepath = getRedirectedSODCPATH(EDITORHOMEPATH); 

			if (redirectedHomepath != null) {
				// The value may hold several comma-separated URLs; the first that resolves to an
				// existing directory becomes the absolute home path. If none does,
				// redirectedHomepath keeps the raw argument text, and the redirect is still on
				// whenever the argument is present.
				StringTokenizer st = new StringTokenizer(redirectedHomepath, ",");
				while (st.hasMoreTokens()) {
					String urlPath = st.nextToken();
					try {
						URI uri = URI.create(urlPath);
						URL url = FileLocator.resolve(uri.toURL());
						File f = new File(url.getFile());
						if (f.exists()
								&& f.isDirectory()) {
							redirectedHomepath = f.getAbsolutePath();
							break;
						}
					} catch (IllegalArgumentException e) {
							// ignore
					} catch (IOException ioe) {
							// ignore
					}
				}
				isRedirect = Boolean.TRUE;
			} else {
				isRedirect = Boolean.FALSE;
			}
		}
		return isRedirect;
	}

	public boolean isRedirectedSODC() {
		return isRedirectToSODC;
	}
	private void redirectToStandAloneSODC(String strName, String strVal) {
		String binpath = null;
		if (redirectedHomepath != null) {
			binpath = new File(redirectedHomepath, OO_PROGRAM).getAbsolutePath(); 
		}
		// The library-path value puts program, the home folder, the runtime bin or lib folder and
		// basis/program in front of the current value, joined with ENV_DELIMITER. If that exact
		// prefix is already in the variable, the current value is kept and java.library.path is
		// left alone.
		if (strName.equals(PATH_ENV)){
			String path = Native.getInstance().getEnv(PATH_ENV);
			strVal = binpath
					+ ENV_DELIMITER + redirectedHomepath
					+ ENV_DELIMITER + redirectedHomepath + PATH_SEPARATOR 
					+ ((EnvironmentAdvisor.isWindowsOS())? "ure"	
					: (OO_BASIS + PATH_SEPARATOR+ "ure-link"))
					+ PATH_SEPARATOR + ((EnvironmentAdvisor.isWindowsOS())?"bin" : "lib")
					+ ENV_DELIMITER + redirectedHomepath + PATH_SEPARATOR
					+ OO_BASIS + PATH_SEPARATOR + OO_PROGRAM ;
			if (path.indexOf(strVal) == -1){ 

				strVal += ENV_DELIMITER + path;
				String librarypath = System.getProperty("java.library.path");
				System.setProperty("java.library.path", strVal + (librarypath != null ? ENV_DELIMITER + librarypath : ""));
			}else 
				strVal = path;
			
		}

		// The four fixed folders are derived from the home path; any other name keeps the value
		// passed in.
		if (strName.equals(RESOURCE_ENV)){
			strVal = binpath + PATH_SEPARATOR + OO_RESOURCE ;
		}
		if (strName.equals(HELP_ENV)){
			strVal = redirectedHomepath + PATH_SEPARATOR + OO_BASIS + PATH_SEPARATOR + OO_HELP ;
		}
		if (strName.equals(USER_ENV)){
			strVal = redirectedHomepath + PATH_SEPARATOR + USER_FOLDER_NAME;
		}
		if (strName.equals(SHARE_ENV)){
			strVal = redirectedHomepath + PATH_SEPARATOR + OO_SHARE ;
		}		

		envItems.put(strName, strVal);
		Native.getInstance().setEnv(strName,strVal);
	}
	
	/**
	 * @return false value if disabled by commnad line param
	 */
	public boolean isDeadlockDetectionEnabled() {
		// Searches the eclipse.commands property case-insensitively for "-nodeadlockcheck" or
		// "/nodeadlockcheck" anywhere in the text; an unset property leaves detection on.
		String args = System.getProperty("eclipse.commands");
		if(args != null && 
			(args.toLowerCase().indexOf("-nodeadlockcheck") > -1
			|| args.toLowerCase().indexOf("/nodeadlockcheck") > -1) ){
			logger.info("Editor DeadlockCheck is disabled!");
			return false;
		}
		return true;
	}
	
	/**
	 * @return true value if enabled by commnad line param
	 */
	public boolean isKillSvcEnabled() {
		// The same substring search for "-editorkillsvc" or "/editorkillsvc", returning true when
		// either is present.
		String args = System.getProperty("eclipse.commands");
		if(args != null && 
			(args.toLowerCase().indexOf("-editorkillsvc") > -1
			|| args.toLowerCase().indexOf("/editorkillsvc") > -1) ){
			logger.info("Editor KillSVC is disabled!");
			return true;
		}
		return false;
	}
	
	/**
	 * @return true value if enabled by commnad line param
	 */
	public boolean isKeepSvcEnabled() {
		// The same substring search for "-editorkeepsvc" or "/editorkeepsvc", returning true when
		// either is present.
		String args = System.getProperty("eclipse.commands");
		if(args != null && 
			(args.toLowerCase().indexOf("-editorkeepsvc") > -1
			|| args.toLowerCase().indexOf("/editorkeepsvc") > -1) ){
			logger.info("Editor KeepSVC is disabled!");
			return true;
		}
		return false;
	}
	
	/**
	 * These three methods hand their arguments to Native and return its integer result unchanged.
	 */
	public int TeminateSymphonySvc(String AppPath, String pipeID) {
		return  Native.getInstance().killSvc(AppPath, pipeID);
	}
	
	public int CheckSymphonySvc(String AppPath, String pipeID, boolean isCheckVista) {
		return	Native.getInstance().checkSvc(AppPath, pipeID,isCheckVista);
	}
	
	public int createSymphonySvc(String cmdLine,String currentDir) {
		return	Native.getInstance().createProcess(cmdLine, currentDir);
	}
}
