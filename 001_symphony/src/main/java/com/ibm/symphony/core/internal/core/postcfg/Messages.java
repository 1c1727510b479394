/*
 * Exposes this package's localized message texts as static fields. The static initializer fills
 * them from a properties bundle, giving each field the value of the key with the same name.
 */
package com.ibm.symphony.core.internal.core.postcfg;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Bundle base name, resolved like a resource path, so it names postcfg.properties in this
	 * package plus any locale-specific variants. initializeMessages reads it when the class loads.
	 */
	private static String BUNDLE_NAME = "com.ibm.symphony.core.internal.core.postcfg.postcfg";//$NON-NLS-1$

	/**
	 * These fields get their text only from the bundle key with the same name, so renaming a field
	 * needs the matching key renamed too.
	 */
	public static String err_cantGetApplicationPath;

	public static String err_notFoundEqualSign_1;

	public static String err_foundDuplicatePlugins;

	public static String err_cantCreatbackupFolder;

	public static String err_cantGetExtension;

	public static String err_unableLoadFont;
	
	public static String err_illegalName_1;
	
	public static String err_wrongAtSetHelpPath_1;
	
	public static String err_wrongAtSetTemplatePath_1;
	
	public static String err_wrongAtWriteJavaIni;
	
	public static String err_copySrcError;
	
	public static String err_setDictionary;
	
	public static String err_generateDictionaryList;
	
	public static String info_environmentValue_2;
	
	public static String info_setHelpPath_1;
	
	public static String info_setAutoToolsPath_1;
	
	public static String info_setTemplatePath_1;
	
	public static String info_pluginEnabledValue_1;
	
	public static String info_exceptionReportPath_1;
	
	public static String info_pathEnvValue_1;
	
	public static String info_resourceEnvValue_1;
	
	public static String info_helpEnvValue_1;
	
	public static String info_templateEnvValue_1;
	
	public static String info_userEnvValue_1;
	
	public static String info_shareEnvValue_1;
	
	public static String info_galleryEnvValue_1;
	
	public static String info_fontEnvValue_1;
	
	public static String info_resourceLocaleEnvValue_1;
	
	public static String info_autocorrEnvValue_1;
	
	public static String info_autotextEnvValue_1;
	
	public static String info_wordbookEnvValue_1;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
