package com.ibm.symphony.document;

import com.sun.star.lang.XComponent;

/**
 * Builds Document wrappers around UNO components. The second form also takes a doc type string.
 */
public interface DocumentFactory {
	/**
	 * create a document wrapper
	 * 
	 * @param xComponent
	 * @return Document
	 */
	public Document createDocument(XComponent xComponent);
	
	/**
	 * create a document wrapper
	 * 
	 * @param xComponent
	 * @param docType
	 * @return Document
	 */
	public Document createDocument(XComponent xComponent, String docType);
}
