package com.ibm.symphony.ui.internal;

import org.eclipse.ui.contexts.IContextActivation;

/**
 * <p>
 * Advisor for editor views, with hooks called around view and document open and close.
 * </p>
 */
public class EditorViewAdvisor {

	private IEditorViewConfigurer configurer;

	public EditorViewAdvisor(IEditorViewConfigurer configurer){
		this.configurer = configurer;
	}
	
	public final IEditorViewConfigurer getEditorViewConfigurer(){
		return configurer;
	}
	
	/**
	 * Every hook is empty by default; subclasses override only the ones they need.
	 */
	public void initialize(){
	}

	public void preViewOpen(){
	}
	
	public void postViewOpen(){
	}
	
	public void preDocumentOpen(){
	}
	
	public void postDocumentOpen(){
	}


    public void preViewClose() {
    }

    public void postViewClose() {
    }
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public IContextActivation getIContextActivation(){
		return null;
	}
}
