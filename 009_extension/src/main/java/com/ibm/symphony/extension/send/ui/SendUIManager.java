/*
 * Turns the contributions to the sendToAction extension point into Send To actions and keeps them
 * in the File menu's "file.send" submenu. getSendActions reads the registry through getExtensions,
 * wraps each contributed IFileAction in a SendAction labelled from the extension's attributes, and
 * caches the resulting array. prepareContributeToMenu must run first: it stores the File menu and
 * hooks the shared FMenuListener to it. The listener then refills the submenu each time the File
 * menu opens and empties it each time the menu closes.
 */
package com.ibm.symphony.extension.send.ui;

import com.ibm.symphony.extension.api.IFileAction;
import com.ibm.symphony.extension.send.actions.SendAction;
import com.ibm.symphony.ui.common.MenuHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuListener2;
import org.eclipse.jface.action.IMenuManager;

/**
 * Manages the "Send To" actions contributed through the sendToAction
 * extension point and their entries in the File menu.
 */
public class SendUIManager {
	private static Logger logger = Logger.getLogger(SendUIManager.class.getPackage().getName());
	
	final static String id = "id"; //$NON-NLS-1$
	final static String className = "class"; //$NON-NLS-1$
	final static String uiString = "ui_string"; //$NON-NLS-1$
	final static String PLUGIN_ID = "com.ibm.symphony.extension.send"; //$NON-NLS-1$
	final static String EXTENSION_POINT_ID = "sendToAction"; //$NON-NLS-1$
 
	public static final String CONTROLSET_ID="com.ibm.symphony.extension.send.sendtobar"; //$NON-NLS-1$

	/**
	 * Lazily filled caches; once set, later calls return the same arrays, and nothing here resets
	 * them.
	 */
	private static IExtension[] extensions;
	private static IAction[] actions;
	
	static IMenuManager fileMenu;
	/**
	 * Static, so every SendUIManager shares the one listener built by the first constructor call.
	 */
	static FMenuListener listener;
	
	//The singleton instance
	private static SendUIManager instance = null;
	private IFileAction fileAction;

	private SendUIManager(){
		if (listener == null) {
			listener = new FMenuListener();
		}
	}
	

	/**
	 * Get the singleton instance of SendUIManager
	 * 
	 * @return The singleton instance of SendUIManager
	 */
	public static synchronized SendUIManager getInstance() {
		if (instance == null) {
			instance = new SendUIManager();
		}

		return instance;
	}

	public static IExtension[] getExtensions() {
		if(null !=extensions){
				return extensions;
			}
		
		extensions = processExtensions();
		return extensions;
	}

	public static IAction[] getSendActions() {
		if(null !=actions){
			return actions;
		}
		actions = getActions();
		return actions;
	}

	private static IExtension[] processExtensions() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint exPoint = registry.getExtensionPoint(PLUGIN_ID + "." + EXTENSION_POINT_ID); //$NON-NLS-1$
		IExtension [] extensions = exPoint.getExtensions();
		return extensions;
	
	}
	
	/**
	 * Also sets the static fileMenu that disposeFrMenu searches, so this must be called before the
	 * File menu first hides.
	 */
	public void prepareContributeToMenu(IMenuManager topMenu) {
		fileMenu = MenuHelper.findChildMenu(topMenu, "file"); //$NON-NLS-1$
		fileMenu.addMenuListener(listener);
	}

	public void contributeToMenu(IMenuManager topMenu) {
		contributeToMenu(getSendActions(), topMenu);
	}
	
	public void contributeToMenu(IAction[] actions, IMenuManager topMenu) {
		// An empty array returns before topMenu.update() runs; a missing "file.send" submenu skips
		// the refill but still updates topMenu.
		if (actions.length <= 0) {
			return;
		}
		
		IMenuManager sendMenu = MenuHelper.findChildMenu(topMenu, "file.send"); //$NON-NLS-1$
		if (sendMenu != null) {
			// Clearing first keeps repeated openings of the menu from adding the same actions
			// twice.
			sendMenu.removeAll();

			for (int i = 0; i < actions.length; i++) {
				sendMenu.add(actions[i]);
				sendMenu.update();
			}
		}
		
		topMenu.update();
	}
	
	public void disposeFrMenu() {
		IMenuManager sendMenu = MenuHelper.findChildMenu(fileMenu, "file.send"); //$NON-NLS-1$
		if (sendMenu != null) {
			sendMenu.removeAll();
		}
	}
	
    public class FMenuListener implements IMenuListener, IMenuListener2 {
        
    	IMenuManager topMenu;

		public void menuAboutToShow(IMenuManager menuManager) {
			// The listener is attached to the File menu, so menuManager here is that menu and
			// "file.send" is looked up inside it.
			SendUIManager.this.contributeToMenu(menuManager);
		}

		public void menuAboutToHide(IMenuManager menuManager) {
			SendUIManager.this.disposeFrMenu();
		}
		
    }

	/**
	 * Unlike getSendActions, this builds new SendAction objects on every call. The loop reads the
	 * static extensions field, which the getExtensions call on the next line has filled.
	 */
	public static IAction [] getActions() {
		int size = getExtensions().length;
		List actions = new ArrayList(size);
		IAction sendAction = null;
		for (int i=0;i<extensions.length;i++) {
			IExtension currentEx = extensions[i];
			// Only the first configuration element of each extension is read.
			IConfigurationElement actionElement = currentEx.getConfigurationElements()[0];
			String menuid = actionElement.getAttribute("id"); //$NON-NLS-1$
			String menuString = actionElement.getAttribute("ui_string"); //$NON-NLS-1$
			sendAction = null;
			// An extension with no class attribute, or whose creation throws CoreException, yields
			// no action; the failure is logged as a warning and the loop moves on, so the result
			// can be shorter than the extension count.
			if(actionElement.getAttribute("class")!=null){ //$NON-NLS-1$
				try {
					sendAction=new SendAction((IFileAction) actionElement.createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
			if (sendAction != null) {
				sendAction.setId(menuid);
				sendAction.setText(menuString);
				actions.add(sendAction);
			}
		}
		return (IAction[]) actions.toArray(new IAction[actions.size()]);
	}


	public IFileAction getIFileAction() {
		return fileAction;
	}

	public void setIFileAction(IFileAction fileAction) {
		this.fileAction = fileAction;
	}
	
	
}
