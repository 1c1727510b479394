/*
 * Finds workbench windows by the personality id stored in each shell's data under a fixed key,
 * through a lazily created singleton. Each main-window getter first tests its cached window; if
 * that fails it scans every workbench window and caches the first match, otherwise it re-reads the
 * cached shell's personality and returns the cache only if it still matches. Every predicate
 * returns false for a null window or a null or disposed shell before reading any data. The
 * standalone cache can also be set directly and tested for null.
 */
package com.ibm.symphony.javaapi.internal;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/** 
 * 
 * Locates and caches workbench windows by their personality id.
 */
public final class WindowHelper {

	/**
	 * Created on first getInstance call; only that creation is synchronized.
	 */
	private static WindowHelper instance = null;
	
	/**
	 * Cached main windows, null until found or set; a failed lookup returns null but leaves the
	 * old value here.
	 */
	IWorkbenchWindow _standaloneMainWindow = null;
	IWorkbenchWindow _HannoverMainWindow = null;	
	IWorkbenchWindow _DesignerMainWindow = null;

	public IWorkbenchWindow getStandaloneMainWindow() {
		// The full predicate is used here, so a live cached window whose personality no longer
		// matches is also replaced by a rescan.
		if( !isStandAloneMainWindow( _standaloneMainWindow)) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();	
			// The first qualifying window in workbench order wins; with none, the loop ends and
			// null is returned.
			for( int i=0; i< windows.length; i++) {
				if( isStandAloneMainWindow( windows[i])) {			
					_standaloneMainWindow = windows[i];
					return _standaloneMainWindow;
				}			
			}
		}
		else {
			// The cache is known to be live and to carry the standalone personality id here.
			Object personality = _standaloneMainWindow.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
			if( null != personality && "com.ibm.productivity.tools.standalone.personality".equals(personality) ) { //$NON-NLS-1$
				return _standaloneMainWindow;
			}
		}
		return null;		
	}
	
	public IWorkbenchWindow getHannoverMainWindow() {
		// Only liveness is checked here: a live cached window with another personality skips the
		// scan and reaches the else branch, which returns null.
		if( (null == _HannoverMainWindow) || ( null == _HannoverMainWindow.getShell()) || ( _HannoverMainWindow.getShell().isDisposed())) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();		
			for( int i=0; i< windows.length; i++) {
				if( isHannoverMainWindow( windows[i])) {			
					_HannoverMainWindow = windows[i];
					return _HannoverMainWindow;
				}			
			}
		}
		else {
			Object personality = _HannoverMainWindow.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
			if( null != personality && "com.ibm.rcp.platform.personality".equals(personality) ) { //$NON-NLS-1$		
				return _HannoverMainWindow;
			}			
		}
		return null;		
	}

	public IWorkbenchWindow getDesignerMainWindow() {
		// Same liveness-only test as the Hannover getter, so a live window with a changed
		// personality yields null without rescanning.
		if( (null == _DesignerMainWindow) || ( null == _DesignerMainWindow.getShell()) || ( _DesignerMainWindow.getShell().isDisposed())) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();		
			for( int i=0; i< windows.length; i++) {
				if( isDesignerMainWindow( windows[i])) {			
					_DesignerMainWindow = windows[i];
					return _DesignerMainWindow;
				}			
			}
		}
		else {
			Object personality = _DesignerMainWindow.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
			if( null != personality && "com.ibm.designer.domino.personality".equals(personality) ) { //$NON-NLS-1$		
				return _DesignerMainWindow;
			}			
		}
		return null;		
	}
	public boolean isStandAloneLeafWindow(IWorkbenchWindow win) {
		if(( null == win) || ( null == win.getShell()) || ( win.getShell().isDisposed()))
			return false;
		
		// Check personality id
		Object personality = win.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
		// A leaf window matches either of two personality ids, e.g. a shell tagged with the
		// default document personality counts.
		if( null != personality && ("com.ibm.productivity.tools.standalone.leafWinPersonality".equals(personality) || 
									"com.ibm.rcp.platform.internal.defaultDocumentPersonality".equals(personality)) ) { //$NON-NLS-1$
			return true;
		}
		else
			return false;
	}

	public boolean isHannoverMainWindow(IWorkbenchWindow win) {
		if( (null == win) || ( null == win.getShell()) || ( win.getShell().isDisposed())) {
			return false;
		}
		Object personalityValue = win.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
		if( null != personalityValue && "com.ibm.rcp.platform.personality".equals(personalityValue) ) { //$NON-NLS-1$		
			return true;
		}
		
		return false;
	}

	public boolean isStandAloneMainWindow(IWorkbenchWindow win) {
		if(( null == win) || ( null == win.getShell()) || ( win.getShell().isDisposed())) {
			return false;
		}
		
		// Check personality id
		Object personality = win.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
		if( null != personality && 
			"com.ibm.productivity.tools.standalone.personality".equals(personality) ) { //$NON-NLS-1$
			return true;
		}
		else
			return false;

	}

	public boolean isDesignerMainWindow(IWorkbenchWindow win) {
		if( (null == win) || ( null == win.getShell()) || ( win.getShell().isDisposed())) {
			return false;
		}
		Object personalityValue = win.getShell().getData( "com.ibm.rcp.platform.PersonalityId"); //$NON-NLS-1$
		if( null != personalityValue && "com.ibm.designer.domino.personality".equals(personalityValue) ) { //$NON-NLS-1$		
			return true;
		}
		
		return false;
	}
		
	// Create instance when needed.
	public static synchronized WindowHelper getInstance(){
		// Concurrent first calls share one instance because the method locks on the class.
		if (instance == null) 
			instance = new WindowHelper();
		return instance;
	}
	
	public boolean isStandaloneEmpty(){
		if(_standaloneMainWindow ==null)
			return true;
		else
			return false;
	}
	
	/**
	 * Stored without checks; a window that fails isStandAloneMainWindow is replaced on the next
	 * getStandaloneMainWindow scan.
	 */
	public void setStandaloneMainWindow(IWorkbenchWindow window){
		_standaloneMainWindow = window;
	}
	
	/**
	 * True for a standalone main window or for either leaf personality.
	 */
	public boolean isSEditorWindow(IWorkbenchWindow window){
		if (isStandAloneMainWindow(window) || isStandAloneLeafWindow(window))
			return true;
		else
			return false;
	}
}
