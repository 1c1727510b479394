/*
 * Stand-in for the vendor platform's provisioning service. Callers only load this class to reach
 * its messages (com/ibm/rcp/provisioning/internal/messages/messages.properties), which name the
 * provisioning job.
 */
package com.ibm.rcp.provisioning;

public class ProvisioningService {
}
