/*
 * Builds a single shared list of application objects from the configuration elements contributed
 * to the "applications" extension point of "com.ibm.symphony.filetype", and exposes it through
 * INSTANCE. The private constructor reads the registry and wraps each element in an
 * ApplicationImpl. It logs and skips any element whose construction fails an assertion, such as
 * one with no id attribute. getAllApplications then returns that same list object to every caller.
 */
package com.ibm.symphony.filetype.application;

import com.ibm.symphony.filetype.internal.application.ApplicationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

public class Applications {
    private static final String CLAZZ = Applications.class.getName();

    private static Logger logger = Logger.getLogger(Applications.class.getPackage().getName());

    private final String EXTENSION_NAME = "applications";

    /**
     * Created during class initialization, so the platform extension registry must be available
     * when this class is first touched.
     */
    public static Applications INSTANCE = new Applications();

    private List/*<Application>*/ applications;

    /**
     * Creates the application manager.
     */
    private Applications() {
        logger.entering(CLAZZ, "Applications"); //$NON-NLS-1$
        
        this.applications = new ArrayList();
        IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.symphony.filetype", EXTENSION_NAME);

        // Populates the applications list with data from the extensions.
        IConfigurationElement[] elements = point.getConfigurationElements();

        for (int i = 0; i < elements.length; i++) {
            try {
                applications.add(new ApplicationImpl(elements[i]));
            } catch (AssertionFailedException ex) {
                logger.log(Level.WARNING, ex.getMessage());
            }
        }
        logger.exiting(CLAZZ, "Applications"); //$NON-NLS-1$
    }


    /**
     * Returns the live list rather than a copy, so a change made by one caller is seen by all
     * others.
     */
    public List/*<Application>*/ getAllApplications() {
        return this.applications;
    }
}
