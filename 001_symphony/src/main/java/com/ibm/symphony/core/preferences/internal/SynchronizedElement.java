/*
 * Mirrors one setting between an Eclipse preference key and a property in an office configuration
 * view, and listens for changes on both sides. initElement fills the names and flags from an
 * extension element. Synchronizer later sets viewRoot to a writable configuration view, and all
 * registry reads and writes go through that view. A registry change to RegistryPropertyName is
 * copied into the instance-scope preference. A change to PreferencePropertyName is passed back to
 * the registry through BlockingUtility.
 */
package com.ibm.symphony.core.preferences.internal;

import com.ibm.symphony.internal.util.BlockingUtility;
import com.sun.star.beans.XHierarchicalPropertySet;
import com.sun.star.lang.EventObject;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;
import com.sun.star.util.ChangesEvent;
import com.sun.star.util.XChangesBatch;
import com.sun.star.util.XChangesListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/** Listener for changes in the Configuration and in the Preference Storage
 * 
 *
 */
public class SynchronizedElement implements XChangesListener, IEclipsePreferences.IPreferenceChangeListener
{
    final static String CLAZZ = SynchronizedElement.class.getName();
    final static Logger logger = Logger.getLogger( "com.ibm.symphony.core");

    /**
     * Node and key used in both the instance and the default preference scopes. Synchronizer drops
     * elements whose node name is null.
     */
    public String PreferenceNodeName;
    public String PreferencePropertyName;

    /**
     * Synchronizer uses this path as the "nodepath" of the configuration view. The property name
     * is resolved hierarchically inside that view and is also matched against change accessors.
     */
    public String RegistryNodeName;
    public String RegistryPropertyName;
    /**
     * If true, the preference value wins during the initial synchronization, otherwise the
     * registry wins. OnlySyncOnChange skips that initial pass entirely; both flags stay false
     * unless the extension element sets them.
     */
    public boolean BasedOnPreference = false;
    public boolean OnlySyncOnChange = false;
    
    /**
     * Holds the configuration view that Synchronizer registered this element on. It is null before
     * registration and after disposing.
     */
    public XInterface viewRoot = null;
        
    /**
     * Any value is stored as its toString() form. The flush persists the change right away, and a
     * failed flush is only logged.
     */
    public void setPreferencePropertyValue( Object value)
    {
        IEclipsePreferences store;
        IScopeContext scope = new InstanceScope();
        store = scope.getNode(PreferenceNodeName);
        store.put( PreferencePropertyName, value.toString());
        try {
            store.flush();
        } catch (BackingStoreException e) {
            logger.log( Level.WARNING, e.getMessage());
        }
    }

    /**
     * Reads the instance scope first and falls back to the default scope, for example a value
     * seeded by PreferenceInitializer. It returns null if neither scope has the key.
     */
    public String getPreferencePropertyValue()
    {
        String value = null;
                
        IEclipsePreferences store;
        IScopeContext scope = new InstanceScope();
        store = scope.getNode(PreferenceNodeName);
        value = store.get( PreferencePropertyName, null);
        if (value == null)
        {
            IScopeContext defaultScope = new DefaultScope();
            IEclipsePreferences defaultStore = defaultScope.getNode(PreferenceNodeName);
            value = defaultStore.get( PreferencePropertyName, null);
        }
        return value;
    }
        
    /**
     * Changes on an update view stay pending until commitChanges. Both steps share one try, so a
     * failure at either point is logged and the registry is left uncommitted.
     */
    public void setRegistryPropertyValue( final Object value)
    {
        try                     
        {
            XHierarchicalPropertySet xProperties = 
                           (XHierarchicalPropertySet)UnoRuntime.queryInterface( XHierarchicalPropertySet.class, viewRoot);
    
            xProperties.setHierarchicalPropertyValue( RegistryPropertyName, value);
            XChangesBatch xUpdateControl = (XChangesBatch)UnoRuntime.queryInterface( XChangesBatch.class, viewRoot);
            
            xUpdateControl.commitChanges();
        }catch (Exception e)
        {
            logger.log( Level.WARNING, e.getMessage());
        }
    }
    
    /**
     * Returns null when the lookup throws, because the exception is only logged. A non-String
     * value, such as a Boolean, comes back through toString, so "true" can be compared with a
     * preference string.
     */
    public String getRegistryPropertyValue()
    {                      
        XHierarchicalPropertySet xProperties = 
                        (XHierarchicalPropertySet) UnoRuntime.queryInterface( XHierarchicalPropertySet.class, viewRoot);
    
        Object aOption = null;
        
        try {
            aOption = xProperties.getHierarchicalPropertyValue( RegistryPropertyName);
        }catch (Exception e)
        {
            logger.log( Level.WARNING, e.getMessage());
        }
        if( aOption != null)
        {
            return (String) ((aOption instanceof String)?aOption:aOption.toString());
        }
        return null;
    }
    
    /** Init the Element
     * 
     * @param ice :The element
     */
    public void initElement(IConfigurationElement ice) 
    {        
        // Any attribute missing from the extension element leaves its field null.
        PreferenceNodeName     = ice.getAttribute("PreferenceNodeName");
        PreferencePropertyName = ice.getAttribute("PreferencePropertyName");
        RegistryNodeName  = ice.getAttribute("RegistryNodeName");
        RegistryPropertyName   = ice.getAttribute("RegistryPropertyName");
        
        String value            = ice.getAttribute("BasedOnPreference");
        if( value != null )
        {
            // Boolean.valueOf accepts only "true", ignoring case, so a value such as "yes" gives
            // false.
            BasedOnPreference = Boolean.valueOf( value).booleanValue();
        }

        value                   = ice.getAttribute("OnlySyncOnChange");
        if( value != null )
        {
            OnlySyncOnChange = Boolean.valueOf( value).booleanValue();
        }
    }

    /* (non-Javadoc)
     * @see com.sun.star.util.XChangesListener#changesOccurred(com.sun.star.util.ChangesEvent)
     */
    public void changesOccurred(ChangesEvent event) 
    {
        // One event can carry several changes under the view root. Only those whose accessor
        // string equals RegistryPropertyName are copied, and each one is written to the preference
        // in the order listed.
        for (int i = 0; i < event.Changes.length; i++)
        {
            logger.logp( Level.FINE, CLAZZ, "changesOccurred", i + ") "
                    + event.Changes[i].Accessor + " from:" + event.Changes[i].ReplacedElement + " to:"
                    + event.Changes[i].Element);
    
            if (event.Changes[i].Accessor.toString().equals(RegistryPropertyName))
            {
                Object value = event.Changes[i].Element;
                setPreferencePropertyValue( value);            
            }
        }       
    }

    /* (non-Javadoc)
     * @see com.sun.star.lang.XEventListener#disposing(com.sun.star.lang.EventObject)
     */
    public void disposing(EventObject arg0) 
    {
        // Called when the configuration view goes away. Clearing the reference means later
        // registry calls no longer reach the dead view.
        viewRoot = null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.preferences.IEclipsePreferences.IPreferenceChangeListener#preferenceChange(org.eclipse.core.runtime.preferences.IEclipsePreferences.PreferenceChangeEvent)
     */
    public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) 
    {        
        final String propertyName = event.getKey();
        logger.logp( Level.FINE, CLAZZ, "preferenceChange", propertyName + " from:" + event.getOldValue() + " to:"
                + event.getNewValue());
        // A node listener is notified for every key on its node, so events for other keys are
        // ignored here.
        if ( PreferencePropertyName.equals( propertyName))
        {
            Object value = event.getNewValue();
            // A null new value means the key was removed from the instance scope. The value is
            // then re-read, so the default takes over: if the default is "false", the registry
            // receives "false".
            if ( value == null)
            { 
                value = getPreferencePropertyValue();
            }
            // Copied into a final local so that the anonymous Runnable can capture it.
            final Object newvalue = value;
        
            
            // The registry write is not made on the calling thread. It is handed to
            // BlockingUtility as a Runnable, and failures inside it are logged rather than passed
            // back.
            BlockingUtility.runBlockingMethodWithUIInteraction( new Runnable() {
                public void run()
                {
                    try {
                        setRegistryPropertyValue( newvalue);
                    } catch (Exception e) {
                        logger.logp( Level.WARNING, Job.class.getName(), "preferenceChange", 
                                "preferenceChange:Error in preferenceChange", e);
                    }
                    
                }
            });
        }               
    }   
}
