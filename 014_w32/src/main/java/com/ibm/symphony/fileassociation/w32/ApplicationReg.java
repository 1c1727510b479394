/*
 * Registers and removes the Windows application entry for one Application under
 * Software\Classes\Applications\<exec name>.exe, with an open command and a friendly name. The
 * constructor reads the root key and user policy from the shared WindowsRegisterHelper and builds
 * every path and the command string once. The other methods then use these values. register first
 * clears stale keys, then writes the command and name. exists compares the stored command with the
 * built one, and unRegister deletes the key only when exists holds.
 */
package com.ibm.symphony.fileassociation.w32;

import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.fileassociation.IRegister;
import com.ibm.symphony.filetype.Application;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApplicationReg implements IRegister {

	private static final String CLAZZ = ApplicationReg.class.getName();
    private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");

	private Application app;
	String execName = "";
	String desktopName = "";
	String appName = "";
	String keyPath = "";
	String oldKeyPath = "";
	String valueData = "";
	
	/**
	 * Root key for reads and writes, taken from the helper; clearOldVerRegInfo points it at
	 * HKEY_USERS for one delete and then sets it back.
	 */
	int hKey = 0;
	
	// user policy flag
	int userPolicy = IPolicy.PERMACHINE;
		
	public ApplicationReg(Application application) {
		
		hKey = WindowsRegisterHelper.getInstance().getRootKey();
		userPolicy = WindowsRegisterHelper.getInstance()
				.getUserPolicy();

		this.app = application;
		// String.valueOf turns a null exec name into "null" instead of throwing; an exec name
		// editor gives editor.exe and the key path Software\Classes\Applications\editor.exe.
		execName = (new StringBuffer(String.valueOf(app.getExecName()))).append(".exe").toString();
		desktopName = (new StringBuffer(String.valueOf(app.getDesktopName()))).append(".exe").toString();
		appName = app.getName();
		keyPath =  (new StringBuffer("Software\\Classes\\Applications\\")).append(execName).toString();
		oldKeyPath = (new StringBuffer("Software\\Classes\\Applications\\")).append(desktopName).toString();
		// With exec bin/editor, the command on Windows becomes "bin\editor.exe" "%1" "-e" once the
		// slashes are replaced below.
		valueData = (new StringBuffer("\"")).append(app.getExec()).
					append(".exe").append("\" \"%1\" \"-e\"").toString();
		valueData = valueData.replace('/', File.separatorChar);
	}
	
	public boolean exists(){

		boolean result = false;
		// if this key exists and has the content formerly set on it, we consider it exists
		try{
			String subKeyPath = (new StringBuffer(keyPath)).append("\\shell\\open\\command").toString();
			String vData = WindowsRegisterHelper.getInstance().getValue(hKey, subKeyPath, null);
			// The match is exact, so a command with another path or other arguments counts as
			// absent, and unRegister then leaves that key in place.
			if( (vData != null) && (vData.equals(valueData)) )
				result = true;
		}catch (Exception e) {
            logger.logp(
            		Level.WARNING, CLAZZ, "exists", 
                    "Exception thrown by calling getValue method in WindowsRegisterHelper.", e); //$NON-NLS-1$
            result = false;
        }
		
		return result;
	}

	public boolean register(){

		boolean result = false;
		
        String subKeyPath = null;  
        
        subKeyPath = (new StringBuffer(keyPath)).append("\\shell\\open\\command").toString();
        
        // When the target platform lacks OS_WIN32, nothing is written and success is reported.
        if( (app.getTargetPlatform() & Application.OS_WIN32) == 0 )
        {
        	return true;
        }
        
        try {
        	logger.logp(Level.FINEST, CLAZZ, "register", (new StringBuffer("The value data to register : '"))
                    .append(valueData).append("'.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        	
        	
        	// Stale keys are removed before the new values are written.
        	clearOldVerRegInfo();

        	// A null value name writes the key's default value; type 1 is REG_SZ in the Windows
        	// registry.
        	result = WindowsRegisterHelper.getInstance().setValue(hKey,
        			subKeyPath, null, valueData, 1L, false);

			subKeyPath = (new StringBuffer(keyPath)).append("\\shell\\open\\").toString();
			// Combined with &=, so true needs both writes to return true.
			result &= WindowsRegisterHelper.getInstance().setValue(hKey,
					subKeyPath, "FriendlyAppName", appName,
					1L, false);

        }catch (Exception e) {
            logger.logp(
                Level.WARNING, CLAZZ, "register", 
                "Exception thrown by calling deleteKey and setValue method in WindowsRegisterHelper.", e); //$NON-NLS-1$
        }
		
		return result;
	}
	
	public boolean unRegister(){

		boolean result = false;
		
        if( (app.getTargetPlatform() & Application.OS_WIN32) == 0 )
        {
        	return true;
        }
        
        try {

        	logger.logp(Level.FINEST, CLAZZ, "unRegister", (new StringBuffer("Delete Key : '"))
                    .append(keyPath).append("'").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        	
        	// When exists is false, nothing is deleted and false is returned.
        	if(exists()){
        		result = WindowsRegisterHelper.getInstance().deleteKey(hKey,
            			keyPath);
        	}

        }catch (Exception e) {
            logger.logp(
                Level.WARNING, CLAZZ, "unRegister", 
                "Exception thrown by calling deleteKey method in WindowsRegisterHelper.", e); //$NON-NLS-1$
            result = false;
        }		
		return result;
	}
	
	//clear the entries key
	private void clearOldVerRegInfo()
	{
		try
		{
			// Only for user policies PERMACHINE and MULTIUSER is the key also removed under
			// HKEY_USERS.
			if(userPolicy == IPolicy.PERMACHINE
					|| userPolicy == IPolicy.MULTIUSER){
				//clear the old "desktopName.exe" application key
				WindowsRegisterHelper.getInstance().deleteKey(hKey,
						oldKeyPath);

				//clear the application key under HKEY_USERS
				hKey = WindowsRegisterHelper.HKEY_USERS;
				WindowsRegisterHelper.getInstance().deleteKey(hKey,
						keyPath);

				hKey = WindowsRegisterHelper.getInstance().getRootKey();
			}else
				WindowsRegisterHelper.getInstance().deleteKey(hKey,
						oldKeyPath);

		}catch (Exception e) {
            logger.logp(
                Level.WARNING, CLAZZ, "clearOldVerRegInfo()", 
                "Exception thrown by calling deleteKey method in WindowsRegisterHelper.", e); //$NON-NLS-1$
        }


	}

}
