/*
 * Lists the toolbars of a view's document frame and shows or hides them as a group. init gets the
 * rich document viewer adapter from the view part, reads the frame's toolbar state and wraps each
 * available control set except three status bars in a ToolbarImpl. show and hide pick the main
 * window, make the frame's toolbar state the window's current one, apply the change through the
 * toolbar manager, then call init again to rebuild the list. The viewer class is looked up by name
 * once and kept in a static field.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.Toolbar;
import com.ibm.symphony.javaapi.ui.Toolbars;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;
import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.javaapi.internal.WindowHelper;
import com.ibm.symphony.ui.toolbar.ToolbarManager;
import com.ibm.symphony.ui.toolbar.ToolbarState;
import com.ibm.symphony.ui.toolbar.ToolbarStateManager;
import com.ibm.symphony.viewers.RichDocumentViewer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Toolbars impl
 *
 */
public class ToolbarsImpl implements Toolbars {

	/**
	 * Replaced on every init call; after construction it is a list, empty when the view has no
	 * viewer.
	 */
	private List toolbars = null;
	
	private SymphonyView symphonyView;
	
	/**
	 * Shared result of the by-name class lookup, filled by whichever method needs it first.
	 */
	static Class richDocumentViewerClass;
	public ToolbarsImpl( SymphonyView symphonyView )
	{
		this.symphonyView = symphonyView;
		init();
	}
	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.Toolbars#getCount()
	 */
	public int getCount() {
		return toolbars.size();
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.Toolbars#getToolbar(java.lang.String)
	 */
	public Toolbar getToolbar(String id) {
		// Linear search by id that returns the first match, or null when no toolbar has that id.
		for (Iterator iter = toolbars.iterator(); iter.hasNext();) {
			Toolbar toolbar = (Toolbar) iter.next();
			if( toolbar.getId().equals(id) ){
				return toolbar;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.Toolbars#item(int)
	 */
	public Toolbar item(int index) {
		// Indexes are 1-based. With three toolbars, 1 to 3 are valid and map to list positions 0
		// to 2; 0 or 4 raises the out-of-bound exception.
		if ((index -1 < 0) || (index > toolbars.size())){
			 throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrOutOfBound  + ":" + ExceptionUtil.OUT_OF_BOUND);
		}
		return (Toolbar)toolbars.get(index - 1);
	}
	
	private void init(){
		// The cast requires the view to be this package's view implementation; any other
		// SymphonyView type fails here.
		IViewPart part = (( SymphonyViewImpl)symphonyView).getViewPart();
		Class c = richDocumentViewerClass;
		if (c == null) {
			try {
				c = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			 	richDocumentViewerClass = c;
	    	}
		RichDocumentViewer richDocumentViewer = (RichDocumentViewer)part.getAdapter(c);

		// A new list replaces the old one, so repeated init calls never duplicate entries.
		toolbars = new ArrayList();
		if (richDocumentViewer != null){
			Frame frame = richDocumentViewer.getFrame();
			ToolbarState toolbarState = ToolbarStateManager.getInstance().getToolbarStatus(frame);
			String[] controlsets = toolbarState.getAvailableControlSets();
			for (int i = 0; i < controlsets.length; i++) {
				String controlset = controlsets[i];
				// The three status bar control sets are left out of the toolbar list.
				if( controlset.equals("com.ibm.symphony.ui.statusbar.writerstatusbar") || controlset.equals("com.ibm.symphony.ui.statusbar.spreadsheetstatusbar") || controlset.equals("com.ibm.symphony.ui.statusbar.presentationstatusbar")){
					continue;
				}
				Toolbar toolbar = new ToolbarImpl(controlset, toolbarState );
				toolbars.add(toolbar);
			}
		}
	}
	
	public void show() {
		IWorkbenchWindow window = null;
		// The product check chooses which main-window lookup to use, and a missing window is
		// reported as an unknown error.
		if (ProductHelper.isSymphonyProduct()) {
			window = WindowHelper.getInstance().getStandaloneMainWindow();
		} else {
			window = WindowHelper.getInstance().getHannoverMainWindow();
		}
		if (window == null){
			 throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnknown +  ":" + ExceptionUtil.UKNOWN_ERROR);
		}

		IViewPart part = (( SymphonyViewImpl)symphonyView).getViewPart();
		
		Class c = richDocumentViewerClass;
		if (c == null) {
			try {
				c = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			 	richDocumentViewerClass = c;
	    	}
		// Unlike init, a view without a viewer is an unknown-error exception here.
		RichDocumentViewer viewer = (RichDocumentViewer)part.getAdapter(c);
		if (viewer == null){
			 throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnknown +  ":" + ExceptionUtil.UKNOWN_ERROR);
		}
		Frame frame = viewer.getFrame();
		ToolbarManager toolbarManager = ToolbarManager.getInstance();
		ToolbarStateManager stateManager = ToolbarStateManager.getInstance();
		ToolbarState status = stateManager.getToolbarStatus(frame);
		// Registers the frame's state as the window's current one before the manager shows both
		// the regular and the static toolbars for it.
		stateManager.setCurrentToolbarState(window, status);
		
		toolbarManager.showToolbars(window, status);
		toolbarManager.showStaticToolbars(window, status);
		//refresh the toolbar list
		init();
	}
	/**
	 * Mirrors show in the same order of steps, but hides the regular and static toolbars.
	 */
	public void hide() {
		IWorkbenchWindow window = null;
		if (ProductHelper.isSymphonyProduct()) {
			window = WindowHelper.getInstance().getStandaloneMainWindow();
		} else {
			window = WindowHelper.getInstance().getHannoverMainWindow();
		}
		if (window == null){
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnknown +  ":" + ExceptionUtil.UKNOWN_ERROR);
		}
		IViewPart part = (( SymphonyViewImpl)symphonyView).getViewPart();
		
		Class c = richDocumentViewerClass;
		if (c == null) {
			try {
				c = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			 	richDocumentViewerClass = c;
	    	}
		RichDocumentViewer viewer = (RichDocumentViewer)part.getAdapter(c);
		if (viewer == null){
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrUnknown +  ":" + ExceptionUtil.UKNOWN_ERROR);
		}
		Frame frame = viewer.getFrame();
		ToolbarManager toolbarManager = ToolbarManager.getInstance();
		ToolbarStateManager stateManager = ToolbarStateManager.getInstance();
		ToolbarState status = stateManager.getToolbarStatus(frame);
		stateManager.setCurrentToolbarState(window, status);
		
		toolbarManager.hideToolbars(window, status);
		toolbarManager.hideStaticToolbars(window, status);
		//refresh the toolbar list
		init();
		
	}
}
