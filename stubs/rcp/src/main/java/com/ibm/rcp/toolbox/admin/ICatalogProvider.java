/*
 * Stand-in for the vendor platform's tool-box catalog provider: the catalog of plug-ins and widgets
 * the tool box offers, with its preferences.
 */
package com.ibm.rcp.toolbox.admin;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public interface ICatalogProvider {

    /** The catalog's preferences (for example toolboxvisibleChild). */
    IEclipsePreferences getPreferences();
}
