/*
 * Stand-in for the vendor platform's managed settings: the settings an administrator sets for an
 * installation, kept here in the configuration scope of the Eclipse preferences.
 */
package com.ibm.rcp.managedsettings;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;

public class ManagedSettingsScope implements IScopeContext {

    public static final String SCOPE = "managedsettings"; //$NON-NLS-1$

    public String getName() {
        return SCOPE;
    }

    public IEclipsePreferences getNode(String qualifier) {
        return ConfigurationScope.INSTANCE.getNode(qualifier);
    }

    public IPath getLocation() {
        return ConfigurationScope.INSTANCE.getLocation();
    }
}
