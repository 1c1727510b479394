/*
 * Creates and manages a UNO office window embedded in an SWT Composite. The UNO peer is built
 * lazily through getUNOWindowPeer: a toolkit window is created whose parent is a minimal local
 * peer wrapping the Composite's native handle. The creation runs through BlockingUtility, so the
 * SWT thread keeps handling messages while it waits. setVisible then attaches the peer to the
 * Composite or detaches it by setting the VCL "PluginParent" property, and bPeer records which of
 * these states is current. The native handle captured at creation is kept for setFocus.
 */
package com.ibm.symphony.internal.window;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.internal.Native;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.internal.util.BlockingUtility;
import com.sun.star.awt.Rectangle;
import com.sun.star.awt.SystemDependentXWindow;
import com.sun.star.awt.WindowClass;
import com.sun.star.awt.WindowDescriptor;
import com.sun.star.awt.XPointer;
import com.sun.star.awt.XSystemChildFactory;
import com.sun.star.awt.XSystemDependentWindowPeer;
import com.sun.star.awt.XToolkit;
import com.sun.star.awt.XVclWindowPeer;
import com.sun.star.awt.XWindow;
import com.sun.star.awt.XWindowPeer;
import com.sun.star.beans.NamedValue;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.Any;
import com.sun.star.uno.Type;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class provides the means to create a window capable of holding the OpenOffice
 * document as provided by OpenOffice main frame.
 *
 */

public class LocalOfficeWindow {
	private static final String CLAZZ = LocalOfficeWindow.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");
	/**
	 * Built on the first getUNOWindowPeer call and reused afterwards; it stays null if creation
	 * failed.
	 */
	private transient XWindowPeer xPeer;
	/**
	 * True while the peer is attached to the parent through PluginParent. It is also set during
	 * creation, according to whether a parent Composite exists.
	 */
	private boolean bPeer = false;
	private Composite parent; 	
	/**
	 * Native handle of the created office window, passed to Native.setFocus.
	 */
	private int c_hwnd;

    /**
     * Local peer whose only real behaviour is getWindowHandle, through which the toolkit receives
     * the parent's wrapped handle via desc.Parent. Every other method does nothing or returns
     * null.
     */
    class WindowPeerFake implements XSystemDependentWindowPeer, XWindowPeer {


        public WindowPeerFake ( Any _hWindow, int _systemType ) {
            localSystemType = _systemType;
            wrappedHandle = _hWindow;
        }


        // XSystemDependentPeer (parts)
        public Object getWindowHandle( byte[] ProcessId, short SystemType )
                throws com.sun.star.uno.RuntimeException {
            // The handle is returned only for the system type it was built with; for example, a
            // peer built with type 1 returns null when asked for any other type.
            if ( SystemType == localSystemType ) {
                return wrappedHandle;
            }
            return null;
        }


        // XWindowPeer
        public XToolkit getToolkit()
                throws com.sun.star.uno.RuntimeException {
            return null;
        }
        public void setPointer( XPointer Pointer )
                throws com.sun.star.uno.RuntimeException {        
        }
        public void setBackground( int Color )
                throws com.sun.star.uno.RuntimeException {        
        }
        public void invalidate( short Flags )
                throws com.sun.star.uno.RuntimeException {        
        }
        public void invalidateRect( Rectangle Rect, short Flags )
                throws com.sun.star.uno.RuntimeException {        
        }
        public void dispose()
                throws com.sun.star.uno.RuntimeException {        
        }
        public void addEventListener( XEventListener xListener )
                throws com.sun.star.uno.RuntimeException {        
        }
        public void removeEventListener( XEventListener aListener )
                throws com.sun.star.uno.RuntimeException {        
        }


        // attributes
        protected int localSystemType;
        protected Any wrappedHandle;
    }

    /**
     * Creates a window without a parent.
     */
	public LocalOfficeWindow ( )  {
		this(null);
	}
	
    /**
     * Creates a window hosted in the given parent.
     * 
     * @param parent The parent window to contain the office window
     */
	public LocalOfficeWindow ( Composite parent )  {
		this.parent = parent;
	}	
	
	/**
	 * Sets the parent element that hosts the OpenOffice window.
	 * Allowed only while there is no parent yet or the current one is disposed.
	 * 
	 * @param parent the new host for the OpenOffice window
	 */
	public void setParent ( Composite parent ) {
		if( parent != null && this.parent == null || this.parent.isDisposed() ) {
			this.parent = parent;
		}
		else {
	        throw new IllegalStateException( LogMessage.ERROR_ALREADYPARENT );
		}
	}
    /**
     * Returns the UNO window peer, creating it on first use.
     * 
     * @return the <code>XWindowPeer</code> of this window
     */
	public XWindowPeer getUNOWindowPeer() {
        // Only the first call, or a call after a failed creation, builds a peer; later calls
        // return the cached one.
        if ( xPeer != null ) {
            return xPeer;
        } else {
           return createUNOWindowPeer();
        }	    
	}

	private synchronized void aquireSystemWindow() {
	    // When the peer is already attached, nothing happens, so repeated setVisible(true) calls
	    // have no further effect.
	    if(bPeer == false) {
            XVclWindowPeer xVclWindowPeer = (XVclWindowPeer) UnoRuntime.queryInterface(XVclWindowPeer.class, xPeer);
            // Parents the office window to the SWT Composite by passing its native handle together
            // with the XEMBED flag.
            xVclWindowPeer.setProperty("PluginParent", getWrappedWindowHandle());

            bPeer = true;
            XWindow aWindow = (XWindow) UnoRuntime.queryInterface(XWindow.class, xPeer);
            aWindow.setVisible(true);
	    }
	}
	
	private synchronized void releaseSystemWindow() {
	    if(bPeer) {
            XWindow aWindow = (XWindow) UnoRuntime.queryInterface(XWindow.class, xPeer);
            aWindow.setVisible(false);
            
            // detach the peer from its plugin parent
            XVclWindowPeer xVclWindowPeer = (XVclWindowPeer) UnoRuntime.queryInterface(XVclWindowPeer.class, xPeer);
            // A zero handle clears the plugin parent. The window is hidden before that.
            xVclWindowPeer.setProperty("PluginParent", new Long(0l));
            bPeer = false;
	    }
	}
	
	public void setVisible(boolean b) {
		// Both showing and hiding require a live parent; attaching also reads the parent's native
		// handle.
		if( parent ==null || parent.isDisposed() ) {
		    throw new IllegalStateException( LogMessage.ERROR_NOPARENT);
		}

	    if (b) {
	        aquireSystemWindow();
	    } else {
	        releaseSystemWindow();
	    }
	}

	private XMultiServiceFactory getXMultiServiceFactory() { 
	    return SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
	}
	
	//if you want to use the parent window to create a peer, please use this method
    private synchronized XWindowPeer createUNOWindowPeer2( ) {
		try {
			XToolkit xToolkit = (XToolkit) UnoRuntime.queryInterface(XToolkit.class, getXMultiServiceFactory().createInstance("com.sun.star.awt.Toolkit"));
			XSystemChildFactory xChildFactory = (XSystemChildFactory) UnoRuntime.queryInterface(XSystemChildFactory.class,xToolkit);
            // The native handle is narrowed to an int through Long.intValue, so only its low 32
            // bits reach createSystemChild.
            Integer handle = new Integer(new Long( Native.getInstance().getNativeWindow( parent ) ).intValue());
            byte[] procID = new byte[0];
			xPeer = xChildFactory.createSystemChild(handle, procID, (short)(Native.getInstance().getNativeWindowSystemType()));
		} catch(com.sun.star.uno.Exception e) {
			logger.logp( Level.WARNING, CLAZZ, "createUNOWindowPeer2", LogMessage.ERROR_CREATEWINPEER, e);
		}
		
		// On a UNO exception the warning is logged and the current xPeer, possibly null, is
		// returned.
		return xPeer;
	}

	private synchronized XWindowPeer createUNOWindowPeer() {

        // Carries its results back through xPeer, c_hwnd and the exception field. The caller reads
        // them after the blocking call returns, whichever thread BlockingUtility used to run it.
        class CreateWindowRunnable implements Runnable {
            
            public WindowPeerFake parentPeer = null; 
            XWindow aWindow = null;
            public int type = 0;
            public com.sun.star.uno.Exception exception = null;
            
            public void run() {
                try {
                    XToolkit xToolKit = (XToolkit) UnoRuntime.queryInterface(XToolkit.class, getXMultiServiceFactory().createInstance("com.sun.star.awt.Toolkit"));
                    WindowDescriptor desc = new WindowDescriptor();
                    desc.Type = WindowClass.TOP;
                    desc.Parent = parentPeer;
                    if ( parentPeer == null ) {
                        // ParentIndex -1 marks a descriptor with no parent, which is the case when
                        // no Composite was given.
                        desc.ParentIndex = -1;
                    } else {
                        desc.ParentIndex = (short)1;
                    }
                    desc.Bounds = new Rectangle(0, 0, 0, 0);
                    desc.WindowServiceName = "workwindow";
                    // Only for system type 1 is the window shown on creation and its handle stored
                    // in c_hwnd for setFocus. Other types stay system dependent; of an X window the
                    // id is stored in c_hwnd, since the office does not take the X focus itself.
                    desc.WindowAttributes = (type == 1) ? com.sun.star.awt.WindowAttribute.SHOW : com.sun.star.awt.WindowAttribute.SYSTEMDEPENDENT;

                    xPeer = xToolKit.createWindow(desc);
                    
                    aWindow = (XWindow) UnoRuntime.queryInterface(XWindow.class, xPeer);
                    // Visibility follows bPeer, which the caller sets to true only when a parent
                    // Composite exists.
                    aWindow.setVisible(bPeer);
                    
                    if (type == 1) {
                        XSystemDependentWindowPeer xpeer1 = (XSystemDependentWindowPeer) UnoRuntime.queryInterface(XSystemDependentWindowPeer.class, aWindow);
                        Object hwnd = xpeer1.getWindowHandle( new byte[1], (short)1 );
                        // For system type 1 the handle is parsed from its string form into an int.
                        c_hwnd = (Integer.valueOf(hwnd.toString())).intValue();
                    } else {
                        // Other system types may return the handle wrapped in an Any holding a
                        // SystemDependentXWindow. Only its WindowHandle is kept; any other result
                        // leaves c_hwnd unchanged.
                        Object xwin = ((XSystemDependentWindowPeer) UnoRuntime.queryInterface(XSystemDependentWindowPeer.class, aWindow)).getWindowHandle( new byte[16], (short)type );
                        if (xwin instanceof Any)
                            xwin = ((Any) xwin).getObject();
                        if (xwin instanceof SystemDependentXWindow)
                            c_hwnd = ((SystemDependentXWindow) xwin).WindowHandle;
                    }
                } catch ( com.sun.star.lang.IllegalArgumentException e ) {
                    // IllegalArgumentException is carried back as a UNO Exception so that the
                    // caller can rethrow it after the blocking call. Other UNO exceptions are only
                    // logged here.
                    exception = new com.sun.star.uno.Exception( e.getMessage(), e.Context );
                } catch ( com.sun.star.uno.Exception e ) {
                    logger.log( Level.WARNING, e.getMessage());
                }
            }
        };
        
		try {
            final int type = Native.getInstance().getNativeWindowSystemType();

			getXMultiServiceFactory();
			
			final XWindowPeer parentPeer;
			
			if( parent != null ) {
                // With a parent, bPeer is set to true before creation, so the new window is shown
                // at once and counts as attached.
                parentPeer = new WindowPeerFake( getWrappedWindowHandle(), type );
			    bPeer = true;
			}
			else {
			    parentPeer = null;
			    bPeer = false;
			}

			CreateWindowRunnable runnable = new CreateWindowRunnable();
			runnable.parentPeer = (WindowPeerFake) parentPeer;
			runnable.type = type;
			
			// Returns only after run has finished. On an SWT UI thread the runnable runs on its
			// own thread while messages are pumped; on any other thread it runs directly.
			BlockingUtility.runBlockingMethodWithUIInteraction(runnable);

			// Rethrown so that the failure is logged by the catch below; xPeer is then returned as
			// it stands.
			if(runnable.exception != null)
	            throw runnable.exception;

		} catch(com.sun.star.uno.Exception e) {
			logger.logp( Level.WARNING, CLAZZ, "createUNOWindowPeer", LogMessage.ERROR_CREATEWINPEER, e);
		}
		
		return xPeer;
	}
	
	/**
	 * c_hwnd is set on the system type 1 path and for an X window; otherwise it is 0 or an earlier
	 * value.
	 */
	public void setFocus( ) {
		// Uses the handle stored during creation, so it has no effect on a window created earlier
		// unless getUNOWindowPeer has been called.
		Native.getInstance().setFocus(c_hwnd);	
	}
    
    /**
     * Used both as the PluginParent property value and as the handle held by WindowPeerFake. The
     * parent must be non-null, since both its native window and its style are read.
     */
    protected Any getWrappedWindowHandle() {
        // wraps the native handle of the parent together with its XEMBED flag
        NamedValue window = new NamedValue("WINDOW", new Any( 
                new Type( Long.class ),new Long(Native.getInstance().getNativeWindow( parent ) )));
        // XEMBED is true when the Composite has the SWT.EMBEDDED style; for example, SWT.EMBEDDED
        // | SWT.BORDER gives a nonzero mask and therefore true.
        NamedValue xembed = new NamedValue("XEMBED", new Any(
                new Type( Boolean.class ), 
                new Boolean(((parent.getStyle() & SWT.EMBEDDED) > 0 )) ));
        return new Any( new Type( "[]com.sun.star.beans.NamedValue" ), 
                new NamedValue[]{ window, xembed } );                
    }
}
