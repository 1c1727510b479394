/*
 * Turns AlertSettingsData into a live AlertWindow and plays its opening animation.
 * createAlertWindow loads the class named in the settings from the named OSGi bundle and keeps it
 * only if it implements AlertWindow; otherwise it falls back to DefaultAlertWindow, and in both
 * cases the window receives the settings. getTransitionEffect then picks a slide, fade or pop
 * effect from a string, applies the auto-close timer from those settings and starts showing the
 * shell, so the window's shell and settings must exist before it is called.
 */
package com.ibm.symphony.realtime.alerts.ui;

import com.ibm.rcp.jface.window.effects.PopEffect;
import com.ibm.rcp.jface.window.effects.SlideEffect;
import com.ibm.rcp.jface.window.effects.TransitionEffect;
import com.ibm.symphony.realtime.alerts.AlertSettingsData;
import com.ibm.symphony.realtime.alerts.AlertWindow;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.osgi.framework.Bundle;

public class AlertWindowFactory {

	/**
	 * Creates an AlertWindow instance from the given
	 * AlertSettingsData instance.
	 */
	public static AlertWindow createAlertWindow(AlertSettingsData alertSettingsData) {
		
		AlertWindow alertWindow = null;

		if (alertSettingsData != null) {
			String windowClass = alertSettingsData.getAlertWindowClass();
			String parentBundle = alertSettingsData.getAlertWindowParentBundle();

			// Both the class name and the bundle name must be set; if either is missing, the
			// default window is used.
			if (windowClass != null && parentBundle != null) {
				try {
					Bundle bundle = Platform.getBundle(parentBundle);
					if (bundle != null) {

						// The class is resolved through the named bundle's class loader, not this
						// plugin's.
						Class instanceClass = bundle.loadClass(windowClass);

						if (instanceClass != null) {
							// Needs an accessible no-argument constructor; a missing class, a
							// failed constructor or any other exception lands in the catch, is
							// logged at WARNING and leaves alertWindow null.
							Object instance = instanceClass.newInstance();

							// A loaded class that does not implement AlertWindow is dropped
							// without a log entry, so the fallback below applies.
							if (instance instanceof AlertWindow) {
								alertWindow = (AlertWindow) instance;

								alertWindow.setAlertSettingsData(alertSettingsData);
							}
						}
					}

				} catch (Exception e) {
					if (logger.isLoggable(Level.WARNING)) {
						logger.log(Level.WARNING, e.getMessage(), e);
					}
				}
			}
		}

		// Also reached when alertSettingsData itself is null, in which case the default window
		// receives null settings.
		if (alertWindow == null) {
			alertWindow = new DefaultAlertWindow();

			alertWindow.setAlertSettingsData(alertSettingsData);
		}

		return alertWindow;
	}
	
	
	
	public static TransitionEffect getTransitionEffect(AlertWindow alertWindow, String effectStr){
		
		TransitionEffect effect = null;
		
		if (AlertSettingsData.ALERT_TRANSITION_EFFECT_VALUE_SLIDE.equals(effectStr)) {
			effect = new SlideEffect(alertWindow.getAlertShell(), SWT.NONE);
			// The timer is armed only when auto-close is on and the duration is zero or more;
			// seconds become milliseconds, so the default 10 gives 10000 ms, and the shell is
			// disposed when it ends. Otherwise the effect stays open until closed.
			if (alertWindow.getAlertSettingsData().getCloseAlerts() && alertWindow.getAlertSettingsData().getAlertDuration() > -1) {
				((SlideEffect) effect).setStayOpenTimer(1000 * alertWindow.getAlertSettingsData().getAlertDuration());
				((SlideEffect) effect).setDisposeShell(true);
			} else {
				((SlideEffect) effect).setSticky(true);
			}
			Rectangle bounds = alertWindow.getAlertShell().getBounds();
			// The start position is the final bounds shifted one shell width to the right.
			Rectangle start = new Rectangle(bounds.x + bounds.width, bounds.y, bounds.width, bounds.height);
			// A corner containing "E" (NE or SE) slides in from the right with direction 0; any
			// other corner starts one width to the left with direction 1, e.g. bounds x=1000,
			// width=250 starts at x=1250 or x=750.
			if (alertWindow.getAlertSettingsData().getAlertCorner().indexOf("E") > -1) {
				((SlideEffect) effect).setDirection(0);
			} else {
				((SlideEffect) effect).setDirection(1);
				start.x = bounds.x - bounds.width;
			}
			// The shell is moved off to the start rectangle before showShell animates it to its
			// original bounds.
			alertWindow.getAlertShell().setBounds(start);
			((SlideEffect) effect).showShell(alertWindow.getAlertShell(), bounds, start);
		}else if (AlertSettingsData.ALERT_TRANSITION_EFFECT_VALUE_FADE.equals(effectStr)) {
			effect = new FadeEffect(alertWindow.getAlertShell(), SWT.NONE);
			if (alertWindow.getAlertSettingsData().getCloseAlerts() && alertWindow.getAlertSettingsData().getAlertDuration() > -1) {
				((FadeEffect) effect).setStayOpenTimer(1000 * alertWindow.getAlertSettingsData().getAlertDuration());
				((FadeEffect) effect).setDisposeShell(true);
			} else {
				((FadeEffect) effect).setSticky(true);
			}
			((FadeEffect) effect).showShell(alertWindow.getAlertShell(), alertWindow.getAlertShell().getBounds());
		} else {
			// Any string other than slide or fade, including "none" or null, gets the pop effect.
			effect = new PopEffect(alertWindow.getAlertShell(), SWT.NONE);
			if (alertWindow.getAlertSettingsData().getCloseAlerts() && alertWindow.getAlertSettingsData().getAlertDuration() > -1) {
				((PopEffect) effect).setStayOpenTimer(1000 * alertWindow.getAlertSettingsData().getAlertDuration());
				((PopEffect) effect).setDisposeShell(true);
			} else {
				((PopEffect) effect).setSticky(true);
			}
			((PopEffect) effect).showShell(alertWindow.getAlertShell(), alertWindow.getAlertShell().getBounds());
		}
		
		
		return effect;
		
	}
	
	private static final Logger logger = Logger.getLogger(AlertWindowFactory.class.getName());
}
