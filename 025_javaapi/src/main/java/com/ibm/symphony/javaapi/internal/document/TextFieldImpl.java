/*
 * Wraps one UNO text field and reads and writes its Content, Name, Value, Visible, Type and Range
 * properties through an XPropertySet queried from the wrapped field. The getters and remove log
 * their failures and fall back to null, 0 or false. The three setters rethrow any failure through
 * ExceptionUtil. As a result, a failed read looks like an empty result, while a failed write
 * reaches the caller.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextField;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XTextField;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextFieldImpl implements TextField{

	private static Logger logger = Logger.getLogger(TextFieldImpl.class
			.getPackage().getName());
	/**
	 * Set once by the constructor. Each method queries XPropertySet from it again rather than
	 * caching a property set.
	 */
	private XTextField xtuf = null;
	public TextFieldImpl(XTextField xtufs){
		xtuf = xtufs;
	}
	/**
	 * Returns the shared Application singleton, whatever field this wrapper holds.
	 */
	public Application getApplication(){
		return Application.getInstance();
	}
	/**
	 * Converts Content with toString, so a value of any type comes back as its string form. An
	 * unknown property or a wrapped failure is logged and null is returned.
	 */
	public String getContent(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtuf);
		String ret = null;
		try {
			ret = xset.getPropertyValue("Content").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	public String getName(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtuf);
		String ret = null;
		try {
			ret = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	/**
	 * Unboxes Value as a Double. On a logged failure the caller gets 0.0, the same result as a
	 * real value of zero. A value of another type raises a ClassCastException, which is not caught
	 * here.
	 */
	public double getValue(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtuf);
		double ret = 0;
		try {
			ret = (Double) xset.getPropertyValue("Value");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	public boolean isVisible(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtuf);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("Visible");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	/**
	 * Any exception from Remove is logged and swallowed, so the caller gets no sign that the field
	 * may still be in the document.
	 */
	public void remove(){
		try {
			xtuf.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}
	/**
	 * Unlike the getters, setter failures are rethrown as the exception ExceptionUtil builds. That
	 * exception is unchecked, since these setters declare no throws clause.
	 */
	public void setContent(String content){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtuf);
		try {
			xset.setPropertyValue("Content", content);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public void setValue(double value){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xtuf);
		try {
			xset.setPropertyValue("Value", new Double(value));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	public void setVisible(boolean visible){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xtuf);
		try {
			xset.setPropertyValue("Visible", new Boolean(visible));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	
	/**
	 * Casts Type straight to String instead of calling toString as getName does, so a non-string
	 * value raises an uncaught ClassCastException.
	 */
	public String getType(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xtuf);
		String ret = null;
		try {
			ret = (String) xset.getPropertyValue("Type");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Narrows the Range value to XTextRange with queryInterface and wraps it in a new
	 * TextRangeImpl. On a logged failure it returns null instead of a range.
	 */
	public TextRange getRange(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xtuf);
		TextRange ret = null;
		try {
			XTextRange range = 
					(XTextRange) UnoRuntime.queryInterface(XTextRange.class, xset.getPropertyValue("Range"));
			ret = new TextRangeImpl(range);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	
}
