/*
 * Opens configuration views for a node path through a ConfigurationProvider obtained from the
 * plugin's service factory, creating the provider on first use and keeping it in the instance.
 * Both createUpdatableView overloads pass the path as the "nodepath" argument to
 * ConfigurationUpdateAccess, so the returned view can be modified; the package-private overload
 * also passes a "lazywrite" flag.
 */
package com.ibm.symphony.core.preferences;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

public class SODCViewRoot 
{
	private Object viewRoot;
	private XMultiServiceFactory xProvider;

	public Object createUpdatableView(String sPath) throws com.sun.star.uno.Exception
	{
        if (xProvider == null)
          xProvider = createProvider();
        
        PropertyValue aPathArgument = new PropertyValue();
        
        aPathArgument.Name = "nodepath";
        aPathArgument.Value = sPath;
        
        Object[] aArguments = new Object[1];
        aArguments[0] = aPathArgument;
        
        // Update access rather than read access, so SodcProperties can set values and commit them
        // through XChangesBatch.
        Object xViewRoot = xProvider.createInstanceWithArguments("com.sun.star.configuration.ConfigurationUpdateAccess", aArguments);
        
        return xViewRoot;
	}
	
	/**
	 * Replaces any cached provider on every call; the field is null if the created instance does
	 * not support XMultiServiceFactory.
	 */
	public XMultiServiceFactory createProvider() throws com.sun.star.uno.Exception 
	{
	    XMultiServiceFactory xServiceManager = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
	    
	    XMultiServiceFactory xProvider = (XMultiServiceFactory)UnoRuntime.queryInterface(XMultiServiceFactory.class, 
	    		xServiceManager.createInstance("com.sun.star.configuration.ConfigurationProvider"));
			
	    this.xProvider = xProvider;
	    return xProvider;
	}
	
	Object createUpdatableView(String sPath, boolean bAsync) throws com.sun.star.uno.Exception
	{
        if (xProvider == null)
          xProvider = createProvider();
        
        PropertyValue aPathArgument = new PropertyValue();
        aPathArgument.Name = "nodepath";
        aPathArgument.Value = sPath;
        
        PropertyValue aModeArgument = new PropertyValue();
        aModeArgument.Name = "lazywrite";
        // bAsync is boxed and sent as the lazywrite flag of the view.
        aModeArgument.Value = new Boolean (bAsync);
        
        Object[] aArguments = new Object[2];
        aArguments[0] = aPathArgument;
        aArguments[1] = aModeArgument;
        
      Object xViewRoot = xProvider.createInstanceWithArguments("com.sun.star.configuration.ConfigurationUpdateAccess", aArguments);
		
      return xViewRoot;
	}
	
}
