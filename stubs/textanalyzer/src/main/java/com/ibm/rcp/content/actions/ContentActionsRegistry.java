/*
 * Stands in for the vendor content registry: the actions of the content types, as contributed
 * with them to com.ibm.rcp.textanalyzer.contentTypes.
 */
package com.ibm.rcp.content.actions;

import com.ibm.rcp.content.ContentTypeRegistry;
import com.ibm.rcp.content.ContentTypeRegistry.ContentType;
import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.IDocumentContent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

public class ContentActionsRegistry
{
	private static final Logger logger = Logger.getLogger(ContentActionsRegistry.class.getName());
	private static final ContentActionsRegistry registry = new ContentActionsRegistry();

	public static ContentActionsRegistry getDefault()
	{
		return registry;
	}

	/** The content types that have actions. */
	public IContentType[] getActionableContentTypes()
	{
		List<IContentType> actionable = new ArrayList<IContentType>();
		for (IContentType type : ContentTypeRegistry.getDefault().getContentTypes())
		{
			if (((ContentType) type).getActions().length > 0)
				actionable.add(type);
		}
		return actionable.toArray(new IContentType[actionable.size()]);
	}

	/** New actions of the content's type, each running on that content. */
	public IAction[] getActions(final IDocumentContent content)
	{
		List<IAction> actions = new ArrayList<IAction>();
		for (IConfigurationElement element : ((ContentType) content.getContentType()).getActions())
		{
			try
			{
				final IContentAction action = (IContentAction) element.createExecutableExtension("class"); //$NON-NLS-1$
				actions.add(new Action(element.getAttribute("label")) { //$NON-NLS-1$
					public void run()
					{
						action.run(content);
					}
				});
			}
			catch (CoreException e)
			{
				logger.log(Level.WARNING, e.getMessage(), e);
			}
		}
		return actions.toArray(new IAction[actions.size()]);
	}
}
