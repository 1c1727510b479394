package com.ibm.symphony.livetext;

import com.ibm.rcp.annotation.AnnotationInterface;
import com.ibm.rcp.annotation.AnnotationSettings;
import com.ibm.rcp.annotation.IAnnotationSettingsListener;
import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.IDocumentContent;
import com.ibm.rcp.toolbox.internal.management.FragmentManagement;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.livetext.services.LiveTextConfigItem;
import com.ibm.symphony.livetext.services.LiveTextOption;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public class LiveTextPlugin extends AbstractUIPlugin
{
    // The plug-in ID
    public static final String PLUGIN_ID = "com.ibm.symphony.livetext"; //$NON-NLS-1$

    // The shared instance
    private static LiveTextPlugin plugin;

    /**
     * Null until LiveTextConnectionHook.postConnected calls setServiceFactory.
     */
    private XMultiServiceFactory mxMSF;
    private ConnectionService connService;
    /**
     * Keyed by smart-tag text. put replaces any entry with the same text, and get returns null for
     * text never put.
     */
    private Map contentMap = new HashMap(20);
    private IAnnotationSettingsListener settingListener;
    private IPropertyChangeListener transactionListener;

    /**
     * The constructor
     */
    public LiveTextPlugin()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        // Set only after super.start succeeds; getDefault returns null before start and after
        // stop.
        plugin = this;

        // Obtain the Connection Service
        ServiceReference connServiceRef = context.getServiceReference(ConnectionService.class.getName());
        connService = (ConnectionService) context.getService(connServiceRef);  
        
        initWidgetListener();

        Bundle bundle = Platform.getBundle("com.ibm.symphony.notes.branding"); //$NON-NLS-1$
        if (null != bundle) {
        	// The settings listener exists only when the branding bundle was present at start, so
        	// stop removes it only in that case.
        	initSettingListener();
        }
    }

    private void initWidgetListener()
    {
        transactionListener = new IPropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent event)
            {
                // Property names match case-insensitively. Options are reloaded and saved with
                // update inverted, so the stored options differ after every import even when no
                // other option changed.
                if (event.getProperty().equalsIgnoreCase("importConfigComplete")) //$NON-NLS-1$
                {
                    // update options
                    LiveTextConfigItem configItem = new LiveTextConfigItem();
                    LiveTextOption options = new LiveTextOption();
                    configItem.loadOptions(options);
                    options.update = !options.update;
                    configItem.saveOptions(options);
                }
            }
        };
        FragmentManagement.addTransactionListener(transactionListener);
    }
    
    private void initSettingListener()
    {
        // Guard keeps the listener registered at most once per plugin instance.
        if (settingListener == null) {
            settingListener = new IAnnotationSettingsListener() {

                public void enablementChanged(IContentType[] added, IContentType[] removed)
                {
                    // An event with both arrays empty is ignored. Otherwise the current global
                    // settings are re-read, not passed in, and update is toggled.
                    if (added.length > 0 || removed.length > 0) {
                        resetSetting(AnnotationInterface.getSettings(), true);
                    }
                }

                public void settingsChanged(AnnotationSettings settings)
                {
                    // A settings change rewrites the options without toggling update.
                    resetSetting(settings, false);
                }

            };
            AnnotationInterface.addListener(settingListener);
        }

    }

    public void resetSetting(AnnotationSettings settings, boolean needsUpdate)
    {
        LiveTextConfigItem configItem = new LiveTextConfigItem();
        LiveTextOption options = new LiveTextOption();
        configItem.loadOptions(options);
        // Mapping: isOnByDefault sets enableSmartTags, and the colour is packed, e.g. RGB(255,0,0)
        // gives 16711680. Height 1 gives lineStyle 5, height 2 gives 14, and any other height
        // keeps the loaded lineStyle.
        options.enableSmartTags = (settings.isOnByDefault());
        RGB rgb = new RGB(settings.getRed(), settings.getGreen(), settings.getBlue());
        options.lineColor = LiveTextUtil.color2Long(rgb);
        if (settings.getHeight() == 1) {
            options.lineStyle = 5;
        }
        else if (settings.getHeight() == 2) {
            options.lineStyle = 14;
        }
        if (needsUpdate) {
            options.update = !options.update;
        }
        configItem.saveOptions(options); 
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception
    {
        // Cleared before super.stop so getDefault no longer returns a stopping plugin.
        plugin = null;
        super.stop(context);
        if (settingListener != null) {
            AnnotationInterface.removeListener(settingListener);
        }
        if (transactionListener != null) {
            FragmentManagement.removeTransactionListener(transactionListener);
            transactionListener = null;
        }
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static LiveTextPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Returns the Symphony service connection
     * @return the connection service
     */
    public ConnectionService getConnectionService() {
        return this.connService;
    }

    /**
     * Set the service manager
     * 
     * @param factory the service manager
     */
    public void setServiceFactory(XMultiServiceFactory factory)
    {
        this.mxMSF  = factory;
    }

    /**
     * Returns the Service Manager
     * 
     * @return the service manager
     */
    public XMultiServiceFactory getServiceFactory()
    {
        return this.mxMSF;
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in
     * relative path
     * 
     * @param path
     *            the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path)
    {
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    /**
     * Associate a smart-tag string with its content
     * @param text : smart-tag string
     * @param docContent : a content called by this smart-tag
     */
    public void put(String text, IDocumentContent docContent)
    {
        contentMap.put(text, docContent);
    }

    /**
     * Retrieves the content associated with a smart-tag string
     * @param text : the smart-tag string
     * @return the content associated with the smart-tag string
     */
    public IDocumentContent get(String text)
    {
        return (IDocumentContent)contentMap.get(text);
    }
}
