package com.ibm.symphony.core.service;

import com.sun.star.uno.XComponentContext;

/**
 * a service that provides the capability of ensuring that the OpenOffice process will be disposed
 * after the unexpected document disposing event happen.
 */
public interface HeartbeatService
{
    /**
     * determine if the heart-beat is enabled
     * 
     * @param context the OpenOffice context
     * @return {@code true} if enabled, {@code false} otherwise
     */
    boolean isHeartbeatEnabled(XComponentContext context);
    
    /**
     * start the heart-beat
     * 
     * @param context the OpenOffice context
     */
    void startHeartbeat(XComponentContext context);
    
    /**
     * stop the heart-beat
     */
    void stopHeartbeat();
    
    /**
     * add listener to heart-beat event
     * 
     * @param listener a listener to heart-beat event
     */
    void addHeartbeatEvent(HeartbeatListener listener);
    
    /**
     * remove heart-beat event listener
     * 
     * @param listener a listener registered previously
     */
    void removeHeartbeatEvent(HeartbeatListener listener);
    
    /**
     * kill OpenOffice process
     */
    void euthanatize();
}
