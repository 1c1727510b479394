package com.ibm.symphony.fileassociation.w32;

import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.fileassociation.IRegister2;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.IXMLReader;
import com.ibm.symphony.filetype.extension.Extension;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes, checks and removes the registry entries for one file extension, including its
 * association with the supported application.
 */
public class FileExtensionReg implements IRegister2 {

	/** The Constant STRING_EMPTY. */
	private static final String STRING_EMPTY = ""; //$NON-NLS-1$
	
	/** The Constant EXTENSION_EXE. */
	private static final String EXTENSION_EXE = ".exe";  //$NON-NLS-1$
	private static final String CLAZZ = FileExtensionReg.class.getName();
	private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");
    
	public static final String EXT_ASSOCIATE_APP_REG_ENTRY_ID = "extension.associate.application";
	public static final String SEDITOR_ASSOCIATE_APP_REG_ENTRY_ID = "seditor.associate.appliation";
	public static final String OPENWITHPROGIDS_PROGIDNAME_EXT_REG_ENTRY_ID ="explorer.fileExt.openWithProgids.progIdName.fileExt";
	public static final String OLD_DEFAULT_EXT_ASSO_APP_ENTRY ="Old Default";
	
	private Extension extension = null;
	private WindowsRegisterHelper wHelper = null;
	//by default, we register in the registry HKLM
	int hKey = WindowsRegisterHelper.HKEY_LOCAL_MACHINE;
	// user policy flag
	int userPolicy = IPolicy.PERMACHINE ;

	private Configuration configuration;
	
	/**
	 * Static: it is read from configuration only by the first instance and then shared by every
	 * instance.
	 */
	private static String programId = null;
	
	public FileExtensionReg(Extension fileExt, Configuration conf){

		configuration = conf;
		extension = fileExt;
		if(wHelper == null)
			wHelper = WindowsRegisterHelper.getInstance();
		hKey = WindowsRegisterHelper.getInstance().getRootKey();
		userPolicy = WindowsRegisterHelper.getInstance()
				.getUserPolicy();

		if(FileExtensionReg.programId == null){
			IXMLReader reader = configuration.getRootRegistries().getChild("program");
			FileExtensionReg.programId = reader.getString("id");
		}
		
		String dExts = wHelper.getDebugRegDllExts();
		// This is a substring match on the debug extension list. The value "all" enables the flag
		// for every extension.
		if(dExts != null && dExts.indexOf(fileExt.getId()) != -1)
			wHelper.setDllDebugFlag(true);
		else if(dExts != null && dExts.equals("all"))
			wHelper.setDllDebugFlag(true);
		else
			wHelper.setDllDebugFlag(false);
	}

	public boolean exists() {

		logger.entering(CLAZZ, "exists");	
		boolean result = false;
		int rt = IRegister2.NO_DEFAULT_SETTING;
		try {
			if(isRegisterCurrentVersion())
			{
				// HKEY_USERS is checked first. HKLM is checked only when nothing was
				// found there.
				rt = checkAssociationRegistries(WindowsRegisterHelper.HKEY_USERS);
				if(rt == IRegister2.NO_DEFAULT_SETTING) // not associated under the first root key, check HKLM
					rt = checkAssociationRegistries(WindowsRegisterHelper.HKEY_LOCAL_MACHINE);
		
				// Only an association with this application counts. When the current version
				// is not registered, or an exception occurs, false is returned.
				if(rt == IRegister2.I_AM_DEFAULT_SETTING)
					return true;
				else
					return false;
			}
		} catch (Exception e) {
            logger.logp(
            		Level.WARNING, CLAZZ, "exists", 
                    "Exception thrown by calling checkAssociationRegistries().", e); //$NON-NLS-1$
        }
		
		logger.exiting(CLAZZ, "exists", new Boolean(result));	
		return result;
	}
	
	public boolean isRegisterCurrentVersion(){

		boolean result = false;
		// Program id "P" and extension id "odt" give "P.odt". A null program id gives "null.odt".
		String progId =  (new StringBuffer(String.valueOf(programId))).append(".").append(extension.getId()).toString();
		String keyPath =  (new StringBuffer("Software\\Classes\\")).append(progId).append("\\shell\\open\\command").toString();
		String execPath = extension.getSupportedApp().getExec();
		execPath = execPath.replace('/', File.separatorChar);
		
		try{
			String value = wHelper.getValue(hKey, keyPath, null);
			if(value != null && value.indexOf(execPath) != -1){
				result = true;
			}
			else if( value == null && hKey != WindowsRegisterHelper.HKEY_LOCAL_MACHINE) {
					value = wHelper.getValue(WindowsRegisterHelper.HKEY_LOCAL_MACHINE, keyPath, null);
				if(value != null && value.indexOf(execPath) != -1){
					result = true;
				}
			}
		}catch (Exception e) {
            logger.logp(
                    Level.WARNING, CLAZZ, "isRegisterCurrentVersion", 
                    "Exception thrown by calling native method getValue.", e); //$NON-NLS-1$
        }
		
		return result;
	}

	public boolean register(){

		logger.entering(CLAZZ, "register");	
		boolean rt = createFileExt();
		logger.exiting(CLAZZ, "register", new Boolean(rt));	
		return rt;
	
	}
	
	public boolean unRegister(){

		logger.entering(CLAZZ, "unRegister");	
		boolean rt = false;

		// Entries are cleared only when the registered command still contains this version's exec
		// path.
		if(isRegisterCurrentVersion())
			rt = clearFileExt();

		logger.exiting(CLAZZ, "unRegister");	
		return rt;
	}

	public boolean associate(){

		logger.entering(CLAZZ, "associate");	
		boolean result = false;

		try
		{
			result = associateRegistries();

		}catch (Exception e) {
            logger.logp(
            		Level.WARNING, CLAZZ, "associate", 
                    "Exception thrown by calling associateRegistries().", e); //$NON-NLS-1$
        }
		
		logger.exiting(CLAZZ, "associate", new Boolean(result));
		return result;
	}

	public boolean unAssociate(){
		
		logger.entering(CLAZZ, "unAssociate");			
		
		boolean result = false;
		try
		{
			if(isRegisterCurrentVersion()){
				result = unAssociateRegistries(WindowsRegisterHelper.getInstance().getRootKey());
				// The association is also undone under HKEY_USERS when that is not
				// already the root key. Both passes must succeed for true.
				if(WindowsRegisterHelper.getInstance().getRootKey() != WindowsRegisterHelper.HKEY_USERS)
					result &= unAssociateRegistries(WindowsRegisterHelper.HKEY_USERS);			
			}
		}catch (Exception e) {
            logger.logp(
            		Level.WARNING, CLAZZ, "unAssociate", 
                    "Exception thrown by calling unAssociateRegistries().", e); //$NON-NLS-1$
        }
		
		logger.exiting(CLAZZ, "unAssociate", new Boolean(result));
		return result;

	}

	private boolean createFileExt()
	{
		boolean result = false;
		try{
			// Old-version entries are cleared first so the common entries written next are not
			// removed.
			clearOldVerRegInfo();

			result = commonRegistries();
			
			// Only the default extension is associated during registration.
			if(extension.isDefault()) // default extension
				result &= associate();	

			if(extension.hasContextNewMenu()) // support/enable context new menu
				result &= contextNewRegistries();

		}catch (Exception e) {
            logger.logp(
                Level.WARNING, CLAZZ, "createFileExt", 
                "Exception thrown by calling createRegExt.", e); //$NON-NLS-1$
        }		
		
		return result;
	}
	
	private boolean clearFileExt()
	{
		boolean result = true;
		try
		{
			result &= clearCommonRegisries(WindowsRegisterHelper.getInstance().getRootKey());

		}catch (Exception e) {
			result = false;
            logger.logp(
                Level.WARNING, CLAZZ, "clearFileExt", 
                "Exception thrown by calling clearCommonRegisries and unAssociateRegistries.", e); //$NON-NLS-1$
        }			
		return result;
	}

	private boolean commonRegistries()
	{
		boolean result = true;
		
		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("common.reg.group.id");
		
		boolean isTplType = extension.isTemplate();
		
		for (int i = 0; i < wRegEntries.length; i++) {
			
			String valData = wRegEntries[i].getValueData();
			long valType = wRegEntries[i].getValueType();		
			
			// An empty string of value type 0 is written as null.
			if( valData != null && valData.equals(STRING_EMPTY) && (valType == 0L) )
			{
				valData = null;
			}
			
			// Template extensions write every entry. Others skip entries marked for templates.
			// Entries without a value name only create the key.
			if( isTplType )
			{
				if( wRegEntries[i].getValueName() != null)
					result &= wHelper.setValue(hKey, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName(), valData, valType, false);
				else
					result &= wHelper.createKey(hKey, wRegEntries[i].getSubKey());
			}				
			else
			{
				if(!wRegEntries[i].isForTemplate())
				{
					if( wRegEntries[i].getValueName() != null)
						result &= wHelper.setValue(hKey, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName(), valData, valType, false);
					else 
						result &= wHelper.createKey(hKey, wRegEntries[i].getSubKey());
				}
			}
		} 

		return result;
	}
	
	private boolean associateRegistries()
	{
		boolean result = true;
		int sEntryIdx = -1;
		boolean valueNameExist = false;
		int key = FileExtensionReg.this.hKey;
		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("asso.reg.group.id");
		for (int i = 0; i < wRegEntries.length; i++) {

			if( wRegEntries[i].getId().equals(EXT_ASSOCIATE_APP_REG_ENTRY_ID))
			{
				// Under user policy MULTIUSER the application entry is written only for the default
				// extension.
				if( (userPolicy != IPolicy.MULTIUSER) || 
					(extension.isDefault()))
				{
					//delete the key if it exists under HKEY_USERS
					if(key != WindowsRegisterHelper.HKEY_USERS 
						&& wHelper.queryKey(WindowsRegisterHelper.HKEY_USERS, wRegEntries[i].getSubKey()) )
						wHelper.deleteKey(WindowsRegisterHelper.HKEY_USERS, wRegEntries[i].getSubKey());
					
					String curValue = wHelper.getValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
					// A differing existing value is kept under "Old Default" so
					// unAssociateRegistries can restore it.
					if(curValue != null && !curValue.equals(wRegEntries[i].getValueData()))
					{ //store the current value under the old default value name
						result &= wHelper.setValue(key, wRegEntries[i].getSubKey(),
								OLD_DEFAULT_EXT_ASSO_APP_ENTRY, curValue, wRegEntries[i].getValueType(), false);
					}
					
					result &= wHelper.setValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName(), 
							wRegEntries[i].getValueData(), wRegEntries[i].getValueType(), false);
				}
			}else{
				if( wRegEntries[i].getId().equals(SEDITOR_ASSOCIATE_APP_REG_ENTRY_ID))
					sEntryIdx = i;

				// Other entries are removed under HKEY_USERS when their value exists.
				// key is then reset to the root key for the next application entry.
				key = WindowsRegisterHelper.HKEY_USERS;
				String value = wHelper.getValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
				if(value != null)
					valueNameExist = true;
				//delete the key if the value name exists under HKEY_USERS
				if(valueNameExist)
					wHelper.deleteKey(key, wRegEntries[i].getSubKey());
				
				valueNameExist = false;
				key = wHelper.getInstance().getRootKey();
			}
		}
		
		key = WindowsRegisterHelper.HKEY_USERS;
		// The seditor entry is rewritten under HKEY_USERS only for user policy MULTIUSER.
		if((sEntryIdx != -1) && (userPolicy == IPolicy.MULTIUSER) ){
			result &= wHelper.setValue(key, wRegEntries[sEntryIdx].getSubKey(), wRegEntries[sEntryIdx].getValueName(), 
						wRegEntries[sEntryIdx].getValueData(), wRegEntries[sEntryIdx].getValueType(), false);		
		}
		
		return result;
	}
	
	private boolean contextNewRegistries()
	{
		boolean result = true;
		
		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("context.new.reg.group.id");
		
		for (int i = 0; i < wRegEntries.length; i++) {
			result &= wHelper.setValue(hKey, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName(), wRegEntries[i].getValueData(), wRegEntries[i].getValueType(), false);
		} 

		return result;
	}

	private int checkAssociationRegistries(int generalHKey)
	{
		// An entry matching this application returns I_AM_DEFAULT_SETTING at once, except the
		// application entry, which lets the scan continue. Any foreign value returns
		// OTHER_IS_DEFAULT_SETTING immediately.
		int rt = IRegister2.NO_DEFAULT_SETTING;
		boolean global = false;
		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("check.asso.group.id");
		
		for (int i = 0; i < wRegEntries.length; i++) {
			
			global = false;
			if(EXT_ASSOCIATE_APP_REG_ENTRY_ID.equals(wRegEntries[i].getId()))
				global = true;
			
			String value = wHelper.getValue(generalHKey, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());

			if(value != null && !value.equals(""))
			{
				if(value.equals(wRegEntries[i].getValueData()))
				{
					rt = IRegister2.I_AM_DEFAULT_SETTING;
					if(!global)
						return rt;	
				}else{
					if(value.endsWith(extension.getSupportedApp().getExecName() +EXTENSION_EXE))
					{
						rt = IRegister2.I_AM_DEFAULT_SETTING; // same application
						if(!global)
							return rt;	
					}else
					{
						rt = IRegister2.OTHER_IS_DEFAULT_SETTING;
						return rt;
					}
				}
			}
			
		}
		return rt;
	}

	private boolean unAssociateRegistries(int appEntryHKey)
	{
		boolean result = true;	

		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("unasso.reg.group.id");
		
		for (int i = 0; i < wRegEntries.length; i++) {
		
			// This entry is always removed under HKEY_USERS, whatever key was passed in.
			if(wRegEntries[i].getId().equals(OPENWITHPROGIDS_PROGIDNAME_EXT_REG_ENTRY_ID)) // clear progidName entry which use it's value name as  the app execName
			{
				wHelper.deleteValue(WindowsRegisterHelper.HKEY_USERS, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
				continue;
			}
			
			String value = wHelper.getValue(appEntryHKey, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
			// Only values that are empty, equal to our data, end with it, or name
			// Applications\<execName>.exe are treated as ours.
			if (value != null) {
				// clear entry if it only have formerly value data
				if (value.equals("") 
						|| value.equals(wRegEntries[i].getValueData()) 
						|| (value.startsWith("Applications\\") && value.endsWith(extension.getSupportedApp().getExecName() +EXTENSION_EXE))
						|| value.endsWith(wRegEntries[i].getValueData()) ) {
					// get old_default value if last association have old default value name
					String oldValue = wHelper.getValue(appEntryHKey,
							wRegEntries[i].getSubKey(), OLD_DEFAULT_EXT_ASSO_APP_ENTRY);
					boolean rt = wHelper.deleteValue(appEntryHKey,
							wRegEntries[i].getSubKey(), wRegEntries[i]
									.getValueName());
					// If the value cannot be deleted, the whole subkey is deleted instead.
					if (!rt) // keep special other settings
						result &= wHelper.deleteKey(appEntryHKey,
								wRegEntries[i].getSubKey());
					// if has old value then recover old association and then
					// delete old_default value name othwise delete app entry in HKLM
					if (oldValue != null) {
						// Written with the last flag true, unlike the other writes, to put back
						// the association saved under "Old Default".
						wHelper.setValue(appEntryHKey, wRegEntries[i].getSubKey(),
								wRegEntries[i].getValueName(), oldValue,
								wRegEntries[i].getValueType(), true);
						wHelper.deleteValue(appEntryHKey, wRegEntries[i]
								.getSubKey(),
								OLD_DEFAULT_EXT_ASSO_APP_ENTRY);
					}
					else { // delete app entry in HKLM
						wHelper.deleteKey(WindowsRegisterHelper.HKEY_LOCAL_MACHINE,
								wRegEntries[i].getSubKey());
					}
				}
				else {
					// associated with another application, drop the stored old default value
					wHelper.deleteValue(appEntryHKey, wRegEntries[i].getSubKey(),
							OLD_DEFAULT_EXT_ASSO_APP_ENTRY);
				}
			}
		}

		return result;
	}
	
	private boolean clearCurUserAppRegistry()
	{
		boolean result = false;
		
		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("unasso.reg.group.id");
		
		for (int i = 0; i < wRegEntries.length; i++) {
			
			// Only the application entry is cleared, and only when it is empty or equal to our
			// data. The result reflects the last deletion.
			if( wRegEntries[i].getId().equals("extension.associate.application"))
			{
				int key = WindowsRegisterHelper.HKEY_USERS;
				String value = wHelper.getValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
				
				if (value != null) {
					if(value.equals(wRegEntries[i].getValueData()) || value.equals("")){
						result = wHelper.deleteValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
					}
				}
			}			
		}
		
		return result;
	}
	
	private boolean clearCommonRegisries(int generalHKey)
	{
		boolean result = true;
		int key = generalHKey;
		WindowsRegEntry[] wRegEntries = new FileTypeRegContentProvider(extension, configuration).getRegEntries("clear.common.reg.group.id");

		for (int i = 0; i < wRegEntries.length; i++) {
			
			if(wRegEntries[i].getId().equals(OPENWITHPROGIDS_PROGIDNAME_EXT_REG_ENTRY_ID)) // progidName entry is always cleared under HKEY_USERS
				key = WindowsRegisterHelper.HKEY_USERS;
			else
				key = generalHKey;
			
			// Entries with value data are deleted only if the current value matches. Entries
			// without it are deleted unconditionally: the value if named, otherwise the whole key.
			if(wRegEntries[i].getValueData() != null)
			{
				String vName = wRegEntries[i].getValueName();
				String value = wHelper.getValue(key, wRegEntries[i].getSubKey(), vName);
				if( value != null && value.equals(wRegEntries[i].getValueData()))
					result &= wHelper.deleteValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
			}else{
				if(wRegEntries[i].getValueName() != null)
					result &= wHelper.deleteValue(key, wRegEntries[i].getSubKey(), wRegEntries[i].getValueName());
				else
					result &= wHelper.deleteKey(key, wRegEntries[i].getSubKey());
			}
		}
		
		return result;
	}
	
	//clear the old version values
	private void clearOldVerRegInfo()
	{
		try
		{
			// Runs only for user policies PERMACHINE and MULTIUSER, clearing common entries under
			// HKEY_USERS.
			if(userPolicy == IPolicy.PERMACHINE 
					|| userPolicy == IPolicy.MULTIUSER)
			{
				clearCommonRegisries(WindowsRegisterHelper.HKEY_USERS);
				
				if(userPolicy != IPolicy.MULTIUSER 
						&& !extension.isDefault())
				{
					// For a non-default extension already associated with this application, the
					// stale value is cleared and the association rewritten.
					if(checkAssociationRegistries(WindowsRegisterHelper.HKEY_USERS) == IRegister2.I_AM_DEFAULT_SETTING)
					{
						//clear the association registry and re-associate
						clearCurUserAppRegistry();
						associateRegistries();
					}	
				} else
				{
					clearCurUserAppRegistry();
				}				
			}

		}catch (Exception e) {
            logger.logp(
                Level.WARNING, CLAZZ, "clearOldVerRegInfo()", 
                "Exception thrown by calling clearCommonRegisries() or unAssociateRegistries() method.", e); //$NON-NLS-1$
        }


	}
		
}
