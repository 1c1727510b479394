package com.ibm.symphony.javaapi.internal;

import com.sun.star.uno.UnoRuntime;

public class UNOObjectUtil {
    /**
     * get internal uno object by class name
     * 
     * @param classname
     * @param target
     * @return
     */
    public static Object getInternal(Class classname, Object target) {
        Object ret = null;
        // target must implement UNOObject, otherwise this cast throws ClassCastException.
        UNOObject unoObj = (UNOObject) target;
        // Null when the UNO object does not support the requested interface.
        ret = UnoRuntime.queryInterface(classname, unoObj.getUNOObject());
        
        return ret;
    }
}
