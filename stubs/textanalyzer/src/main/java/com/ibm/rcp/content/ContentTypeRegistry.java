/*
 * Stands in for the vendor content registry: the content types contributed to the extension point
 * com.ibm.rcp.textanalyzer.contentTypes, each recognising text by its pattern; whether one is
 * enabled is kept in this bundle's preferences.
 */
package com.ibm.rcp.content;

import com.ibm.rcp.annotation.AnnotationInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class ContentTypeRegistry
{
	private static final String BUNDLE = "com.ibm.rcp.textanalyzer"; //$NON-NLS-1$
	private static ContentTypeRegistry registry;

	private final List<ContentType> types = new ArrayList<ContentType>();

	public static synchronized ContentTypeRegistry getDefault()
	{
		if (registry == null)
			registry = new ContentTypeRegistry();
		return registry;
	}

	private ContentTypeRegistry()
	{
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(BUNDLE, "contentTypes")) //$NON-NLS-1$
			types.add(new ContentType(element));
	}

	/** All contributed content types. */
	public IContentType[] getContentTypes()
	{
		return types.toArray(new IContentType[types.size()]);
	}

	/** Enables and disables content types, and tells the annotation listeners. */
	public void setEnabled(IContentType[] enable, IContentType[] disable)
	{
		for (IContentType type : enable)
			preferences().putBoolean(((ContentType) type).id, true);
		for (IContentType type : disable)
			preferences().putBoolean(((ContentType) type).id, false);
		AnnotationInterface.enablementChanged(enable, disable);
	}

	static IEclipsePreferences preferences()
	{
		return InstanceScope.INSTANCE.getNode(BUNDLE);
	}

	/** A contributed content type: id, name, pattern and its actions. */
	public static class ContentType implements IContentType
	{
		final String id;
		private final String name;
		private final Pattern pattern;
		private final boolean enabledByDefault;
		private final IConfigurationElement[] actions;

		ContentType(IConfigurationElement element)
		{
			id = element.getAttribute("id"); //$NON-NLS-1$
			name = element.getAttribute("name"); //$NON-NLS-1$
			pattern = Pattern.compile(element.getAttribute("pattern")); //$NON-NLS-1$
			enabledByDefault = !"false".equals(element.getAttribute("enabled")); //$NON-NLS-1$ //$NON-NLS-2$
			actions = element.getChildren("action"); //$NON-NLS-1$
		}

		public String getName()
		{
			return name;
		}

		public boolean isEnabled()
		{
			return preferences().getBoolean(id, enabledByDefault);
		}

		public Pattern getPattern()
		{
			return pattern;
		}

		/** The action elements: label and class (an IContentAction). */
		public IConfigurationElement[] getActions()
		{
			return actions;
		}
	}
}
