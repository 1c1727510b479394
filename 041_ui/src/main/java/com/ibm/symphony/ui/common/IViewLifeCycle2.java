package com.ibm.symphony.ui.common;

import org.eclipse.ui.IViewPart;

/**
 * Adds document open and close callbacks to the view lifecycle, each given the view part and the
 * document concerned.
 */
public interface IViewLifeCycle2 extends IViewLifeCycle {
	
	/**
	 * Fired before document loading.
	 */
	public void preDocumentOpen(IViewPart partPart, Document document);
    
    /**
     * Fired after the document load is finished.
     */
    public void postDocumentOpen(IViewPart partPart, Document document);
    
    /**
     * Fired before the Document is disconnected.
     * @param partPart
     * @param document
     */
    public void preDocumentClose(IViewPart partPart,Document document);
    
    /**
     * @param partPart
     * @param document
     */
    public void postDocumentClose(IViewPart partPart,Document document);
}
