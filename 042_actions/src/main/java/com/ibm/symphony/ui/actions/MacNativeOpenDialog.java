package com.ibm.symphony.ui.actions;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MacNativeOpenDialog extends NativeOpenDialog {

    private static Logger logger;

    /**
     * The OS_DLG_* flags below are separate bits meant to be OR'ed. This one is a filter index
     * value, not a flag.
     */
    public static final int OS_DLG_DEFAULTINDEX = 0x0000;
    public static final int OS_DLG_OPEN = 0x0001;
    public static final int OS_DLG_SAVE = 0x0002;
    public static final int OS_DLG_SHOW_INVISIBLE = 0x0004;
    public static final int OS_DLG_ALLOWSHOW_PKG = 0x0008;
    public static final int OS_DLG_ALLOWOPEN_PKG = 0x0010;
    private final static String strLibName = "macosdlg";
    static Class cachedClass;

    static {
        Class cls = cachedClass;
        if (cls == null) {
            try {

                //Get class for the MacOpenDialog
                cls = Class.forName("com.ibm.symphony.ui.actions.MacNativeOpenDialog");
                //cache for future use
                cachedClass = cls;
            } catch (ClassNotFoundException e) {
                // A static initializer cannot throw checked exceptions, so the failure is rethrown
                // as an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        logger = Logger.getLogger(cls.getPackage().getName());
        try {
            // If the library cannot be loaded, only a warning is logged and the class still
            // initializes; the first call to nativeOpenDialog then throws UnsatisfiedLinkError.
            System.loadLibrary(strLibName);    //Loading the native library
        } catch (UnsatisfiedLinkError e) {
            logger.log(Level.WARNING, e.getMessage());
        }
    }

    /**
     * Function : nativeOpenDialog
     * calls a method from the native library to show the native file dialog
     *
     * Description : @param nDialogType  -  OS_DLG_* flags for the dialog
     *			@param strTitle  - title of the dialog
     *			@param strStartDirectory  - startup directory for the dialog
     *			@param strDefaultFileName  - name of the default file
     *			@param szFilterDescription - file selection filter
     *			@param szFilterExtensions - file types to filter
     *			@param nDefaultIndex - default index value
     *
     ************************************************************************/
    private static native String nativeOpenDialog(final int nDialogType, final String strTitle, final String strStartDirectory, final String strDefaultFileName, final String[] szFilterDescription, final String[] szFilterExtensions, int nDefaultIndex);

    /**
     * Function : OpenDialog
     * invokes the native open dialog when flag 0x1000 is set in itype,
     * otherwise returns an empty string
     *
     * Description : @param itype  -  style flags of the dialog
     *			@param strTitle  - title of the dialog
     *			@param strStartDirectory  - startup directory for the dialog
     *			@param strDefaultFileName  - name of the default file
     *			@param szFilterDescription - file selection filter
     *			@param szFilterExtenstions - file types to filter
     *
     ************************************************************************/
    @Override
    public String openDialog(int itype, String strTitle, String strStartDirectory, String strDefaultFileName, String[] szFilterDescription, String[] szFilterExtenstions) {
        int dialogType = 0;

        // Only bit 0x1000 of itype is checked and all other bits are ignored. The native dialog is
        // always an open dialog that shows packages, so the type is 0x0001 | 0x0008 = 0x0009.
        if ((itype & 0x1000) != 0) dialogType = OS_DLG_OPEN | OS_DLG_ALLOWSHOW_PKG;
        else return "";

        final String openFileName = nativeOpenDialog(dialogType, strTitle, strStartDirectory, strDefaultFileName, szFilterDescription, szFilterExtenstions, OS_DLG_DEFAULTINDEX);

        return openFileName;
    }


}
