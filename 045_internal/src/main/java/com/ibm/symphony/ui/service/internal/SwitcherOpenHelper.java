/*
 * Opens an editor view through a switcher service taken from the OSGi registry and kept in a
 * static field shared by every instance. open() first resolves the target window and window mode.
 * getSwitcherResult then fills a SwitcherParam from the provider, the title and a fresh secondary
 * id, shows it, and sets the perspective tab's icon and text. When the shown view is an
 * EditorView, its perspective id is stored here and passed with the view part to the advisor's
 * configurer. That perspective id also serves as the helper's unique id.
 */
package com.ibm.symphony.ui.service.internal;

import com.ibm.rcp.ui.launcher.SwitcherGroupInfo;
import com.ibm.rcp.ui.launcher.SwitcherParam;
import com.ibm.rcp.ui.launcher.SwitcherResult;
import com.ibm.rcp.ui.launcher.SwitcherService;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.EditorView;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;
import com.ibm.symphony.ui.service.util.Message;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * OpenHelper for SwitcherService.
 */
public class SwitcherOpenHelper extends DefaultOpenHelper {
	
	private static final String CLAZZ = SwitcherOpenHelper.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.ui.service");
	
	/**
	 * Null until open() gets an EditorView back from the switcher; from then on it holds that
	 * view's perspective id.
	 */
	private String perspectiveId;

	/**
	 * Stays null, and is looked up again on each call, for as long as no service is registered;
	 * the first non-null lookup is kept for good.
	 */
	private static SwitcherService switcherService = null;

	/**
	 * Opens a ServiceTracker just long enough to read the current service, and closes it in the
	 * finally block even if the lookup throws.
	 */
	static SwitcherService getSwitcherService() {
		if (switcherService == null) {
			ServiceTracker switcherTracker = null;
			try {
				BundleContext context = Activator.getDefault().getContext();
				String serivceId = null;
				Class cl;
				// The Class object is loaded by name once and cached; a ClassNotFoundException is
				// rethrown as NoClassDefFoundError.
				if (switcherServiceClass != null) {
					cl = switcherServiceClass;
				} else {
					try {
						cl = switcherServiceClass = Class.forName("com.ibm.rcp.ui.launcher.SwitcherService");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				serivceId = cl.getName();
				switcherTracker = new ServiceTracker(context, serivceId, null);
				switcherTracker.open();
				switcherService = (SwitcherService) switcherTracker.getService();
			} finally {
				if (switcherTracker != null) {
					switcherTracker.close();
				}
			}
		}
		return switcherService;
	}

	/** This constructor creates an instance of <code>SwitcherOpenHelper</code>. It creates an 
	 *  advisor from the given <code>IEditorViewAdvisorFactory</code> and lets it show the 
	 *  menu bar, status bar and cool bar.
	 */
	public SwitcherOpenHelper(EditorProvider provider, Document doc,
			IEditorViewAdvisorFactory advisorFactory,
			IWorkbenchWindow workbenchWindow, Map properties) {
		super(provider, doc, advisorFactory, workbenchWindow, properties);
		
		// The advisor is set after the super constructor, so this advisor, with its new
		// EditorViewConfigurer, is the one whose configurer open() later casts and updates.
		this.advisor = advisorFactory.create(new EditorViewConfigurer());
		advisor.getEditorViewConfigurer().setShowMenuBar(true);
		advisor.getEditorViewConfigurer().setShowStatusBar(true);
		advisor.getEditorViewConfigurer().setShowCoolBar(true);
	}

	/**
	 * Get perspectiveId
	 * @return perspectiveId
	 */
	public String getPerspectiveId() {
		return perspectiveId;
	}

	/**
	 * Returns null until open() has succeeded.
	 */
	public String getUniqueId() {
		return getPerspectiveId();
	}
	
	/**
	 * Opens the editor view through the switcher service.
	 * 
	 * @return the opened view part, or null
	 */
	public IViewPart open() {
		logger.entering(CLAZZ, "open");
		// The window returned by the provider replaces the field here, and getSwitcherResult later
		// hands it to the SwitcherParam.
		window = provider.getValidWindow(window);
		// DEFAULT becomes NEW_TAB when the provider reports the window as tab mode; other modes are
		// left as set.
		if (winMode == DefaultViewService.DEFAULT && provider.isTabMode(window)) {
			winMode = DefaultViewService.NEW_TAB;
		}
		SwitcherResult switchresult = null;
		switchresult = getSwitcherResult();
		if (switchresult != null) {
			// getView(false) does not restore a view that has not been created yet; a null result
			// fails the instanceof test below and ends as a null view part.
			viewPart = switchresult.getViewReference().getView(false);
			if (viewPart instanceof EditorView) {
				perspectiveId = switchresult.getPerspective().getId();
				((EditorViewConfigurer) advisor.getEditorViewConfigurer())
						.setViewPart(viewPart);
				((EditorViewConfigurer) advisor.getEditorViewConfigurer())
						.setPerspectiveId(perspectiveId);
			} else {
				viewPart = null;
				logger.warning("The opened view part is NOT EditorView.");
			}
		}
		logger.exiting(CLAZZ, "open");
		// If no switcher result was obtained, viewPart is returned as it was before the call.
		return viewPart;
	}

	/**
	 * Returns null when no switcher service is registered or show throws PartInitException;
	 * otherwise returns the shown result after labelling its perspective tab.
	 */
	private SwitcherResult getSwitcherResult() {
		logger.entering(CLAZZ, "getSwitcherResult");

		String title = getTitle();

		// unique secondary id for the view
		String secondId = nextSecondaryId();
		SwitcherResult swticherResult = null;

		SwitcherService switcher = getSwitcherService();
		if (switcher != null) {
			SwitcherGroupInfo sdGroupInfo = new SwitcherGroupInfo();
			sdGroupInfo.setGroupStyle(2);

			// The level check keeps the message, including the window's personality id, from being
			// built unless FINER logging is on.
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, CLAZZ, "getSwitcherResult",
						new StringBuffer().append(
								"Will open document in window: ").append(
								window == null ? "no specified window" : String
										.valueOf(window.getShell().getData(
												"com.ibm.rcp.platform.PersonalityId")))
								.toString());
			}
			// The param carries the window, mode, group info and the provider's view, perspective
			// and personality ids, plus a secondary id that is new on each call so each document
			// gets its own view instance.
			SwitcherParam sdParam = new SwitcherParam(window);
			sdParam.setMode(winMode);
			sdParam.setGroupInfo(sdGroupInfo);

			sdParam.setViewId(provider.getViewID());
			sdParam.setSecondaryId(secondId);
			sdParam.setTitle(title);
			sdParam.setPerspectiveId(provider.getPerspectiveID());
			sdParam.setPersonalityId(provider.getPersonality());

			try {
				swticherResult = switcher.show(sdParam);
				
				// The icon and text go on the perspective of the page that holds the new view; in
				// right-to-left mode the title is wrapped in directional marks.
				switcher.setIcon(window, swticherResult.getViewReference()
						.getView(false).getSite().getPage().getPerspective(), provider.getImage());
				
				switcher.setText(window, swticherResult.getViewReference()
						.getView(false).getSite().getPage().getPerspective(), Utility.wrapWithLREandPDF(title));

			} catch (PartInitException e) {
				logger.logp(Level.WARNING, CLAZZ, "getSwitcherResult", NLS
						.bind(Message.ERROR_OPENPERSPECTIVE, provider
								.getPerspectiveID(), provider.getViewID()), e);
			}

		}
		logger.exiting(CLAZZ, "getSwitcherResult");
		return swticherResult;
	}

	/**
	 * Uses the document name first, then the label of the provider's perspective from the
	 * registry, and null if neither exists.
	 */
	private String getTitle() {
		if (document != null)
			return document.getName();
		IPerspectiveDescriptor desc = PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(
				provider.getPerspectiveID());
		if (desc !=null)
			return desc.getLabel();
		return null;
				
	}


	/**
	 * Filled lazily by getSwitcherService and reused by later calls.
	 */
	static Class switcherServiceClass;
}
