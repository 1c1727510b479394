/*
 * Exposes the four text margins of a presentation shape as int getters and setters, each working
 * through the XPropertySet view of the xShape reference inherited from AbstractShape. Every method
 * gets that view afresh with UnoRuntime.queryInterface and reads or writes one named property, so
 * no state is kept here beyond the shape itself. Getters and setters fail differently: a getter
 * logs a warning and returns 0 when the property is unknown or the read throws a
 * WrappedTargetException, while a setter turns any exception into a SymphonyException and throws
 * it.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.presentation.TextShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextShapeImpl extends AbstractShape implements TextShape{

	/**
	 * Named after the package rather than the class, so any lookup of a logger with the same
	 * package name gets this same instance.
	 */
	private static Logger logger = Logger.getLogger(TextShapeImpl.class.getPackage().getName()); 

    public TextShapeImpl(com.ibm.symphony.uno.presentation.XShape shape) {
		super(shape);
	}
	/**
	 * getMarginBottom
	 *
	 * @return int
	 */
	public int getMarginBottom(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	// Stays 0 when either caught exception fires, so a caller cannot tell a real zero margin
    	// from a failed read.
    	int ret = 0;
		try {
			// The property value comes back as an Object and is unboxed through an Integer cast; a
			// value of another type surfaces as a ClassCastException, which is not caught here.
			ret = (Integer) xset.getPropertyValue("MarginBottom");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	    return ret;
	}

	/**
	 * getMarginLeft
	 *
	 * @return int
	 */
	public int getMarginLeft(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("MarginLeft");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	    return ret;
	}

	/**
	 * getMarginRight
	 *
	 * @return int
	 */
	public int getMarginRight(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("MarginRight");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	    return ret;
	}

	/**
	 * getMarginTop
	 *
	 * @return int
	 */
	public int getMarginTop(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("MarginTop");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	    return ret;
	}

	/**
	 * setMarginBottom
	 *
	 * @param bottom
	 */
	public void setMarginBottom(int bottom){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	try {
			// The int is boxed because setPropertyValue takes an Object; any failure, including a
			// veto or an illegal value, is rethrown as the exception that
			// ExceptionUtil.creatSymphonyException builds.
			xset.setPropertyValue("MarginBottom", new Integer(bottom));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} 
	}

	/**
	 * setMarginLeft
	 *
	 * @param left
	 */
	public void setMarginLeft(int left){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	try {
			xset.setPropertyValue("MarginLeft", new Integer(left));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} 
	}

	/**
	 * setMarginRight
	 *
	 * @param right
	 */
	public void setMarginRight(int right){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	try {
			xset.setPropertyValue("MarginRight", new Integer(right));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} 
	}

	/**
	 * setMarginTop
	 *
	 * @param top
	 */
	public void setMarginTop(int top){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
    			XPropertySet.class, xShape);
    	try {
			xset.setPropertyValue("MarginTop", new Integer(top));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} 
	}
}
