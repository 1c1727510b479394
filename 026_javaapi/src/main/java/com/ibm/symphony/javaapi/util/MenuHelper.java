/*
 * Builds a model of the workbench main menu, as Menus, Menu and MenuItem objects, for the
 * application or for one document type. Per-type models are built once and cached in static
 * fields, while application menus are rebuilt on every request. A build reads the window's
 * MenuManager tree and the menuContribution elements of the org.eclipse.ui.menus extension point,
 * filtered by each element's visibleWhen definitionId. It then prunes menus left empty and appends
 * the Window and Help menus. View menus are copies of a cached type model whose items point to
 * actions held by the view.
 */
package com.ibm.symphony.javaapi.util;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionImpl;
import com.ibm.symphony.javaapi.ui.internal.MenuImpl;
import com.ibm.symphony.javaapi.ui.internal.MenuItemImpl;
import com.ibm.symphony.javaapi.ui.internal.MenuItemsImpl;
import com.ibm.symphony.javaapi.ui.internal.MenusImpl;
import com.ibm.symphony.javaapi.ui.internal.ViewMenuImpl;
import com.ibm.symphony.javaapi.ui.internal.ViewMenuItemImpl;
import com.ibm.symphony.javaapi.ui.internal.ViewMenusImpl;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ActionSetContributionItem;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.menus.MenuLocationURI;
import org.eclipse.ui.menus.CommandContributionItem;

public class MenuHelper {
	
	/**
	 * Filled on the first getAllActionSetElements call and never refreshed, so action sets added
	 * to the registry later are not seen by getMenuText.
	 */
	private static List actionSetElements; //cache of the actionSets extension elements
	
	/**
	 * Type code for application-level menus. isForThisType rejects any element with a visibleWhen
	 * for this type, and findMenuItem keeps registered actions only for this type.
	 */
	private static int APP_TYPE = -100;
	
	/**
	 * Lazy per-type caches. None is ever cleared here, and the lazy checks are not synchronized.
	 */
	private static Menus documentMenus;
	private static Menus spreadsheetMenus;
	private static Menus presentationMenus;
	
	/**
	 * The first call pays for a full registry build; later calls return the same instance.
	 */
	public static Menus getSpreadsheetMenus(){
		if(spreadsheetMenus == null)
			spreadsheetMenus = getMenusByType(Constant.SPREADSHEET_TYPE);
		return spreadsheetMenus;
	}
	
	public static Menus getPresentationMenus(){
		if(presentationMenus == null)
			presentationMenus = getMenusByType(Constant.PRESENTATION_TYPE);
		return presentationMenus;
	}
	
	public static Menus getDocumentMenus(){
		if(documentMenus == null)
			documentMenus = getMenusByType(Constant.DOCUMENT_TYPE);
		return documentMenus;
	}
	
	/**
	 * A null view builds application menus, which are rebuilt on every call. A view's type is
	 * expected to be one of the three document types; any other value leaves typeMenus null.
	 */
	public static Menus getMenusFromRegistry(SymphonyView symphonyView){
		Menus menus = null;
		if(symphonyView != null){
			Menus typeMenus = null;
			if(symphonyView.getType() == Constant.DOCUMENT_TYPE)
				typeMenus = getDocumentMenus();
			else if(symphonyView.getType() == Constant.SPREADSHEET_TYPE)
				typeMenus = getSpreadsheetMenus();
			else if(symphonyView.getType() == Constant.PRESENTATION_TYPE)
				typeMenus = getPresentationMenus();
			// Each call builds a new view model on top of the shared type model, so the cached
			// type model is never changed here.
			menus = getViewMenus(symphonyView, (MenusImpl) typeMenus);
		}else{
			menus = getMenusByType(APP_TYPE);
		}
		
		return menus;
	}

	/**
	 * Mirrors every menu and item of the type model into View* objects bound to the view. Indexes
	 * are 1-based, running from 1 to getCount inclusive.
	 */
	private static Menus getViewMenus(SymphonyView symphonyView, MenusImpl typeMenus) {
		
		// The view model wraps the same MenuManager as the type model, so both describe one
		// underlying menu.
		Menus menus = new ViewMenusImpl(symphonyView, typeMenus.getMenuManager());
		for(int i = 1 ; i<= typeMenus.getCount(); ++ i){
			MenuImpl typeMenu = (MenuImpl) typeMenus.item(i);
			Menu menu = new ViewMenuImpl(symphonyView, (ViewMenusImpl)menus, typeMenu.getMenuManager());
			for(int j = 1; j<= typeMenu.getMenuItems().getCount(); ++ j){
				MenuItemImpl typeMenuItem = (MenuItemImpl) typeMenu.getMenuItems().item(j);
				Action action = null;
				if(typeMenuItem.getAction() != null){
					// An action missing from the view is added to the view's actions.
					action = symphonyView.getActions().getAction(typeMenuItem.getAction().getId());
					if(action == null)
						action = symphonyView.getActions().add(typeMenuItem.getAction().getId());
				}
				// The item keeps the type item's contribution and text, but its action is the
				// view's copy. A type item without an action gets a null action.
				MenuItem menuItem = new ViewMenuItemImpl(symphonyView, typeMenuItem.getContributionItem(), action, typeMenuItem.getText());
				((MenuItemsImpl)menu.getMenuItems()).add(menuItem);
				// Each top-level item's subtree is copied recursively, so submenus at any depth
				// reach the view model.
				copySubItems(symphonyView, menuItem, typeMenuItem);
			}
		}
		return menus;
	}
	
	/**
	 * Recursive helper that mirrors one submenu level and then descends into each child, resolving
	 * actions in the view's collection the same way getViewMenus does.
	 */
	private static void copySubItems(SymphonyView symphonyView, MenuItem menuItem, MenuItemImpl typeMenuItem) {
		if(!typeMenuItem.isSubMenu())
			return;
		
		for(int i = 1; i<= typeMenuItem.getSubItems().getCount(); ++ i){
			MenuItemImpl subTypeMenuItem = (MenuItemImpl) typeMenuItem.getSubItems().item(i);
			Action action = null;
			if(subTypeMenuItem.getAction() != null){
				action = symphonyView.getActions().getAction(subTypeMenuItem.getAction().getId());
				if(action == null)
					action = symphonyView.getActions().add(subTypeMenuItem.getAction().getId());
			}
			MenuItem submenuItem = new ViewMenuItemImpl(symphonyView, subTypeMenuItem.getContributionItem(), action, subTypeMenuItem.getText());
			((MenuItemsImpl)menuItem.getSubItems()).add(submenuItem);
			copySubItems(symphonyView, submenuItem, subTypeMenuItem);
		}
	}

	/**
	 * The core method of get a Menus instance.  
	 */
	private static Menus getMenusByType(int documentType){
		
		// With no active window, the first workbench window is used. This relies on at least one
		// window existing.
		WorkbenchWindow window = (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window == null){
			window = (WorkbenchWindow) PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		}
		MenuManager menuManager = window.getMenuManager();
		
		Menus menus = new MenusImpl(menuManager);
		Menu topMenu;
		MenuManager manager;
		
		// create the view menu.
		manager = (MenuManager) menuManager.find("com.ibm.rcp.ui.viewmenu");
		topMenu = createMenu(menus,manager);
		IContributionItem item = manager.find("com.ibm.rcp.ui.toolbarsmenu");
		createMenuItemFromItem(topMenu.getMenuItems(),item);
		
		//create other menus.
		List elements = sortExtensions();
		
		// Contributions are applied in the order returned by sortExtensions. A later contribution
		// reuses a menu or item already created under the same id and adds to it.
		for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
			IConfigurationElement configElement = (IConfigurationElement) iterator.next();
			createTopLevelMenu(documentType,menus,menuManager,configElement);
		}
		
		// check if there any Menu without sub item
		checkMenus(menus);
		
		// create "Window" menu
		manager = (MenuManager) menuManager.find("window");
		// A missing "window" or "help" manager makes createMenuFromMenuManager return null, and
		// the menu is skipped.
		createMenuFromMenuManager(menus,manager);
	
		// create "Help" menu
		manager = (MenuManager) menuManager.find("help");
		createMenuFromMenuManager(menus,manager);
		
		return menus;
	}

	/**
	 * Keeps only menuContribution elements and orders them by contributing namespace, ignoring
	 * case. Collections.sort is stable, so elements from one namespace keep the order the registry
	 * gave them.
	 */
	public static List sortExtensions() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		ArrayList configElements = new ArrayList();
		IConfigurationElement[] menusExtensionPoint = registry.getConfigurationElementsFor("org.eclipse.ui.menus");
		for (int i = 0; i < menusExtensionPoint.length; i++) {
			if ("menuContribution".equals(menusExtensionPoint[i].getName()))
				configElements.add(menusExtensionPoint[i]);
		}
			
		
		// Compares bundle namespaces only: for example "com.b" sorts before "COM.C", and two
		// elements from "com.b" compare as equal.
		Comparator comparer = new Comparator() {
			public int compare(Object o1, Object o2) {
				IConfigurationElement c1 = (IConfigurationElement) o1;
				IConfigurationElement c2 = (IConfigurationElement) o2;
				return c1.getNamespaceIdentifier().compareToIgnoreCase(c2.getNamespaceIdentifier());
			}

		};
		
		Collections.sort(configElements, comparer);
		return configElements;
	}

	/**
	 * delete the menu which has no sub menu item.
	 */
	private static void checkMenus(Menus menus) {
		List list = new ArrayList();
		// Menus to remove are collected first and removed after the loop, because removing by
		// index during the 1-based scan would shift the indexes and skip the next menu.
		for(int i = 1; i <= menus.getCount(); ++ i){
			Menu menu = menus.item(i);
			// Submenus are pruned before the menu itself is tested, so a menu whose only submenu
			// was emptied ends with zero items and is removed too.
			checkMenu(menu);
			if(menu.getMenuItems().getCount() == 0 || isAllSeperator(menu.getMenuItems()))
				list.add(menu);
		}
		
		for(int i = 0; i < list.size(); ++ i){
			Menu menu = (Menu)list.get(i);
			((MenusImpl)menus).remove(menu);
		}
	}
	
	/**
	 * Removes direct submenu items that are empty or hold only separators after their own subtrees
	 * are pruned; plain command items are never removed here.
	 */
	private static void checkMenu(Menu menu){
		List list = new ArrayList();
		for(int i = 1; i <= menu.getMenuItems().getCount(); ++ i){
			MenuItem item = menu.getMenuItems().item(i);
			if(item.isSubMenu()){
				checkSubMenuItem(item);
				if(item.getSubItems().getCount() == 0 || isAllSeperator(item.getSubItems()))
					list.add(item);
			}
		}
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			MenuItem item = (MenuItem) iter.next();
			((MenuItemsImpl)menu.getMenuItems()).remove(item);
		}
	}
	
	/**
	 * Post-order pruning. For example, if submenu A holds only submenu B, and B holds only a
	 * separator, then B is removed first, A ends with zero items, and the caller removes A.
	 */
	private static void checkSubMenuItem(MenuItem subItem){
		List list = new ArrayList();
		for(int i = 1; i <= subItem.getSubItems().getCount(); ++ i){
			MenuItem item = subItem.getSubItems().item(i);
			if(item.isSubMenu()){
				checkSubMenuItem(item);
				if(item.getSubItems().getCount() == 0 || isAllSeperator(item.getSubItems()))
					list.add(item);
			}
		}
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			MenuItem item = (MenuItem) iter.next();
			((MenuItemsImpl)subItem.getSubItems()).remove(item);
		}
	}
	
	/**
	 * Treats group markers like separators, and returns true for an empty list as well. Callers
	 * already test for zero count, so that case is also covered here.
	 */
	private static boolean isAllSeperator(MenuItems items){
		boolean r = true;
		for(int i = 1; i<= items.getCount(); ++ i){
			MenuItem item = items.item(i);
			if(!item.isSeparator() && !item.isGroupMarker())
				return false;
		}
		
		return r;
	}
	
	/**
	 * Adds one menuContribution to the model. Its target is found by id, then commandId, then the
	 * path of its locationURI, and the target's MenuManager is located anywhere in the menu tree.
	 */
	private static void createTopLevelMenu(int type,Menus menus,MenuManager menuManager,IConfigurationElement configElement){
		if(!isForThisType(type,configElement))
			return;
	
		String path = getId(configElement);
		if (path == null) {
			String location = configElement.getAttribute("locationURI");
			MenuLocationURI uri = new MenuLocationURI(location);
			path = uri.getPath();
		}
	
		// A contribution aimed at the main menu bar has no single target menu, so each child is
		// handled as a top-level contribution of its own, with its own id and type filter.
		if (path.equals("org.eclipse.ui.main.menu")) {//special case
			IConfigurationElement[] items = configElement.getChildren();
			for (int m = 0; m < items.length; m++) {
				IConfigurationElement element = items[m];
				createTopLevelMenu(type,menus,menuManager,element);
			}
			return;
		}
		IContributionItem contributionItem = findContributionItem(menuManager, path);
		// Action-set wrappers are unwrapped so that the inner MenuManager is compared by identity
		// with the menu tree.
		if (contributionItem instanceof ActionSetContributionItem) {
			ActionSetContributionItem asi = (ActionSetContributionItem) contributionItem;
			contributionItem = asi.getInnerItem();
		}
		{
			MenuManager topMenuManager = (MenuManager) contributionItem;
			if(topMenuManager == null)
				return;
			// The target is nested rather than a direct child of the menu bar. Each top-level
			// submenu is searched in turn, creating Menu and MenuItem nodes along the path, until
			// the item for the target manager is returned.
			if(!containsContirbutionItem(menuManager, topMenuManager)){
				MenuItem item = null;
				for(int i = 0; i<menuManager.getItems().length; ++ i){
					//sub menu
					if(menuManager.getItems()[i] instanceof MenuManager){
						Menu menu = menus.getMenu(menuManager.getItems()[i].getId());
						if(menu == null)
							menu = new MenuImpl((MenusImpl)menus,(MenuManager) menuManager.getItems()[i]);
						
						item = createSubMenuFromSubManager(menu.getMenuItems(), (MenuManager) menuManager.getItems()[i], topMenuManager);
						if(item != null)
							break;
					}
				}
				createItemsForElement(type, configElement, item.getSubItems(), topMenuManager);
				return;
			}
			
			// The target is a direct child of the menu bar, so its Menu is reused by id or
			// created, and the contribution's children are added to it.
			Menu topMenu = createTopMenu(menus, menuManager, topMenuManager);
			createItemsForElement(type, configElement, topMenu.getMenuItems(), topMenuManager);
		}
	}
	
	/**
	 * Depth-first search for subManager below menuManager. A MenuItem is created, or reused by id,
	 * for every submenu visited, so dead-end branches leave empty items behind for checkMenus to
	 * prune.
	 */
	private static MenuItem createSubMenuFromSubManager(MenuItems menuItems,MenuManager menuManager,MenuManager subManager){
		MenuItem item = null;
		if(!containsContirbutionItem(menuManager, subManager)){
			for(int i = 0; i<menuManager.getItems().length; ++ i){
				//sub menu
				if(menuManager.getItems()[i] instanceof IMenuManager){
					MenuItem menuItem = menuItems.getMenuItem(menuManager.getItems()[i].getId());
					MenuManager subMenu = (MenuManager) menuManager.getItems()[i];
					if(menuItem == null){
						menuItem = new MenuItemImpl(subMenu, null, subMenu.getMenuText());
						((MenuItemsImpl)menuItems).add(menuItem);
					}
					// The first branch that returns an item ends the search. Later siblings are
					// not visited.
					item = createSubMenuFromSubManager(menuItem.getSubItems(), subMenu, subManager);
					if(item != null)
						return item;
				}
			}
		}else{
			//Add the contribution of this manager
			item = menuItems.getMenuItem(subManager.getId());
			if(item == null){
				item = new MenuItemImpl(subManager, null, subManager.getMenuText());
				((MenuItemsImpl)menuItems).add(item);
			}
		}
		
		return item;
	}

	private static Menu createTopMenu(Menus menus, MenuManager menuManager, MenuManager topMenuManager) {
		Menu topMenu = menus.getMenu(topMenuManager.getId());
		if (topMenu == null)
			topMenu = new MenuImpl((MenusImpl) menus, topMenuManager);
		return topMenu;
	}

	/**
	 * Checks direct children only, by identity, and counts a child as a match when it is an
	 * action-set wrapper around the item.
	 */
	private static boolean containsContirbutionItem(IMenuManager parent, IContributionItem item) {
		boolean r = false;
		for (int i = 0; i < parent.getItems().length; i++) {
			IContributionItem child = parent.getItems()[i];
			if (child == item || (child instanceof ActionSetContributionItem && ((ActionSetContributionItem) child).getInnerItem() == item)){
				r = true;
				break;
			}
		}
		return r;
	}

	/**
	 * Tries find on this manager, then searches its submenu managers depth-first and returns the
	 * first match. Returns null when no manager in the tree has the path.
	 */
	private static IContributionItem findContributionItem(IMenuManager menuManager, String path) {
		IContributionItem item = null;
		item = menuManager.find(path);
		if (item == null) {
			for (int i = 0; i < menuManager.getItems().length; i++) {
				if (menuManager.getItems()[i] instanceof IMenuManager){
					item = findContributionItem((IMenuManager) menuManager.getItems()[i], path);
					if(item != null)
						return item;
				}
			}
		}
		return item;
	}

	private static void createItemsForElement(int type,IConfigurationElement configElement,
			MenuItems menuitems, MenuManager topMenuManager) {
		// Children are dispatched by element name. Commands and separators become items, menus
		// recurse, and dynamic, control, toolbar and unknown elements are skipped.
		IConfigurationElement[] items = configElement.getChildren();
		for (int m = 0; m < items.length; m++) {
			IConfigurationElement element = items[m];
			if(!isForThisType(type,element))
				continue;
			String itemType = element.getName();
			if ("command".equals(itemType)) {
				findMenuItem(type,menuitems, topMenuManager, element);
			} else if ("dynamic".equals(itemType) || "control".equals(itemType)) {

			} else if ("separator".equals(itemType)) {
				findMenuItem(type,menuitems, topMenuManager, element);
			} else if ("menu".equals(itemType)) {
				createSubMenuFromConfigurationElement(type,menuitems, topMenuManager, element);
			} else if ("toolbar".equals(itemType)) {

			}
		}
	}

	/**
	 * Creates a submenu item only when the element's id names a MenuManager found by find on the
	 * given manager. Its children are walked only when the item is new; a reused item is returned
	 * as is.
	 */
	private static MenuItem createSubMenuFromConfigurationElement(int type,MenuItems menuitems, MenuManager menuManager, IConfigurationElement configElement) {
		String path = getId(configElement);
		MenuItem menuItem = null;

		menuItem = menuitems.getMenuItem(path);
		if (menuItem == null) {
			IContributionItem contributionItem = menuManager.find(path);
			if (contributionItem == null)
				return null;
			if (contributionItem instanceof MenuManager) {
				menuItem = new MenuItemImpl(contributionItem, null, ((MenuManager) contributionItem).getMenuText());
				((MenuItemsImpl) menuitems).add(menuItem);
				createItemsForElement(type,configElement, menuItem.getSubItems(), (MenuManager) contributionItem);
			}
		}
		return menuItem;
	}

	private static MenuItem findMenuItem(int type,MenuItems menuitems, IMenuManager menuManager, IConfigurationElement configElement) {
		if (!isForThisType(type, configElement))
			return null;
		String itemType = configElement.getName();
		String path = "";
		// Separators are keyed by their name attribute, commands by id, falling back to commandId.
		if (itemType.equals("separator")) {
			path = getName(configElement);
		} else {
			path = getId(configElement);
		}

		MenuItem menuItem = menuitems.getMenuItem(path);
		if (menuItem == null) {
			// Only direct children of the manager are searched, so an element whose contribution
			// sits deeper yields no item.
			IContributionItem contributionItem = findItem(path, menuManager);

			if(contributionItem == null)
				return null;

			Action action = null;
			String actionId = getCommandId(configElement);
			if (actionId != null) {
				// The action is looked up in the global collection, or added there, so that its
				// name can supply the item text.
				action = SymphonyUI.getActions().getAction(actionId);
				if(action == null)
					action = SymphonyUI.getActions().add(actionId);
			}

			String text = null;
			if(action != null)
				text = ((ActionImpl) action).getName();
			menuItem = new MenuItemImpl(contributionItem, action, text);
			((MenuItemsImpl) menuitems).add(menuItem);

			//remove the action if it is not the application level
			if (APP_TYPE != type && action != null) {
				SymphonyUI.getActions().remove(action.getId());
			}
		}

		return menuItem;
	}

	/**
	 * Matches by id among direct children. Group markers match even when not visible; any other
	 * item must also be visible.
	 */
	private static IContributionItem findItem(String id, IMenuManager menuManager) {
		IContributionItem[] items = menuManager.getItems();
		for (int i = 0; i < items.length; i = i + 1) {
			IContributionItem item = items[i];
			String itemId = item.getId();
			if (item instanceof GroupMarker) {
				if (itemId != null && itemId.equals(id)) {
					return item;
				}
			} else if (itemId != null && itemId.equals(id) && item.isVisible()) {
				return item;
			}
		}
		return null;
	}

	/**
	 * For APP_TYPE, any element with a visibleWhen is rejected. For other types, an element with
	 * no visibleWhen, or with two or more, passes. With exactly one, the definitionId on its first
	 * child, or on that child's first reference, must be the common expression or the type's
	 * expression.
	 */
	private static boolean isForThisType(int type,IConfigurationElement element ){
		boolean r = true;
		IConfigurationElement[] visibleConfig = element.getChildren("visibleWhen");
		if(type == APP_TYPE){
			if(visibleConfig.length > 0)
				r = false;
		}else{
			if(visibleConfig.length > 0 && visibleConfig.length < 2){
				IConfigurationElement[] visibleChild = visibleConfig[0].getChildren();
				String definitionID = getDefinitionID(type);
				String defineId = visibleChild[0].getAttribute("definitionId");
				if(defineId == null){
					IConfigurationElement[] refrence = visibleChild[0].getChildren("reference");
					if(refrence.length > 0)
						defineId = refrence[0].getAttribute("definitionId");
				}
				// For example, for the spreadsheet type a definitionId of
				// com.ibm.symphony.expression.writer gives false, while the common expression
				// gives true for all three types.
				if(defineId != null && (defineId.equals("com.ibm.symphony.expression.common") || defineId.equals(definitionID)))
					r = true;
				else
					r = false;
			}
		}
		return r;
	}

	/**
	 * Any other type gives null, so only the common expression can match.
	 */
	private static String getDefinitionID(int type){
		String definitionID = null;
		switch (type) {
		case Constant.SPREADSHEET_TYPE:
			definitionID = "com.ibm.symphony.expression.spreadsheet";
			break;
		case Constant.DOCUMENT_TYPE:
			definitionID = "com.ibm.symphony.expression.writer";
			break;
		case Constant.PRESENTATION_TYPE:
			definitionID = "com.ibm.symphony.expression.presentation";
			break;
		default:
			break;
		}
		return definitionID;
	}

	/**
	 * Always makes a new Menu with no lookup by id. Only the view menu is built this way.
	 */
	private static Menu createMenu(Menus menus,MenuManager menuManager){
		Menu topMenu = null;
		topMenu = new MenuImpl((MenusImpl)menus, menuManager);
		return topMenu;
	}

	private static Menu createMenuFromMenuManager(Menus menus, MenuManager menuManager){
		if(menuManager == null)
			return null;
		
		// Reuses a Menu with the same id if one exists, then appends a MenuItem for every
		// contribution of the manager, including separators and group markers.
		Menu topMenu = menus.getMenu(menuManager.getId());
		if (topMenu == null)
			topMenu = new MenuImpl((MenusImpl) menus, menuManager);

		IContributionItem[] conItems = menuManager.getItems();
		for(int i = 0; i< conItems.length; ++ i){
			IContributionItem conItem = conItems[i];
			createMenuItemFromItem(topMenu.getMenuItems(),conItem);
		}
		
		return topMenu;
	}
	/**
	 * Text comes from the submenu text, the action text, or the actionSets label. Any other item,
	 * such as a separator, gets null text. Submenu managers are walked recursively, so the whole
	 * subtree is copied.
	 */
	private static MenuItem createMenuItemFromItem(MenuItems menuitems,IContributionItem conItem){
		MenuItem menuItem = null;
		String text = null;
		if(conItem instanceof MenuManager){
			text = ((MenuManager)conItem).getMenuText();
		}else if(conItem instanceof ActionContributionItem){
			IAction action = ((ActionContributionItem)conItem).getAction();
			text = action.getText();
		}else if(conItem instanceof ActionSetContributionItem){
			text = getMenuText(conItem);
		}
		
		menuItem = new MenuItemImpl(conItem, null, text);
		((MenuItemsImpl)menuitems).add(menuItem);
		
		if(conItem instanceof IMenuManager){
			IContributionItem[] subItems = ((IMenuManager)conItem).getItems();
			for(int i = 0; i< subItems.length; ++ i){
				IContributionItem subItem = subItems[i];
				createMenuItemFromItem(menuItem.getSubItems(), subItem);
			}
		}else
			return menuItem;
		
		return menuItem;
	}

	/**
	 * Collects top-level actionSet elements only; getMenuText scans their children.
	 */
	private static List getAllActionSetElements() {
		if(actionSetElements == null){
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			actionSetElements = new ArrayList();
			IConfigurationElement[] menusExtensionPoint = registry.getConfigurationElementsFor("org.eclipse.ui.actionSets");
			for (int i = 0; i < menusExtensionPoint.length; i++) {
				actionSetElements.add(menusExtensionPoint[i]);
			}
		}
		return actionSetElements;
	}

	/**
	 * Scans every child of every action set without stopping early, so when several children share
	 * the item's id, the label of the last one scanned is returned. No match gives null.
	 */
	private static String getMenuText(IContributionItem item) {
		List actionSetElements = getAllActionSetElements();

		Iterator iter = actionSetElements.iterator();
		String text = null;
		while(iter.hasNext()){
			IConfigurationElement configElement = (IConfigurationElement) iter.next();
			IConfigurationElement[] children = configElement.getChildren();
			for(int i = 0; i< children.length; ++ i){
				IConfigurationElement child = children[i];
				String childId = child.getAttribute("id");
				if(childId.equals(item.getId())){
					text = child.getAttribute("label");
				}
			}
		}
		
		return text;
	}
	
	/**
	 * An id that is null or empty falls back to commandId, which may also be null.
	 */
	public static String getId(IConfigurationElement element) {
		String id = element.getAttribute("id");//$NON-NLS-1$
		if (id == null || id.length() == 0)
			id = getCommandId(element);
		return id;
	}

	static String getName(IConfigurationElement element) {
		return element.getAttribute("name");//$NON-NLS-1$
	}
	
	/**
	 * Only the exact string "FORCE_TEXT" maps to the force-text mode; any other value or a missing
	 * attribute gives 0.
	 */
	static int getMode(IConfigurationElement element) {
		if ("FORCE_TEXT".equals(element.getAttribute("mode")))//$NON-NLS-1$ //$NON-NLS-2$
			return CommandContributionItem.MODE_FORCE_TEXT;
		return 0;
	}
	
	static String getLabel(IConfigurationElement element) {
		return element.getAttribute("label");//$NON-NLS-1$
	}
	
	static String getMnemonic(IConfigurationElement element) {
		return element.getAttribute("mnemonic");//$NON-NLS-1$
	}
	
	static String getTooltip(IConfigurationElement element) {
		return element.getAttribute("tooltip");//$NON-NLS-1$
	}
	
	static String getIconPath(IConfigurationElement element) {
		return element.getAttribute("icon");//$NON-NLS-1$
	}
	
	static String getDisabledIconPath(IConfigurationElement element) {
		return element.getAttribute("disabledIcon");//$NON-NLS-1$
	}
	
	static String getHoverIconPath(IConfigurationElement element) {
		return element.getAttribute("hoverIcon");//$NON-NLS-1$
	}

	public static String getCommandId(IConfigurationElement element) {
		return element.getAttribute("commandId");//$NON-NLS-1$
	}


	
}
