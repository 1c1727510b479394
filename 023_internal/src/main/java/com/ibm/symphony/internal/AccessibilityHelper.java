/*
 * Chooses the accessibility helper for the running OS by class name and reflection. On win32 it
 * loads AccessibilityContentProvider; on any other OS, or when loading fails, getInstance returns
 * null. The base registerAccLibrary does nothing, so subclasses supply the real work.
 */
package com.ibm.symphony.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public class AccessibilityHelper {
    
    private static final String CLAZZ = AccessibilityHelper.class.getName();
    
    private static AccessibilityHelper instance = null;
    private static final Logger logger = Logger.getLogger(CLAZZ);
        
    /**
     * Each call builds a new instance and overwrites the static field. Reflection failures are
     * logged as warnings and null is returned, so callers must check for null.
     */
    public static AccessibilityHelper getInstance(){
        String className = null;
        if(Platform.getOS().equalsIgnoreCase("win32")) { //$NON-NLS-1$
            className = "com.ibm.symphony.internal.AccessibilityContentProvider"; //$NON-NLS-1$ 
        }
        
        if (className != null) {
            try {
                Class clazz = Class.forName(className);
                AccessibilityHelper.instance = (AccessibilityHelper)(clazz.newInstance());
                return AccessibilityHelper.instance;
            } catch (ClassNotFoundException e) {
                logger.logp(Level.WARNING, CLAZZ, "", "Failed to find class '" + className + "'."); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (InstantiationException e) {
                logger.logp(Level.WARNING, CLAZZ, "", "Failed to instantiate class '" + className + "'."); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (IllegalAccessException e) {
                logger.logp(Level.WARNING, CLAZZ, "", "Failed to access class '" + className + "'."); //$NON-NLS-1$ //$NON-NLS-2$
            } 
        }
                
        return null;    
    }
    
    /**
     * Subclasses override this. On this class it ignores bRegister and has no effect.
     */
    public void registerAccLibrary(boolean bRegister) {
        
    }
}
