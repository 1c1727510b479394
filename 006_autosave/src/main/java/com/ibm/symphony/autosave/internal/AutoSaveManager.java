/*
 * Keeps one AutoSaver per registered document view and schedules them from the editor's
 * preferences. init must run first: it fetches the connection service, adds a listener that marks
 * every saver as having lost its connection when the service is disposed, and reads the enablement
 * flag and interval from the preference store. registerDocument and unregisterDocument add and
 * remove savers in taskMap, while propertyChange reacts to later preference edits by restarting or
 * cancelling every saver through refreshSavers. roughDetect and getAutoSaveLocation are static,
 * and AutoSaveAction calls roughDetect directly.
 */
package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.autosave.IAutoSaveManager;
import com.ibm.symphony.autosave.ui.RecoverItem;
import com.ibm.symphony.autosave.ui.RecoveryDialog;
import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XEventListener;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class AutoSaveManager implements IAutoSaveManager, IPropertyChangeListener {

	private static final String BUNDLE_NAME = "com.ibm.symphony.autosave"; //$NON-NLS-1$
	private static final Logger logger = Logger.getLogger(AutoSaveManager.class.getPackage().getName());
	private static final String CLASS_NAME = AutoSaveManager.class.getName();
	private ConnectionService connService;
	private XEventListener eventListener;
	/**
	 * Save period in milliseconds; -1 until init converts the preference from minutes.
	 */
	private long interval = -1;
	private boolean isAutoSaveEnabled = false;
	/**
	 * Maps each registered ViewPart to its AutoSaver; null until the first registerDocument
	 * creates it.
	 */
	private HashMap taskMap = null;
	private final static short RATIO = 1000;
	private boolean serviceTerminated;
	/**
	 * True while eventListener is added to the connection service; disposing clears it so the next
	 * registerDocument adds the listener again.
	 */
	private boolean haveListener = false;
	/**
	 * Shared by every saver: reports true as soon as any registered view is running a slide show;
	 * map keys are cast to SEditorAbstractView.
	 */
	private ISlideShowDetector detector = new ISlideShowDetector() {
		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.symphony.autosave.internal.ISlideShowDetector#isRunningSlideShow()
		 */
		public boolean isRunningSlideShow() {
			if (taskMap != null) {
				Set views = taskMap.keySet();
				Iterator iter = views.iterator();
				SEditorAbstractView view = null;
				while (iter.hasNext()) {
					view = (SEditorAbstractView) iter.next();
					if (view.isRunningSlideShow()) {
						return true;
					}
				}
			}
			return false;
		}
	};

	public void registerDocument(ViewPart view) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "registerDocument", new Object[] { view });
		}

		// Views that are null or do not adapt to Document are ignored and get no saver.
		if (view != null && view.getAdapter(Document.class) != null) {
			if (!haveListener) {
				connService.addTerminatedListener(eventListener);
				haveListener = true;
			}

			// A saver is always created and stored, but started only when auto-save is enabled;
			// refreshSavers starts it later if the preference is switched on. Registering the same
			// view again replaces its map entry.
			AutoSaver saver = new AutoSaver(view, detector);
			if (isAutoSaveEnabled()) {
				saver.start(interval, interval, false);
			}

			if (taskMap == null) {
				taskMap = new HashMap();
			}
			taskMap.put(view, saver);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "registerDocument");
		}
	}

	public void unregisterDocument(ViewPart view) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "unregisterDocument", view);
		}
		// If no view was ever registered, taskMap is null and the resulting exception is
		// swallowed, so the call then does nothing.
		try {
			// Tell the timer task to cancel
			AutoSaver saver = (AutoSaver) taskMap.get(view);
			logger.info("Service Terminated: " + serviceTerminated);
			// cancel2 is skipped while serviceTerminated is true, but the map entry is removed
			// either way.
			if (saver != null && !serviceTerminated) {
				saver.cancel2();
			}

			// Remove the task
			taskMap.remove(view);
		} catch (Exception e) {

		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "unregisterDocument");
		}
	}

	public void recover() {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "recover");
		}

		if (roughDetect()) {
			RecoveryDialog rd = new RecoveryDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
			rd.open();
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "recover");
		}
	}

	/**
	 * Rough detection to see if the location contains any auto-saved files.
	 * 
	 * @return
	 */
	public static boolean roughDetect() {
		// Returns true on the first entry that is not hidden, does not start with a dot and whose
		// RecoverItem has a non-empty title; a missing directory or no such entry gives false.
		File dir = getAutoSaveLocation().toFile();
		if (dir.exists() && dir.isDirectory()) {
			File[] docs = dir.listFiles();
			for (int i = 0; i < docs.length; i++) {
				if (!docs[i].getName().startsWith(".") && !docs[i].isHidden()) {
					RecoverItem item = new RecoverItem(docs[i]);
					try {
						if (item.getTitle().length() != 0) {
							return true;
						}
					} catch (Exception e) {
					} // It's okay to catch this exception. If we can't read
						// the title,
					// it indicates that the sxd file might be corrupted and
					// shouldn't
					// be recovered.
				}
			}
		}
		return false;
	}

	/**
	 * Listen to preference change events.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "propertyChange", event);
		}

		try {
			// An empty new value counts as enabled, matching setAutoSaveEnabled(String); savers
			// are refreshed only when the flag actually changes.
			if (event.getProperty().equals("seditor.autosave")) {
				boolean newValue;
				if (event.getNewValue().equals("")) {
					newValue = true;
				} else {
					newValue = event.getNewValue().equals("true");
				}

				if (newValue != isAutoSaveEnabled()) {
					this.setAutoSaveEnabled(newValue);
					logger.info("Auto-save enablement: " + isAutoSaveEnabled());
					refreshSavers(false, false);
				}
			} else if (event.getProperty().equals("seditor.interval")) {
				// The preference is in minutes, e.g. 5 becomes 5 * 60 * 1000 = 300000 ms; unlike
				// init, 0 is not replaced by 10. A non-Integer value throws and is logged below.
				int newValue = ((Integer) event.getNewValue()).intValue() * 60 * 1000;
				if (newValue != interval) {
					interval = newValue;
					logger.info("Auto-save intervale is set to " + interval + "ms");
					refreshSavers(true, false);
				}
			} else if (event.getProperty().equals("curAutoCreateTypeKey")) {
					
				String DEFAULT_TYPE_CONTENT = "";	
				String DEFAULT_TYPE_TITLE = Messages.getString("msg.dialog.tilte");
				// The message differs depending on whether any document is currently registered.
				if (taskMap != null && !taskMap.isEmpty())
					DEFAULT_TYPE_CONTENT = Messages.getString("default.type.warning.1");
				else
					DEFAULT_TYPE_CONTENT = Messages.getString("default.type.warning.2");
				// With no active workbench window, the shell passed to the dialog stays null.
				Shell shell = null;
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (window != null) {
					shell = window.getShell();
				}
				
				MessageDialog.openInformation(shell, 
						DEFAULT_TYPE_TITLE,
						DEFAULT_TYPE_CONTENT);
			}

		} catch (Exception e) {
			logger.logp(Level.SEVERE, CLASS_NAME, "propertyChange", "Error occurred when getting property value: "
					+ event.getProperty(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "propertyChange");
		}
	}

	public void init() {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "init");
		}
		connService = SuperODCPlugin.getDefault().getConnectionService();
		// When the connection service disposes, every stored saver is flagged as connection-lost
		// and haveListener is cleared so registerDocument re-adds the listener.
		eventListener = new XEventListener() {
			public void disposing(EventObject arg0) {
				haveListener = false;
				if (taskMap != null) {
					Collection values = taskMap.values();
					if (values != null) {
						Iterator iter = values.iterator();
						while (iter.hasNext()) {
							AutoSaver saver = (AutoSaver) iter.next();
							saver.setConnectionLost(true);
						}
					}
				}
			}
		};
		connService.addTerminatedListener(eventListener);
		haveListener = true;
		serviceTerminated = false;

		IPreferenceStore store = SEditorPlugin.getDefault().getPreferenceStore();
		store.addPropertyChangeListener(this);
		// Preference values other than "", "true" or "false" make setAutoSaveEnabled throw
		// IllegalArgumentException out of init.
		setAutoSaveEnabled(store.getString("seditor.autosave"));
		int defaultVal = store.getInt("seditor.interval");

		// A stored interval of 0 falls back to 10 minutes, i.e. 10 * 60 * 1000 = 600000 ms.
		interval = (defaultVal == 0 ? 10 : defaultVal) * 60 * 1000;
		logger.info("Auto-save intervale is set to " + interval + "ms");

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "init");
		}
	}

	/**
	 * Only logs entry and exit; the savers and listeners set up by init stay in place.
	 */
	public void terminate() {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "terminate");
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "terminate");
		}
	}

	private void refreshSavers(boolean intervalChanged, boolean terminate) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "refreshSavers");
		}

		if (taskMap != null) {
			Set views = taskMap.keySet();
			Iterator iter = views.iterator();
			ViewPart view;
			while (iter.hasNext()) {
				view = (ViewPart) iter.next();
				AutoSaver saver = (AutoSaver) taskMap.get(view);

				// When enabled, every saver is started with the current interval and
				// intervalChanged is passed on to it; when disabled, each is cancelled with false.
				if (isAutoSaveEnabled()) {
					saver.start(interval, interval, intervalChanged);
				} else {
					saver.cancel(false);
				}
			}

		} else {
			logger.info("taskMap is null");
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "refreshSavers");
		}
	}

	protected synchronized boolean isAutoSaveEnabled() {
		return isAutoSaveEnabled;
	}

	protected synchronized void setAutoSaveEnabled(String isAutoSaveEnabled) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "setAutoSaveEnabled", new Boolean(isAutoSaveEnabled));
		}

		// The empty string is treated as enabled, so an unset preference turns auto-save on.
		if (isAutoSaveEnabled.equals("") || isAutoSaveEnabled.equals("true")) {
			setAutoSaveEnabled(true);
		} else if (isAutoSaveEnabled.equals("false")) {
			setAutoSaveEnabled(false);
		} else {
			throw new IllegalArgumentException();
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "setAutoSaveEnabled");
		}
	}

	protected synchronized void setAutoSaveEnabled(boolean b) {
		isAutoSaveEnabled = b;
		logger.info("Auto-save enablement: " + isAutoSaveEnabled);
	}

	/**
	 * The bundle's own state directory, which roughDetect scans for auto-saved files.
	 */
	public static IPath getAutoSaveLocation() {
		return Platform.getStateLocation(Platform.getBundle(BUNDLE_NAME));
	}

	/**
	 * Returns true when some view's non-new Document has a URI equal to the file URI of path.
	 */
	public static boolean isDocumentOpened(String path) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "isDocumentOpened", path);
		}

		IViewPart[] parts = SEditorPlugin.getDefault().getViewService().getViews();
		URI uri = new File(path).toURI();
		for (int i = 0; i < parts.length; i++) {
			IViewPart part = parts[i];
			Document document = (Document) part.getAdapter(Document.class);
			if (document != null && !document.isNew()) {
				logger.info("The file that is opened: " + document.getURI());
				if (uri.equals(document.getURI())) {
					if (logger.isLoggable(Level.FINER)) {
						logger.exiting(CLASS_NAME, "isOpened", new Boolean(true));
					}

					return true;
				}
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "isDocumentOpened", new Boolean(false));
		}
		return false;
	}

}
