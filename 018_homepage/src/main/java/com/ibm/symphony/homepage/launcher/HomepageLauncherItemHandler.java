package com.ibm.symphony.homepage.launcher;

import com.ibm.symphony.homepage.internal.Util;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Command handler registered by HomepageLauncherContributionItem. It shows the getting started
 * page in the standalone main window. It is always enabled and handled, and it ignores listeners.
 */
public class HomepageLauncherItemHandler implements IHandler
{
	public void addHandlerListener(IHandlerListener handlerListener)
	{
	}

	public void dispose()
	{
	}

	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		IWorkbenchWindow window = WindowHelper.getInstance().getStandaloneMainWindow();
		if (window != null)
		{
			Util.showGettingStarted(window);
			Util.setActionCheck(window, true);
		}
		return null;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public boolean isHandled()
	{
		return true;
	}

	public void removeHandlerListener(IHandlerListener handlerListener)
	{
	}
}
