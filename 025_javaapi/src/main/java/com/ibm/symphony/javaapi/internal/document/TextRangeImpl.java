/*
 * Wraps one XTextRange behind the public TextRange interface. Most getters and setters look up
 * XPropertySet on the wrapped range and read or write one named property. The property setters for
 * HoriAlignment, Text, BackTransparent and BackColor, and every getter, catch the checked property
 * exceptions, log them at WARNING and carry on: a getter then returns null, 0, false or a wrapper
 * built from a null value. Insert, import and setCharStyleName calls instead turn failures into
 * the exception built by ExceptionUtil.creatSymphonyException. getUNOObject hands out the wrapped
 * range so that other wrappers can unwrap a TextRange argument.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Font;
import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.TextParagraph;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.DocumentsFactory;
import com.ibm.symphony.javaapi.internal.FontImpl;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.uno.XFont;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.document.XTextParagraph;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.Any;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextRangeImpl implements TextRange, UNOObject{
	private static Logger logger = Logger.getLogger(TextRangeImpl.class.getPackage().getName());
	/**
	 * Set once by the constructor and never reassigned; every method works through this reference.
	 */
	private XTextRange xtr = null;
	
	public TextRangeImpl(XTextRange xtrr)
	{
		xtr = xtrr;
	}
	
	@Override
	public Application getApplication() {
		return Application.getInstance();
	}
	
	@Override 
	public Document getDocument()
	{
		// The owning document is read as the "Document" property, not through a method on the
		// range. If the read fails, o is still null when it is passed to queryInterface and then
		// to DocumentsFactory.createDocument.
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			o = propset.getPropertyValue("Document");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XDocument xDoc = (XDocument)UnoRuntime.queryInterface(XDocument.class, o);
		return DocumentsFactory.createDocument(xDoc);
	}

	@Override
	public Presentation getPresentation() {
		// Same steps as getDocument, but it reads the "Presentation" property and builds the
		// result with DocumentsFactory.createPresentation.
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			o = propset.getPropertyValue("Presentation");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XPresentation xPresentation = (XPresentation)UnoRuntime.queryInterface(XPresentation.class, o);
		return DocumentsFactory.createPresentation(xPresentation);
	}

	@Override
	public Spreadsheet getSpreadsheet() {
		// Same steps as getDocument, but it reads the "Spreadsheet" property and builds the result
		// with DocumentsFactory.createSpreadsheet.
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			o = propset.getPropertyValue("Spreadsheet");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XSpreadsheet xSpreadsheet = (XSpreadsheet)UnoRuntime.queryInterface(XSpreadsheet.class, o);
		return DocumentsFactory.createSpreadsheet(xSpreadsheet);
	}
	
	@Override
	public SymphonyDocument getSymphonyDocument() {
		SymphonyDocument symphonyDocument = null;
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			// Unlike the other getters, this value arrives wrapped in an Any, so it is unwrapped
			// before its type is tested. A value that is not an Any fails this cast with a
			// ClassCastException, which is not caught here.
			Any any = (Any) propset.getPropertyValue("SymphonyDocument");
			o = any.getObject();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		
		// The factory lookup is chosen by runtime type, tested in the order XDocument,
		// XPresentation, XSpreadsheet, so an object that implements several of them takes the
		// first match. If none match, including when the read failed and o is null, null is
		// returned.
		if(o instanceof XDocument)
		{
			symphonyDocument = DocumentsFactory.getDocument((XDocument)o);
		}
		else if(o instanceof XPresentation)
		{
			symphonyDocument = DocumentsFactory.getPresentation((XPresentation)o);
		}
		else if(o instanceof XSpreadsheet)
		{
			symphonyDocument = DocumentsFactory.getSpreadsheet((XSpreadsheet)o);
		}

		
		return symphonyDocument;
	}

	@Override
	public TextRange getEnd() {
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			// Each call builds a new TextRangeImpl around the "End" property value; nothing is
			// cached, so two calls give two distinct wrappers.
			o = propset.getPropertyValue("End");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTextRange xRange = (XTextRange)UnoRuntime.queryInterface(XTextRange.class, o);
		return new TextRangeImpl(xRange);
	}

	@Override
	public Font getFont() {
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			// The "Font" value is queried for XFont and wrapped in a new FontImpl on every call,
			// even when the read failed and o is null.
			o = propset.getPropertyValue("Font");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XFont xFont = (XFont)UnoRuntime.queryInterface(XFont.class, o);
		return new FontImpl(xFont);
	}

	@Override
	public int getHoriAlignment() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		int ret = 0;
		try{
			// The property must come back as a Short, which is widened to int; any other boxed
			// type throws an uncaught ClassCastException. If a read exception was logged, the
			// result stays 0.
			ret = ((Short)xset.getPropertyValue("HoriAlignment")).shortValue();
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public TextRange getStart() {
		XPropertySet propset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		Object o = null;
		try {
			o = propset.getPropertyValue("Start");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XTextRange xRange = (XTextRange)UnoRuntime.queryInterface(XTextRange.class, o);
		return new TextRangeImpl(xRange);
	}

	@Override
	public String getText() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		String ret = null;
		try{
			// The value is turned into a String with toString; if a read exception was logged,
			// null is returned.
			ret = xset.getPropertyValue("Text").toString();
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public void insertAfter(String text) {
		try {
			// Every failure is logged at WARNING and rethrown as a SymphonyException, so a caller
			// can tell whether the text was inserted.
			xtr.InsertAfter(text);
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	@Override
	public void insertBefore(String text) {
		try {
			// Failure handling matches insertAfter: log at WARNING, then rethrow as a
			// SymphonyException.
			xtr.InsertBefore(text);
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	@Override
	public void insertBreak(TextRange position, int type) throws SymphonyException {
		// position must implement UNOObject and return an XTextRange from getUNOObject, as
		// TextRangeImpl does. Otherwise a ClassCastException is thrown here, before the try, so it
		// is not converted to a SymphonyException.
		XTextRange xRange = (XTextRange)((UNOObject)position).getUNOObject();
		try {
			// Unlike insertAfter, failures are rethrown without being logged.
			xtr.InsertBreak(xRange, type);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	@Override
	public void setHoriAlignment(int alignment) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		try{
			// The int is boxed as an Integer. All four checked exceptions are only logged, so the
			// caller cannot tell whether the alignment took effect.
			xset.setPropertyValue("HoriAlignment", new Integer(alignment));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	@Override
	public void setText(String text) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		try{
			// Failures are logged and swallowed, so after a failed write getText still returns the
			// old text.
			xset.setPropertyValue("Text", text);
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}	
	
	@Override
	public Object getUNOObject() {
		// Exposes the raw range so that insertBreak here and TextSectionsImpl.add can unwrap a
		// TextRange argument passed to them.
		return xtr;
	}

	@Override
	public int getBackColor() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		int ret = 0;
		try{
			// The value is unboxed from an Integer; if a read exception was logged, 0 is returned,
			// which callers cannot tell apart from a real color value of 0.
			ret =(Integer)xset.getPropertyValue("BackColor");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public void importFile(String fileName) throws SymphonyException {
		try {
			// Any exception from the import, checked or runtime, becomes the exception built by
			// ExceptionUtil.creatSymphonyException; nothing is logged.
			xtr.ImportFile(fileName);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	@Override
	public TextParagraph insertParagraph(Object tableOrSection, boolean before) throws SymphonyException  {
		// tableOrSection must implement UNOObject, or a ClassCastException escapes before the try.
		// Its raw object is passed on untyped, together with the before flag that picks the side
		// to insert on.
		Object obj = ((UNOObject)tableOrSection).getUNOObject();
		XTextParagraph xPara = null;
		try {
			xPara = xtr.InsertParagraph(obj, before);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// Reached only when InsertParagraph did not throw; the returned XTextParagraph is wrapped
		// as it is.
		return new TextParagraphImpl(xPara);
	}

	@Override
	public boolean isBackTransparent() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		boolean ret = false;
		try{
			// The value is unboxed from a Boolean; if a read exception was logged, false is
			// returned.
			ret =(Boolean)xset.getPropertyValue("BackTransparent");
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;	
	}

	@Override
	public void setBackTransparent(boolean transparent) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		try{
			// Same as setHoriAlignment: the value is boxed and each of the four checked exceptions
			// is only logged.
			xset.setPropertyValue("BackTransparent", new Boolean(transparent));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	@Override
	public void setBackColor(int color) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xtr);
		try{
			// Failures are logged and swallowed, so getBackColor may still return the previous
			// color afterwards.
			xset.setPropertyValue("BackColor", new Integer(color));
		}catch(UnknownPropertyException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(PropertyVetoException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.IllegalArgumentException e){
			logger.log(Level.WARNING, e.getMessage());
		}catch(com.sun.star.lang.WrappedTargetException e){
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	@Override
	public String getCharStyleName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtr);
		String ret = null;
		try {
			ret = xset.getPropertyValue("CharStyleName").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public void setCharStyleName(String charStyleName) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtr);
		try {
			// Unlike the other setters in this class, any failure here propagates as the exception
			// built by ExceptionUtil.creatSymphonyException instead of being logged.
			xset.setPropertyValue("CharStyleName", charStyleName);			
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

}
