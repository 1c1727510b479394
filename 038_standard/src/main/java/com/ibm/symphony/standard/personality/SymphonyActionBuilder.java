/*
 * Builds the Symphony menus on top of the product menus. The File menu changes only when
 * SymphonyTray reports that preloading is needed: the Exit entry is then hidden on macOS and
 * replaced by a QuitAction on other platforms. The Help menu gets two named separators that act as
 * group anchors for other contributions.
 */
package com.ibm.symphony.standard.personality;

import com.ibm.rcp.platform.personality.IPlatformPersonality;
import com.ibm.symphony.personality.ProdActionBuilder;
import com.ibm.symphony.standard.actions.QuitAction;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchWindow;

public class SymphonyActionBuilder extends ProdActionBuilder {
	private static final String INTER_SRC_SEP = "com.ibm.symphony.internetresource.sep"; //$NON-NLS-1$
	private static final String INTER_FEEDBACK_SEP = "com.ibm.symphony.feedback.sep";	//$NON-NLS-1$

	public SymphonyActionBuilder(IWorkbenchWindow window) {
		super(window);
	}
	
	public SymphonyActionBuilder(IPlatformPersonality personality, IWorkbenchWindow window){
		super(personality, window);
	}
	
	protected MenuManager createFileMenu()
	{
		MenuManager file = super.createFileMenu();
		
        // With preloading off, the inherited File menu is returned unchanged.
        if(SymphonyTray.instance.isNeeded()){
        	IContributionItem quit = file.find("com.ibm.rcp.ui.filemenu.exit");
        	if(Platform.getOS().equals(Platform.OS_MACOSX)){
        		quit.setVisible(false);
        	}else{
        		// The replacement keeps the label of the existing exit action when one can be read
        		// from the found item; otherwise QuitAction uses its own default text.
        		IAction action = null;
        		if(quit instanceof ActionContributionItem){
        			action = new QuitAction(((ActionContributionItem)quit).getAction().getText());
        		}else{
        			action = new QuitAction();
        		}
	        	// The new action is inserted before the old item is removed, because insertAfter
	        	// needs the exit id to still be in the menu as its anchor.
	        	file.insertAfter("com.ibm.rcp.ui.filemenu.exit", action);
	        	file.remove(quit);
        	}
        }
		
		return file;
	}
	
	protected MenuManager createHelpMenu()
	{
		MenuManager help = super.createHelpMenu();
		
		// A Separator built with a name is a JFace group marker, so contributions can target this
		// id even though the separator is never shown.
		Separator feedback = new Separator(INTER_FEEDBACK_SEP);
		//The feedback placeholder is kept in the menu but hidden
		feedback.setVisible(false);		
		
		help.insertBefore("additions", feedback);
			
		// This named group after helpEnd lets items be placed at the very end of the Help menu.
		Separator sep = new Separator(INTER_SRC_SEP);
		help.insertAfter("helpEnd", sep);
		return help;
	}
}
