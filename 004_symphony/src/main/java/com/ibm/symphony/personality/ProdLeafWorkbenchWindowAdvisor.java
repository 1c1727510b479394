/*
 * Sets up windows of the leaf personality: no docked launcher, switcher, smart tabs, window menu
 * or shelf, with login and session state stubbed to OK. The action bar comes from
 * ProdLeafActionBarAdvisor, after control-set state is restored when a toolbar exists. The shell
 * is tagged with the leaf personality id, and the title follows the active part as in the main
 * window. Before opening, a window that is not the active one takes the active window's bookmark
 * provider, and its cool bar is handled after opening.
 */
package com.ibm.symphony.personality;

import com.ibm.rcp.platform.personality.DefaultActionBarAdvisor;
import com.ibm.rcp.platform.personality.DefaultWorkbenchWindowAdvisor;
import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.rcp.ui.launcher.IBookmarkProvider;
import com.ibm.rcp.ui.launcher.LauncherManager;
import com.ibm.symphony.ui.api.NamingFactory;

import java.text.MessageFormat;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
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

public class ProdLeafWorkbenchWindowAdvisor extends
		DefaultWorkbenchWindowAdvisor
{

	private final static String CLASS_NAME = ProdLeafWorkbenchWindowAdvisor.class.getName();
	private static final Logger logger = 
		Logger.getLogger("com.ibm.symphony.personality");
	
	/**
	 * Both are captured at construction. preWindowOpen compares window with the active workbench
	 * window to tell whether it is being opened from another window.
	 */
	private IWorkbenchWindowConfigurer configurer;
	
	private IWorkbenchWindow window;

	public ProdLeafWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
	{
		super(configurer);
		this.configurer = configurer;
		this.window = configurer.getWindow();
	}
	/**
	 * These getters turn off the docked launcher, the switcher and smart tabs for leaf windows.
	 */
	public boolean getShowDockedLauncher(){
		return false;
	}
	
	public boolean getShowSwitcher(){
		return false;
	}
	
	public boolean getShowSmartTabs(){
		return false;
	}
	
    public boolean getWindowMenuExists()
    {
        return false;
    }
    
	protected IStatus doLogin(IWorkbenchWindow window)
	{
		return Status.OK_STATUS;
	}
	
	protected boolean getShowLeftShelf(){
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
	public ActionBarAdvisor createActionBarAdvisor(
			IActionBarConfigurer configurer)
	{
		logger.entering(CLASS_NAME, "createActionBarAdvisor");
		
		actionBarConfigurer = configurer;
		
		// When a toolbar exists, control sets are restored for the configurer's personality id
		// before the action bar advisor is created.
		if (getToolbarExists()) {
  		    String id = (String) getWindowConfigurer().getData(
  				    "com.ibm.rcp.platform.PersonalityId");
  		    ControlSetHelper.getInstance().restoreState(this.configurer.getWindow(), id);
		}
		
		DefaultActionBarAdvisor actionBarAdvisor = new ProdLeafActionBarAdvisor(this,
				configurer);
		
		logger.exiting(CLASS_NAME, "createActionBarAdvisor", actionBarAdvisor);
		
		return actionBarAdvisor;
	}

	public void createWindowContents(Shell shell)
	{
		super.createWindowContents(shell);
		// This id differs from the main window's, so code reading this shell key can tell the two
		// personalities apart.
		shell.setData("com.ibm.rcp.platform.PersonalityId", "com.ibm.productivity.tools.standalone.leafWinPersonality");
	}
	@Override
	protected void registerTitleListener() {
		// Uses the same title scheme as the main window: an active part sets "part title - product
		// name", and deactivating the part or closing the page reverts the title to the product
		// name.
		getWindowConfigurer().getWindow().addPageListener(new IPageListener()
		{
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
				page.addPartListener(new  IPartListener()
				{
					public void partActivated(IWorkbenchPart part)
					{
						updateName(part);
						// The property listener stays attached only while the part is active, so
						// title changes of background parts take effect when they activate.
						part.addPropertyListener(propertyListener);
					}

					public void partDeactivated(IWorkbenchPart part)
					{
						part.removePropertyListener(propertyListener);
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

			static final String titleFormat = "{0} - {1}";
			
			final void resetName(IWorkbenchPage page)
			{
				String name = Platform.getProduct().getName();
				// Without a name provider the Platform product name is used. If that is null, or
				// the shell is gone, the title is left as it was.
				if(NamingFactory.getNameProvider()!=null)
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
				if(NamingFactory.getNameProvider()!=null)
					name = NamingFactory.getNameProvider().getG11NDNTProductName();
				Object[] args = new Object[] { partTitle, name };
				String title = MessageFormat.format(titleFormat, args);
				part.getSite().getWorkbenchWindow().getShell().setText(title);
			}
		});
	}
	
	public void postWindowOpen() {
		super.postWindowOpen();
		// Only the cool bar is handled here. There is no main-window registration or argument
		// processing as in the main window advisor.
		WindowHelper.handleCoolbar(getWindowConfigurer().getWindow());
	}
	
	@Override
	public void preWindowOpen() {
		// The base preWindowOpen runs first here, the reverse of the main window advisor, which
		// notifies watchers before calling it.
		super.preWindowOpen();
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Skipped when this window is already the active one.
		if (activeWindow != this.window) {
			LauncherManager lm = LauncherManager.getInstance(this.window);
			IBookmarkProvider bookmarkProvider = LauncherManager.getInstance(activeWindow).getBookmarkProvider();
			// When the providers differ, auto-start items are disallowed for this window and it
			// takes the active window's bookmark provider. When they already match, nothing
			// changes.
			if (lm.getBookmarkProvider() != bookmarkProvider) {
				lm.allowLaunchAutoStartupItems(false);
				lm.setBookmarkProvider(LauncherManager.getInstance(activeWindow).getBookmarkProvider());
			}
		}
	}
}
