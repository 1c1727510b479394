/*
 * Extends the configuration service contract with flag queries and with int-returning calls that
 * terminate, check or create a service from a command and an environment string.
 */
package com.ibm.symphony.core.service.extend;

import com.ibm.symphony.core.service.ConfigurationService;

public interface ConfigurationServiceExtend extends ConfigurationService {

	boolean isRedirectedSODC();

	String getRedirectedBin();
	
	boolean isKillSvcEnabled();

	boolean isKeepSvcEnabled();
	
	int TeminateSymphonySvc(String cmd, String env);

	int CheckSymphonySvc(String cmd, String env, boolean hidden);

	int createSymphonySvc(String cmd, String env);

	public boolean isDeadlockDetectionEnabled();
	
}
