package com.ibm.symphony.notes.internal;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.bindings.Scheme;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.keys.IBindingService;

/**
 * Singleton that remembers the scheme that was active before the editor scheme was applied, so
 * that scheme can be put back later.
 */
@SuppressWarnings("restriction")
public final class BindingHelper {
	private static final String DEFAULT_PRODTOOLS_SCHEME = "com.ibm.symphony.acceleratorConfiguration"; //$NON-NLS-1$
	private static final String CLAZZ = BindingHelper.class.getName();
	private static final Logger logger = Logger.getLogger(NotesActivator.ID);
	
	private static BindingHelper instance = null;
	
	private IBindingService bindingService = null;
	private Scheme activeScheme = null;

	/**
	 * The workbench must already be running when the first instance is created, or
	 * PlatformUI.getWorkbench throws.
	 */
	private BindingHelper() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		bindingService = (IBindingService)workbench.getService(IBindingService.class);
	}
	
	/**
	 * @return the instance of BindingHelper
	 */
	public static synchronized BindingHelper getInstance() {
		if (instance == null){
			instance = new BindingHelper();
		}
		return instance;
	}
	
	/**
	 * Replace the active binding scheme in Notes with the binding scheme in SEditor
	 */
	public void changeSchemeToEditor() {
		logger.entering(CLAZZ, "changeSchemeToEditor"); //$NON-NLS-1$
		// The current scheme is cached only when it is not already the editor scheme. A second
		// call therefore keeps the first, non-editor scheme.
		if (!bindingService.getActiveScheme().getId().equals(DEFAULT_PRODTOOLS_SCHEME))
		{
			// cache the current scheme so it can be restored later
			activeScheme = bindingService.getActiveScheme();
			// activate the editor's scheme
			try {
				// The current bindings are passed through unchanged. If this save fails, the
				// cached scheme stays set, so changeSchemeToDefault still tries to restore it.
				bindingService.savePreferences(
						bindingService.getScheme(DEFAULT_PRODTOOLS_SCHEME), 
						bindingService.getBindings());
			} catch (IOException e) {
				logger.logp(Level.SEVERE, CLAZZ, "changeSchemeToPlatform", //$NON-NLS-1$
					"CLPCJ0312E: Fail to save scheme (" + DEFAULT_PRODTOOLS_SCHEME + ") as active scheme.", e); //$NON-NLS-1$ //$NON-NLS-2$
			} 
		}
		logger.exiting(CLAZZ, "changeSchemeToEditor"); //$NON-NLS-1$
	}
	
	/**
	 * Change the active binding scheme from Notes to the previous scheme.
	 */
	public void changeSchemeToDefault() {
		logger.entering(CLAZZ, "changeSchemeToDefault"); //$NON-NLS-1$
		//restore to the cached platform scheme.
		if (activeScheme != null) {
			try {
				// The cache is cleared only after a successful save, so a failed restore can be
				// retried by a later call.
				bindingService.savePreferences(
						activeScheme,
						bindingService.getBindings());
				activeScheme = null;
			} catch (IOException e) {
				logger.logp(Level.SEVERE, CLAZZ, "changeSchemeToDefault", //$NON-NLS-1$
						"CLPCJ0312E: Fail to save scheme ("+ activeScheme.getId() + ") as active scheme.", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		logger.exiting(CLAZZ, "changeSchemeToDefault"); //$NON-NLS-1$
	}
}
