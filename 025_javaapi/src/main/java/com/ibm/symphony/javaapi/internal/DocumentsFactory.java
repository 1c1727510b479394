package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.internal.document.DocumentImpl;
import com.ibm.symphony.javaapi.internal.presentation.PresentationImpl;
import com.ibm.symphony.javaapi.internal.spreadsheet.SpreadsheetImpl;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.document.EventObject;
import com.sun.star.document.XEventListener;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Caches wrappers keyed by the UNO "UniqueID" string. Documents, presentations and spreadsheets
 * share one map, and each get method casts whatever is stored under the id to its own type.
 */
public class DocumentsFactory {

	private static Logger logger = Logger.getLogger(DocumentsFactory.class
			.getPackage().getName());
	
	/**
	 * Entries are added by the create methods and removed by their disposing callbacks or by
	 * clearCache.
	 */
	private static Map documents = new HashMap();
	
	/**
	 * Returns the cached document for the given UNO document, creating it if needed.
	 * @param xdocument
	 * @return Document
	 */
	public static Document getDocument(XDocument xdocument){
		
		XPropertySet xset = (XPropertySet) UnoRuntime
				.queryInterface(XPropertySet.class, xdocument);
		// If the property read fails, uid stays null. HashMap accepts a null key, so this lookup
		// normally misses and a new wrapper is created.
		String uid = null;
		try {
			uid = xset.getPropertyValue("UniqueID").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}		
		// The lookup key comes from the property read above. The create methods key the entry by
		// the wrapper's getUniqueID().
		Document document = (Document)documents.get(uid);
		
		if(document == null){
			document = createDocument(xdocument);
		}		
		
		return document;
	}
	
	public static Document createDocument(XDocument xdocument){
		
		final DocumentImpl document = new DocumentImpl(xdocument);
		// Final so the anonymous listener can capture it. The listener removes exactly this key.
		final String uid = document.getUniqueID();
		// Called directly, this always builds a new wrapper and replaces any cached one under the
		// same id.
		documents.put(uid, document);
		// the document listener, drops the cached entry on disposal
		document.getXComponent().addEventListener(new XEventListener() {
			// Only disposal matters to the cache, so other document events are ignored.
			public void notifyEvent(EventObject arg0) {
			}
			
			// Once the component is disposed, its entry is dropped, so a later get builds a fresh
			// wrapper.
			public void disposing(com.sun.star.lang.EventObject event) {
				documents.remove(uid);
			}
		});
		return document;
	}
	/**
	 * Returns the cached presentation for the given UNO presentation, creating it if needed.
	 * @param xpresentation
	 * @return Presentation
	 */
	public static Presentation getPresentation(XPresentation xpresentation){
		
		XPropertySet xset = (XPropertySet) UnoRuntime
		.queryInterface(XPropertySet.class, xpresentation);
		String uid = null;
		try {
			uid = xset.getPropertyValue("UniqueID").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}		
		Presentation presentation = (Presentation)documents.get(uid);
		
		if(presentation == null){
			presentation = createPresentation(xpresentation);
		}		
		
		return presentation;
	}
	

	public static Presentation createPresentation(XPresentation xpresentation){
		
		final PresentationImpl presentation = new PresentationImpl(xpresentation);
		final String uid = presentation.getUniqueID();
		documents.put(uid, presentation);
		// presentation listener, drops the cached entry on disposal
		presentation.getXComponent().addEventListener(new XEventListener() {
			public void notifyEvent(EventObject arg0) {
			}
			
			public void disposing(com.sun.star.lang.EventObject event) {
				documents.remove(uid);
			}
		});
		return presentation;
	}
	
	/**
	 * Returns the cached spreadsheet for the given UNO spreadsheet, creating it if needed.
	 * @param xspreadsheet
	 * @return Spreadsheet
	 */
	public static Spreadsheet getSpreadsheet(XSpreadsheet xspreadsheet){
		
		XPropertySet xset = (XPropertySet) UnoRuntime
		.queryInterface(XPropertySet.class, xspreadsheet);
		String uid = null;
		try {
			uid = xset.getPropertyValue("UniqueID").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}		
		Spreadsheet spreadsheet = (Spreadsheet)documents.get(uid);
		
		if(spreadsheet == null){
			spreadsheet = createSpreadsheet(xspreadsheet);
		}		
		
		return spreadsheet;
	}
	

	public static Spreadsheet createSpreadsheet(XSpreadsheet xspreadsheet){
		
		final SpreadsheetImpl spreadsheet = new SpreadsheetImpl(xspreadsheet);
		final String uid = spreadsheet.getUniqueID();
		documents.put(uid, spreadsheet);
		// the spreadsheet listener, drops the cached entry on disposal
		spreadsheet.getXComponent().addEventListener(new XEventListener() {
			public void notifyEvent(EventObject arg0) {
			}
			
			public void disposing(com.sun.star.lang.EventObject event) {
				documents.remove(uid);
			}
		});
		return spreadsheet;
	}
	
	/**
	 * @param uniqueId
	 * @return whether a document with the id is cached
	 */
	public static boolean containsDocument(String uniqueId){
		return documents.containsKey(uniqueId);
	}
	
	/**
	 * @param uid
	 * @return the cached document with the id, or null
	 */
	public static Object getSymphonyDocument(String uid){
		return documents.get(uid);
	}
	
	/**
	 * clear the document list
	 */
	public static void clearCache(){
		// The disposal listeners stay registered, and each one still removes its id when its
		// component is disposed.
		documents.clear();
	}
}
