/*
 * Stand-in for the vendor platform's policy helper: the tool box's administrator policy, kept in
 * the managed settings of com.ibm.rcp.toolbox.admin.
 */
package com.ibm.rcp.toolbox.admin;

import com.ibm.rcp.managedsettings.ManagedSettingsScope;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public class PolicyUtil {

    public static final String POLICY_NODE = "com.ibm.rcp.toolbox.admin"; //$NON-NLS-1$

    private PolicyUtil() {
    }

    public static IEclipsePreferences getAdminPreferences() {
        return new ManagedSettingsScope().getNode(POLICY_NODE);
    }
}
