/*
 * Stand-in for the vendor platform's application life-cycle control: it marks the start and the
 * end of a named application run. The bundles themselves are started by the application.
 */
package com.ibm.rcp.lifecycle.application;

import java.util.logging.Logger;

public class BundleControl {

    private static final Logger logger = Logger.getLogger(BundleControl.class.getPackage().getName());

    private final String applicationId;

    public BundleControl(String applicationId) {
        this.applicationId = applicationId;
    }

    public void start() {
        logger.info("Application started: " + applicationId); //$NON-NLS-1$
    }

    public void stop() {
        logger.info("Application stopped: " + applicationId); //$NON-NLS-1$
    }
}
