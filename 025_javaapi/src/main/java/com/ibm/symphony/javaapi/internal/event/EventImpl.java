/*
 * A base event holding a source object and an integer type, plus lookups that map an office
 * component or model to the API document object that wraps it. getModel reads the object's
 * RuntimeUID property. It then searches the application's documents, then its presentations, then
 * its spreadsheets for an item with the same unique ID.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Documents;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.internal.document.DocumentImpl;
import com.ibm.symphony.javaapi.internal.presentation.PresentationImpl;
import com.ibm.symphony.javaapi.internal.spreadsheet.SpreadsheetImpl;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.Presentations;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheets;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EventImpl implements Event {

	private static Logger logger = Logger.getLogger(EventImpl.class.getPackage().getName());
	private Object source;
	private int type;

	public EventImpl(Object source, int type) {
		this.source = source;
		this.type = type;
	}

	public Object getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns null when the object has no XPropertySet, when reading the property fails (the
	 * failure is logged), or when no collection holds a matching ID.
	 */
	protected Object getModel(Object componentOrModel) {
		Object document = null;
		XPropertySet pset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, componentOrModel);
		if (pset != null) {
			try {
				String runtimeid = (String) pset.getPropertyValue("RuntimeUID");
				document = getModelFromDocuments(runtimeid);
				// A later collection is searched only while the result is still null, so the first
				// match found wins.
				if (document == null) {
					document = getModelFromPresentations(runtimeid);
				}
				if (document == null) {
					document = getModelFromSpreadsheets(runtimeid);
				}
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING, e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
		return document;
	}

	/**
	 * Collections are 1-based, so i runs from 1 to getCount(). Items must be DocumentImpl
	 * instances for the cast, and entries with a null ID are skipped. runtimeid must be non-null.
	 */
	protected Object getModelFromDocuments(String runtimeid) {
		Document document = null;
		Documents documents = Application.getInstance().getDocuments();
		DocumentImpl doc;
		String uid;
		for (int i = 1; i <= documents.getCount(); i++) {
			doc = (DocumentImpl) documents.item(i);
			uid = doc.getUniqueID();
			if (uid != null && runtimeid.equals(uid)) {
				document = doc;
				break;
			}
		}
		return document;
	}

	/**
	 * The same linear search as getModelFromDocuments, run over the presentations collection.
	 */
	protected Object getModelFromPresentations(String runtimeid) {
		Presentation presentation = null;
		Presentations presentations = Application.getInstance().getPresentations();
		PresentationImpl doc;
		String uid;
		for (int i = 1; i <= presentations.getCount(); i++) {
			doc = (PresentationImpl) presentations.item(i);
			uid = doc.getUniqueID();
			if (uid != null && runtimeid.equals(uid)) {
				presentation = doc;
				break;
			}
		}
		return presentation;
	}

	/**
	 * The same linear search, run over the spreadsheets collection; this is the last fallback of
	 * getModel.
	 */
	protected Object getModelFromSpreadsheets(String runtimeid) {
		Spreadsheet spreadsheet = null;
		Spreadsheets spreadsheets = Application.getInstance().getSpreadsheets();
		SpreadsheetImpl doc;
		String uid;
		for (int i = 1; i <= spreadsheets.getCount(); i++) {
			doc = (SpreadsheetImpl) spreadsheets.item(i);
			uid = doc.getUniqueID();
			if (uid != null && runtimeid.equals(uid)) {
				spreadsheet = doc;
				break;
			}
		}
		return spreadsheet;
	}

}
