/*
 * Registers default-scope values for the "com.ibm.symphony.core" preference node, so reads that
 * find no instance-scope value fall back to "nochange" for the regional-change key and false for
 * the selection flag.
 */
package com.ibm.symphony.core.preferences.internal;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.osgi.service.prefs.Preferences;

public class PreferenceInitializer extends AbstractPreferenceInitializer 
{
    public static final String REGIONAL_CHANGE = "Regional_change";
    public static final String ENABLE_SELECTION="Enable_Selection";

    public void initializeDefaultPreferences() 
    {        
            // Initialize default preference values
            Preferences prefs = new DefaultScope().getNode("com.ibm.symphony.core");

            prefs.put( REGIONAL_CHANGE, "nochange"); //$NON-NLS-1$
            // Stored as the string "false", because preference values are kept as text and
            // Boolean.valueOf parses this form back.
            prefs.put( ENABLE_SELECTION, Boolean.FALSE.toString());
    }
}
