package com.ibm.symphony.javaapi.internal;

/**
 * Implemented by API wrappers so that UNOObjectUtil can reach the UNO object underneath.
 */
public interface UNOObject {
    
    /**
     * get the uno object
     * 
     * @return
     */
    public Object getUNOObject();
}
