package com.ibm.symphony.standard.personality;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.TrayItem;

/**
 * The program's icon in the system tray: a context menu of actions, a default action run when the
 * icon is selected, and balloon messages. A hidden shell owns the menu and the balloon.
 */
public class Tray {

	private static Logger logger = Logger.getLogger(Tray.class.getPackage().getName());

	/**
	 * Told before the context menu shows.
	 */
	public interface IMenuListener {
		void menuAboutToShow();
	}

	private final MenuManager menuManager = new MenuManager();
	private final List listeners = new ArrayList();
	private IContributionItem defaultItem = null;
	private String toolTipText = null;
	private Image image = null;
	private boolean calloutable = true;

	private Shell shell = null;
	private TrayItem item = null;
	private ToolTip balloon = null;

	public void setToolTipText(String text) {
		toolTipText = text;
		if (item != null)
			item.setToolTipText(text);
	}

	public void setImage(Image image) {
		this.image = image;
		if (item != null)
			item.setImage(image);
	}

	/**
	 * Adds the item at the end of the context menu; the default item runs when the icon is
	 * selected.
	 */
	public void addContextAction(IContributionItem contribution, boolean isDefault) {
		menuManager.add(contribution);
		if (isDefault)
			defaultItem = contribution;
	}

	/**
	 * Adds the item right after the item with the anchor id.
	 */
	public void addContextActionAfter(String anchorId, IContributionItem contribution, boolean isDefault) {
		menuManager.insertAfter(anchorId, contribution);
		if (isDefault)
			defaultItem = contribution;
	}

	public void addContextMenuListener(IMenuListener listener) {
		listeners.add(listener);
	}

	/**
	 * Shows the icon. Does nothing where the system has no tray.
	 */
	public void create() {
		Display display = Display.getDefault();
		org.eclipse.swt.widgets.Tray systemTray = display.getSystemTray();
		if (systemTray == null) {
			logger.warning("The system has no tray"); //$NON-NLS-1$
			return;
		}
		shell = new Shell(display);
		item = new TrayItem(systemTray, SWT.NONE);
		item.setToolTipText(toolTipText);
		item.setImage(image);

		menuManager.addMenuListener(new org.eclipse.jface.action.IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				for (int i = 0; i < listeners.size(); i++) {
					((IMenuListener) listeners.get(i)).menuAboutToShow();
				}
			}
		});
		final Menu menu = menuManager.createContextMenu(shell);
		shell.setMenu(menu);
		item.addListener(SWT.MenuDetect, new Listener() {
			public void handleEvent(Event event) {
				menu.setVisible(true);
			}
		});
		Listener runDefault = new Listener() {
			public void handleEvent(Event event) {
				if (defaultItem instanceof ActionContributionItem && defaultItem.isVisible()) {
					((ActionContributionItem) defaultItem).getAction().run();
				}
			}
		};
		item.addListener(SWT.Selection, runDefault);
		item.addListener(SWT.DefaultSelection, runDefault);

		balloon = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
		item.setToolTip(balloon);
	}

	/**
	 * Shows the message in a balloon at the icon, unless callouts are off.
	 */
	public void popMessage(String message) {
		if (calloutable && balloon != null && !balloon.isDisposed()) {
			balloon.setText(toolTipText == null ? "" : toolTipText); //$NON-NLS-1$
			balloon.setMessage(message);
			balloon.setVisible(true);
		}
	}

	/**
	 * Turns balloon messages on or off, for example while the program quits.
	 */
	public void setCalloutable(boolean enable) {
		calloutable = enable;
	}

	public void dispose() {
		if (item != null)
			item.dispose();
		menuManager.dispose();
		if (shell != null)
			shell.dispose();
		item = null;
		shell = null;
		balloon = null;
	}
}
