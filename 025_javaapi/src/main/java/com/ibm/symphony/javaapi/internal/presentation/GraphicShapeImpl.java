/*
 * Wraps a presentation shape as a graphic shape that can load an image file and expose its
 * transparence and original size. The constructor queries the shape for the graphic interface once
 * and keeps it, and every method goes through that reference. `load` forwards the file name, then
 * blocks until the graphic reports a usable original size or gives up. Transparence is read and
 * written through the property set of the same object, and the size getters fall back to 0 on any
 * exception.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.Util;
import com.ibm.symphony.javaapi.presentation.GraphicShape;
import com.ibm.symphony.uno.presentation.XGraphicShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GraphicShapeImpl extends AbstractShape implements GraphicShape {
	
	private static Logger logger = Logger.getLogger(GraphicShapeImpl.class.getPackage().getName());
	
	/**
	 * Obtained once in the constructor by `UnoRuntime.queryInterface` on the wrapped shape; every
	 * method below calls through it.
	 */
	private XGraphicShape xGraphicShape;
	
	public GraphicShapeImpl(XShape shape) {
		super(shape);
		this.xGraphicShape = (XGraphicShape) UnoRuntime.queryInterface(XGraphicShape.class, shape);
	}

	
	public void load(String fileName) {
		try {
			xGraphicShape.Load(fileName);
			// poll until the graphic reports a valid original size
			for(int i = 0;;i++) {
	            // A graphic counts as loaded only when neither dimension is -1; one valid
	            // dimension alone keeps the loop waiting.
	            if(xGraphicShape.GetOriginalSize().Height != -1 && xGraphicShape.GetOriginalSize().Width != -1 ){
	            	break;
	            }
				Util.sleep(200);
				if(i >= 50) {
					throw new SymphonyException("4004:Failed to open file");
				}
			} 
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Only `UnknownPropertyException` and `WrappedTargetException` are caught, and they are logged
	 * as warnings with 0 returned. Any other exception, including a failed cast to `Short`,
	 * reaches the caller.
	 */
	public short getTransparence() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xGraphicShape);
		short ret = 0;
		try {
			ret = (Short)xset.getPropertyValue("Transparence");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public void setTransparence(short transparence) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xGraphicShape);
		try {
			xset.setPropertyValue("Transparence", new Short(transparence));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	/**
	 * Any exception is logged and turned into 0. Before the graphic has loaded, the value read may
	 * be -1.
	 */
	public int getOriginalHeight() {
		int height = 0;
		try {
			height = xGraphicShape.GetOriginalSize().Height;
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return height;
	}

	public int getOriginalWidth() {
		int width = 0;
		try {
			width = xGraphicShape.GetOriginalSize().Width;
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return width;
	}

}
