package com.ibm.symphony.ui.writer.menu;

import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.ui.writer.WriterView;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.State;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuListener2;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.commands.ToggleState;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * Builds the Header/Footer menu items from the physical page styles of the document.
 * When there is only one physical page style, the plain Header and Footer menu items
 * are shown, without sub-menu.
 * 
 * When there is more than one physical page style, a sub-menu is shown with an "All"
 * item, a separator, and one item per physical page style:
 * All
 * --------------------------
 * Page StyleName1
 * Page StyleName2
 */
public class HeaderFooterListener implements IMenuListener, IMenuListener2 {

    private static final String HEADERCMDID = "com.ibm.symphony.create.header";
    private static final String FOOTERCMDID = "com.ibm.symphony.create.footer";
    /**
     * This is used as the sub-menu id, the command category id and the prefix of each page style
     * command id.
     */
    private static final String HEADERMENUID = "com.ibm.symphony.create.headermenu";
    private static final String FOOTERMENUID = "com.ibm.symphony.create.footermenu";
    /**
     * This is also the suffix of the "All" command ids, compared case-insensitively. A page style
     * whose display name is All gets the same command id as the "All" item.
     */
    private static final String HEADERFOOTERALL = "All"; //$NON-NLS-1$
	static Class richDocumentViewerClass; // = class "com.ibm.symphony.viewers.RichDocumentViewer"
    static Class commandServiceClass; // org.eclipse.ui.commands.ICommandService

    public HeaderFooterListener() {
    	
    }

    public void menuAboutToShow(IMenuManager manager) {

        // only build the header/footer items when the active part is a WriterView
        IWorkbenchPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getPartService().getActivePart();	

        if (viewPart != null && viewPart instanceof WriterView) {
            showHeaderFooterMenu(viewPart, manager);
        }
    }

    /**
     * This runs on every hide, so each show starts from empty sub-menus and hidden plain items.
     * All four ids must be present in the menu, because find returns null for an unknown id.
     */
    public void menuAboutToHide(IMenuManager manager) {
    	// hide the header/footer items and clear the page style sub-menus
        IContributionItem headerCmd = manager.find(PageStyleHeaderFooter.HEADERUNOCMD);
        headerCmd.setVisible(false);
        IContributionItem footerCmd = manager.find(PageStyleHeaderFooter.FOOTERUNOCMD);
        footerCmd.setVisible(false);

        // the cast is safe as these 2 ids are menu manager
        IContributionItem headerMenu = manager.find(HEADERMENUID);
        ((IMenuManager)headerMenu).removeAll();
        headerMenu.setVisible(false);
        IContributionItem footerMenu = manager.find(FOOTERMENUID);
        ((IMenuManager)footerMenu).removeAll();
        footerMenu.setVisible(false);
    }
    
	/**
	 * Displays header and footer page style menu items based on current page styles 
	 *     
	 * @param currentView
	 */
	public void showHeaderFooterMenu(IWorkbenchPart currentView, IMenuManager manager) {
		// Null means no physical page style was found, and the menu is left as the last hide set
		// it.
		PageStyleHeaderFooter[] activePageStyles = PageStyleHeaderFooter.getActivePageStyles(currentView);
		if (activePageStyles == null) {
			return;
		}
		// The class is looked up once and kept in the static field for later calls.
		if (richDocumentViewerClass == null) {
			try {
				richDocumentViewerClass = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer"); //$NON-NLS-1$
			}
			catch (ClassNotFoundException nex) {
				throw new NoClassDefFoundError(nex.getMessage());
			}
		}
        RichDocumentViewer richDocumentViewer = (RichDocumentViewer) currentView.getAdapter(richDocumentViewerClass);
        Frame frame = richDocumentViewer.getFrame();

        // One physical style gives the plain Header and Footer items, and two or more give the
        // sub-menus. An empty array adds nothing.
        if (activePageStyles.length == 1)  {
            showSingleCommand(activePageStyles, manager, frame);
        }else if (activePageStyles.length != 0) {
            showMultiCommand(activePageStyles, manager, frame);
        }
	}
	
    /**
     * When there is only one physical page Style, we do not need to display the "All" + sub-menu of all the physical
     * page style name. The plain menu items for Header and Footer are shown instead.
     * @param activePageStyles - The array of the page style
     * @param manager - the menu manager
     */
    public void showSingleCommand(PageStyleHeaderFooter[] activePageStyles, IMenuManager manager, Frame frame) {
        // first we show the headerCmd and footerCmd menu item
        IContributionItem headerCmdItem = manager.find(PageStyleHeaderFooter.HEADERUNOCMD);
        headerCmdItem.setVisible(true);
        IContributionItem footerCmdItem = manager.find(PageStyleHeaderFooter.FOOTERUNOCMD);
        footerCmdItem.setVisible(true);
        
        final IWorkbench workBench = PlatformUI.getWorkbench();
        if (commandServiceClass == null) {
            try {
                commandServiceClass = Class.forName("org.eclipse.ui.commands.ICommandService"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException nex) {
                throw new NoClassDefFoundError(nex.getMessage());
            }
        }
        final ICommandService cmdService = (ICommandService)workBench.getService(commandServiceClass);
        try {
            // A new handler replaces the command's previous one on every show, so the toggle
            // starts from the page style's current state. Header and footer are in separate try
            // blocks, so a failure in one still sets up the other.
            final Command headerCmd = cmdService.getCommand(HEADERCMDID);
            // The UNO id holds the negated current state, so running the command switches the
            // header.
            final HeaderFooterToggleDelegateHandler headerHandler = new HeaderFooterToggleDelegateHandler(
                    activePageStyles[0].getUnoHeaderId(), frame, headerCmd.getId(), true, activePageStyles[0].isPageStyleHeaderOn()); 
            headerCmd.setHandler(headerHandler);
            headerHandler.initXStatusListener();
            headerCmdItem.update();
        }
        catch (Exception ex) {}

        try {
            final Command footerCmd = cmdService.getCommand(FOOTERCMDID);
            final HeaderFooterToggleDelegateHandler footerHandler = new HeaderFooterToggleDelegateHandler(
                    activePageStyles[0].getUnoFooterId(), frame, footerCmd.getId(), true, activePageStyles[0].isPageStyleFooterOn()); 
            footerCmd.setHandler(footerHandler);
            footerHandler.initXStatusListener();
            footerCmdItem.update();
        }
        catch(Exception ex) {}
    }
    /**
     *
     * @param activePageStyles - The array of the page style
     * @param manager - The menu manager
     */
    public void showMultiCommand(PageStyleHeaderFooter[] activePageStyles, IMenuManager manager, Frame frame) {
        // first we hide the headerCmd and footerCmd menu item
        final IContributionItem headerCmd = manager.find(PageStyleHeaderFooter.HEADERUNOCMD);
        headerCmd.setVisible(false);
        final IContributionItem footerCmd = manager.find(PageStyleHeaderFooter.FOOTERUNOCMD);
        footerCmd.setVisible(false);

        // and then we show the headerMenu
        final MenuManager headerMenu = (MenuManager)manager.find(HEADERMENUID);
        headerMenu.setVisible(true);
        final MenuManager footerMenu = (MenuManager)manager.find(FOOTERMENUID);
        footerMenu.setVisible(true);
        final IWorkbench workBench = PlatformUI.getWorkbench();
        
        if (commandServiceClass == null) {
            try {
                commandServiceClass = Class.forName("org.eclipse.ui.commands.ICommandService"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException nex) {
                throw new NoClassDefFoundError(nex.getMessage());
            }
        }
        final ICommandService commandService = (ICommandService)workBench.getService(commandServiceClass);
        final Category headercommandCategory = commandService.getCategory(HEADERMENUID);
        final Category footercommandCategory = commandService.getCategory(FOOTERMENUID);
        
        String pageStyleDisplayName;
        String unoHeaderFullId;
        String unoFooterFullId;
        boolean isHeaderOn;
        boolean isFooterOn;
        // Both flags start true and turn false at the first style whose header or footer is off,
        // so "All" is checked only when every style has it on. For example, headers on, off, on
        // give isAllHeaderOn false.
        boolean isAllHeaderOn = true;
        boolean isAllFooterOn = true;
        
        // create sub-menu item
        for (int i = 0; i < activePageStyles.length; i++) {
        	pageStyleDisplayName = activePageStyles[i].getDisplayName();
        	unoHeaderFullId = activePageStyles[i].getUnoHeaderId();
        	unoFooterFullId = activePageStyles[i].getUnoFooterId();
        	isHeaderOn = activePageStyles[i].isPageStyleHeaderOn();
        	isFooterOn = activePageStyles[i].isPageStyleFooterOn();
        	
            // The command id is the menu id followed by the display name. For example,
            // com.ibm.symphony.create.headermenu plus Default gives
            // com.ibm.symphony.create.headermenuDefault.
            createSubCommandItemByPageStyle(pageStyleDisplayName, new StringBuffer(HEADERMENUID).append(pageStyleDisplayName).toString(), headercommandCategory,
            		unoHeaderFullId, frame, headerMenu, isHeaderOn);
            if(isAllHeaderOn)
            	isAllHeaderOn = isAllHeaderOn && isHeaderOn;
            	
            createSubCommandItemByPageStyle(pageStyleDisplayName, new StringBuffer(FOOTERMENUID).append(pageStyleDisplayName).toString(), footercommandCategory,
            		unoFooterFullId, frame, footerMenu, isFooterOn);
            if(isAllFooterOn)
            	isAllFooterOn = isAllFooterOn && isFooterOn;
        }
        
        // add the "All" menu item for header and footer by using the constant value.
        // The text are "All" on header side and "All" on footer
        try {
        	// This runs after the loop because it needs the combined flags. The "All" id has no
        	// PageStyle parameter and carries the negated combined flag. If any header is off, the
        	// id is InsertPageHeader?On:bool=true; if every header is on, it ends in
        	// On:bool=false.
        	String subHeaderAllUnoId = new StringBuffer(PageStyleHeaderFooter.HEADERUNOCMD)
	           .append( PageStyleHeaderFooter.FIRSTCONCATE)
	           .append(PageStyleHeaderFooter.PARAMETER2NAME)
	           .append(new Boolean(!isAllHeaderOn).toString()).toString();
	        createSubCommandItemByPageStyle(HEADERFOOTERALL, (new StringBuffer(HEADERMENUID).append(HEADERFOOTERALL).toString()),
	        		headercommandCategory, subHeaderAllUnoId, frame, headerMenu, isAllHeaderOn);

        	String subFooterAllUnoId = new StringBuffer(PageStyleHeaderFooter.FOOTERUNOCMD)
	           .append( PageStyleHeaderFooter.FIRSTCONCATE)
	           .append(PageStyleHeaderFooter.PARAMETER2NAME)
	           .append(new Boolean(!isAllFooterOn).toString()).toString();
	        createSubCommandItemByPageStyle(HEADERFOOTERALL, (new StringBuffer(FOOTERMENUID).append(HEADERFOOTERALL).toString()),
	        		footercommandCategory, subFooterAllUnoId, frame, footerMenu, isAllFooterOn);
        }catch(Exception ex) {}
        // end, add the "All" menu item
    }
    /**
     * For each Active Page Style, we need to create a menu item. The menu item commandId 
     * is the menu id followed by the page style name.
     * 
     */
    public void createSubCommandItemByPageStyle(String pageStyleName, String commandId,
    		Category cmdCategory, String unoId, Frame frame, MenuManager menuManager, boolean isCmdChecked){
    	
    	try{
    		final IWorkbench workBench = PlatformUI.getWorkbench();
    		if (commandServiceClass == null) {
    			try {
    				commandServiceClass = Class.forName("org.eclipse.ui.commands.ICommandService"); //$NON-NLS-1$
    			}
    			catch (ClassNotFoundException nex) {
    				throw new NoClassDefFoundError(nex.getMessage());
    			}
    		}
    		final ICommandService commandService = (ICommandService)workBench.getService(commandServiceClass);
    		final Command subCommand = commandService.getCommand(commandId);
    		// the "All" commands are not redefined, only the page style commands are
    		if(!commandId.equalsIgnoreCase(new StringBuffer(HEADERMENUID).append(HEADERFOOTERALL).toString())&&
    				!commandId.equalsIgnoreCase(new StringBuffer(FOOTERMENUID).append(HEADERFOOTERALL).toString())) {
    			// Only page style commands are defined here, named after the page style so the
    			// item label follows it.
    			subCommand.define(pageStyleName, null, cmdCategory);
    			State state = new ToggleState();
    			// CommandContributionItem with STYLE_CHECK reads this state id to draw the check
    			// mark.
    			subCommand.addState("org.eclipse.ui.commands.toggleState", state); //$NON-NLS-1$
    		}

    		// create the command parameter and set the UNO id
    		CommandContributionItemParameter subCmd = new CommandContributionItemParameter(workBench, unoId,
    				commandId, null, null, null,  null,  subCommand.getName(), null, null, 
    				CommandContributionItem.STYLE_CHECK, null, false);
    		// getName throws NotDefinedException for an undefined command. The "All" commands are
    		// not defined in this method, so they must already be defined, otherwise the catch
    		// below drops the item.
    		CommandContributionItem subCommandItem = new CommandContributionItem(subCmd);
    		// make the "All" as the first item in the sub-menu
    		if(commandId.equalsIgnoreCase(new StringBuffer(HEADERMENUID).append(HEADERFOOTERALL).toString())||
    				commandId.equalsIgnoreCase(new StringBuffer(FOOTERMENUID).append(HEADERFOOTERALL).toString())){
    			// The "All" item is added after the page style items, so inserting at 0 and 1 puts
    			// it and the separator above them.
    			menuManager.insert(0, subCommandItem); // insert at the top
    			menuManager.insert(1, new Separator()); // add a separator line
    		}else{
    			menuManager.add(subCommandItem);
    		}
    		// register the command handler
    		HeaderFooterToggleDelegateHandler subCmdHandler = new HeaderFooterToggleDelegateHandler(unoId, frame, 
    				subCommand.getId(), true, isCmdChecked);

    		// The handler is set before update so the refreshed item shows its check state. Any
    		// exception in this method leaves only this one item missing or without a handler.
    		subCommand.setHandler(subCmdHandler);
    		subCmdHandler.initXStatusListener();
    		subCommandItem.update();
    	}
        catch(Exception ex) {
        }
    }
}
