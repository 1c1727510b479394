package com.ibm.symphony.ui.common;

/**
 * Loads, saves and closes a Document and notifies registered IEditorActionListener instances of
 * save events.
 */
public interface IDocumentable {
	/**
	 * Load document as new document
	 */
	public boolean load(Document document);
	
	/**
	 * @param hidden boolean
	 * @return boolean on load success or not
	 */
	public boolean load(Document document, Boolean hidden);
	
	public void registerActionListener(IEditorActionListener listener);
	
	public void removeActionListener(IEditorActionListener listener);
	
	/**
	 * saveTo
	 * @param document
	 */
	public boolean saveTo(Document document);

	public boolean save(boolean promptgui);
	
	public boolean saveAs(Document document, String oldUrl, boolean newTemp);
	
	public void close();
}
