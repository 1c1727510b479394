/*
 * Wraps one configuration element of an embedded-editor extension. It reads the id, name, type and
 * description once, at construction, and creates the editor provider and the advisor factory only
 * when they are first requested. A missing id, name or type makes the constructor fail with an
 * assertion error, so no partly filled descriptor is produced.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;
import com.ibm.symphony.ui.service.util.Message;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.osgi.util.NLS;

public class EmbeddedEditorDescriptor implements
		IEmbeddedEditorDescriptor
{
	private static final String CLAZZ = EmbeddedEditorDescriptor.class.getName();
	private static Logger logger = Logger.getLogger( "com.ibm.symphony.ui.service" );

	public static final String ATT_ID = "id";
	public static final String ATT_NAME = "name";
	public static final String ATT_DESCRIPTION = "description";
	public static final String ATT_TYPE = "type";
	public static final String ATT_PROVIDER = "provider";
	public static final String ATT_ADVISORFACTORY = "advisorFactory";
	
	/**
	 * Kept so the executable extensions can be created later, on first use, rather than at
	 * construction.
	 */
	private IConfigurationElement element;

	private String id;
	private String name;
	private String description;
	private String type;
	private EditorProvider provider;
	private IEditorViewAdvisorFactory factory;

	public EmbeddedEditorDescriptor( IConfigurationElement element )
	{
		logger.entering(CLAZZ, "EmbeddEditorDescription" ); //$NON-NLS-1$
		
		this.element = element;
		this.id = element.getAttribute(ATT_ID);
		this.name = element.getAttribute(ATT_NAME);
		this.type = element.getAttribute(ATT_TYPE);
		this.description = element.getAttribute(ATT_DESCRIPTION);
		// The description is optional and may stay null. The other three must be present,
		// otherwise AssertionFailedException leaves the constructor, and the registry loader
		// catches it to skip the element.
		Assert.isNotNull(this.id);
		Assert.isNotNull(this.name);
		Assert.isNotNull(this.type);

		logger.exiting(CLAZZ, "EmbeddEditorDescription" ); //$NON-NLS-1$
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String getType()
	{
		return type;
	}

	public EditorProvider getEditorProvider()
	{
		logger.entering(CLAZZ, "getEditorProvider" ); //$NON-NLS-1$
		
		// The provider is created once and cached. If creation throws CoreException, a warning is
		// logged and null is returned, and the next call tries again because the field is still
		// null.
		if (provider == null) {
			try {
				provider = (EditorProvider)element.createExecutableExtension(ATT_PROVIDER);
			} catch (CoreException ex) {
				logger.logp(Level.WARNING, CLAZZ, "getEditorProvider", NLS.bind(Message.ERROR_GETPROVIDER, this.id), ex);
			}
		}

		logger.exiting(CLAZZ, "getEditorProvider" ); //$NON-NLS-1$
		
		return provider;
	}

	public IEditorViewAdvisorFactory getViewAdvisorFactory()
	{
		logger.entering(CLAZZ, "getViewAdvisor" ); //$NON-NLS-1$

		// Follows the same lazy, retry-on-failure pattern as the provider, but creates the object
		// from the advisorFactory attribute.
		if (factory == null) {
			try {
				factory = (IEditorViewAdvisorFactory)element.createExecutableExtension(ATT_ADVISORFACTORY);
			} catch (CoreException ex) {
				logger.logp(Level.WARNING, CLAZZ, "getViewAdvisor", NLS.bind(Message.ERROR_GETADVISOR, this.id), ex);
			}
		}

		logger.exiting(CLAZZ, "getViewAdvisor" ); //$NON-NLS-1$

		return factory;
	}
}
