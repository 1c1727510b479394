package com.ibm.symphony.javaapi.ui.views.internal;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.ui.views.DefaultSymphonyView;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.ui.views.SEditorAbstractView;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Maps workbench parts to their SymphonyView wrappers, so each part keeps one wrapper.
 */
public class SymphonyViewManager {

	private static SymphonyViewManager instance;

	/**
	 * Created lazily on first call. The constructor is public, so other instances with their own
	 * mappings can also exist.
	 */
	public static SymphonyViewManager getInstance() {
		if (instance == null)
			instance = new SymphonyViewManager();
		return instance;
	}

	private Map viewMapping = new HashMap();

	public SymphonyViewManager() {
	}

	/**
	 * Creates a new view in Symphony application.
	 * 
	 * @param type
	 *            The view type.
	 * @return The new view.
	 */
	public SymphonyView createSymphonyView(int type) {

		ViewService vs = SEditorPlugin.getDefault().getViewService();
		Map methodArgs = new HashMap();
		// Any other value passes no "type" argument, and the view service chooses.
		switch (type) {
		case Constant.DOCUMENT_TYPE:
			methodArgs.put("type", new String("document"));
			break;

		case Constant.SPREADSHEET_TYPE:
			methodArgs.put("type", new String("spreadsheet"));
			break;

		case Constant.PRESENTATION_TYPE:
			methodArgs.put("type", new String("presentation"));
			break;
		}

		IViewPart newView = vs.create(null, methodArgs);
		// Null if the created part is neither an SEditorAbstractView nor a DefaultSymphonyView.
		SymphonyView newslickView = getSymphonyView(newView);
		return newslickView;

	}

	/**
	 * Creates a new view in Symphony application via an existing document,
	 * read-only or not. The file shall persist in the system.
	 * 
	 * @param filePath
	 *            The file path.
	 * @param readOnly
	 *            The flag if the document opens read-only.
	 * @return The new view.
	 */
	public SymphonyView createSymphonyView(String filePath, boolean readOnly) {
		return createSymphonyView(filePath, readOnly, null);
	}

	/**
	 * Creates a new view in Symphony application via an existing document,
	 * read-only or not. The file shall persist in the system. If the file is
	 * encrypted, a valid password is required to open it.
	 * 
	 * @param filePath
	 *            The file path.
	 * @param readOnly
	 *            The flag if the document opens read-only.
	 * @param password
	 *            The password for opening the encrypted file.
	 * @return The new view.
	 */
	public SymphonyView createSymphonyView(String filePath, boolean readOnly,
			String password)
	{
		ViewService vs = SEditorPlugin.getDefault().getViewService();
		Map methodArgs = new HashMap();
		methodArgs.put("ReadOnly", String.valueOf(readOnly));
		// The path is turned into a file URI, so a relative path resolves against the working
		// directory.
		methodArgs.put("uri", new File(filePath).toURI().toString());
		if (password != null) {
			methodArgs.put("Password", password);
		}
		// Requests synchronous opening, so a wrapper can be built from the returned part.
		methodArgs.put("AsyncMode", Boolean.FALSE);

		IViewPart newView = vs.open(null, methodArgs);
		SymphonyView newslickView = getSymphonyView(newView);
		return newslickView;

	}


	/**
	 * Creates a new view in Symphony application via a stream, read-only or
	 * not.
	 * 
	 * @param input
	 *            The input stream.
	 * @param readOnly
	 *            The flag if the document opens read-only.
	 * @return The new view.
	 */
	public SymphonyView createSymphonyView(InputStream input, boolean readOnly) {
		return createSymphonyView(input, readOnly, null);
	}

	/**
	 * Creates a new view in Symphony application via a stream, read-only or
	 * not. If a password is required, specify it via the "password" parameter.
	 * 
	 * @param input
	 *            The input stream.
	 * @param readOnly
	 *            The flag if the document opens read-only.
	 * @param password
	 *            password for the stream.
	 * @return The new view.
	 */
	public SymphonyView createSymphonyView(InputStream input, boolean readOnly,
			String password)
	{
		ViewService vs = SEditorPlugin.getDefault().getViewService();
		Map methodArgs = new HashMap();
		methodArgs.put("ReadOnly", String.valueOf(readOnly));
		methodArgs.put("inputstream", input);
		methodArgs.put("AsyncMode", Boolean.FALSE);
		if (password != null) {
			methodArgs.put("Password", password);
		}
		IViewPart newView = vs.open(null, methodArgs);
		SymphonyView newslickView = getSymphonyView(newView);
		return newslickView;
	}

	/**
	 * Removes wrappers for parts the service no longer lists, compared by identity, then wraps
	 * newly opened parts. The array follows HashMap order, not the service's order. Every listed
	 * part is wrapped, with no type check.
	 */
	public SymphonyView[] getViews() {
		ViewService vs = SEditorPlugin.getDefault().getViewService();
		IViewPart[] ps = vs.getViews();
		for (Iterator it = viewMapping.keySet().iterator(); it.hasNext();) {
			IViewPart part = (IViewPart) it.next();
			if (!findFromList(ps, part)) {
				it.remove();
			}
		}
		for (int i = 0; i < ps.length; i++) {
			if (!viewMapping.containsKey(ps[i])) {
				createSymphonyView(ps[i]);
			}
		}
		return (SymphonyView[]) viewMapping.values().toArray(
				new SymphonyView[viewMapping.size()]);
	}

	private boolean findFromList(IViewPart[] ps, IViewPart part) {
		for (int i = 0; i < ps.length; i++) {
			if (part == ps[i])
				return true;
		}
		return false;
	}

	/**
	 * Cached per part, so repeated calls return the same wrapper and keep its lazily built menus
	 * and actions.
	 */
	public SymphonyView getSymphonyView(IViewPart view) {
		SymphonyView slickview = null;
		if (view instanceof SEditorAbstractView
				|| view instanceof DefaultSymphonyView) {
			slickview = (SymphonyView) viewMapping.get(view);
			if (slickview == null) {
				slickview = createSymphonyView(view);
			}
		}
		return slickview;
	}

	private SymphonyView createSymphonyView(IViewPart view) {
		SymphonyView newviewImpl = new SymphonyViewImpl(view);
		// Keyed by the part passed in, even when the wrapper itself holds a UserDefinedView's
		// owner.
		viewMapping.put(view, newviewImpl);
		return newviewImpl;
	}

	/**
	 * Gets the current active view in Symphony application. The view will be
	 * null for no document view opened;
	 * 
	 * @return The active view
	 */
	public SymphonyView getActiveView() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null)
			return null;
		IWorkbenchWindow ww = workbench.getActiveWorkbenchWindow();
		if (ww == null)
			return null;
		return getActiveView(ww);
	}
	
	public SymphonyView getActiveView(IWorkbenchWindow ww) {
		SymphonyView slickview = null;
		IWorkbenchPage page = ww.getActivePage();
		if(page == null)
			return null;
		Object obj = page.getActivePart();
		// Only an SEditorAbstractView is accepted as the active part. A DefaultSymphonyView is
		// found only by the fallback below.
		if (obj != null && obj instanceof SEditorAbstractView) {
			slickview = getSymphonyView((IViewPart) obj);
		}
		if (slickview == null) { // fall back to the first Symphony view of the active page
			IViewReference[] parts = ww.getActivePage().getViewReferences();
			for( int i=0; i<parts.length; i++) {
				// getView(false) does not restore parts that were never created. Those return null
				// and are skipped.
				IViewPart view = parts[i].getView(false);
				if( view instanceof SEditorAbstractView || view instanceof DefaultSymphonyView) { 
					slickview = getSymphonyView(view);
					break;
				}
			}
		}
		return slickview;
	}
	/**
	 * Removes only the mapping. The wrapper's menus are not disposed here.
	 */
	public void releaseView(IViewPart view) {
		SymphonyView slickview = (SymphonyView)viewMapping.get(view);
		viewMapping.remove(view);
	}

}
