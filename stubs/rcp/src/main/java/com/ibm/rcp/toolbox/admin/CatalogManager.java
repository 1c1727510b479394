/*
 * Stand-in for the vendor platform's catalog manager: it hands out the tool box's catalog
 * provider, whose preferences are the instance preferences of com.ibm.rcp.toolbox.
 */
package com.ibm.rcp.toolbox.admin;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class CatalogManager {

    public static final String CATALOG_NODE = "com.ibm.rcp.toolbox"; //$NON-NLS-1$

    private static final ICatalogProvider provider = new ICatalogProvider() {
        public IEclipsePreferences getPreferences() {
            return InstanceScope.INSTANCE.getNode(CATALOG_NODE);
        }
    };

    private CatalogManager() {
    }

    public static ICatalogProvider getProvider() {
        return provider;
    }
}
