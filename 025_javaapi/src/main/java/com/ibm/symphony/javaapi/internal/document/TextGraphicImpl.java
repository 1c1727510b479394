/*
 * Adapts a UNO text graphic to the TextGraphic API, and through UNOObject it also exposes the raw
 * UNO reference. Size and name go through the XPropertySet view of the wrapped object, which is
 * obtained again on each call. Failures are logged at WARNING, and the getters then fall back to 0
 * or null. remove calls the wrapped interface directly. getRange differs from the rest: it
 * rethrows lookup failures and returns a new TextRangeImpl around the Range property value.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.TextGraphic;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XTextGraphic;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextGraphicImpl implements TextGraphic , UNOObject {
	/**
	 * This uses the same package-named Logger instance as the other wrappers in this package.
	 */
	private static Logger logger = Logger.getLogger(TextGraphicImpl.class.getPackage().getName());
    /**
     * Assigned only by the constructor. getUNOObject returns this same reference.
     */
    private XTextGraphic xgraphic;
    public TextGraphicImpl(XTextGraphic graphic) {
            xgraphic = graphic;
     }
    public int getHeight() {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, xgraphic);
        // The result stays 0 when Height is unknown or its read fails.
        int ret = 0;
        try {
            ret = ((Integer)propset.getPropertyValue("Height")).intValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING,e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING,e.getMessage());
        }
        return ret;
    }
    public String getName() {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, xgraphic);
        String ret = null;
        try {
            // The value is cast straight to String, unlike TextDropCapImpl.getCharStyle, which
            // calls toString on it. ret stays null after a caught failure.
            ret = (String)propset.getPropertyValue("Name");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }
    public int getWidth() {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, xgraphic);
        int ret = 0;
        try {
            ret = ((Integer)propset.getPropertyValue("Width")).intValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }
    public void remove() {
        try{
            // Any Exception from Remove, checked or runtime, is logged and swallowed, so the
            // caller gets no signal if the graphic was not removed.
            xgraphic.Remove();
        }catch (Exception e){
            logger.log(Level.WARNING,e.getMessage());
        }

    }
    public void setName(String name) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, xgraphic);

        try {
            propset.setPropertyValue("Name",name);
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
    }

    public Object getUNOObject() {
        // Returns the wrapped XTextGraphic itself, so code outside this API can call UNO on it
        // directly.
        return xgraphic;
    }

    public void setHeight(int height) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, xgraphic);

        try {
            // setHeight(500) boxes 500 into an Integer and writes it under Height. No range check
            // happens here, and failures reach only the log.
            propset.setPropertyValue("Height",new Integer(height));
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
    }
   public void setWidth(int width) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, xgraphic);

        try {
            // Width is written the same way as Height and is independent of it; neither setter
            // changes the other property.
            propset.setPropertyValue("Width",new Integer(width));
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
    }
   
   public TextRange getRange() {
       XPropertySet propset = (XPropertySet)
       UnoRuntime.queryInterface(XPropertySet.class, xgraphic);
       XTextRange xrange = null;
       try {
           // Reads Range and asks for its XTextRange view in one step. queryInterface yields null
           // when the value lacks that interface, and that null is still passed to TextRangeImpl.
           xrange = (XTextRange)UnoRuntime.queryInterface(XTextRange.class, propset.getPropertyValue("Range"));
       } catch (UnknownPropertyException e) {
           throw ExceptionUtil.creatSymphonyException(e);
       } catch (WrappedTargetException e) {
           throw ExceptionUtil.creatSymphonyException(e);
       }
       // A failed lookup is rethrown as a SymphonyException, so the wrapper is built only after
       // the Range value was read.
       return (TextRange)new TextRangeImpl(xrange);
   }  
    

}
