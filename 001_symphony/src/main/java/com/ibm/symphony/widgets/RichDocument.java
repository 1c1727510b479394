/*
 * Provides an SWT composite that hosts an office frame. The constructor picks embedded style
 * unless SAL_USE_VCLPLUGIN is "gen", then createFrame builds a native window, wraps it in a UNO
 * frame appended to the desktop's frames, and wires focus handling and Ctrl+Tab traversal. On
 * win32 it also adds display-wide mouse and menu filters that dispatch CloseAllPopupWindows. The
 * frame, xWindow and nativeWindow fields are shared between SWT code and UNO disposing callbacks,
 * and both those callbacks and dispose() set them to null, so later callers must tolerate nulls.
 */
package com.ibm.symphony.widgets;

import com.ibm.symphony.Method;
import com.ibm.symphony.XSymphonyModel;
import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.frame.Dispatcher;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.EnvironmentVariable;
import com.ibm.symphony.internal.frame.UnoFrame;
import com.ibm.symphony.internal.messaging.ModalDialogHelper;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.ibm.symphony.internal.util.UnoJob;
import com.ibm.symphony.internal.window.LocalOfficeWindow;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.awt.XWindow;
import com.sun.star.awt.XWindowPeer;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.document.EventObject;
import com.sun.star.document.XEventListener;
import com.sun.star.frame.FrameActionEvent;
import com.sun.star.frame.XController;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XFrameActionListener;
import com.sun.star.frame.XFrames;
import com.sun.star.frame.XFramesSupplier;
import com.sun.star.frame.XModel;
import com.sun.star.lang.DisposedException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.CloseVetoException;
import com.sun.star.util.XCloseable;
import com.sun.star.util.XModifiable;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Composite hosting an office document frame.
 */
public class RichDocument extends Composite {

	final static String CLAZZ = RichDocument.class.getName();
	final static Logger logger = Logger.getLogger("com.ibm.symphony.core");
	private static final String VCL_PLUGIN = "SAL_USE_VCLPLUGIN";
	/**
	 * Created in createFrame and set to null by dispose and by the window's disposing listener;
	 * the try/catch blocks around nativeWindow.setFocus also absorb the exception a null field
	 * would raise.
	 */
	LocalOfficeWindow nativeWindow;
	/**
	 * Set from outside through setInplaceFrame; when non-null, the popup-closing dispatch goes to
	 * it instead of frame.
	 */
	Frame inplaceFrame;
	Frame frame;
	private XWindow xWindow;

	/**
	 * Read only on macOS, where setFocus2 skips the focus request while it is false.
	 */
	private boolean focusFlag = true;

	private Listener listener;
	
	private Listener mouseclickListener;

	public RichDocumentViewer viewer = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 */
	public RichDocument(Composite parent) {
		// With SAL_USE_VCLPLUGIN equal to "gen" the composite gets SWT.NONE, otherwise
		// SWT.EMBEDDED; the Linux dispose hook below depends on that style bit.
		super(parent, "gen".equals(EnvironmentVariable.getVariable(VCL_PLUGIN)) ? SWT.NONE : SWT.EMBEDDED);
		setLayout(new FillLayout());
		createFrame();

		// On Linux with the embedded style, widget disposal is routed through this class's
		// dispose, which closes the office frame.
		if ("linux".equals(Platform.getOS()) && ((getStyle() & SWT.EMBEDDED) > 0)) {

			addDisposeListener(new DisposeListener() {

				public void widgetDisposed(DisposeEvent event) {
					dispose();
				}
			});
		}

		initialFocusTraversal();

		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent FEvent) {
				// On win32 focus goes straight to the native window. Elsewhere it is deferred and
				// applied only if this widget still holds focus when the runnable runs: to the
				// native window (an X window's, which the office does not focus itself) and through
				// the office.
				if ("win32".equals(Platform.getOS())) {
					try {
						nativeWindow.setFocus();
					} catch (Exception e) {
					}
				} else {
					Display.getDefault().asyncExec(new Runnable() {

						public void run() {
							if (FEvent.widget.equals(Display.getDefault().getFocusControl())) {
								try {
									nativeWindow.setFocus();
								} catch (Exception e) {
								}
								setFocus2();
							}
						}
					});
				}
			}
		});
		
		// Display filters receive every MouseDown and Arm event in the application, not only this
		// widget's; needToHandle narrows them, and dispose removes both filters.
		if("win32".equals(Platform.getOS())){
			mouseclickListener = createMouseClickListener();
			Display display = Display.getDefault();
			display.addFilter(SWT.MouseDown, mouseclickListener);
			display.addFilter(SWT.Arm, mouseclickListener);
		}
	}

	private Listener createMouseClickListener() {
		return new Listener(){
			// True for any mouse press, or for arming an item of the shell's own menu bar, but
			// only while no modal dialog is up and this widget is undisposed, visible and the
			// focus control.
			private boolean needToHandle(final Event event){
				// Don't close popup windows when some modal dialog already popup in LO.
				if(ModalDialogHelper.getInstance().isModalStatus())
					return false;
				
				if(isDisposed() || !isVisible() || !isFocusControl())
					return false;
				boolean bNeedToHandle = false;
				
				switch(event.type){
					case SWT.MouseDown:
						bNeedToHandle = true;
						break;
					case SWT.Arm:
						if(event.widget instanceof MenuItem){
							Menu parentMenu = ((MenuItem) event.widget).getParent();
							// item of the shell's menu bar
							if(parentMenu == parentMenu.getShell().getMenuBar())
								bNeedToHandle = true;
						}
						break;
					default:
				}
				return bNeedToHandle;
			}
			@Override
			public void handleEvent(final Event event) {
				if(needToHandle(event)){
					// Dispatch runs in a system UnoJob; it does nothing once the widget is
					// disposed or frame is null, and a failure is only logged.
					UnoJob job = new UnoJob("CloseAllPopupWindows"){
						@Override
						protected IStatus run(IProgressMonitor monitor) {
							try{
								if(!isDisposed() && frame !=null ){
									Dispatcher dispatcher = null;
									if(inplaceFrame !=null) 
										dispatcher = inplaceFrame.getDispatch(".uno:CloseAllPopupWindows");
									else
										dispatcher = frame.getDispatch(".uno:CloseAllPopupWindows");
									if(dispatcher !=null )
										dispatcher.dispatch();
								}										
							} catch (Exception e) {
								logger.logp(Level.WARNING, CLAZZ, "CloseAllPopupWindows", "Failed to create frame.", e);
							}
							return Status.OK_STATUS;
						}
					
					};		
					job.setSystem(true);
					job.schedule();
				} 
			}
		};
	}
	
	private void initialFocusTraversal() {
		// Receives only events whose widget is this composite; of the registered types,
		// controlEvent acts on KeyDown alone.
		listener = new Listener() {
			public void handleEvent(Event event) {
				if (RichDocument.this == event.widget) {
					controlEvent(event);
				}
			}
		};

		// Forces doit to true on the parent for Tab next and previous, so the parent carries out
		// those traversals.
		getParent().addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
					e.doit = true;
				}
			}
		});

		final int[] controlEvents = { SWT.FocusIn, SWT.FocusOut, SWT.Traverse, SWT.KeyUp, SWT.KeyDown, SWT.Activate,
				SWT.Selection, };

		for (int i = 0; i < controlEvents.length; i++) {
			addListener(controlEvents[i], listener);
		}
	}

	void controlEvent(Event event) {
		switch (event.type) {
		case SWT.KeyDown: {
			// Ctrl+Tab traverses to the next control and Ctrl+Shift+Tab to the previous one; other
			// keys pass through untouched.
			if ((event.stateMask & SWT.CTRL) != 0 && event.keyCode == SWT.TAB) {
				int direction = (event.stateMask & SWT.SHIFT) != 0 ? SWT.TRAVERSE_TAB_PREVIOUS : SWT.TRAVERSE_TAB_NEXT;
				traverse(direction);
			}
			break;
		}
		}
	}
	
	/**
	 * Get the frame
	 * 
	 * @return
	 */
	public Frame getFrame() {
		// Throws an SWTException when disposed; it can still return null if createFrame failed or
		// the frame's disposing listener cleared the field.
		if (isDisposed())
			SWT.error(SWT.ERROR_WIDGET_DISPOSED);
		return frame;
	}

	/**
	 * Dispose the widget
	 */
	public void dispose() {

		if ("win32".equals(Platform.getOS())) {
			Display display = Display.getDefault();
			display.removeFilter(SWT.MouseDown, mouseclickListener);
			display.removeFilter(SWT.Arm, mouseclickListener);
		}
		
		if (frame != null) {

			// Clears the modified flag, suspends the controller and, when the model is an
			// XSymphonyModel, marks the caller as a close before closing the frame; veto and
			// disposed exceptions are logged, not rethrown.
			class CloseFrameRunnable implements Runnable {

				public XFrame frame = null;

				public void run() {
					try {
						if (frame != null) {
							XController xCon = frame.getController();
							if (xCon != null) {
								XModel xModel = xCon.getModel();
								XModifiable modifiable = (XModifiable) UnoRuntime.queryInterface(XModifiable.class,
										xModel);
								// Set modified flag as false
								modifiable.setModified(false);

								xCon.suspend(true);
								XSymphonyModel symModel = (XSymphonyModel) UnoRuntime.queryInterface(XSymphonyModel.class, modifiable);
								if(symModel!=null){
									symModel.setCaller(Method.close, true);
								}
							}
							XCloseable closable = (XCloseable) UnoRuntime.queryInterface(XCloseable.class, frame);
							closable.close(true);
						}
					} catch (CloseVetoException e) {
						logger.log(Level.WARNING, e.getMessage());
					} catch (PropertyVetoException e) {
						logger.log(Level.WARNING, e.getMessage());
					} catch (DisposedException e) {
						logger.log(Level.WARNING, e.getMessage());
					}
				}

			}

			// The runnable keeps its own reference while the fields are cleared first, so
			// setFocus2 and the disposing listeners see null during the blocking close.
			CloseFrameRunnable run = new CloseFrameRunnable();
			run.frame = frame;

			frame = null;
			xWindow = null;
			nativeWindow = null;

			BlockingUtility.runBlockingMethodWithCallBack(run);
		}
		super.dispose();
	}

	/**
	 * Return the focus status
	 * 
	 * @return Boolean
	 */
	public boolean getFocusFlag() {
		return focusFlag;
	}

	/**
	 * Set the focus status
	 * 
	 * @param focusFlag
	 */
	public void setFocusFlag(boolean focusFlag) {
		this.focusFlag = focusFlag;
	}

	public void setInplaceFrame(Frame inplaceFrame) {
		this.inplaceFrame = inplaceFrame;
	}

	public Frame getInplaceFrame() {
		return inplaceFrame;
	}

	/**
	 * Steps run in a fixed order: native window, its UNO peer as an XWindow, a Task (or Frame)
	 * initialized on that window, naming, appending to the desktop frames, then wrapping in
	 * UnoFrame; any exception is logged and frame stays null if it happens before the wrap.
	 */
	private void createFrame() {
		logger.entering(CLAZZ, "createFrame");
		try {
			nativeWindow = new LocalOfficeWindow(this);
			XWindowPeer xWindowPeer = nativeWindow.getUNOWindowPeer();

			xWindow = (XWindow) UnoRuntime.queryInterface(XWindow.class, xWindowPeer);

			Object oTask = null;
			oTask = this.getXMultiServiceFactory().createInstance("com.sun.star.frame.Task");

			// Falls back to the Frame service when creating a Task returns null.
			if (oTask == null)
				oTask = this.getXMultiServiceFactory().createInstance("com.sun.star.frame.Frame");

			XFrame xFrame = (XFrame) UnoRuntime.queryInterface(XFrame.class, oTask);
			xFrame.getContainerWindow();
			xFrame.initialize(xWindow);
			xFrame.setName(xFrame.toString());

			Object oDesktop = this.getXMultiServiceFactory().createInstance("com.sun.star.frame.Desktop");
			XFramesSupplier xFramesSup = (XFramesSupplier) UnoRuntime.queryInterface(XFramesSupplier.class, oDesktop);
			XFrames xFrames = xFramesSup.getFrames();
			xFrames.append(xFrame);

			frame = new UnoFrame(xFrame);

			// When the office window goes away, the listener unregisters itself and clears
			// nativeWindow and xWindow; the null check makes a second disposing call a no-op.
			xWindow.addEventListener(new XEventListener() {

				public void notifyEvent(EventObject arg0) {
				}

				public void disposing(com.sun.star.lang.EventObject arg0) {
					if (xWindow != null) {
						xWindow.removeEventListener(this);
						nativeWindow = null;
						xWindow = null;
					}
				}

			});

			// Same pattern for the frame: the first disposing call detaches the listener and sets
			// frame to null.
			frame.addFrameActionListener(new XFrameActionListener() {
				public void frameAction(FrameActionEvent arg0) {
				}

				public void disposing(com.sun.star.lang.EventObject event) {
					if (frame != null) {
						frame.removeFrameActionListener(this);
						frame = null;
					}
				}
			});
		} catch (Exception e) {
			logger.logp(Level.WARNING, CLAZZ, "createFrame", "Failed to create frame.", e);
		}
		logger.exiting(CLAZZ, "createFrame", frame);
	}

	private XMultiServiceFactory getXMultiServiceFactory() {
		return SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
	}

	/**
	 * On macOS the focus is set on a new thread, and only while focusFlag is true; elsewhere it
	 * goes through BlockingUtility. The method returns true in every case.
	 */
	public boolean setFocus2() {
		final Composite richdoc = this;
		
		if("macosx".equals(Platform.getOS()))
		{
			if(focusFlag){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							if (!richdoc.isDisposed()) {
								xWindow.setFocus();
							}
						} catch (Exception e) {
							
						}
					}
				}).start();
			}
		}else{
			BlockingUtility.runBlockingMethodWithCallBack(new Runnable() {

				public void run() {
					// dispose clears xWindow before its own blocking close, during which a queued
					// focus request may still run here.
					XWindow window = xWindow;
					if (!richdoc.isDisposed() && window != null) {
						window.setFocus();
					}
				}
			});
		}
		

		return true;
	}

	/**
	 * Check whether the document controller can be suspended
	 * 
	 * @return
	 */
	public boolean isSuspendable() {
		// Probes the controller by suspending and immediately resuming it; the modified flag is
		// read first and written back afterward. The result is true when there is no frame,
		// controller or model, or when a DisposedException or PropertyVetoException is logged. For
		// example, suspend(true) returning false gives false.
		boolean ret = true;
		try {
			if (frame != null) {
				XController xCon = frame.getController();
				if (xCon != null) {
					XModel xModel = xCon.getModel();
					if (xModel != null) {
						XModifiable modifiable = (XModifiable) UnoRuntime.queryInterface(XModifiable.class, xModel);
						boolean isDirty = modifiable.isModified();
						if (xCon.suspend(true)) {
							xCon.suspend(false);
						} else {
							ret = false;
						}
						// restore the modified flag
						modifiable.setModified(isDirty);
					}
				}
			}
		} catch (DisposedException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return ret;
	}
}
