/*
 * A singleton, application-wide listener list that turns workbench and office notifications into
 * API events. init wires window, page and part listeners so that part activation and deactivation
 * become focus events. It adds a workbench listener so that shutdown becomes a quit event that pre
 * listeners can veto. It also registers a listener on the office's global event broadcaster so
 * that modify-state changes become modify events. closedParts is shared between the UI-thread part
 * listener and the background threads that wait for a viewer's model.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Activator;
import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.event.ModifyStatusChangeEvent;
import com.ibm.symphony.javaapi.event.QuitEvent;
import com.ibm.symphony.javaapi.event.util.EventHelper;
import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.sun.star.document.EventObject;
import com.sun.star.document.XEventBroadcaster;
import com.sun.star.document.XEventListener;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class EventListenersImpl extends AbstractDocumentEventListeners {

	private static Logger logger = Logger.getLogger(EventListenersImpl.class.getPackage().getName());

	/**
	 * Created lazily by getInstance. Building it registers all the workbench and office listeners,
	 * so it needs a running workbench.
	 */
	private static EventListenersImpl instance;

	/**
	 * Weak keys let closed parts be garbage collected. The map is synchronized because polling
	 * threads read it while UI callbacks write it.
	 */
	private final Map<IWorkbenchPart, Boolean> closedParts = Collections.synchronizedMap(new WeakHashMap<IWorkbenchPart, Boolean>());

	/**
	 * Synchronized so that concurrent first calls create and initialize only one instance.
	 */
	public static synchronized EventListenersImpl getInstance() {
		if (instance == null) {
			instance = new EventListenersImpl();
		}
		return instance;
	}

	private EventListenersImpl() {
		init();
	}

	/**
	 * Runs on a new thread because the viewer's UNO model may not exist yet. The thread polls
	 * every 50 ms and ends when the model appears, then dispatches on the UI thread, or when the part
	 * is closed or the thread is interrupted.
	 */
	private void fireFocusOnEvent(final IWorkbenchPart part) {

		// Parts that do not adapt to SymphonyViewer get null here and start no thread.
		final SymphonyViewer viewer = (SymphonyViewer) part.getAdapter(SymphonyViewer.class);
		if (viewer != null) {
			new Thread(new Runnable() {
				public void run() {
					// Poll until the viewer has its UNO model, then fire on the UI thread
					while (true) {
						if (viewer.getUnoModel() != null) {
							// The event holds the raw UNO model; the API document is resolved
							// later, when a listener calls getSource.
							final FocusOnEventImpl focusChangeEvent = new FocusOnEventImpl(viewer.getUnoModel());
							 Display.getDefault().asyncExec(new Runnable() {
								 public void run() {
									 firePostEvent(focusChangeEvent);
								 }
							 });
							break;
						}
						// A part closed before its viewer got a model ends polling.
						if (closedParts.containsKey(part)) {
							break;
						}
						// Interruption ends polling.
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}).start();
		}

	}

	/**
	 * Mirrors fireFocusOnEvent but produces a FocusLostEventImpl. A part that is deactivated and
	 * then closed before its model appears fires nothing.
	 */
	private void fireFocusLostEvent(final IWorkbenchPart part) {

		final SymphonyViewer viewer = (SymphonyViewer) part.getAdapter(SymphonyViewer.class);
		if (viewer != null) {
			new Thread(new Runnable() {
				public void run() {
					// Poll until the viewer has its UNO model, then fire on the UI thread
					while (true) {
						if (viewer.getUnoModel() != null) {
							final FocusLostEventImpl focusChangeEvent = new FocusLostEventImpl(viewer.getUnoModel());
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									firePostEvent(focusChangeEvent);
								}
							});
							break;
						}
						if (closedParts.containsKey(part)) {
							break;
						}
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}).start();
		}

	}

	private void init() {
	    EventHelper.setInited(true);

		// Focus events come only from part activation and deactivation; closing a part ends its
		// polling until it is opened again, and the other part callbacks do nothing.
		final IPartListener partListener = new IPartListener() {
			public void partActivated(IWorkbenchPart part) {
				fireFocusOnEvent(part);
			}

			public void partBroughtToTop(IWorkbenchPart part) {
			}

			public void partClosed(IWorkbenchPart part) {
				closedParts.put(part, Boolean.TRUE);
			}

			public void partDeactivated(IWorkbenchPart part) {
				fireFocusLostEvent(part);
			}

			public void partOpened(IWorkbenchPart part) {
				closedParts.remove(part);
			}
		};

		final IPageListener pageListener = new IPageListener() {

			public void pageActivated(IWorkbenchPage page) {
			}

			public void pageClosed(IWorkbenchPage page) {
				page.removePartListener(partListener);
			}

			public void pageOpened(IWorkbenchPage page) {
				page.addPartListener(partListener);
			}

		};

		final IWindowListener windowListener = new IWindowListener() {

			public void windowActivated(IWorkbenchWindow window) {
			}

			public void windowClosed(IWorkbenchWindow window) {
				// Only editor windows and the main window get the page listener, and the same
				// check on close removes it from just those windows.
				if (WindowHelper.getInstance().isSEditorWindow(window) || WindowHelper.getInstance().isHannoverMainWindow(window)) {
					window.removePageListener(pageListener);
				}
			}

			public void windowDeactivated(IWorkbenchWindow window) {
			}

			public void windowOpened(IWorkbenchWindow window) {
				if (WindowHelper.getInstance().isSEditorWindow(window) || WindowHelper.getInstance().isHannoverMainWindow(window)) {
					window.addPageListener(pageListener);
				}
			}

		};

		PlatformUI.getWorkbench().addWindowListener(windowListener);

		// windowOpened does not fire for a window that is already open, so the active window and
		// its active page are hooked directly here. This path tests for the standalone main
		// window, where windowOpened tests for the editor window.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = null;
		if (WindowHelper.getInstance().isStandAloneMainWindow(window) || WindowHelper.getInstance().isHannoverMainWindow(window)) {
			window.addPageListener(pageListener);
			page = window.getActivePage();
			page.addPartListener(partListener);
		}

		PlatformUI.getWorkbench().addWorkbenchListener(new IWorkbenchListener() {
			public void postShutdown(IWorkbench workbench) {
				// postShutdown notifies only post listeners, with the application object as the
				// source.
				QuitEvent event = new QuitEventImpl(Application.getInstance(), Constant.EVENT_TYPE_QUIT);
				firePostEvent(event);
			}

			// Returning false vetoes the shutdown, which happens when any pre listener sets the
			// quit event's cancel flag.
			public boolean preShutdown(IWorkbench workbench, boolean forced) {
				QuitEvent event = new QuitEventImpl(Application.getInstance(), Constant.EVENT_TYPE_QUIT);
				return !firePreCancelEvent(event);
			}
		});

		// This is registered last. If creating the broadcaster fails, the failure is logged, focus
		// and quit events keep working, and only modify events are missing.
		XComponentContext componentContext = Activator.getDefault().getConnectionService().getComponentContext();

		Object xEventBroadcaster;
		try {
			xEventBroadcaster = componentContext.getServiceManager().createInstanceWithContext("com.sun.star.frame.GlobalEventBroadcaster", componentContext);
			XEventBroadcaster broadcaster = (XEventBroadcaster) UnoRuntime.queryInterface(
			        XEventBroadcaster.class, xEventBroadcaster);
			broadcaster.addEventListener(new XEventListener() {
				public void notifyEvent(final EventObject event) {
				    // Every callback is deferred with asyncExec, so listeners run on the UI thread
				    // and never inside the office call that raised the event.
    				Display.getDefault().asyncExec(new Runnable() {
    					public void run() {
    						fireEvent(event);
    					}
    				});
				}

				void fireEvent(final EventObject event) {
					String name = event.EventName;
					// Only OnModifyChanged becomes an API event, and every other global event name
					// is ignored. The raw UNO source is passed on and resolved when a listener
					// reads it.
					if (name.equals("OnModifyChanged")) {
						ModifyStatusChangeEvent modifyEvent = new ModifyStatusChangeEventImpl(event.Source);
						firePostEvent(modifyEvent);
					}
				}

				public void disposing(com.sun.star.lang.EventObject source) {
				}
			});
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}

	}

	private String getFile(String url) {
		String file = null;

		try {
			file = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		if (file.startsWith("file:///")) {
			file = file.substring(8);
		}
		return file;
	}
}
