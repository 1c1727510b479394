/*
 * Adapts the wrapped XTextHeaderFooter object to the TextHeaderFooter API. Each property method
 * queries the XPropertySet view of that object again and reads or writes one named property:
 * height, automatic height, background color or background transparency. Read and write failures
 * are logged at WARNING, and the getters then return 0 or false. getRange instead rethrows its
 * lookup failures and wraps the Range value in a new TextRangeImpl. No state beyond the wrapped
 * reference is kept, so the calls need no particular order.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextHeaderFooter;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XTextHeaderFooter;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * TextHeaderFooterImpl
 */
public class TextHeaderFooterImpl 
	implements TextHeaderFooter
{
	/**
	 * This is the same package-named Logger instance that the sibling wrappers use.
	 */
	private static Logger logger = Logger
	.getLogger(TextHeaderFooterImpl.class.getPackage().getName());

	/**
	 * The UNO object that every property method reads from or writes to. It is assigned only by
	 * the constructor.
	 */
	private XTextHeaderFooter xthf = null;
	
	/**
	 * Constructor.
	 * 
	 * @param xthfs UNO link
	 */
	public TextHeaderFooterImpl(XTextHeaderFooter xthfs)
	{
		this.xthf = xthfs;
	}
	
    /**
     * {@inheritDoc}
     * @return Application
     */
	public Application getApplication()
	{
		// Independent of the wrapped object: returns the instance from Application.getInstance.
		return Application.getInstance();
	}

    /**
     * {@inheritDoc}
     * @return The background color of the header/footer.
     */
    public int getBackColor()
    {
        XPropertySet propset = (XPropertySet)
			UnoRuntime.queryInterface(XPropertySet.class, this.xthf);
		int ret = 0;
		try {
			// The color comes back as an Integer and is returned as the raw int. 0 stands both for
			// a stored value of 0 and for a failed read.
			ret = ((Integer)propset.getPropertyValue("BackColor")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}         
        return ret;
    }

    /**
     * {@inheritDoc}
     * @return The height.
     */
    public int getHeight()
    {
        XPropertySet propset = (XPropertySet)
			UnoRuntime.queryInterface(XPropertySet.class, this.xthf);
		int ret = 0;
		try {
			// This uses the same fallback as getBackColor: 0 when Height is unknown or unreadable.
			ret = ((Integer)propset.getPropertyValue("Height")).intValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}        
        return ret;
    }

    /**
     * {@inheritDoc}
     * @return TextRange
     */
    public TextRange getRange()
    {
        XPropertySet propset = (XPropertySet)
			UnoRuntime.queryInterface(XPropertySet.class, this.xthf);

		// Declared outside the try so that the wrapping step below can use it. A failed lookup is
		// rethrown as a SymphonyException.
		Object o = null;
		try {
			o = propset.getPropertyValue("Range");
		} catch (UnknownPropertyException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		
		// This runs only after a successful read, because failures were rethrown above. If o lacks
		// XTextRange, queryInterface gives null and TextRangeImpl receives that null.
		XTextRange xRange = (XTextRange) UnoRuntime.queryInterface(XTextRange.class, o);
		
		return new TextRangeImpl(xRange);
    }

    /**
     * {@inheritDoc}
     * @return True or false.
     */
    public boolean isAutoHeight()
    {
        XPropertySet propset = (XPropertySet)
			UnoRuntime.queryInterface(XPropertySet.class, this.xthf);
		boolean ret = false;
		try {
			// Returns false on an unknown or failing AutoHeight read, which cannot be told apart
			// from a stored false.
			ret = ((Boolean)propset.getPropertyValue("AutoHeight")).booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}        
        return ret;
    }

    /**
     * {@inheritDoc}
     * @param autoHeight
     */
    public void setAutoHeight(boolean autoHeight)
    {
    	XPropertySet propset = (XPropertySet)
			UnoRuntime.queryInterface(XPropertySet.class, this.xthf);

		try {
			// The value is boxed to a Boolean for setPropertyValue. Like every setter here, this
			// one returns nothing and leaves failures to the log.
			propset.setPropertyValue("AutoHeight", new Boolean(autoHeight));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
    }

    /**
     * {@inheritDoc}
     * @param color
     */
    public void setBackColor(int color)
    {
    	XPropertySet propset = (XPropertySet)
		UnoRuntime.queryInterface(XPropertySet.class, this.xthf);

		try {
			// setBackColor(255) writes Integer 255 under BackColor. The int is passed unchanged,
			// with no masking or range check here.
			propset.setPropertyValue("BackColor", new Integer(color));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
    }

    /**
     * {@inheritDoc}
     * @param height
     */
    public void setHeight(int height)
    {
    	XPropertySet propset = (XPropertySet)
		UnoRuntime.queryInterface(XPropertySet.class, this.xthf);

		try {
			// Writes Height on its own. This class does not read or change AutoHeight when a
			// height is set.
			propset.setPropertyValue("Height", new Integer(height));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
    }

    /**
     * {@inheritDoc}
     * @return True or false.
     */
    public boolean isBackTransparent()
    {
    	XPropertySet propset = (XPropertySet)
			UnoRuntime.queryInterface(XPropertySet.class, this.xthf);
		boolean ret = false;
		try {
			// This is read the same way as isAutoHeight and returns false on failure.
			ret = ((Boolean)propset.getPropertyValue("BackTransparent")).booleanValue();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}        
        return ret;
    }

    /**
     * {@inheritDoc}
     * @param transparent
     */
    public void setBackTransparent(boolean transparent)
    {
    	XPropertySet propset = (XPropertySet)
    	UnoRuntime.queryInterface(XPropertySet.class, this.xthf);

		try {
			// Transparency is written independently of BackColor. Setting one here never changes
			// the other.
			propset.setPropertyValue("BackTransparent", new Boolean(transparent));
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}    }

}
