package com.ibm.symphony.core.service;

import com.sun.star.lang.XMultiServiceFactory;

/**
 * Callbacks around a UNO connection. postConnected receives the connected service factory.
 */
public interface ConnectListener
{
    /**
     * Event indicating OpenOffice is preparing to connect.
     */
    void preConnected();
    
    /**
     * Event indicating OpenOffice has ready for connect.
     */
    void postConnected(XMultiServiceFactory factory);
}
