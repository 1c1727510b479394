/*
 * Adds an "open in new window" action to editor views and wires hyperlink clicks in documents to
 * the browser launcher. After a view opens, postViewOpen looks up the SwitcherService and
 * registers an OpenInNewWindowHandler as the "openInNewWindow" global action on that window's
 * action bars. The handler closes the view and reopens its document through a new-document or open
 * action with the windowmode property set. After a document opens, postDocumentOpen adds one
 * static status listener to the desktop dispatcher for ".uno:SymphonyDispatcher:HyperLink", and
 * that listener launches each reported URL on the UI thread. The other lifecycle callbacks are
 * empty.
 */
package com.ibm.symphony.launcher;

import com.ibm.rcp.managedsettings.ManagedSettingsScope;
import com.ibm.rcp.ui.browser.launcher.BrowserLauncher;
import com.ibm.rcp.ui.launcher.SwitcherService;
import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.actions.CommonAction;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IViewLifeCycle2;
import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.ui.ui.UIMessage;
import com.ibm.symphony.ui.views.NewWindowParam;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import java.net.URI;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class LauncherHook implements IViewLifeCycle2
{
    /**
     * Static cache shared by every LauncherHook instance. Once a lookup succeeds it is never
     * looked up again, but a null result is retried on the next call.
     */
    private static SwitcherService switcherService = null;

    /**
     * Action bound to the single view part it was created for; a new instance is built on each
     * postViewOpen.
     */
    static class OpenInNewWindowHandler extends Action 
	{
        final LauncherHook launcherHook;
		private IViewPart viewPart;
		
        OpenInNewWindowHandler(LauncherHook hook, IViewPart vPart) 
        {
        	launcherHook = hook; 
        	viewPart = vPart;
        }
        
        /**
         * Reads the document, the abstract view, its writable flag and the viewer's frame from
         * adapters, then either refuses or closes the view and reopens the document in a new
         * window.
         */
        public void runWithEvent(Event event)
        {
            Document doc = (Document) viewPart.getAdapter(Document.class);
            
			SEditorAbstractView view = (SEditorAbstractView) viewPart.getAdapter(SEditorAbstractView.class);           
			
			// Taken before the view is closed, because it is handed to NewWindowParam along with
			// the viewer and title.
			int writableFlag = view.getWritableFlag();
            
			RichDocumentViewer viewer = (RichDocumentViewer) view.getAdapter(RichDocumentViewer.class);
            Frame frame = viewer.getFrame();
            // when the doc is closed, frame can be null
            // when this doc has floating windows, an information dialog is shown instead
            if(frame != null && frame.hasFloatingWindows())
            {
    			// The dialog is the only result here: the view stays open and no action runs.
    			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    			MessageDialog.openInformation(shell,
    					UIMessage.getMessage("title.dialog.errorpwd"),
    					UIMessage.getMessage("msg.cannot.open.window")); 				
            }
			else
			{
				// A saved document without a URI (opened from a stream) can't be opened again, so
				// it stays in its view.
				if (doc != null && !doc.isNew() && doc.getURI() == null)
					return;
				// Called while the view and its viewer still exist, ahead of close(viewPart), so
				// the viewer, title and writable flag are recorded first.
				NewWindowParam.getInstance().prepare(viewer, view.getTitle(), writableFlag);
	            SEditorPlugin.getDefault().getViewService().close(viewPart);
	            
	            if (doc != null)
	            {
	                Object action = null;
	                // A new, unsaved document is recreated as a blank one of the same type; any
	                // type other than "writer", "spreadsheet" or "presentation" leaves action
	                // null, so the view is closed and nothing reopens.
	                if (doc.isNew())
	                {
	                    if (doc.getType().equals("writer"))
	                    {
	                        action = new CommonAction.NewDocumentAction();
	                    }
	                    else if (doc.getType().equals("spreadsheet"))
	                    {
	                        action = new CommonAction.NewSpreadsheetAction();                        
	                    }
	                    else if (doc.getType().equals("presentation"))
	                    {
	                        action = new CommonAction.NewPresentationAction();
	                    }
	                }
	                else
	                {
	                    // A saved document is reopened from its URI through an OpenAction.
	                    action = new CommonAction.OpenAction();
	                    URI uri = null;
	                    if(doc.getURI() != null)
	                        uri = doc.getURI();
	                    else
	                        uri = launcherHook.savedDocURI;
	                    
	                    ((CommonAction.OpenAction)action).setURI(uri);
	                }
	                // Both action kinds are run with the same "windowmode" value and a null event.
	                if (action != null )
	                {
	                    ((CommonAction.AbstractOpenAction)action).setProperty("windowmode", String.valueOf(3));
	                    ((CommonAction.AbstractOpenAction)action).run(null);
	                }
	            }
			}
        }
    }

    /**
     * Replaced on every postViewOpen, so it refers to the last view opened through this hook.
     */
    private IAction oinwHandler;
    /**
     * Action bars for the view's window and perspective, as returned by the switcher; may be null.
     */
    private IActionBars actionBars;
    private URI savedDocURI = null;

    public LauncherHook()
    {
    }

    /**
     * Opens a ServiceTracker on the bundle context, reads the current SwitcherService and closes
     * the tracker in finally, even if the lookup throws. The service object is kept after the
     * tracker closes. If none is registered, getService gives null and the lookup repeats on the
     * next call.
     */
    private SwitcherService getSwitcherService()
    {
        if (switcherService == null)
        {
            ServiceTracker switcherTracker = null;
            try
            {
                BundleContext bundleContext = SEditorPlugin.getDefault().getBundleContext();
                switcherTracker = new ServiceTracker(bundleContext, SwitcherService.class.getName(), null);
                switcherTracker.open();
                switcherService = (SwitcherService) switcherTracker.getService();
            }
            finally
            {
                if (switcherTracker != null)
                {
                    switcherTracker.close();
                }
            }
        }
        return switcherService;
    }

    /**
     * Does nothing when no SwitcherService is found. The action bars are fetched per workbench
     * window and perspective id.
     */
    public void postViewOpen(IViewPart viewPart)
    {
        SwitcherService switcher = getSwitcherService();
        if (switcher != null)
        {
            actionBars = switcher.getActionBars(viewPart.getViewSite().getWorkbenchWindow(),
                    viewPart.getViewSite().getPage().getPerspective().getId());
            
            boolean isAutoText = false;
            
            oinwHandler = new OpenInNewWindowHandler(LauncherHook.this, viewPart);            

            Document document = (Document)viewPart.getAdapter(Document.class);
            // Looks for an "IsAutoText" property, matched case-insensitively; the first match ends
            // the loop. A null list leaves isAutoText false.
            List extraProps = document.getExtraProperties(); 
            if(extraProps != null)
            {
	            for (Iterator iter = extraProps.iterator();iter.hasNext();)
	            {
	            	PropertyValue propertyValue = (PropertyValue)iter.next();
	            	if (propertyValue.Name.equalsIgnoreCase("IsAutoText"))
                    {
                        isAutoText = (Boolean)propertyValue.Value;
                        break;
                    }
	            }
            }

            // Auto-text documents and windows without action bars get no handler; updateActionBars
            // makes the new global handler take effect.
            if(actionBars != null && !isAutoText)
            {
               actionBars.setGlobalActionHandler("openInNewWindow", oinwHandler);
               actionBars.updateActionBars();
            }            
        }
	}

	public void preViewClose(IViewPart viewPart) {
		
	}

	public void postViewClose(IViewPart viewPart) {
		
	}

	public void preViewOpen() {
		
	}

    /**
     * One listener shared by all hooks and all documents; it is created on the first
     * postDocumentOpen and then reused.
     */
    private static XStatusListener hyperlinklistener = null;

	private XMultiServiceFactory getXMultiServiceFactory()
	{
		return SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
	}
	
	/**
	 * Views without a RichDocumentViewer are skipped. Any exception while creating or registering
	 * the listener is swallowed, and the document then stays open without this hyperlink handling.
	 */
	public void postDocumentOpen(IViewPart viewPart, Document doc)
	{
	    RichDocumentViewer richViewer = (RichDocumentViewer) viewPart.getAdapter(RichDocumentViewer.class);
	    if(richViewer == null)
	        return;
	    
		try
		{
	        if(hyperlinklistener == null)
	        {
				hyperlinklistener = new XStatusListener()
				{
					public void statusChanged(FeatureStateEvent event)
					{
						// The URL is the Value of the first PropertyValue in the event's State
						// array.
						String url = ((PropertyValue[]) event.State)[0].Value.toString();
	                    
						// The workbench and browser calls run later on the display thread through
						// asyncExec, so statusChanged returns at once.
						Display.getDefault().asyncExec(new Runnable()
							{
			                    public void run()
			                    {
			                        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			                        // Only a standalone leaf window, while a standalone main
			                        // window exists, takes the preference path; any other window
			                        // goes straight to the default launch.
			                        if(WindowHelper.getInstance().getStandaloneMainWindow() != null 
			                        		&& WindowHelper.getInstance().isStandAloneLeafWindow(window))
			                        {
			                        	// The navigation preference is switched to NEW_WINDOW for
			                        	// this one launch and restored in finally, even if the
			                        	// launch throws; an unset preference is restored as
			                        	// "NEW_TAB". If the node is null, no URL is launched.
			                        	ManagedSettingsScope mss = new ManagedSettingsScope();
			                        	IEclipsePreferences prefs = mss.getNode("com.ibm.rcp.ui");
			                        	if (prefs != null)
			                        	{
			                        		String defaultPre = prefs.get("CURRENT_WINDOW_NAVIGATION_PREFERENCE", "NEW_TAB");
			                        		try
			                        		{
			                        			// always open the link in new window
			                        			prefs.put("CURRENT_WINDOW_NAVIGATION_PREFERENCE", "NEW_WINDOW");
			                        			BrowserLauncher.getLauncher().launchURLasDefault(url);
			                        		}
			                        		finally
			                        		{
			                        			// reset the preference
			                        			prefs.put("CURRENT_WINDOW_NAVIGATION_PREFERENCE", defaultPre);
			                        		}
			                        	}	   
			                        }
			                        else
			                        {
			                        	// open url in system default browser
			                        	BrowserLauncher.getLauncher().launchURLasDefault(url);
			                        }
			                    }
			                });
					}

					public void disposing(EventObject evt)
					{
					}
				};
	        }
			
			// The desktop service is created on the calling thread and handed to the runnable
			// through setData, which returns the runnable itself so it can be built and filled in
			// one expression.
			Object service = getXMultiServiceFactory().createInstance("com.sun.star.frame.Desktop");
			Runnable runnable = new Runnable()
			{
				private Object service;

				public void run()
				{
					XDispatchProvider xDispatchProvider = (XDispatchProvider) UnoRuntime.queryInterface(XDispatchProvider.class, service);                            
					if (xDispatchProvider != null) 
					{
						URL unoTargetUrl = new URL();                            
						unoTargetUrl.Complete = ".uno:SymphonyDispatcher:HyperLink";
						// Queries with an empty target frame and no search flags. The shared
						// listener is added on each document open, and nothing is added when no
						// dispatch is returned.
						XDispatch xDispatch = xDispatchProvider.queryDispatch(unoTargetUrl, "", 0);
						if(xDispatch != null)
						{
							xDispatch.addStatusListener(hyperlinklistener, unoTargetUrl);
						}
					}
				}

				Runnable setData(Object desktop)
				{
					this.service = desktop;
					return this;
				}

			}.setData(service);

			// The registration runs through BlockingUtility instead of directly on the calling
			// thread.
			BlockingUtility.runBlockingMethodWithUIInteraction(runnable);
		}
		catch (Exception e)
		{
			// error in listener ignore it
		}
	}

	public void preDocumentClose(IViewPart viewPart, Document doc) {
		
	}

	public void postDocumentClose(IViewPart viewPart, Document doc) {
		
	}

	public void preDocumentOpen(IViewPart viewPart, Document doc) {
		
	}
}
