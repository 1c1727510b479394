/*
 * Swaps the workbench key bindings between the product scheme and whatever scheme was active
 * before. The single instance, made lazily by getInstance, copies the current bindings into a
 * private BindingManager and records which bindings use a fixed list of keys, with Command in
 * place of Ctrl on macOS. changeSchemeToEditor puts null-command user bindings on those keys,
 * remembers the active scheme and saves the product scheme with the local bindings.
 * changeSchemeToDefault later removes those blanks and saves the remembered scheme, and it does
 * nothing until changeSchemeToEditor has stored one.
 */
package com.ibm.symphony.notes.internal;

import static com.ibm.symphony.notes.Constants.ECLIPSE_DEFAULT_SCHEME_ID;
import static com.ibm.symphony.notes.Constants.ECLIPSE_DEFAULT_WINDOW_CONTEXT_ID;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.contexts.ContextManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.bindings.Binding;
import org.eclipse.jface.bindings.BindingManager;
import org.eclipse.jface.bindings.Scheme;
import org.eclipse.jface.bindings.TriggerSequence;
import org.eclipse.jface.bindings.keys.KeyBinding;
import org.eclipse.jface.bindings.keys.KeySequence;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.keys.IBindingService;

public final class BindingHelper {
	private static final String DEFAULT_PRODTOOLS_SCHEME = "com.ibm.symphony.acceleratorConfiguration";
	private static final String CLAZZ = BindingHelper.class.getName();
	private static final Logger logger = Logger.getLogger(NotesActivator.ID);
	private static BindingHelper instance = null;	
	
	private IBindingService bindingService = null;
	private Scheme activeScheme = null;
	/**
	 * Maps each matched trigger sequence to the first binding found with it; only the keys are
	 * read later.
	 */
	private HashMap deletions = new HashMap(10);
	private BindingManager localChangeManager = null;
	
	/**
	 * Each entry is compared case-insensitively with the string form of every binding's trigger
	 * sequence.
	 */
	private String[] delKeys = {"Ctrl+Shift+F7", 
								"Ctrl+Shift+F8", 
								"Ctrl+Shift+E", 
								"Ctrl+E", 
								"Ctrl+5", 
								"Ctrl+N",
								"Alt+CR",
								"Alt+-",
								"F12"};
	private String[] delKeys_MacOS = {"Command+Shift+F7", 
            						   "Command+Shift+F8", 
            						   "Command+Shift+E", 
            						   "Command+E", 
            						   "Command+5", 
            						   "Command+N",
            						   "Alt+CR",
            						   "Alt+-",
            						   "F12"};
    
	private BindingHelper(){
		IWorkbench workbench = PlatformUI.getWorkbench();
		bindingService = (IBindingService) workbench.getService(IBindingService.class);
		// Uses its own fresh context and command managers, so edits here stay off the live
		// bindings until savePreferences writes them.
		localChangeManager = new BindingManager(new ContextManager(),
				new CommandManager());
		localChangeManager.setBindings(bindingService.getBindings());

		// The OS check picks which key list fills deletions, once per instance.
		if(Platform.getOS().equals(Platform.OS_MACOSX))
		    getUnusedKeybindingsOnMac();
		else
		    getUnusedKeybindings();
	}
	
	/**
	 * Collects the current bindings whose key sequence is one of delKeys.
	 */
	private void getUnusedKeybindings(){
		Binding[] bindings = bindingService.getBindings();
		for (int i = 0; i < bindings.length; i++) {
			Binding binding = bindings[i];
			TriggerSequence triggerSequence = binding.getTriggerSequence();
			String key = binding.getTriggerSequence().toString();
			for (int k=0; k<delKeys.length; k++) {
				if (delKeys[k].equalsIgnoreCase(key)){
					// Several bindings can share one sequence; keeping only the first is enough
					// because the removals work per sequence.
					if(!deletions.containsKey(triggerSequence))
						deletions.put(triggerSequence,binding);
				}
			}
		}
	}
	
	private void getUnusedKeybindingsOnMac(){
        Binding[] bindings = bindingService.getBindings();
        for (int i = 0; i < bindings.length; i++) {
            Binding binding = bindings[i];
            TriggerSequence triggerSequence = binding.getTriggerSequence();
            String key = binding.getTriggerSequence().toString();
            for (int k=0; k<delKeys_MacOS.length; k++) {
                if (delKeys_MacOS[k].equalsIgnoreCase(key)){
                    if(!deletions.containsKey(triggerSequence))
                        deletions.put(triggerSequence,binding);
                }
            }
        }
	}
	
	public static synchronized BindingHelper getInstance(){
		if(instance == null)
			instance = new BindingHelper();
		return instance;
	}

	private void enableNotesKeyBindings(){
		//remove current bindings to the target keySequence
		for (Iterator iterator = deletions.keySet().iterator(); iterator.hasNext(); ) {
			KeySequence keySeq = (KeySequence) iterator.next();
			// Removes user-type bindings for this sequence in the default scheme and window
			// context, which takes out the blanks added by disableNotesKeyBidings.
			localChangeManager.removeBindings(keySeq,ECLIPSE_DEFAULT_SCHEME_ID,ECLIPSE_DEFAULT_WINDOW_CONTEXT_ID,null,null,null,Binding.USER);
		}
	}	
	
	private void disableNotesKeyBidings(){
		//remove current bindings to the target keySequence
		for (Iterator iterator = deletions.keySet().iterator(); iterator.hasNext(); ) {
			KeySequence keySeq = (KeySequence) iterator.next();
			// Removing first leaves a single blank per key if this runs again.
			localChangeManager.removeBindings(keySeq,ECLIPSE_DEFAULT_SCHEME_ID,ECLIPSE_DEFAULT_WINDOW_CONTEXT_ID,null,null,null,Binding.USER);
			// A key binding with a null command unbinds the key, freeing it from its current
			// command.
			localChangeManager.addBinding(new KeyBinding(keySeq,null,ECLIPSE_DEFAULT_SCHEME_ID,ECLIPSE_DEFAULT_WINDOW_CONTEXT_ID,null,null,null,Binding.USER));
		}	
	}
	
	public void changeSchemeToEditor(){
		logger.entering(CLAZZ, "changeSchemeToEditor");
		
		// When the product scheme is already active nothing changes, and activeScheme keeps its
		// earlier value.
		if (!bindingService.getActiveScheme().getId().equals(DEFAULT_PRODTOOLS_SCHEME)) {
			disableNotesKeyBidings();
			// Read after the blanks are added but before saving, so it still holds the scheme the
			// user had, which changeSchemeToDefault restores.
			activeScheme = bindingService.getActiveScheme();
			try {
				bindingService.savePreferences(bindingService.getScheme(DEFAULT_PRODTOOLS_SCHEME), localChangeManager.getBindings());
			} catch (IOException e) {
				logger.logp(Level.SEVERE, CLAZZ, "changeSchemeToPlatform", "CLPCJ0312E: Fail to save scheme ("+DEFAULT_PRODTOOLS_SCHEME+") as active scheme.", e); //$NON-NLS-1$
			}
		}
		
		logger.exiting(CLAZZ, "changeSchemeToEditor");
	}
	
	public void changeSchemeToDefault(){
		logger.entering(CLAZZ, "changeSchemeToDefault");
		
		if(activeScheme != null){
			enableNotesKeyBindings();
			try {
				bindingService.savePreferences(activeScheme,localChangeManager.getBindings());
				// Cleared only after a successful save, so a failed save leaves the scheme stored
				// and a later call tries again.
				activeScheme = null;
			} catch (IOException e){
				logger.logp(Level.SEVERE, CLAZZ, "changeSchemeToDefault", "CLPCJ0312E: Fail to save scheme (" + activeScheme.getId() + ") as active scheme.", e); //$NON-NLS-1$
			}
		}
		
		logger.exiting(CLAZZ, "changeSchemeToDefault");
	}	
}
