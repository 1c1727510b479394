/*
 * Opens update views on nodes of the office configuration. The configuration provider is created
 * on first use from the plugin's shared service factory and cached in the instance, so views
 * opened through one instance share one provider. Both overloads pass the node path as "nodepath",
 * and the second also passes "lazywrite". Callers commit and dispose each view themselves.
 */
package com.ibm.symphony.spellcheck.linguistic;

import com.ibm.symphony.spellcheck.SpellCheckPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

public class SODCViewRoot {
	
	/**
	 * Null until createProvider runs for this instance.
	 */
	private XMultiServiceFactory xProvider;
	
	public Object createUpdatableView(String sPath) throws com.sun.star.uno.Exception
    {
        if(xProvider == null)
            xProvider = createProvider();
        PropertyValue aPathArgument = new PropertyValue();
        aPathArgument.Name = "nodepath";
        aPathArgument.Value = sPath;
        Object aArguments[] = {
            aPathArgument
        };
        Object xViewRoot = xProvider.createInstanceWithArguments("com.sun.star.configuration.ConfigurationUpdateAccess", aArguments);
        return xViewRoot;
    }

	public XMultiServiceFactory createProvider() throws com.sun.star.uno.Exception
    {
		// Needs the plugin started and its service factory set first; otherwise this dereferences
		// null.
		XMultiServiceFactory xServiceManager = SpellCheckPlugin.getDefault().getServiceFactory();
        XMultiServiceFactory xProvider = (XMultiServiceFactory)UnoRuntime.queryInterface(com.sun.star.lang.XMultiServiceFactory.class, xServiceManager.createInstance("com.sun.star.configuration.ConfigurationProvider"));
        // Calling this directly replaces any provider already cached.
        this.xProvider = xProvider;
        return xProvider;
    }
	
	Object createUpdatableView(String sPath, boolean bAsync) throws com.sun.star.uno.Exception
    {
        if(xProvider == null)
            xProvider = createProvider();
        PropertyValue aPathArgument = new PropertyValue();
        aPathArgument.Name = "nodepath";
        aPathArgument.Value = sPath;
        PropertyValue aModeArgument = new PropertyValue();
        aModeArgument.Name = "lazywrite";
        // bAsync becomes the "lazywrite" argument of the update access.
        aModeArgument.Value = new Boolean(bAsync);
        Object aArguments[] = {
            aPathArgument, aModeArgument
        };
        Object xViewRoot = xProvider.createInstanceWithArguments("com.sun.star.configuration.ConfigurationUpdateAccess", aArguments);
        return xViewRoot;
    }

}
