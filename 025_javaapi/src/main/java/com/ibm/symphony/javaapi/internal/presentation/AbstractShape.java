/*
 * Wraps a UNO presentation shape behind the Shape API. Actions such as export, copy, cut, remove,
 * lock and unlock call the XShape directly, and scalar attributes go through an XPropertySet
 * queried from the shape on each call. Sub-objects such as fill, line, shadow and user attributes
 * are read as properties, narrowed with queryInterface and wrapped in Impl classes. Writes and
 * actions turn failures into Symphony exceptions, while most scalar reads log a warning and return
 * a default.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.UserDefinedAttributes;
import com.ibm.symphony.javaapi.document.TextParagraphs;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UserDefinedAttributesImpl;
import com.ibm.symphony.javaapi.internal.document.TextParagraphsImpl;
import com.ibm.symphony.javaapi.internal.document.TextRangeImpl;
import com.ibm.symphony.javaapi.presentation.FillFormat;
import com.ibm.symphony.javaapi.presentation.LineFormat;
import com.ibm.symphony.javaapi.presentation.ShadowFormat;
import com.ibm.symphony.javaapi.presentation.Shape;
import com.ibm.symphony.uno.XUserDefinedAttributes;
import com.ibm.symphony.uno.document.XTextParagraphs;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.presentation.XFillFormat;
import com.ibm.symphony.uno.presentation.XLineFormat;
import com.ibm.symphony.uno.presentation.XShadowFormat;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractShape implements Shape, UNOObject {
	/**
	 * A single logger named after the package, shared by every instance, receives the warnings
	 * from failed reads.
	 */
	private static Logger logger = Logger.getLogger(AbstractShape.class.getPackage().getName());
	/**
	 * Set by the constructor; every method here uses it without a null check, and subclasses can
	 * read it directly.
	 */
	protected XShape xShape = null;
	/**
	 * Each raw-interface field below is paired with a wrapper field; a non-null raw field marks
	 * that wrapper as already built, so its lookup runs only once.
	 */
	private XTextRange xRange;
	private XFillFormat xFillFormat;
	private FillFormatImpl fillFormat;
	private XTextParagraphs xParagraphs;
	private TextParagraphsImpl paragraphs;
	private XUserDefinedAttributes xUserDefinedAttributes;
	private UserDefinedAttributesImpl attributes;
	private XLineFormat xLineFormat;
	private LineFormatImpl lineFormat;
	private TextRangeImpl range;
	
	
	/**
	 * Stores the shape as given; no query or check happens until a method is called.
	 */
	public AbstractShape(XShape xShape) {
		this.xShape = xShape;
	}
	
	/**
	 * The filename, type and quality go straight to the shape, and any failure, checked or not, is
	 * rethrown as a Symphony exception.
	 */
	public void exportToImage(String filename, int type, int quality) {
		try {
			xShape.ExportToImage(filename, type, quality);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	/**
	 * Failures are rethrown as Symphony exceptions, as in setTop and setLeft.
	 */
	public void setHeight(int Height) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			// The int is boxed because setPropertyValue takes an Object; an unknown or rejected
			// property name surfaces as a wrapped exception.
			xset.setPropertyValue("Height", new Integer(Height));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	public void setWidth(int Width) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("Width", new Integer(Width));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	

	}

	/**
	 * Errors are rethrown as Symphony exceptions, so a rejected Top is reported to the caller.
	 */
	public void setTop(int Top) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			// Only the four listed checked exceptions are wrapped; an unchecked exception from the
			// call escapes as it is, unlike setHeight, which catches every Exception.
			xset.setPropertyValue("Top", new Integer(Top));
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (PropertyVetoException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}				

		
	}

	/**
	 * Errors are rethrown, as in setTop.
	 */
	public void setLeft(int Left) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			// The catch list is the same as in setTop, so a runtime exception is not wrapped here
			// either.
			xset.setPropertyValue("Left", new Integer(Left));
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (PropertyVetoException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}		
		
	}

	/**
	 * Copy, cut, remove, lock and unlock each make one XShape call and wrap any failure.
	 */
	public void copy() {
		try {
			xShape.Copy();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	public void cut() {
		try {
			xShape.Cut();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	public Border getBorder() {
		//To do
		return null;
	}

	/**
	 * Built on the first call; if GetTextRange throws, the warning is logged, xRange stays null
	 * and null is returned, so a later call tries again.
	 */
	public TextRange getContent() {
		if (xRange == null) {
			try {
				xRange = xShape.GetTextRange();
				range = new TextRangeImpl(xRange);
			} catch (Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}			
		}
		return range;
	}

	public FillFormat getFillFormat() {
		if (xFillFormat == null) {
			XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
					XPropertySet.class, xShape);
			Object o = null;
			try {
				// Unlike the scalar getters, a failed read here throws instead of yielding a
				// default.
				o = xset.getPropertyValue("FillFormat");
			} catch (Exception e) {
				throw ExceptionUtil.creatSymphonyException(e);
			}	
			// queryInterface returns null when the property value lacks XFillFormat; xFillFormat
			// then stays null, a wrapper around null is returned, and the next call reads the
			// property again.
			xFillFormat = (XFillFormat) UnoRuntime.queryInterface(
					XFillFormat.class, o);
			fillFormat = new FillFormatImpl(xFillFormat);
		}		
		return fillFormat;
	}

	/**
	 * The scalar getters share one pattern: read the property and unbox it, and on
	 * UnknownPropertyException or WrappedTargetException log a warning and return 0, false or the
	 * empty string, so a caller cannot tell a failed read from a stored zero.
	 */
	public int getHeight() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			// The cast unboxes the value; only the two caught exceptions become the default, so
			// any other exception, including one from the cast, reaches the caller.
			ret = (Integer) xset.getPropertyValue("Height");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getLeft() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Left");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public boolean getMoveProtect() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		boolean ret = false;
		try {
			// The value is unboxed from Boolean; a failed read gives false, so the shape is then
			// reported as not move-protected.
			ret = (Boolean) xset.getPropertyValue("MoveProtect");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public String getName() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		String ret = "";
		try {
			// Gives the empty string when the read fails; toString on the cast String returns that
			// same string.
			ret = ((String)xset.getPropertyValue("Name")).toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Cached like getContent: a throwing GetTextParagraphs is logged and yields null, and the next
	 * call retries.
	 */
	public TextParagraphs getParagraphs() {
		if (xParagraphs == null) {
			try {
				xParagraphs = xShape.GetTextParagraphs();
				paragraphs = new TextParagraphsImpl(xParagraphs);
			} catch (Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}			
		}
		return paragraphs;
	}

	public boolean getSizeProtect() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
			XPropertySet.class, xShape);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("SizeProtect");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getTop() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Top");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getType() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Type");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getWidth() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Width");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getZOrder() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("ZOrder");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * After a successful remove this wrapper still holds xShape; nothing here clears it or the
	 * cached wrappers.
	 */
	public void remove() {
		try {
			xShape.Remove();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}			
	}

	public void lock() {
		try {
			xShape.Lock();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}			
	}

	public void unlock() {
		try {
			xShape.Unlock();
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}			
		
	}

	public void setMoveProtect(boolean moveProtect) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			// The flag is boxed for setPropertyValue, and every Exception, checked or not, is
			// wrapped.
			xset.setPropertyValue("MoveProtect", new Boolean(moveProtect));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}		
		
	}

	public void setName(String name) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			// The name is passed as it is, so a null name reaches the property set unchanged.
			xset.setPropertyValue("Name", name);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}				
	}

	public void setSizeProtect(boolean sizeProtect) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("SizeProtect", new Boolean(sizeProtect));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}				
		
	}

	public void setZOrder(int order) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("ZOrder", new Integer(order));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}					
	}

	/**
	 * As in getFillFormat and getLineFormat, a failed read is rethrown and nothing is cached.
	 * The cache holds only once xUserDefinedAttributes is non-null.
	 */
	public UserDefinedAttributes getAttributes() {
		if (xUserDefinedAttributes == null) {
			XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
					XPropertySet.class, xShape);
			Object o = null;
			try {
				// Only the two checked read exceptions are caught; an unchecked one passes through
				// unwrapped.
				o = xset.getPropertyValue("UserDefinedAttributes");
			} catch (UnknownPropertyException e) {
				throw ExceptionUtil.creatSymphonyException(e);
			} catch (WrappedTargetException e) {
				throw ExceptionUtil.creatSymphonyException(e);
			}		
			xUserDefinedAttributes = (XUserDefinedAttributes) UnoRuntime.queryInterface(
					XUserDefinedAttributes.class, o);
			attributes = new UserDefinedAttributesImpl(xUserDefinedAttributes);
		}
	
		return attributes;
	}

	/**
	 * Returns whatever Application.getInstance gives; nothing here ties it to this shape.
	 */
	public Application getApplication() {
		return Application.getInstance(); 
	}

	/**
	 * Cached on xLineFormat just as getFillFormat caches on xFillFormat, including the rebuild
	 * each call when queryInterface yields null.
	 */
	public LineFormat getLineFormat() {
		if (xLineFormat == null) {
			XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
					XPropertySet.class, xShape);
			Object o = null;
			try {
				o = xset.getPropertyValue("LineFormat");
			} catch (Exception e) {
				throw ExceptionUtil.creatSymphonyException(e);
			}	
			xLineFormat = (XLineFormat) UnoRuntime.queryInterface(
					XLineFormat.class, o);
			lineFormat = new LineFormatImpl(xLineFormat);
		}		
		return lineFormat;
	}

	public void setRotateAngle(int angle) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
			XPropertySet.class, xShape);
		try {
			// The angle is written as a boxed int with no range check here, so any rejection comes
			// from the shape and is rethrown wrapped.
			xset.setPropertyValue("RotateAngle", new Integer(angle));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}				
	}

	public void setShearAngle(int angle) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
			XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("ShearAngle", new Integer(angle));			
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	/**
	 * Returns 0 on a failed read, so 0 can mean either a failed read or a stored 0.
	 */
	public int getRotateAngle() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("RotateAngle");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public int getShearAngle() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("ShearAngle");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns false on a failed read, the same answer as a disabled shadow.
	 */
	public boolean isShadowEnable() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("ShadowEnable");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	public void setShadowEnable(boolean shadowEnable) {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
			XPropertySet.class, xShape);
		try {
			xset.setPropertyValue("ShadowEnable", new Boolean(shadowEnable));			
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}	
	}

	/**
	 * Unlike the fill and line formats, the shadow format is not cached: each call reads the
	 * property and builds a new ShadowFormatImpl, so two calls return distinct wrappers.
	 */
	public ShadowFormat getShadowFormat() {
		XPropertySet xset =	(XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xShape);
		Object o = null;
		try {
			o = xset.getPropertyValue("ShadowFormat");
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		XShadowFormat xShadowFormat = (XShadowFormat) UnoRuntime.queryInterface(
				XShadowFormat.class, o);
		return new ShadowFormatImpl(xShadowFormat);
	}

	/**
	 * Exposes the wrapped XShape to callers of UNOObject that need the raw UNO object.
	 */
	public Object getUNOObject() {
		return xShape;
	}
}
