package com.ibm.symphony.core.service;

import java.util.Map;

/**
 * Read-only source of the settings used to start OpenOffice and open a UNO connection to it.
 * getSystemEnvironments, getOOoEnvironments and getSystemEnvironment may return null, so callers
 * must check. Only getEnviroments is documented as the full set of system and OpenOffice variables
 * to apply. The maps are raw types, so callers cast keys and values themselves. The port comes
 * back as a String, and getStartupTime has no stated unit.
 */
public interface ConfigurationService
{
    /**
     * Returns the path of application running.
     * 
     * @return path of the application running.
     */
    String getApplicationPath();
    
    /**
     * Returns the file name of application executable file.
     * 
     * @return file name of the application executable file.
     */
    String getExecFileName();
    
    /**
     * Returns Java user locale string.
     * 
     * @return Java user locale string.
     */
    String getLocale();
    
    /**
     * Indicates whether or not the locale is ever changed by the user
     * 
     * @return {@code true} if locale is changed, otherwise {@code false}
     */
    boolean isLocaleChanged();
    
    /**
     * Returns working directory of the current user
     * 
     * @return working directory of the current user
     */
    String getUserDir();
    
    /**
     * Returns all environments from system and openoffice to be set.
     * 
     * @return Map of environments.
     */
    public Map getEnviroments();
    
    /**
     * Returns environments from system.
     * 
     * @return array of system environments or of {@code null}.
     */
    String[] getSystemEnvironments();
    
    /**
     * Returns environments merged from openoffice
     * 
     * @return Map of openoffice environments or {@code null}.
     */
    Map getOOoEnvironments();
    
    /**
     * Returns value of specified system environment.
     * 
     * @param env Environment name.
     * @return Environment value if available, otherwise {@code null}.
     */
    String getSystemEnvironment(String env);
    
    /**
     * Returns parameter of start of OpenOffice.
     * 
     * @return array of parameter of start.
     */
    String[] getStartServiceParameter();
    
    /**
     * Returns array of OpenOffice UNO URLs.
     * 
     * @return array of OpenOffice UNO URLs.
     */
    String[] getConnectionUNOUrl();
    
    /**
     * Returns OpenOffice connection type.
     * 
     * @return OpenOffice connection type.
     */
    String getConnectionType();
    
    /**
     * Returns OpenOffice connection protocol.
     * 
     * @return OpenOffice connection protocol.
     */
    String getConnectionProtocol();
    
    /**
     * Returns OpenOffice connection port.
     * 
     * @return OpenOffice connection port.
     */
    String getConnectionPort();
    
    /**
     * Returns OpenOffice initial object.
     * 
     * @return OpenOffice initial object.
     */
    String getInitialObject();
    
    /**
     * Returns OpenOffice identifier.
     * 
     * @return OpenOffice identifier.
     */
    String getIdentifier();
    
    /**
     * Returns OpenOffice startup time.
     * 
     * @return OpenOffice startup time.
     */
    int getStartupTime();
}
