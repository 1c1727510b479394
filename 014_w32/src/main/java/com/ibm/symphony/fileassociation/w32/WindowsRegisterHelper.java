package com.ibm.symphony.fileassociation.w32;

import com.ibm.symphony.fileassociation.IPolicy;

import java.util.Date;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Helper for Windows register operation.
 */
public class WindowsRegisterHelper
{
    /**
     * Key constant for keypath retrieval from the local or remote registry
     */
    public static final int HKEY_CLASSES_ROOT = 0x80000000;
    /**
     * These match the predefined Win32 root handle values and are passed unchanged to the native
     * code. 0x80000004 is the Win32 performance-data root, which is not offered here.
     */
    public static final int HKEY_CURRENT_USER = 0x80000001;
    public static final int HKEY_LOCAL_MACHINE = 0x80000002;
    public static final int HKEY_USERS = 0x80000003;
    public static final int HKEY_CURRENT_CONFIG = 0x80000005;

    // Supported Un-signed REG_VALUE type.
    public static final long REG_NONE = 0L;
    /**
     * Win32 registry value type codes, passed unchanged as valueType to setRegValue.
     */
    public static final long REG_SZ = 1L;
    public static final long REG_EXPAND_SZ = 2L;
    public static final long REG_BINARY = 3L;
    public static final long REG_DWORD = 4L;
    /**
     * Alias of REG_DWORD; both map to type code 4.
     */
    public static final long REG_DWORD_LITTLE_ENDIAN = 4L;
    public static final long REG_DWORD_BIG_ENDIAN = 5L;
    public static final long REG_LINK = 6L;
    public static final long REG_MULTI_SZ = 7L;
    public static final long REG_RESOURCE_LIST = 8L;
    public static final long REG_FULL_RESOURCE_DESCRIPTOR = 9L;
    public static final long REG_RESOURCE_REQUIREMENTS_LIST = 10L;

    // # default value.
    public static final String DEFAULT_REG_VALUE_NAME = null; // "@"

    // Cached check whether current Windows is Vista or later.
    private static Boolean isVistaOrLater = null;

    // Check if current user is in administrator's group or not.
    private static Boolean isCurrentUserAdmin = null;

    // Only single instance is needed.
    private static WindowsRegisterHelper instance = null;

    // Logger for logging.
    private static final String CLAZZ = WindowsRegisterHelper.class.getName();
    /**
     * The logger name differs from the class name. CLAZZ is used only as the source class in logp
     * records.
     */
    private static final Logger logger = Logger.getLogger("com.ibm.symphony.filetype");

    // Current reg root key.
    private int currentRootKey = HKEY_LOCAL_MACHINE;

    // Current reg user policy.
    private int userPolicy = IPolicy.PERMACHINE;

    // Current debug reg dll exts.
    private String debugRegDllExts = null;

    // Current debug flag for regDll.
    private boolean isRegDllLogInfo = false;

    /**
     * Retrieve the default instance of WindowsRegisterHelper.
     * @return The default instance of WindowsRegisterHelper.
     */
    public static WindowsRegisterHelper getInstance()
    {
        // Lazy creation with no locking. The shared instance always starts with HKEY_LOCAL_MACHINE
        // as its root key.
        if (null == instance)
        {
            instance = new WindowsRegisterHelper(HKEY_LOCAL_MACHINE);
        }
        return instance;
    }

    /**
     * Create a WindowsRegisterHelper with default rootKey.
     * @param rootKey Current root key.
     */
    public WindowsRegisterHelper(int rootKey)
    {
        // The root key is only stored here. The registry methods below each take their own hKey
        // argument.
        this.currentRootKey = rootKey;
    }

    /**
     * Set root key.
     * @param rootKey rootKey.
     */
    public void setRootKey(int rootKey)
    {
        this.currentRootKey = rootKey;
    }

    /**
     * Get root key.
     * @return rootKey.
     */
    public int getRootKey()
    {
        return this.currentRootKey;
    }

    /**
     * Get current user key policy.
     * @return user key policy.
     */
    public int getUserPolicy()
    {
        return this.userPolicy;
    }

    /**
     * Set current user key policy.
     * @param userPolicy user key policy.
     */
    public void setUserPolicy(int userPolicy)
    {
        this.userPolicy = userPolicy;
    }

    /**
     * Return the debug dll extentions.
     * @return The debug dll extentions.
     */
    public String getDebugRegDllExts()
    {
        return this.debugRegDllExts;
    }

    /**
     * Set the debug dll extentions.
     * @param debugRegDllExts The debug dll extentions.
     */
    public void setDebugRegDllExts(String debugRegDllExts)
    {
        this.debugRegDllExts = debugRegDllExts;
    }

    /**
     * Refresh registry.
     */
    public void refreshReg()
    {
        // Flushes pending registry changes to disk through the native library.
        this.refreshRegistry();
    }

    /**
     * Set reg dll log flags.
     * @param isLogInfo the flag whether log the info in dll.
     */
    public boolean setDllDebugFlag(boolean isLogInfo)
    {
        // Asking for the flag that is already set returns true without calling the native side.
        if (isRegDllLogInfo == isLogInfo)
        {
            return true;
        }
        // The native code returns 0 on success and an error code otherwise.
        if (this.setDebugFlag(isLogInfo) != 0)
        {
            return false;
        }
        isRegDllLogInfo = isLogInfo;
        return true;
    }

    /**
     * Query key exists or not.
     * @param hKey the Enum Key constant for keypath retrieval from the local or remote registry.
     * @param keyPath the existed keypath.
     * @return return true, if keypath exists. Otherwise, return false.
     */
    public boolean queryKey(int hKey, String keyPath)
    {
        boolean success = false;
        // The native code returns 0 when the key exists. Any other code, including access errors,
        // reads as "not found".
        if (0 == this.queryRegKey(hKey, keyPath))
        {
            success = true;
        }

        // The FINEST check avoids building the log message when tracing is off.
        if (logger.isLoggable(Level.FINEST))
        {
            this.logp("queryRegKey", hKey, keyPath, null, null, String.valueOf(success));
        }

        return success;
    }

    /**
     * Get the value of the specified value name under keypath of the given key.
     * @param hKey the root key of the given keypath.
     * @param keyPath the keypath of the value.
     * @param valueName the Value name specified to retrieve.
     * @return return the value data or null.
     */
    public String getValue(int hKey, String keyPath, String valueName)
    {
        String valueData = null;
        String rStr = this.getRegValue(hKey, keyPath, valueName);
        if (rStr != null)
        {
            valueData = rStr;
        }

        if (logger.isLoggable(Level.FINEST))
        {
            // Value data is logged in full at FINEST.
            this.logp("getValue", hKey, keyPath, valueName, null, valueData);
        }

        return valueData;
    }

    /**
     * Set value with valueData and valueType. If keypath does not exist, it will be created too.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @param valueName the Value name or null for default value name "@"
     * @param valData the Value data, it should be not null
     * @param valueType the Value type: REG_SZ, REG_DWORD etc.
     * @param notCreateKey if this is set to true, then it will not create key if specified keyPath does not exist, and return false.
     * @return return true, in case the operation ended successfully, or false in case of
     * an error.
     */
    public boolean setValue(int hKey, String keyPath, String valueName, String valData,
            long valueType, boolean notCreateKey)
    {
        // valData is passed unchanged to the native side. The native code uses valueType (for
        // example REG_SZ or REG_DWORD) to decide how to store it.
        boolean rt = (this.setRegValue(hKey, keyPath, valueName, valData, valueType, notCreateKey) == 0);
        if (logger.isLoggable(Level.FINEST))
        {
            this.logp("setValue", hKey, keyPath, valueName, valData, String.valueOf(rt));
        }

        return rt;
    }

    /**
     * Create a registry key.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return return true, in case the operation ended successfully, or false in case of an error.
     */
    public boolean createKey(int hKey, String keyPath)
    {
        // Per the native contract, missing intermediate keys in keyPath are created as well.
        boolean rt = (0 == this.createRegKey(hKey, keyPath));
        if (logger.isLoggable(Level.FINEST))
        {
            this.logp("createRegKey", hKey, keyPath, null, null, String.valueOf(rt));
        }

        return rt;
    }

    /**
     * Delete the key specified.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return return true, in case the operation ended successfully, or false in case of an error.
     */
    public boolean deleteKey(int hKey, String keyPath)
    {
        boolean rt = true;
        // A key that does not exist counts as deleted, so this returns true without calling the
        // native delete.
        if (0 == this.queryRegKey(hKey, keyPath))
        {
            rt = (0 == this.deleteRegKey(hKey, keyPath));

            if (logger.isLoggable(Level.FINEST))
            {
                this.logp("deleteKey", hKey, keyPath, null, null, String.valueOf(rt));
            }
        }
        else if (logger.isLoggable(Level.FINE))
        {
            // Reached only at FINE level when the key was not found. The method still returns
            // true.
            logger.fine(new StringBuffer("No such key '").append(keyPath)
                    .append("' could be deleted.").toString());
        }

        return rt;
    }

    /**
     * Delete the value specified by the name under keypath.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @param valueName The name of the value.
     * @return return true, in case the operation ended successfully, or false in case of an error.
     */
    public boolean deleteValue(int hKey, String keyPath, String valueName)
    {
        boolean rt = true;
        // Existence is judged by getRegValue returning non-null. A value the native side reports
        // as null is treated as absent, and true is returned.
        if (null != this.getRegValue(hKey, keyPath, valueName))
        {
            rt = (0 == this.deleteRegValue(hKey, keyPath, valueName));

            if (logger.isLoggable(Level.FINEST))
            {
                this.logp("deleteValue", hKey, keyPath, valueName, null, String.valueOf(rt));
            }
        }
        else if (logger.isLoggable(Level.FINE))
        {
            // Reached only at FINE level when the value was not found. Nothing is deleted in this
            // case.
            logger.fine(new StringBuffer("No such key '").append(keyPath).append("' and value '")
                    .append(valueName).append("' could be deleted.").toString());
        }

        return rt;
    }

    /**
     * Get all the values under the specified keyPath with valueData mapped.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return all the values under the specified keyPath of the given rootKey, possibly empty.
     * 
     * ValueDatas {
     *     {Value names,Value datas} 
     *     {valueName1, value1}
     *     ...
     *     {valueNameN, valueN}
     * }
     */
    public String[][] getValuesAndDatas(int hKey, String keyPath)
    {
        String splitFlag = "**::";
        String[] pairs = this.getEnumValueDataPairs(hKey, keyPath);
        // Every row is allocated up front, so each entry that is null or malformed still takes one
        // row.
        String[][] valueDatas = new String[pairs.length][2];
        int index;

        for (int i = 0; i < pairs.length; i++)
        {
            // A null entry leaves that row as {null, null} rather than removing it, so the result
            // length always equals the native array length.
            if (null == pairs[i])
            {
                continue;
            }

            // The native side joins each name and its data with "**::". Example: "Path**::C:\bin"
            // becomes {"Path", "C:\bin"}.
            index = pairs[i].indexOf(splitFlag);
            // A result of -1 (no separator) or 0 (the string starts with the separator) puts the
            // whole string in the name with empty data. So "**::x" is returned as the name "**::x"
            // with data "".
            if ((index) <= 0)
            {
                valueDatas[i][0] = pairs[i];
                valueDatas[i][1] = "";
            }
            else
            {
                valueDatas[i][0] = pairs[i].substring(0, (index));
                valueDatas[i][1] = pairs[i].substring((index + splitFlag.length()));
            }
        }

        return valueDatas;
    }

    /**
     * Get all the sub keys under the specified keyPath.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return sub keys of the given keypath, possibly empty. The name of keys are relative name,
     * not the absolute name.
     * 
     * For example, there is a keypath "HKEY_CURRENT_USER\Software\IBM\Helper".
     * If we want to get all child keys of keypath "HKEY_CURRENT_USER\Software" whose root key is
     * "HKEY_CURRENT_USER", then the returned keys will be:
     * SubKeys {
     *     IBM
     *     ...
     * }
     * Not like below:
     * SubKeys {
     *     HKEY_CURRENT_USER\Software\IBM
     *     ...
     * }
     */
    public String[] getEnumSubKeys(int hKey, String keyPath)
    {
        Object[] objs = this.getRegEnumSubKeys(hKey, keyPath);

        if (objs == null)
        {
            // A null native result becomes an empty array, so callers never receive null.
            return new String[0];
        }

        // The native array must actually be a String[] at runtime. Otherwise this cast throws
        // ClassCastException.
        return (String[]) objs;
    }

    /**
     * Check whether current OS is Vista or later. The result is cached.
     * @return whether current OS is Vista or later.
     */
    public boolean isVistaOrLaterVersion()
    {
        // Concurrent first calls may each run the native check. They store equal results, so the
        // cached answer is the same either way.
        if (null != WindowsRegisterHelper.isVistaOrLater)
        {
            return WindowsRegisterHelper.isVistaOrLater;
        }

        // The result is static, so one native check serves every instance for the life of the JVM.
        WindowsRegisterHelper.isVistaOrLater = new Boolean(this.isVistaOrLaterVer());
        return WindowsRegisterHelper.isVistaOrLater;
    }

    /**
     * Check if current user is in administrator's group or not.
     * @return if current user is in administrator's group return true. Otherwise return false.
     */
    public boolean isCurrentUserInAdminsGroup()
    {
        if (null == WindowsRegisterHelper.isCurrentUserAdmin)
        {
            // Admin rights are probed by trying to create a throwaway key directly under
            // HKEY_CLASSES_ROOT. The name is random and seeded from the clock so it is unlikely to
            // match an existing key. For example, nextDouble() = 0.12345 gives the key name
            // "1234.5".
            Random ran = new Random(new Date().getTime());
            String keypath = String.valueOf(ran.nextDouble() * 10000);

            boolean successed = this.createKey(WindowsRegisterHelper.HKEY_CLASSES_ROOT, keypath);

            if (successed)
            {
                // Removes the probe key again. The result of this delete is not checked and does
                // not affect the answer.
                this.deleteKey(WindowsRegisterHelper.HKEY_CLASSES_ROOT, keypath);
            }

            // The answer is cached in a static field, so a change in the process's rights after
            // the first call is never seen.
            WindowsRegisterHelper.isCurrentUserAdmin = new Boolean(successed);
        }

        return WindowsRegisterHelper.isCurrentUserAdmin.booleanValue();
    }

    /**
     * Get all the values and datas under the specified keyPath separated by specified splitter.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return all the values and datas under the specified keyPath of the given key, possibly empty.
     */
    private String[] getEnumValueDataPairs(int hKey, String keyPath)
    {
        Object[] objs = this.getRegEnumValueDataPairs(hKey, keyPath);

        if (objs == null)
        {
            // A null native result becomes an empty array, so getValuesAndDatas can read the
            // length without a null check.
            return new String[0];
        }

        // Same runtime-type requirement as getEnumSubKeys: the native array must really be a
        // String[].
        return (String[]) objs;
    }

    /**
     * Log registry operation message.
     * @param method
     * @param hKey
     * @param keyPath
     * @param valueName
     * @param valData
     * @param rt
     */
    private void logp(String method, int hKey, String keyPath, String valueName, String valData,
            String rt)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Method: ");
        buf.append(method);
        buf.append("\nKey: ");
        // An hKey outside the five known roots has no description and is logged as "null".
        buf.append(this.getKeyDescription(hKey));
        buf.append("\nKeyPath: ");
        buf.append(keyPath);
        buf.append("\nValueName: ");
        // Null arguments print as empty strings, so each message always has the same six labelled
        // lines.
        buf.append((valueName == null ? "" : valueName));
        buf.append("\nValueData: ");
        buf.append((valData == null ? "" : valData));
        buf.append("\nReturnValue: ");
        buf.append((rt == null ? "" : rt));
        logger.finest(buf.toString());
    }

    /**
     * Return the specified key description string according to key constant.
     * @param hKey Key constant.
     * @return String description of Key constant.
     */
    private String getKeyDescription(int hKey)
    {
        // Returns null for any handle outside the five predefined roots, including the ones Win32
        // defines but this class does not list.
        String key = null;
        switch (hKey)
        {
            case WindowsRegisterHelper.HKEY_CLASSES_ROOT:
                key = "HKEY_CLASSES_ROOT";
            break;

            case WindowsRegisterHelper.HKEY_CURRENT_USER:
                key = "HKEY_CURRENT_USER";
            break;

            case WindowsRegisterHelper.HKEY_LOCAL_MACHINE:
                key = "HKEY_LOCAL_MACHINE";
            break;

            case WindowsRegisterHelper.HKEY_USERS:
                key = "HKEY_USERS";
            break;

            case WindowsRegisterHelper.HKEY_CURRENT_CONFIG:
                key = "HKEY_CURRENT_CONFIG";
            break;

            default:
                key = null;
        }

        return key;
    }

    /**
     * The base name is turned into the platform file name by System.loadLibrary and
     * System.mapLibraryName.
     */
    public static final String LIBRARYNAME = "seditorReg";
    static
    {
        // Try the Eclipse library path first.
        try
        {
            // Looks the library up on java.library.path, which includes the bundle's native paths
            // under Eclipse.
            System.loadLibrary(LIBRARYNAME);
        }
        catch (UnsatisfiedLinkError e)
        {
            logger.logp(Level.FINE, CLAZZ, "static{}",
                    "Failed to load registry library in Eclipse library path.", e);

            // Fall back to the library next to the code source location.
            try
            {
                // Fallback: looks for the library next to the code source location. For a jar at
                // ".../plugins/a.jar", "../" resolves to ".../plugins", and on Windows
                // System.mapLibraryName turns "seditorReg" into "seditorReg.dll".
                IPath path = new Path(WindowsRegisterHelper.class.getProtectionDomain()
                        .getCodeSource().getLocation().getFile());
                path = path.append("../").append(System.mapLibraryName(LIBRARYNAME));

                System.load(path.toOSString());
            }
            catch (UnsatisfiedLinkError e1)
            {
                // If both attempts fail, class loading still succeeds and only a warning is
                // logged. Every later native call then throws UnsatisfiedLinkError.
                logger.logp(Level.WARNING, CLAZZ, "static{}",
                        "Failed to load registry library by absolute path.", e1);
            }
        }
    }

    /**
     * Delete desktop items pointing to the given target.
     */
    public native void deleteDeskTopByTarget(String target);

    /**
     * Check whether current OS is a Vista OS or greater.
     * @return whether current OS is a Vista OS or greater.
     */
    private native boolean isVistaOrLaterVer();

    /**
     * Check if current user is in administrator's group or not.
     * @return if current user is in administrator's group return true. Otherwise return false.
     */
    private native boolean isCurUserInAdminsGrp();

    /**
     * Flush all changes that have been made to the regisry to the disk.
     */
    private native void refreshRegistry();

    /**
     * Set log output flag of the dll.
     * @param isLogInfo the flag whether log the info in dll.
     * @return zero means succeeded, or error code.
     */
    private native int setDebugFlag(boolean isLogInfo);

    /**
     * Query the existence of a key/path on the local registry.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return zero means the key exists, otherwise error code.
     */
    private native int queryRegKey(int hKey, String keyPath);

    /**
     * Returns a string containing the requested registry value.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @param valueName The name of the value to be returned; for the default value, NULL.
     * @return non-null means the value of the valueName, or null for no value data.
     */
    private native String getRegValue(int hKey, String keyPath, String valueName);

    /**
     * Deletes a key and all its values from the specified platform-specific view of the registry.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return zero means succeeded, or error code to give failed reason.
     */
    private native int deleteRegKey(int hKey, String keyPath);

    /**
     * Removes a named value from the specified registry key.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @param valueName The name of the value to be deleted.
     * @return zero means succeeded, or error code.
     */
    private native int deleteRegValue(int hKey, String keyPath, String valueName);

    /**
     * Returns an array containing the value/data pairs associated with the given keyPath.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return An array of string of the value/data pairs associated with the given keyPath.
     */
    private native Object[] getRegEnumValueDataPairs(int hKey, String keyPath);

    /**
     * Returns an array of keys under the given keyPath.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return An array of string of the sub keys under the given keyPath.
     */
    private native Object[] getRegEnumSubKeys(int hKey, String keyPath);

    /**
     * Create the specified keyPath as well as sub keys.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @return zero means succeeded, or error code.
     */
    private native int createRegKey(int hKey, String keyPath);

    /**
     * Save or update the value.
     * @param hKey the Key handle for registry operation.
     * @param keyPath the keypath for operation.
     * @param valueName
     * @param valData
     * @param valueType
     * @param notCreateKey
     * @return zero means succeeded, or error code.
     */
    private native int setRegValue(int hKey, String keyPath, String valueName, String valData,
            long valueType, boolean notCreateKey);
}
