/*
 * Shows the locally copied homepage in an embedded browser and keeps parts of it current. On
 * creation it records the perspective ID in the plug-in's properties, registers listeners, updates
 * the recent-files section if the plug-in flag asks for it, and opens the page. When web access is
 * enabled it also schedules the clip art, template and plugin jobs to run 30 seconds later. Each
 * of these jobs asks FeedLoader to rewrite one section of the page and, on success, refreshes the
 * browser on the UI thread. A part listener, added only after the first complete page load,
 * updates recent files and refreshes the page whenever this view is activated.
 */
package com.ibm.symphony.homepage;

import com.ibm.rcp.browser.service.DocumentCompleteEvent;
import com.ibm.rcp.browser.service.DocumentCompleteListener;
import com.ibm.rcp.browser.service.WebBrowser;
import com.ibm.symphony.homepage.browser.BrowserContent;
import com.ibm.symphony.homepage.getFeeds.FeedLoader;
import com.ibm.symphony.homepage.internal.Util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;
import org.osgi.service.prefs.BackingStoreException;

public class HomepageView extends ViewPart {	
			
	private BrowserContent _bContent;

	public BrowserContent getBrowserContent() {
		return _bContent;
	}

	/**
	 * Guards the one-time registration of the part listener in the document-complete callback.
	 */
	protected boolean isFirst = true;

	final static Logger logger = Logger.getLogger(HomepagePlugin.PLUGIN_ID); 
	
	private static final String CLAZZ_NAME = HomepageView.class.getName();
	/**
	 * Runs on a worker thread. The refresh is posted with asyncExec because the browser widget may
	 * only be touched on the display thread, and it is skipped when the browser is gone or
	 * disposed by then. The job reports OK even when the update fails.
	 */
	private Job pluginJob = new Job("Get Plugins") {

		@Override
		protected IStatus run(IProgressMonitor monitor) {
				boolean result = FeedLoader.getDefault().updateHomepage("div#plugins");

				if (result) {
					Display.getDefault().asyncExec(new Runnable() {

						public void run() {

							WebBrowser browser = getBrowserContent().getBrowser();

							if (browser != null && !browser.isDisposed()) {
								browser.refresh();
							}
						}
					});

				}

			return Status.OK_STATUS;
		}
	};
	
	private Job infoJob = new Job("Get Info") {

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			boolean result = FeedLoader.getDefault().updateHomepage("div#latestInfo");
				if (result) {				
					Display.getDefault().asyncExec(new Runnable() {

						public void run() {

							WebBrowser browser = getBrowserContent().getBrowser();

							if (browser != null && !browser.isDisposed()) {
								browser.refresh();
							}
						}
					});

				}

			return Status.OK_STATUS;
		}
	}; 
	
	/**
	 * Same pattern as the plugin job, for the clip art section.
	 */
	private Job clipArtJob = new Job("Get ClipArt") {
		@Override
		protected IStatus run(IProgressMonitor monitor) {
				boolean result = FeedLoader.getDefault().updateHomepage("div#clipArt");
				if (result) {				
					Display.getDefault().asyncExec(new Runnable() {

						public void run() {

							WebBrowser browser = getBrowserContent().getBrowser();

							if (browser != null && !browser.isDisposed()) {
								browser.refresh();
							}
						}
					});

				}
			return Status.OK_STATUS;
		}
	}; 
	/**
	 * Same pattern, for the template section.
	 */
	private Job templateJob = new Job("Get Template") {
		@Override
		protected IStatus run(IProgressMonitor monitor) {
			boolean result = FeedLoader.getDefault().updateHomepage("div#template");
				if (result) {				
					Display.getDefault().asyncExec(new Runnable() {

						public void run() {
							WebBrowser browser = getBrowserContent().getBrowser();
							if (browser != null && !browser.isDisposed()) {
								browser.refresh();
							}
						}
					});

				}
			return Status.OK_STATUS;
		}
	}; 
		
	private IPartListener listener;
	private IWorkbenchListener workbenchListener;
	private boolean closed;
	
	public HomepageView() {
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite comp) {
		comp.setLayout(new FillLayout());
		// Stored in the plug-in's properties, which are written to disk when the plug-in stops.
		getDefault().setProperty(HomepagePlugin.PAGE_ID,getSite().getPage().getPerspective().getId());  
		
		_bContent = new BrowserContent(comp, HomepagePlugin.homepage);
		
		// Runs before open so the document-complete listener sees the first load finish.
		hookListeners();
		// The flag is cleared only when the update succeeds, so a failed update is tried again on
		// the next activation.
		if( HomepagePlugin.getDefault().getUpdateRecentFile() ){
			if(FeedLoader.getDefault().updateHomepage("div#recentFiles")) { 
				HomepagePlugin.getDefault().setUpdateRecentFile(false);
			}
		}		
		_bContent.open();
		
		if(HomepageConstants.ACCESS_WEB) { 		
			// The delay is in milliseconds: 30000 ms is 30 seconds.
			clipArtJob.schedule(30000);
			templateJob.schedule(30000);
			pluginJob.schedule(30000);
		}
	}

	private void hookListeners() {
		// Must come before the listeners, since the document-complete callback reaches the page
		// through HomepagePlugin.homepageView.
		HomepagePlugin.setCurrentView(HomepageView.this);
		listener = new IPartListener() {
			
			// Called for every part in the page; only activation of a HomepageView triggers the
			// recent-files update and a full browser refresh.
			public void partActivated(IWorkbenchPart part) {
				if (part instanceof HomepageView) {
					if( HomepagePlugin.getDefault().getUpdateRecentFile() ){
						if (FeedLoader.getDefault().updateHomepage("div#recentFiles")) {
							HomepagePlugin.getDefault().setUpdateRecentFile(false);
						}
					}
					_bContent.getBrowser().refresh();
				}
				
			}

			public void partBroughtToTop(IWorkbenchPart part) {
				// do nothing
			}

			public void partClosed(IWorkbenchPart part) {
				handlePartClosed(part);
			}

			public void partDeactivated(IWorkbenchPart part) {
				// do nothing

			}

			public void partOpened(IWorkbenchPart part) {
				// do nothing
			}
		};
		
		_bContent.getBrowser().addDocumentCompleteListener(new DocumentCompleteListener(){

			public void changed(DocumentCompleteEvent event) {
				// Only a final completion counts, and isFirst makes sure the part listener is
				// added once, so activation handling starts only after the first page load has
				// finished.
				if (event.isFinalComplete()) {
					if (isFirst) {
						HomepagePlugin.homepageView.getSite().getPage().addPartListener(HomepageView.this.listener);
						isFirst = false;
					}
				}
			}
			 
		});
		
		workbenchListener = new IWorkbenchListener() {
			
			public void postShutdown(IWorkbench workbench) {
				//do nothing
			}
			
			// Records that the workbench is shutting down and returns true, so shutdown is never
			// vetoed.
			public boolean preShutdown(IWorkbench workbench, boolean forced) {
				closed = true;
				return true;
			}
		};
		
		getSite().getPage().getWorkbenchWindow().getWorkbench().addWorkbenchListener(workbenchListener);
	}

	private HomepagePlugin getDefault() {
		return HomepagePlugin.getDefault();
	}

	/**
	 * Unchecks the window's action only when the closed part is a HomepageView.
	 */
	private void handlePartClosed(IWorkbenchPart part) {
		/* Even this view could roll it's own life cycle,
		 * the corresponding action of Getting Started should 
		 * appear in sync with the life cycle of the Getting Started View.
		 */
		if (part instanceof HomepageView) {
				Util.setActionCheck(getSite()
						.getWorkbenchWindow(),false);
		}
	}

	private void handlePageStartup() {
		IEclipsePreferences prefs = null;
		IEclipsePreferences rootNode = Platform.getPreferencesService().getRootNode();
		IEclipsePreferences mssinstanceNode = (IEclipsePreferences) rootNode.node("instance"); //$NON-NLS-1$

		String gettingStartedId = getDefault().getProperty(HomepagePlugin.PAGE_ID);
		prefs = (IEclipsePreferences) mssinstanceNode
		.node("com.ibm.rcp.jfaceex"); //$NON-NLS-1$
		String overrideAutoStart = prefs.get("overrideAutoStart", ""); //$NON-NLS-1$
		// Add the getting started id to the preference string
		boolean changePreference = true;
		if (overrideAutoStart != null && overrideAutoStart.length() > 0) {
				if (overrideAutoStart.indexOf(gettingStartedId) != -1){
					changePreference = false;
				}
				else{
					overrideAutoStart = overrideAutoStart.concat(";" + gettingStartedId);
				}
		}
		else{
			overrideAutoStart = gettingStartedId;
		}
		if(closed){
			overrideAutoStart = overrideAutoStart.replaceFirst(gettingStartedId+"[;]?", "");
			changePreference = true;
		}
		if (changePreference){
			prefs.put("overrideAutoStart", overrideAutoStart); //$NON-NLS-1$
			try {
				prefs.flush();
				prefs.sync();
			} catch (BackingStoreException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

		
	public void dispose() {
		super.dispose();
		// Removes the part and workbench listeners and clears FeedLoader's history.
		getSite().getPage().removePartListener(listener);
		getSite().getPage().getWorkbenchWindow().getWorkbench().removeWorkbenchListener(workbenchListener);
		FeedLoader.getDefault().cleanHistory();
	}

	public void setFocus() {
		// The control can be absent, so focus is set only when it exists.
		if (_bContent.getControl() != null) {
			_bContent.getControl().setFocus();
		}
	}

}
