package com.ibm.symphony.fileassociation;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to report Symphony settings by provisioning mode.
 * The actual block depends on the operating system. 
 */
public abstract class Policy implements IPolicy {
    private Logger logger = Logger.getLogger("com.ibm.symphony.filetype"); //$NON-NLS-1$
    private static final String CLAZZ = Policy.class.getName();
    private static final String INSTALL_CONFIG = "rcp.install.config";       //$NON-NLS-1$
    
    private boolean isMultiUserMode() {
        // An unset property defaults to "user", which gives PERMACHINE. Any other value means
        // multi-user. The match ignores case.
        String property = System.getProperty(INSTALL_CONFIG, "user");        //$NON-NLS-1$
        logger.logp(Level.FINEST, CLAZZ, "isMultiUserMode", "user mode : '" + property + "'."); //$NON-NLS-1$
        return ! "user".equalsIgnoreCase(property);                          //$NON-NLS-1$
    }
    
    /**
     * SINGLEUSER is never returned here. Only MULTIUSER or PERMACHINE come out.
     */
    public int getCurrentPolicy() {
        if (isMultiUserMode()) {
            return IPolicy.MULTIUSER;
        } else {
            return IPolicy.PERMACHINE;
        }
    }
}
