package com.ibm.symphony.internal;

import com.ibm.symphony.fileassociation.w32.WindowsRegisterHelper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Register/Unregister Accessibility lib for Win32 platform.
 */
public class AccessibilityContentProvider extends AccessibilityHelper {
	private static Logger logger = Logger.getLogger(AccessibilityContentProvider.class.getPackage().getName());

	private static final String SOFFICE_PLUGIN_SYSTEM = "com.ibm.symphony.basis.system.win32"; //$NON-NLS-1$
	private static final String SOFFICE_PLUGIN_BASE = "com.ibm.symphony.basis.base.win32";     //$NON-NLS-1$
	private static final String SOFFICE_PLUGIN_FRAME = "com.ibm.symphony.basis.frame.win32";   //$NON-NLS-1$
	private static final String SOFFICE_PLUGIN_URE = "com.ibm.symphony.ure.win32";   
	private static final String BASIS_PROGRAM_RELATIVE_PATH = File.separator + "Basis" + File.separator + "program"; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String URE_BIN_RELATIVE_PATH = File.separator + "Ure" + File.separator + "bin"; //$NON-NLS-1$ //$NON-NLS-2$
	
	private static final String ACC_DLL_NAME = "UAccCOM.dll"; //$NON-NLS-1$
	
	/**
	 * Registers or unregisters UAccCOM.dll from the system plugin. It acts only for an admin user,
	 * and only when the registry does not already name this exact DLL path. An IOException while
	 * locating plugins is logged and the call does nothing.
	 */
	public void registerAccLibrary(boolean bRegister) {
		/*
		 * Only Administrator or users belonging to the Administrators group are able to 
		 * register the accessibility library in the Windows Registry.
		 */
		try {
			if(isCurrentUserAdmin()) {
				String systemPath = getPluginAbsolutePath(SOFFICE_PLUGIN_SYSTEM);
				
				// If the system plugin is not installed, nothing is registered.
				if(systemPath!=null) {
					String systemProgramPath = systemPath + BASIS_PROGRAM_RELATIVE_PATH;
					
					String accDllPath = (systemProgramPath + File.separator + ACC_DLL_NAME);
					
					/*
					 * Check the registry to see whether this installation's DLL is registered already.
					 * If it is, do nothing; otherwise run regsvr32 silently to register it.
					 */
					if (!isMyInstallation(accDllPath)) {
						String basePath = getPluginAbsolutePath(SOFFICE_PLUGIN_BASE);
						String framePath = getPluginAbsolutePath(SOFFICE_PLUGIN_FRAME);
						String urePath = getPluginAbsolutePath(SOFFICE_PLUGIN_URE);
						String baseProgramPath = basePath + BASIS_PROGRAM_RELATIVE_PATH;
						String frameProgramPath = framePath + BASIS_PROGRAM_RELATIVE_PATH;
						String ureBinPath = urePath + URE_BIN_RELATIVE_PATH;
						// These four directories are appended to PATH for the regsvr32 process, so
						// Windows can find libraries in the base, system, frame and URE plugins
						// when it loads the DLL.
						String pathAppendix = baseProgramPath + File.pathSeparator
												+ systemProgramPath + File.pathSeparator
												+ frameProgramPath + File.pathSeparator
												+ ureBinPath;
						registerDll(accDllPath, pathAppendix, bRegister);
					}
				}
		}

		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		} 
	}
	
	/**
	 * Does nothing if either argument is null or empty. Slashes become backslashes because plugin
	 * paths come from file URLs, e.g. "C:/app/plugins/sys" becomes "C:\app/plugins\sys".
	 */
	private void registerDll(String dllPath, String pathAppendix, boolean bRegister) {
		if(dllPath==null || dllPath.length()==0 || pathAppendix==null || pathAppendix.length()==0) {
			return;
		}
		
		dllPath = dllPath.replace('/', '\\');
		pathAppendix = pathAppendix.replace('/', '\\');
		
		// "/s" suppresses regsvr32 dialogs and "/u" unregisters, giving e.g. regsvr32 /s /u
		// "C:\...\UAccCOM.dll".
		String registerSwitch = bRegister? " ":"/u "; //$NON-NLS-1$ //$NON-NLS-2$
		String cmdStr = "regsvr32 /s "+registerSwitch+"\"" + dllPath + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		try {
			
			// The array passed to exec replaces the child's whole environment, so every current
			// variable is copied. Only an entry starting "PATH=" (in any letter case) is
			// extended.
			String[] envArray = Native.getInstance().getEnvs();
			int i=0;
			for(i=0; i<envArray.length; i++) {
				if(envArray[i].regionMatches(true, 0, "PATH=", 0, 5)) {
					envArray[i] += File.pathSeparator + pathAppendix;
				}
			}
			
			// exec does not wait for regsvr32, and its exit code is never read.
			Runtime.getRuntime().exec(cmdStr, envArray);	//$NON-NLS-1$ 
		} catch(Exception e) {
			System.out.println("Error when registerAccDlls: " + e); //$NON-NLS-1$ 
		}
	}
	

	/**
	 * Returns the bundle root as a filesystem path, or null if the bundle is absent. The leading
	 * and trailing slashes are stripped, e.g. "/C:/app/plugins/x/" becomes "C:/app/plugins/x".
	 */
	private String getPluginAbsolutePath(String pluginName) throws IOException {
		Bundle bundle = Platform.getBundle(pluginName);
		String pluginRootPath = null;
		if(bundle != null){
			URL url = bundle.getEntry("/");	//$NON-NLS-1$ 
			url = FileLocator.toFileURL(url);
			if(url != null){
		        pluginRootPath = url.getFile();           
		        if(pluginRootPath == null){
		            return null;
		        }
				
		        if(pluginRootPath.startsWith("/")){ //$NON-NLS-1$ 
		        	pluginRootPath = pluginRootPath.substring(1);
		        }
		        if(pluginRootPath.endsWith("/")){ //$NON-NLS-1$ 
		        	pluginRootPath = pluginRootPath.substring(0, pluginRootPath.length() -1);
		        }
			}
		}
		return pluginRootPath;
	}

	/**
	 * Compares with the default value of the InprocServer32 key. The match is exact and
	 * case-sensitive, so the same path with different casing counts as another installation.
	 */
	private boolean isMyInstallation(String dllPath) {
		if (dllPath == null || dllPath.length() == 0)
			return false;
		WindowsRegisterHelper regHelper = WindowsRegisterHelper.getInstance();
		// Integer.MIN_VALUE is HKEY_CLASSES_ROOT
		String sRegValue = regHelper.getValue(
				Integer.MIN_VALUE,
				"CLSID\\{152884E0-268B-4481-9AE7-1B372D3AA97F}\\InprocServer32",//$NON-NLS-1$
				"");//$NON-NLS-1$
		dllPath = dllPath.replace('/', File.separatorChar);
		return dllPath.equals(sRegValue);
	}

	public boolean isCurrentUserAdmin() {
		WindowsRegisterHelper wHelper = WindowsRegisterHelper.getInstance();
		return wHelper.isCurrentUserInAdminsGroup();
	}
}
