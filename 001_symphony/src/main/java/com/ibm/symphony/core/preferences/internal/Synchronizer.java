/*
 * Keeps settings in the office configuration registry and the Eclipse instance preferences
 * aligned, as described by the extension elements. Each postConnected call schedules a background
 * job that runs initialSynchronizer. That method detaches the preference listeners of the previous
 * element list and rebuilds the list from the extension point. It then attaches every element as a
 * listener to its configuration view and its preference node, and finally runs a one-time
 * reconciliation. From then on, the SynchronizedElement listeners carry later changes in either
 * direction.
 */
package com.ibm.symphony.core.preferences.internal;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.core.service.ConnectionService;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.uno.XInterface;
import com.sun.star.util.XChangesNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;

/** Synchronizer which keeps Configuration and Preference Storage in sync
 * 
 *
 */
public class Synchronizer implements ConnectListener 
{
    final static String CLAZZ = Synchronizer.class.getName();
    final static Logger logger = Logger.getLogger( "com.ibm.symphony.core");
    
    /**
     * Extension point whose configuration elements each describe one preference-to-registry
     * pairing.
     */
    private static final String PREFERENCESYNCHRONIZER_ID = "com.ibm.symphony.core.ConfigurationSynchronizer"; //$NON-NLS-1$
    
    /**
     * Raw list of SynchronizedElement, rebuilt on every connection. It also records which
     * preference listeners must be removed before the next rebuild.
     */
    List synchronizedElements = new ArrayList();
    
    
	/* (non-Javadoc)
	 * @see com.ibm.symphony.core.service.ConnectListener#postConnected(com.sun.star.lang.XMultiServiceFactory)
	 */
    public void postConnected( final XMultiServiceFactory factory) 
    {
        // The synchronization runs in a job instead of inside the connect callback. Any exception
        // is logged and the job still reports OK_STATUS, so a failure never shows as a job error.
        Job job = new Job( "Synchronizer Job")
            {
            public IStatus run(IProgressMonitor monitor) 
            {
                try 
                {
                    initialSynchronizer( factory);
                }
                catch (Exception e)
                {
                    logger.logp( Level.WARNING, Job.class.getName(), "run", "Synchronizer:Error in initialSynchronizer", e);
                }
                return Status.OK_STATUS;
            }};
    
        // Marks the job as a system job, which Eclipse keeps out of the user-visible progress
        // views.
        job.setSystem( true);
        job.schedule();        
    }
    
    /* (non-Javadoc)
	 * @see com.ibm.symphony.core.service.ConnectListener#preConnected()
	 */
    public void preConnected()
    {       
    }
    
    /**
     * The order of steps matters here. The old elements' preference listeners are removed before
     * the list is cleared, otherwise those listeners would be lost and keep firing. Listeners are
     * attached before synchronize runs because attaching is what sets each element's viewRoot, and
     * registry reads and writes need it.
     */
    final void initialSynchronizer( XMultiServiceFactory factory)
    {
        for ( int i = 0; i < synchronizedElements.size(); i++)
        {
            try
            {
                SynchronizedElement element = (SynchronizedElement) synchronizedElements.get(i);
                // A failure for one element is logged and the loop continues, so the remaining
                // elements are still detached.
                new InstanceScope().getNode( element.PreferenceNodeName).removePreferenceChangeListener( element);
            }catch( Exception e)
            {
                logger.log( Level.WARNING, e.getMessage());
            }
        }
        synchronizedElements.clear();
        addElements( );
        addPropertyChangeListeners( );
        synchronize();
    }
    
    /** Sync the Preference with the Properties
     *
     *
     */
    private void synchronize()
    {
        // Each element has its own try, so an exception for one setting does not stop the rest.
        for ( int i = 0; i < synchronizedElements.size(); i++ )
        {
            try {
                SynchronizedElement element = (SynchronizedElement)synchronizedElements.get( i);
                
                // Elements marked OnlySyncOnChange keep their two sides as they are until one of
                // them changes.
                if (!element.OnlySyncOnChange)
                {
                    String value1 = element.getPreferencePropertyValue();
                    String value2 = element.getRegistryPropertyValue();
                                    
                    if( element.BasedOnPreference)
                    {
                        // With a preference of "true" and a registry value of "false", the
                        // registry is set to "true". A null preference never overwrites the
                        // registry.
                        if( value1 != null && !value1.equals( value2) )
                        {
                            element.setRegistryPropertyValue( value1 );
                        }                       
                    }else
                    {
                        // In the registry-wins case, a null registry value leaves the preference
                        // alone. Equal values cause no write on either side.
                        if( value2 != null && !value2.equals( value1) )
                        {
                            element.setPreferencePropertyValue( value2 );
                        }
                    }
                }
            }catch (Exception e)
            {
                logger.log( Level.WARNING, e.getMessage());
            }
        }
    }
    
    /** Adds all necessary PropertyChange Listeners to keep
     * the Configuration and Preference Storage in sync.
     *
     *
     */
    private void addPropertyChangeListeners()
    {
        // Each element gets its own configuration view for its RegistryNodeName. If creating the
        // view throws, neither listener is added for that element and its viewRoot stays null.
        for ( int i = 0; i < synchronizedElements.size(); i++)
        {
            try
            {
                SynchronizedElement element = (SynchronizedElement) synchronizedElements.get(i);
                XInterface xViewRoot = 
                    (XInterface) createConfigurationView( element.RegistryNodeName);
                XChangesNotifier xNotifier = (XChangesNotifier)UnoRuntime.queryInterface( XChangesNotifier.class, xViewRoot);
                logger.logp( Level.FINE, CLAZZ, "addPropertyChangeListeners", element.RegistryNodeName);                
                xNotifier.addChangesListener( element);                
                // The notifier is the same object as the view, so storing it gives the element the
                // view it later queries for XHierarchicalPropertySet and XChangesBatch.
                element.viewRoot = (XInterface) xNotifier;
                
                IEclipsePreferences store;
                IScopeContext scope = new InstanceScope();
                store = scope.getNode( element.PreferenceNodeName);
                
                // Registered only on the instance scope, so changes to default-scope values raise
                // no event here.
                store.addPreferenceChangeListener( element);                        
            }catch( Exception e)
            {
                logger.log( Level.WARNING, e.getMessage());
            }
        }               
    }
    
    /** Fill Collection with configuration elements from ext point
     * 
     *
     */
    private void addElements()
    {
        IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
        IConfigurationElement[] ices = extensionRegistry
                .getConfigurationElementsFor(PREFERENCESYNCHRONIZER_ID);
                
        // Each configuration element is parsed on its own, so one bad entry is logged and skipped.
        for (int i = 0; i < ices.length; i++)
        {
            IConfigurationElement ice = ices[i];
            try {
                SynchronizedElement element = new SynchronizedElement();
                element.initElement( ice);                                      
                // Entries without a PreferenceNodeName cannot address a preference node and are
                // dropped.
                if( element.PreferenceNodeName != null)
                {
                    synchronizedElements.add( element);                     
                }
            }catch( Exception e)
            {                
                logger.log( Level.WARNING, e.getMessage());
            }
        }
    }    
    
    /** Get the ConfigurationProvider
     * 
     * @return XMultiServiceFactory
     */
    private XMultiServiceFactory getConfigFactory() {
        // Returns null if the connection service, its context or the provider creation fails. The
        // failure is only logged.
        XMultiServiceFactory xProvider = null;
        try {
            // Uses the component context of the plugin's current connection. A new
            // ConfigurationProvider is created on every call, so each configuration view gets its
            // own provider.
            ConnectionService connectionService = SuperODCPlugin.getInstance().getConnectionService();
            XComponentContext xContext = connectionService.getComponentContext();
            xProvider = (XMultiServiceFactory) UnoRuntime.queryInterface(
                    XMultiServiceFactory.class,
                    xContext.getServiceManager().createInstanceWithContext("com.sun.star.configuration.ConfigurationProvider", connectionService.getComponentContext()));
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return xProvider;
    }

    /** Create an access to a Configuration part
     * 
     * @param sPath
     * @return the Configuration access
     * @throws com.sun.star.uno.Exception
     */
    public Object createConfigurationView( String sPath)
                                              throws com.sun.star.uno.Exception
    {
        XMultiServiceFactory xProvider = getConfigFactory();
                
        // The "nodepath" argument selects the configuration subtree the view is rooted at, and
        // property names are then resolved relative to that path.
        PropertyValue aPathArgument = new PropertyValue();
        aPathArgument.Name = "nodepath";
        aPathArgument.Value = sPath; 
        Object[] aArguments = new Object[1];
        aArguments[0] = aPathArgument;
        
        // An update access rather than a read-only one, because SynchronizedElement writes through
        // this view and commits with XChangesBatch.
        Object xViewRoot = xProvider.createInstanceWithArguments("com.sun.star.configuration.ConfigurationUpdateAccess", aArguments);
        return xViewRoot;
    }
}
