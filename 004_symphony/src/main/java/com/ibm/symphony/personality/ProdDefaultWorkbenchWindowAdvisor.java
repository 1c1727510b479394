/*
 * Sets up the main standalone window for this personality. Before the window opens, every
 * standalone watcher is notified. While the contents are created, the shell is tagged with a
 * personality id; preWindowShellClose reads it back to ask shut-down listeners whether the window
 * may close. The action bar comes from ProdActionBarAdvisor, after control-set state is restored
 * when a toolbar exists. The shell title follows the active part as "part title - product name".
 * After opening, the window is registered as the standalone main window, its cool bar is handled,
 * and the application arguments are processed.
 */
package com.ibm.symphony.personality;

import com.ibm.rcp.platform.personality.DefaultActionBarAdvisor;
import com.ibm.rcp.platform.personality.DefaultWorkbenchWindowAdvisor;
import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.baseshell.ArgumentsHelper;
import com.ibm.symphony.baseshell.internal.IWatcherDescription;
import com.ibm.symphony.baseshell.internal.StandaloneCycleDescription;
import com.ibm.symphony.ui.api.NamingFactory;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IShutDownListener;
import com.ibm.symphony.ui.common.PlatformShutDownBroadcaster;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class ProdDefaultWorkbenchWindowAdvisor extends
		DefaultWorkbenchWindowAdvisor
{

	/**
	 * Source class name passed to the logger's entering, exiting and logp records.
	 */
	private final static String CLASS_NAME = ProdDefaultWorkbenchWindowAdvisor.class.getName();
	private static final Logger logger = 
		Logger.getLogger("com.ibm.symphony.personality");
	
	/**
	 * Kept alongside the base class's configurer. createActionBarAdvisor uses it to reach the
	 * window for the control-set restore.
	 */
	IWorkbenchWindowConfigurer configurer;

	public ProdDefaultWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		super(configurer);
		this.configurer = configurer;
	}


	public ActionBarAdvisor createActionBarAdvisor(
			IActionBarConfigurer configurer)
	{
		logger.entering(CLASS_NAME, "createActionBarAdvisor");
		
		actionBarConfigurer = configurer;

		if (getToolbarExists())
		{
			// The personality id is read from the window configurer's data, not from the shell
			// data that createWindowContents sets.
			String id = (String) getWindowConfigurer().getData(
					"com.ibm.rcp.platform.PersonalityId");
			
			ControlSetHelper.getInstance().restoreState(this.configurer.getWindow(), id);
		}

		DefaultActionBarAdvisor actionBarAdvisor = new ProdActionBarAdvisor(this,
				configurer);
		
		logger.exiting(CLASS_NAME, "createActionBarAdvisor", actionBarAdvisor);
		
		return actionBarAdvisor;
	}

	/**
	 * Login, shelf and session state are stubbed. doLogin, saveState and restoreState return OK
	 * without using their arguments, getShelfExists returns false, and CAI is off.
	 */
	protected IStatus doLogin(IWorkbenchWindow window)
	{
		return Status.OK_STATUS;
	}

	protected boolean getShowLeftShelf()
	{
		return true;
	}

	public boolean getShelfExists()
	{
		return false;
	}

	public IStatus saveState(IMemento memento)
	{
		return Status.OK_STATUS;
	}

	public IStatus restoreState(IMemento memento)
	{
		return Status.OK_STATUS;
	}

	protected int getRestoreType()
	{
		return 1;
	}

	protected boolean getCAIEnabled()
	{
		return false;
	}
	
	public void createWindowContents(Shell shell)
	{
		super.createWindowContents(shell);
		// The shell is tagged after the base contents are built. preWindowShellClose reads this
		// key back to tell listeners which personality is closing.
		shell.setData("com.ibm.rcp.platform.PersonalityId", "com.ibm.productivity.tools.standalone.personality");
	}

	/**
	 * The window closing while the workbench goes on running shuts the personality down: its
	 * shut-down listeners are told, and one that answers false keeps the window open.
	 */
	public boolean preWindowShellClose()
	{
		// While the whole workbench is closing, the listeners are skipped and only the base
		// decision applies.
		if (!PlatformUI.getWorkbench().isClosing())
		{
			String personality = (String) getWindowConfigurer().getWindow().getShell().getData(
					"com.ibm.rcp.platform.PersonalityId");
			Object[] listeners = PlatformShutDownBroadcaster.getInstance().getShutDownListeners().getListeners();
			for (int i = 0; i < listeners.length; i++)
			{
				// The loop stops at the first listener that refuses, so later listeners are not
				// asked.
				if (!((IShutDownListener) listeners[i]).handlePersonalityShutdown(personality))
					return false;
			}
		}
		return super.preWindowShellClose();
	}
	
	@Override
	protected void registerTitleListener() {
		
		// One page listener is added per window. It adds a part listener to each page that opens,
		// and that part listener attaches one shared property listener to whichever part
		// activates. The shell title therefore follows the active part and its title changes.
		getWindowConfigurer().getWindow().addPageListener(new IPageListener()
		{
			// Shared by all parts. It is attached when a part activates and detached when the part
			// deactivates.
			IPropertyListener propertyListener = new IPropertyListener()
			{
				public void propertyChanged(Object source, int propId)
				{
					if (propId == IWorkbenchPart.PROP_TITLE)
					{
						IWorkbenchPart part = (IWorkbenchPart) source;
	
						// don't need to worry about title change for inactive
						// parts, because it should be done by
						// IPartListener.partActivated(IWorkbenchPart part)
						if (part.getSite().getPage().getActivePart() == part)
							updateName(part);
					}
				}
			};
	
			public void pageClosed(IWorkbenchPage page)
			{
				resetName(page);
			}
	
			public void pageOpened(final IWorkbenchPage page)
			{
				page.addPartListener(new IPartListener()
				{
					public void partActivated(IWorkbenchPart part)
					{
						updateName(part);
						part.addPropertyListener(propertyListener);
					}
					
					public void partDeactivated(IWorkbenchPart part)
					{
						part.removePropertyListener(propertyListener);
						// On deactivation the shell title goes back to the plain product name
						// until another part activates.
						resetName(page);
					}
	
					public void partBroughtToTop(IWorkbenchPart part)
					{
						// do nothing
					}
	
					public void partClosed(IWorkbenchPart part)
					{
						// do nothing
					}
	
					public void partOpened(IWorkbenchPart part)
					{
						// do nothing
					}
				});
			}
	
			public void pageActivated(IWorkbenchPage page)
			{
				// do nothing
			}
	
			// With a part titled "Notes" and a product named "Suite", MessageFormat fills this to
			// "Notes - Suite".
			static final String titleFormat = "{0} - {1}";
			
			final void resetName(IWorkbenchPage page)
			{
				// The name provider's product name takes precedence over the Platform product name
				// when a provider is registered. The title is left unchanged if the name is null
				// or the window has no shell.
				String name = Platform.getProduct().getName();
				if (NamingFactory.getNameProvider() != null)
				name = NamingFactory.getNameProvider().getG11NDNTProductName();
				if (name != null && page.getWorkbenchWindow().getShell() != null)
					page.getWorkbenchWindow().getShell().setText(name);
			}
	
			final void updateName(IWorkbenchPart part)
			{
				String partTitle = part.getTitle();
	
				// remove newlines from partTitle
				partTitle = partTitle.replace('\n', ' ');
	
				String name = Platform.getProduct().getName();  
				if (NamingFactory.getNameProvider() != null)
					name = NamingFactory.getNameProvider().getG11NDNTProductName();
				Object[] args = new Object[] { partTitle, name };
				String title = MessageFormat.format(titleFormat, args);
				part.getSite().getWorkbenchWindow().getShell().setText(title);
			}
		});
	}
	
	public void postWindowOpen() {
		super.postWindowOpen();
		 
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		final IWorkbenchWindow window = configurer.getWindow();		
		
		window.getShell().addHelpListener(new HelpListener()
		{
			@SuppressWarnings("restriction")
			public void helpRequested(HelpEvent e)
			{
				IWorkbenchPage page = window.getActivePage();

				if (page != null)
				{
					IWorkbenchPart part = page.getActivePart();

					Document document = part == null ? null : (Document) part
							.getAdapter(Document.class);
					if (document != null && !document.getType().equals("writer")
							&& !document.getType().equals("spreadsheet")
							&& document.getType().equals("presentation"))
					{
						// nothing to do
					}
				}
			}
		});
		// The fully qualified name separates the Java API's WindowHelper from the same-named class
		// used on the next line.
		com.ibm.symphony.javaapi.internal.WindowHelper.getInstance().setStandaloneMainWindow(window);
		
		WindowHelper.handleCoolbar(window);
		
		// handle arguments
		ArgumentsHelper.process(getInitArguments());
	}
	
	/**
	 * Protected so a subclass can supply other arguments; by default it returns the platform's
	 * application arguments, which postWindowOpen processes last.
	 */
	protected String[] getInitArguments(){
		return Platform.getApplicationArgs();
	}
	
	public void preWindowOpen() {
		// Each watcher's preStandaloneOpen runs inside SafeRunner, so an exception is logged as a
		// warning and the remaining watchers still run. The base preWindowOpen is called only
		// after every watcher.
		Iterator<IWatcherDescription> watchers = StandaloneCycleDescription.INSTANCE.getWatchers().iterator();
		while (watchers.hasNext()) {
			final IWatcherDescription desc = watchers.next();
			SafeRunner.run(new ISafeRunnable(){
				public void handleException(Throwable exception) {
					logger.logp(Level.WARNING, CLASS_NAME, "preWindowOpen",
							"Exception occurs in StandaloneWatcher's preStandaloneOpened().", exception);
				}

				public void run() throws Exception {
					desc.getWatcher().preStandaloneOpen();
				}
			});
		}
		super.preWindowOpen();
	}

}
