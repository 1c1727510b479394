package com.ibm.symphony.ui.actions;

import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.filetype.extension.Filter;
import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.ui.service.ViewService;
import com.ibm.symphony.ui.ui.UIMessage;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Actions that open a document, or create a new one, through the document view service.
 */
public abstract class CommonAction implements IWorkbenchWindowActionDelegate {

	private static final Logger logger = Logger.getLogger(CommonAction.class.getPackage().getName());

	protected IWorkbenchWindow window;

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void dispose() {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * The window given to init, else the standalone main window, else the active window. Windows
	 * are looked up on the UI thread.
	 */
	protected IWorkbenchWindow getWindow() {
		if (window != null)
			return window;
		final IWorkbenchWindow[] found = new IWorkbenchWindow[1];
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				found[0] = WindowHelper.getInstance().getStandaloneMainWindow();
				if (found[0] == null)
					found[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			}
		});
		return found[0];
	}

	/**
	 * @return the registered document view service, or null
	 */
	protected static ViewService getViewService() {
		BundleContext context = FrameworkUtil.getBundle(CommonAction.class).getBundleContext();
		ServiceReference ref = context.getServiceReference(ViewService.class.getName());
		if (ref == null) {
			logger.warning("No document view service"); //$NON-NLS-1$
			return null;
		}
		return (ViewService) context.getService(ref);
	}

	/**
	 * An action with the view service properties of the document it opens (for example
	 * "windowmode").
	 */
	public abstract static class AbstractOpenAction extends CommonAction {

		protected final Map properties = new HashMap();

		public void setProperty(String key, String value) {
			properties.put(key, value);
		}
	}

	/**
	 * Opens the document at a URI.
	 */
	public static class OpenAction extends AbstractOpenAction {

		public void setURI(URI uri) {
			properties.put(ViewService.PROPERTY_URI, uri.toString());
		}

		/**
		 * True opens a new document made from the file, which stays untouched.
		 */
		public void setNewFromTemplate(boolean newFromTemplate) {
			properties.put(ViewService.PROPERTY_NEWFROMTEMPLATE, String.valueOf(newFromTemplate));
		}

		/**
		 * Without a URI the user chooses the file first.
		 */
		public void run(IAction action) {
			if (!properties.containsKey(ViewService.PROPERTY_URI)) {
				URI uri = chooseFile(getWindow());
				if (uri == null)
					return;
				Map chosen = new HashMap(properties);
				chosen.put(ViewService.PROPERTY_URI, uri.toString());
				open(chosen);
				return;
			}
			open(properties);
		}

		private void open(Map properties) {
			ViewService service = getViewService();
			if (service != null)
				service.open(getWindow(), properties);
		}

		/**
		 * The open dialog, offering every file the editors open and each format of its own.
		 */
		private static URI chooseFile(IWorkbenchWindow window) {
			Filter[] filters = FileExtensionInfos.INSTANCE.getSupportOpenFilters();
			String[] names = new String[filters.length + 1];
			String[] extensions = new String[filters.length + 1];
			StringBuffer all = new StringBuffer();
			for (int i = 0; i < filters.length; i++) {
				StringBuffer pattern = new StringBuffer();
				String[] exts = filters[i].getAllExtID();
				for (int j = 0; j < exts.length; j++)
					pattern.append(pattern.length() > 0 ? ";" : "").append("*.").append(exts[j]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				names[i + 1] = filters[i].getUIName();
				extensions[i + 1] = pattern.toString();
				all.append(all.length() > 0 ? ";" : "").append(pattern); //$NON-NLS-1$ //$NON-NLS-2$
			}
			names[0] = UIMessage.getMessage("str.open.allSupported"); //$NON-NLS-1$
			extensions[0] = all.toString();
			String path;
			NativeOpenDialog nativeDialog = NativeOpenDialog.getInstance();
			if (nativeDialog != null) {
				path = nativeDialog.openDialog(SWT.OPEN, null, null, null, names, extensions);
			} else {
				FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN);
				dialog.setFilterNames(names);
				dialog.setFilterExtensions(extensions);
				path = dialog.open();
			}
			return path == null || path.length() == 0 ? null : new File(path).toURI();
		}
	}

	/**
	 * Creates a new document of one type.
	 */
	abstract static class NewAction extends AbstractOpenAction {

		private final String type;

		NewAction(String type) {
			this.type = type;
		}

		public void run(IAction action) {
			properties.put(ViewService.PROPERTY_TYPE, type);
			ViewService service = getViewService();
			if (service != null)
				service.create(getWindow(), properties);
		}
	}

	public static class NewDocumentAction extends NewAction {
		public NewDocumentAction() {
			super("document"); //$NON-NLS-1$
		}
	}

	public static class NewSpreadsheetAction extends NewAction {
		public NewSpreadsheetAction() {
			super("spreadsheet"); //$NON-NLS-1$
		}
	}

	public static class NewPresentationAction extends NewAction {
		public NewPresentationAction() {
			super("presentation"); //$NON-NLS-1$
		}
	}
}
