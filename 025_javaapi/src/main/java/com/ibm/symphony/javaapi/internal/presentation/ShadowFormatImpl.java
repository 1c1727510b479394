/*
 * Exposes the shadow settings of a presentation object as typed Java getters and setters over a
 * wrapped UNO XShadowFormat. Every method queries the XPropertySet interface of that object afresh
 * and reads or writes one of four properties: ShadowColor, Transparence, XDistance or YDistance.
 * Reads fail soft, logging a warning and returning 0, while writes fail hard by rethrowing through
 * ExceptionUtil, so a 0 from a getter can mean either a stored 0 or a failed read.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.ShadowFormat;
import com.ibm.symphony.uno.presentation.XShadowFormat;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ShadowFormatImpl implements ShadowFormat {
	
	private static Logger logger = Logger.getLogger(ShadowFormatImpl.class.getPackage().getName());

	/**
	 * The UNO object every property call goes to; it is set once in the constructor and never
	 * replaced.
	 */
	private XShadowFormat xShadowFormat;
	
	public ShadowFormatImpl(XShadowFormat xShadowFormat){
		this.xShadowFormat = xShadowFormat;
	}
	
	/**
	 * The property comes back as an Object and is unboxed from Integer; an
	 * UnknownPropertyException or WrappedTargetException leaves ret at its initial 0.
	 */
	public int getShadowColor() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		int ret = 0;
		try {
			ret = ((Integer)xset.getPropertyValue("ShadowColor")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Transparence is held as a Short, so the value is unboxed with a Short cast rather than
	 * Integer, and the setter boxes it the same way.
	 */
	public short getTransparence() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		short ret = 0;
		try {
			ret = ((Short)xset.getPropertyValue("Transparence")).shortValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getXDistance() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		int ret = 0;
		try {
			ret = ((Integer)xset.getPropertyValue("XDistance")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getYDistance() {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		int ret = 0;
		try {
			ret = ((Integer)xset.getPropertyValue("YDistance")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Any exception from the write, such as an unknown property or a rejected value, is converted
	 * by ExceptionUtil.creatSymphonyException and thrown, unlike the getters, which only log.
	 */
	public void setShadowColor(int color) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		try {
			xset.setPropertyValue("ShadowColor", new Integer(color));
		} catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	public void setTransparence(short shadowTransparence) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		try {
			xset.setPropertyValue("Transparence", new Short(shadowTransparence));
		} catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	public void setXDistance(int distance) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		try {
			xset.setPropertyValue("XDistance", new Integer(distance));
		} catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	public void setYDistance(int distance) {
		XPropertySet xset = (XPropertySet)UnoRuntime.queryInterface(
				XPropertySet.class, xShadowFormat);
		try {
			xset.setPropertyValue("YDistance", new Integer(distance));
		} catch(Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

}
