package com.ibm.symphony.fileassociation;

import com.ibm.symphony.filetype.Configuration;

/**
 * Abstract class of pluggable components that are responsible for associate and un-associate 
 * files with Symphony Application.
 */
public abstract class AbstractAssociation extends Policy implements IAssociation {
    /**
     * System property read by isUpgrade and isUninstall. The match ignores case, so "UPDATE" also
     * counts. If the property is unset, both methods return false.
     */
    private static final String PROVISION_OPERATION 	= "provisioningOperation"; //$NON-NLS-1$
    private static final String DEBUG_REGDLL_EXTS 		= "debugRegDllExts";      //$NON-NLS-1$
    protected Configuration configuration;
    
    public abstract boolean isCurrentUserAdmin();
    public AbstractAssociation(Configuration conf) {
        configuration = conf;
    }
    
    /**
     * Indicate if this is an update to symphony.
     */
    public boolean isUpgrade() {
        String property = System.getProperty(PROVISION_OPERATION);
        return "update".equalsIgnoreCase(property); //$NON-NLS-1$
    }
    
    /**
     * Indicate if this is un-installing the symphony.
     */
    public boolean isUninstall() {
        String property = System.getProperty(PROVISION_OPERATION);
        return "uninstall".equalsIgnoreCase(property); //$NON-NLS-1$
    }
    
    /**
     * Returns the extensions given for debugging, or null if none are set.
     */
    public String debugExts() {
        // Returns the raw property value with no splitting or trimming. It is null when the
        // property is unset.
        String property = System.getProperty(DEBUG_REGDLL_EXTS);
        return property;
    }
    
    public boolean isShared() {
        return configuration.isShared();
    }
}
