package com.ibm.symphony.core.service;

/**
 * an interface of listener to an unexpected document disposing event
 */
public interface HeartbeatListener
{
    /**
     * Triggered by the unexpected document disposing event
     */
    void unexpectedDisposed();
}
