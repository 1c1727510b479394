package com.ibm.symphony.core.internal.core.postcfg;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registry access through native methods from the officebean library. Calls fail with
 * UnsatisfiedLinkError if that library was not loaded.
 */
public class RegEditor {
	
    private static Logger logger = Logger.getLogger(RegEditor.class.getPackage().getName());

    /**
     * Handles of the predefined Windows registry root keys, passed as the HKEY argument.
     */
    public static final int HKEY_CLASSES_ROOT = 0x80000000; //$NON-NLS-1$

    public static final int HKEY_CURRENT_USER = 0x80000001; //$NON-NLS-1$

    public static final int HKEY_LOCAL_MACHINE = 0x80000002; //$NON-NLS-1$

    public static final int HKEY_USERS = 0x80000003; //$NON-NLS-1$
    
    public static final int HKEY_CURRENT_CONFIG = 0x80000005; //$NON-NLS-1$
    
    public static final int HKEY_DYN_DATA = 0x80000006; //$NON-NLS-1$

	static {
		try {
			System.loadLibrary("officebean"); //$NON-NLS-1$
		}
		catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
		}
		catch (UnsatisfiedLinkError e) {
            logger.log(Level.WARNING, e.getMessage());
		}
	}
	
	
	/**
	 * set getKeyValue
	 * 
	 * @param appID
	 * @param HKEY
	 * @param strPath
	 * @param strKey
	 * @param strKeyValue
	 */
	public static native int regDBSetKeyValueEx(String appID, int HKEY, String strPath, String strKey, String strKeyValue);

	/**
	 * get getKeyValue
	 * 
	 * @param appID
	 * @param HKEY
	 * @param strPath
	 * @param strKey
	 */
	public static native String regDBGetKeyValueEx(String appID, int HKEY, String strPath, String strKey);

	/**
	 * delete getKeyValue
	 * 
	 * @param appID
	 * @param HKEY
	 * @param strPath
	 * @param strKey
	 */

	public static native int regDeleteValue(String appID, int HKEY, String strPath, String strKey);

}
