/*
 * Static entry point to the UI layer: it hands out one shared Actions and one shared Menus object,
 * and forwards view creation and lookup to the SymphonyViewManager singleton. Both shared objects
 * are built on first request and then reused. The Actions object is bound to the workbench's
 * command service, and building it also loads the menus. The view-opening methods check their
 * input before calling the view manager.
 */
package com.ibm.symphony.javaapi.ui;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.actions.Actions;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionsImpl;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewManager;
import com.ibm.symphony.javaapi.util.DocumentHelper;
import com.ibm.symphony.javaapi.util.MenuHelper;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.ibm.symphony.viewers.RichDocumentViewerWrapper;

import java.io.InputStream;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

public class SymphonyUI {
	/**
	 * Stays null until the first getActions call, which builds it and reuses it from then on.
	 */
	private static Actions actions;
	/**
	 * Filled on the first getMenus call, whether that call comes directly or from getActions.
	 */
	private static Menus menus;
		
	public static Actions getActions() {
		if(actions == null) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			// The command service interface is resolved once and kept in commandServiceClass, so
			// Class.forName runs only while that field is still null.
			Class cmdClass = commandServiceClass;
			if(cmdClass == null) {
				try {
					cmdClass = Class.forName("org.eclipse.ui.commands.ICommandService");
				} catch(ClassNotFoundException e) {
					// Rethrown as an Error, so callers get an unchecked failure instead of a
					// checked exception.
					throw new NoClassDefFoundError(e.getMessage());
				}
				commandServiceClass = cmdClass;
			}
				
			// The workbench looks up the service by its interface class, and the result is cast
			// back to that interface.
			ICommandService commandService = (ICommandService) workbench.getService(cmdClass);
			actions = new ActionsImpl(commandService);
			// Loads the menu cache at the same time as the actions; the returned value is not
			// needed here.
			getMenus();
		}
		return actions;
	}
	
	public static Menus getMenus() {
		if(menus == null) {
			menus = MenuHelper.getMenusFromRegistry(null);
		}
		return menus;
	}
	
	public static SymphonyView createView(int docType) {
		// Only the three document types are accepted; any other value throws a SymphonyException
		// before the view manager is reached.
		if(docType == Constant.DOCUMENT_TYPE || docType == Constant.SPREADSHEET_TYPE || docType == Constant.PRESENTATION_TYPE) {
			return SymphonyViewManager.getInstance().createSymphonyView(docType);
		}else {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnsupportType + ":" + ExceptionUtil.UNSUPPORT_TYPE + ".");
		}
	}
	
	public static SymphonyView openViewFromFile(String file, boolean readOnly) {
		// The file check runs before any view is created, so whatever it enforces applies before
		// the view manager is reached.
		DocumentHelper.checkSupportOpenFile(file);
		return SymphonyViewManager.getInstance().createSymphonyView(file, readOnly);
	}
	
	public static SymphonyView openViewFromFile(String file, boolean readOnly, String password) {
		DocumentHelper.checkSupportOpenFile(file);
		// Same path as the two-argument overload, with the password also passed to the view
		// manager.
		return SymphonyViewManager.getInstance().createSymphonyView(file, readOnly, password);
	}
	
	public static SymphonyView openViewFromStream(InputStream inputStream, boolean readOnly) {
		// A null stream is turned into a SymphonyException here, so the view manager never
		// receives null.
		if(inputStream == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT + ".");
		}
		return SymphonyViewManager.getInstance().createSymphonyView(inputStream, readOnly);
	}
	
	public static SymphonyView openViewFromStream(InputStream inputStream, boolean readOnly, String password) {
		if(inputStream == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT + ".");
		}
		return SymphonyViewManager.getInstance().createSymphonyView(inputStream, readOnly, password);
	}
	
	public static SymphonyViewer createSymphonyViewer(Composite parent) {
		// Each call builds a new viewer under the given SWT parent.
		return new RichDocumentViewerWrapper(parent);
	}
	
	public static SymphonyView[] getViews() {
		// Lookups about existing views all go to the view manager singleton; nothing is cached in
		// this class.
		return SymphonyViewManager.getInstance().getViews();
	}
	
	public static SymphonyView getActiveView() {
		return SymphonyViewManager.getInstance().getActiveView();
	}
	
	public static SymphonyView getActiveView(IWorkbenchWindow window) {
		return SymphonyViewManager.getInstance().getActiveView(window);
	}
    
    public static SymphonyView getSymphonyView(IViewPart viewPart){
		return SymphonyViewManager.getInstance().getSymphonyView(viewPart);
	}
    
	/**
	 * Holds the resolved command service interface once getActions has looked it up; it is null
	 * before that.
	 */
	static Class commandServiceClass;
}
