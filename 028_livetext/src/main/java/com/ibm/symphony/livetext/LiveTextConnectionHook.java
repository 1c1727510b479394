/*
 * Sets LiveText up once the office connection is ready: it stores the service factory on the
 * plugin instance, then inserts the LiveText and LiveTextAction component factories into the
 * service manager. When the notes branding bundle is present, it also copies the current
 * annotation settings into the LiveText options. preConnected does nothing, so all of this work
 * happens after the connection is made.
 */
package com.ibm.symphony.livetext;

import com.ibm.rcp.annotation.AnnotationInterface;
import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.livetext.services.LiveText;
import com.ibm.symphony.livetext.services.LiveTextAction;
import com.sun.star.container.ElementExistException;
import com.sun.star.container.XSet;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * This is the class that does the initialization during startup of the application
 */
public class LiveTextConnectionHook implements ConnectListener
{
    /**
     * The logger is named after the package, so its output shares configuration with the rest of
     * LiveText.
     */
    private static Logger logger = Logger.getLogger(LiveTextConnectionHook.class.getPackage().getName());

    /**
     * Registers LiveText with the UNO service factory
     * 
     * @param factory
     */
    private void registerLiveText(XMultiServiceFactory factory)
    {
        // Both factories are inserted through this XSet view of the same service manager.
        XSet factorySet = (XSet) UnoRuntime.queryInterface(XSet.class, factory);

        // Register LiveText
        Object liveTextFactory = LiveText.__getServiceFactory(LiveText.CLASS_NAME, factory, null);
        try
        {
            // The office's service manager has no has(); a factory already inserted raises
            // ElementExistException, which is caught and logged.
            factorySet.insert(liveTextFactory);
        } catch (com.sun.star.lang.IllegalArgumentException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        } catch (ElementExistException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }

        // Register LiveTextAction
        Object liveTextActionFacgtory = LiveTextAction.__getServiceFactory(LiveTextAction.CLASS_NAME, factory, null);    
        // This insert has its own try block, so LiveTextAction is still registered when the
        // LiveText insert fails or finds an existing factory.
        try
        {
            factorySet.insert(liveTextActionFacgtory);
        } catch (com.sun.star.lang.IllegalArgumentException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        } catch (ElementExistException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.symphony.core.service.ConnectListener#postConnected(com.sun.star.lang.XMultiServiceFactory)
     */
    public void postConnected(XMultiServiceFactory factory)
    {
        // This needs LiveTextPlugin.start() to have run; before that, getDefault() returns null.
        LiveTextPlugin.getDefault().setServiceFactory(factory);
        registerLiveText(factory);
        Bundle bundle = Platform.getBundle("com.ibm.symphony.notes.branding"); //$NON-NLS-1$
        if (null != bundle) {
            // Passing false writes the colour, line style and enablement without toggling the
            // options' update flag.
            LiveTextPlugin.getDefault().resetSetting(AnnotationInterface.getSettings(), false);
        }       
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.symphony.core.service.ConnectListener#preConnected()
     */
    public void preConnected()
    {
    }
}
