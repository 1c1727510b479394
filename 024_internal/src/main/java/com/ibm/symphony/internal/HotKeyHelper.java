/*
 * Relays hot-key presses reported by the UNO desktop into the SWT UI as key-down events.
 * initialize asks the desktop's dispatch provider for a dispatch on the hot-key command URL and
 * registers this object as its status listener. Each later statusChanged reads the key code and
 * modifiers from the event state, maps Mac function keys and modifier masks to SWT values, and
 * posts a KeyDown on the UI thread. One shared instance is handed out by getInstance.
 */
package com.ibm.symphony.internal;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

public class HotKeyHelper implements XStatusListener {

	private static Logger logger = Logger.getLogger(HotKeyHelper.class.getPackage().getName());
	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static HotKeyHelper instance = null;
	/**
	 * Used both to look up the dispatch and to register the listener, so status events for this
	 * command carry the key data.
	 */
	private static final String HotKeyURL = ".uno:SymphonyDispatcher.HotKey";

	// Masks from NSEvent.h on Mac OS
	private static int NSShiftKeyMask = 0x020000,
			NSControlKeyMask = 0x040000,
			NSAlternateKeyMask = 0x080000, // meaning "option" key
			NSCommandKeyMask = 0x100000;
	
	// These are Unicode points taken from NSFunctionKeys on Apple's
	// developer documents. The range is contiguous from F1 to F35.
	private static int NSF1FunctionKey = 0xF704,
		NSF15FunctionKey = 0xF712;

	/**
	 * Comes from the plugin's connection service, so initialize needs that connection to be
	 * available.
	 */
	private XMultiServiceFactory getXMultiServiceFactory() {
		return SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
	}

	public static HotKeyHelper getInstance() {
		if (instance == null) instance = new HotKeyHelper();
		return instance;
	}

	/**
	 * A null provider or null dispatch skips registration without notice, and any exception is
	 * logged as a warning and swallowed, so no hot keys are relayed.
	 */
	public void initialize() {
		try {
			Object desktop = getXMultiServiceFactory().createInstance("com.sun.star.frame.Desktop");
	
			XDispatchProvider xdispatchProvider = (XDispatchProvider) UnoRuntime.queryInterface(XDispatchProvider.class, desktop);
	
			if (xdispatchProvider != null) {
				URL hotkeycmd = new URL();
				hotkeycmd.Complete = HotKeyURL;
				XDispatch myxdispatch = null;
				// Empty target frame name and zero search flags.
				myxdispatch = xdispatchProvider.queryDispatch(hotkeycmd, "", 0);
				if (myxdispatch != null) {
					myxdispatch.addStatusListener(this, hotkeycmd);
				}
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Entries named other than KeyCode or KeyModifier are ignored, and a missing entry leaves its
	 * value at 0; values are parsed from their toString form as decimal integers.
	 */
	public void statusChanged(FeatureStateEvent event) {
		PropertyValue[] prop = (PropertyValue[])event.State;
		int nKeyCode = 0, nModifier = 0;
		for (int i = 0; i < prop.length; i++) {
			if (prop[i].Name.equals("KeyCode")) {
				nKeyCode = Integer.valueOf(prop[i].Value.toString()).intValue();
			}
			else if (prop[i].Name.equals("KeyModifier")) {
				nModifier = Integer.valueOf(prop[i].Value.toString()).intValue();
			}

		}
		// Map Mac function keys onto SWT's F-key codes and Mac modifier masks onto SWT's
		final int fkeyCode = (nKeyCode <= NSF15FunctionKey && nKeyCode >= NSF1FunctionKey)? (SWT.F1 + (nKeyCode - NSF1FunctionKey)) : nKeyCode;
		// Codes from NSF1FunctionKey to NSF15FunctionKey are offset onto SWT.F1, so 0xF706 becomes
		// SWT.F1 + 2, while other codes pass through unchanged. Each Mac mask bit adds its SWT
		// modifier, so 0x120000 gives SWT.COMMAND | SWT.SHIFT.
		final int fstateMask = ((nModifier & NSAlternateKeyMask) != 0? SWT.ALT: 0) |
				((nModifier & NSShiftKeyMask) != 0? SWT.SHIFT: 0) | 
				((nModifier & NSControlKeyMask) != 0? SWT.CONTROL: 0) |
				((nModifier & NSCommandKeyMask) != 0? SWT.COMMAND: 0);
		// SWT widgets may only be touched on the UI thread, so the event is built and sent inside
		// asyncExec, capturing the final values above.
		Display mydisplay = Display.getDefault();
		mydisplay.asyncExec(new Runnable() {
			public void run() {
				Display display = Display.getCurrent();
				Shell myshell = display.getActiveShell();
				Event event = new Event();
				// No character is set, so listeners see only keyCode and stateMask.
				event.character = '\0';
				event.keyCode = fkeyCode;
				event.stateMask = fstateMask;
				event.display = display;
				event.widget = display.getFocusControl();
				// The event is sent to the active shell's listeners and is dropped when no control
				// has focus.
				if (event.widget != null) {
					myshell.notifyListeners(SWT.KeyDown, event);
				}
			}
		});
	}
	/**
	 * Nothing is held that needs releasing.
	 */
	public void disposing(EventObject event) {

	}

}
