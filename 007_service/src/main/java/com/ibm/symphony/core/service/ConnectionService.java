package com.ibm.symphony.core.service;

import com.sun.star.connection.XConnection;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.XComponentContext;

/**
 * Controls the UNO connection to OpenOffice: startupService starts the OpenOffice service, connect
 * returns the service factory, and disconnect ends the connection. getConnection and
 * getServiceFactory return null until connected, so check isConnected first. Terminated listeners
 * are UNO XEventListener objects for document disposal and are separate from ConnectListener.
 * Remove a ConnectListener with removeConnetListener, the counterpart of addConnectListener.
 */
public interface ConnectionService
{
    /**
     * start up OpenOffice service for UNO connection
     */
    void startupService();
    
    /**
     * Creates an UNO connection
     * 
     * @return an XMultiServiceFactory
     */
    XMultiServiceFactory connect();
    
    /**
     * determines if there is a UNO connection existing
     * 
     * @return {@code true} if there is existing UNO connection, {@code false} otherwise
     */
    boolean isConnected();
    
    /**
     * disconnect the UNO connection
     */
    void disconnect();

    /**
     * Adds listener for disposing document
     * 
     * @param listener listener for disposing document
     */
    void addTerminatedListener(XEventListener listener);
    
    /**
     * Removes listener for disposing document
     * 
     * @param listener listener for disposing document
     */
    void removeTerminatedListener(XEventListener listener);
    
    /**
     * Adds OpenOffice connection event listeners
     * 
     * @param listener an OpenOffice connection event listener
     */
    void addConnectListener(ConnectListener listener);
    
    /**
     * Removes OpenOffice connection event listeners
     * 
     * @param listener an OpenOffice connection event listener
     */
    void removeConnetListener(ConnectListener listener);
    
    /**
     * Returns the XConnection once connected.
     * 
     * @return the XConnection once connected or {@code null} otherwise.
     */
    XConnection getConnection();
    
    /**
     * Returns the XMultiServiceFactory for connection once connected.
     * 
     * @return the XMultiServiceFactory for connection once connected or {@code null} otherwise.
     */
    XMultiServiceFactory getServiceFactory();
    
    /**
     * Returns an XComponentContext from openoffice
     * 
     * @return an XComponentContext from openoffice
     */
    XComponentContext getComponentContext();
}
