/*
 * Keeps the Send submenu under the File menu filled with the send action while the File menu is
 * open. prepareContributeToMenu finds the file menu, stores it statically and hooks the shared
 * FMenuListener. On each show the listener fills an empty file.send submenu with the cached send
 * action, and on each hide it empties that submenu again.
 */
package com.ibm.symphony.extension.send.notes.ui;

import com.ibm.symphony.extension.send.api.IFileAction;
import com.ibm.symphony.extension.send.internal.Messages;
import com.ibm.symphony.extension.send.notes.FileAction;
import com.ibm.symphony.extension.send.notes.actions.SendAction;
import com.ibm.symphony.ui.common.MenuHelper;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuListener2;
import org.eclipse.jface.action.IMenuManager;

public class SendUIManager {
	
    public final static String CONTROLSET_ID = "com.ibm.symphony.extension.send.notes.sendtobar"; //$NON-NLS-1$

	/**
	 * Set on the first getSendActions call and then returned to every caller, so menus and the
	 * drop-down share one SendAction.
	 */
	private static IAction actions = null;

	static IMenuManager fileMenu;
	
	static FMenuListener listener;
	
	private static SendUIManager instance;
	
	private IFileAction fileAction;
	private SendUIManager() {
		// The listener is static, so only the first instance creates it.
		if ( listener == null ) {
			listener = new FMenuListener();
		}
	}	

	public static synchronized SendUIManager getInstance() {
		if ( instance == null ) {
			instance = new SendUIManager();
		}
		return instance;
	}
	
	public static IAction getSendActions(){
		if( actions != null )
			return actions;
		
		actions = getActions();
		return actions;
	}

	public void prepareContributeToMenu(IMenuManager topMenu) {
		fileMenu = MenuHelper.findChildMenu(topMenu, "file"); //$NON-NLS-1$
		fileMenu.addMenuListener(listener);
	}

	public void contributeToMenu(IMenuManager topMenu) {
		contributeToMenu(SendUIManager.getSendActions(), topMenu);
	}

	/**
	 * Returns without touching any menu when given no action; otherwise topMenu is refreshed
	 * whether or not the submenu was filled.
	 */
	public void contributeToMenu(IAction actions, IMenuManager topMenu) {
		if(actions == null) return;
		IMenuManager sendMenu = MenuHelper
				.findChildMenu(topMenu, "file.send"); //$NON-NLS-1$
		// Left to the sendToAction actions when another bundle has filled the submenu; they
		// include this one.
		if(sendMenu != null && sendMenu.isEmpty()){
			sendMenu.removeAll();					
			sendMenu.add(actions);
			sendMenu.update();
		}
		topMenu.update();
	}

	public void disposeFrMenu() {
		IMenuManager sendMenu = MenuHelper
				.findChildMenu(fileMenu, "file.send"); //$NON-NLS-1$
		
		if(sendMenu != null){
			sendMenu.removeAll();					
		}
	}

	public class FMenuListener implements IMenuListener, IMenuListener2 {
		
		IMenuManager topMenu;		

		public FMenuListener(){
			super();
		}

		public void menuAboutToHide(IMenuManager menu) {
			SendUIManager.this.disposeFrMenu();
		}

		/**
		 * The listener is added only to fileMenu, so menu here is the file menu and file.send is
		 * looked up beneath it.
		 */
		public void menuAboutToShow(IMenuManager menu) {
			SendUIManager.this.contributeToMenu(menu);
		}
	}

	/**
	 * Builds a new SendAction with a new FileAction on every call; getSendActions keeps the shared
	 * one.
	 */
	public static IAction getActions(){
		IAction sendAction= null;
		
		sendAction = new SendAction(new FileAction());
		sendAction.setText(Messages.getPluginString("menu.name.bynotes")); //$NON-NLS-1$
		return sendAction;
	}

	
	/**
	 * @return the fileAction
	 */
	public IFileAction getIFileAction() {
		return fileAction;
	}

	/**
	 * @param fileAction the fileAction to set
	 */
	public void setIFileAction(IFileAction fileAction) {
		this.fileAction = fileAction;
	}

}
