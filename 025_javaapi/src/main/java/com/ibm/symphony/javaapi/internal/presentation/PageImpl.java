/*
 * Wraps one UNO XPage behind the Page API. It reads and writes page properties through the
 * XPropertySet view queried from that page, and forwards actions such as activate, copy, duplicate
 * and remove to XPage methods. Failures follow two patterns. Some getters log a warning and return
 * a default, while setters, actions and the size and master-page getters wrap any exception with
 * ExceptionUtil.creatSymphonyException and throw it. Related objects such as shapes, attributes
 * and the master page come back as new wrapper instances built around the UNO object read from a
 * property.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.UserDefinedAttributes;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UNOObjectUtil;
import com.ibm.symphony.javaapi.internal.UserDefinedAttributesImpl;
import com.ibm.symphony.javaapi.presentation.Page;
import com.ibm.symphony.javaapi.presentation.Shapes;
import com.ibm.symphony.uno.XUserDefinedAttributes;
import com.ibm.symphony.uno.presentation.XPage;
import com.ibm.symphony.uno.presentation.XShapes;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PageImpl implements Page, UNOObject {

    
    private static Logger logger = Logger.getLogger(PageImpl.class
            .getPackage().getName());

    /**
     * The wrapped page; every method reads it, and getUNOObject hands it out so other wrappers can
     * pass this page back into UNO calls.
     */
    private XPage xPage = null;
    
    public PageImpl(XPage xPage) {
        this.xPage = xPage;
    }
    
    public int getIndex() {

        // The Index property is stored as a Short and widened to int. If the lookup fails, a
        // warning is logged and 0 comes back, which callers cannot tell apart from a page whose
        // index really is 0.
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xPage);

        int ret = 0;
        try {
            ret = ((Short) xset.getPropertyValue("Index")).intValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }

        return ret;

    }

    public String getName() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xPage);

        // Starts empty so that a failed lookup returns an empty name, not null.
        String ret = "";
        try {
            ret = xset.getPropertyValue("Name").toString();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }

        return ret;
    }

    public void setName(String name) {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xPage);

        // Every failure is thrown, so callers learn that the rename did not happen.
        try {
            xset.setPropertyValue("Name", name);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    
    public void activate() {
        try{
            xPage.Activate();
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    
    public void paste() {
        try{
            xPage.Paste();
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
        
    }

    
    public void copyTo(Page toPos) {
        // Delegates with before set to false.
        copyTo(toPos,false);
    }

    
    public void copyTo(Page toPos, boolean before) {
        try{
            // toPos is resolved to its underlying XPage through UNOObjectUtil.getInternal; a
            // failure there is wrapped and thrown just like a failure of CopyTo itself.
            XPage toXPage = (XPage)UNOObjectUtil.getInternal(XPage.class,toPos);
            xPage.CopyTo(toXPage, before);
        }catch(Exception e){
            
            throw ExceptionUtil.creatSymphonyException(e);
        }
        
    }

    
    public Page duplicate() {
        try{
           XPage xDPage = xPage.Duplicate( );
           // Each call wraps the page returned by Duplicate in a new PageImpl, while this wrapper
           // keeps pointing at the source page.
           return new PageImpl(xDPage);
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    
    public Shapes getShapes() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xPage);

        Object value = null;
        try {
            value = xset.getPropertyValue("Shapes");

        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }

        // Unlike the size getters, a failed Shapes lookup is only logged, and the null value goes
        // on to queryInterface and then ShapesImpl.
        XShapes xShapes = (XShapes) UnoRuntime.queryInterface(
                XShapes.class, value);

        return new ShapesImpl(xShapes);
    }

    
    public void remove() {
        try{
            xPage.Remove();
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
        
    }

    
    public void setMasterPage(Page page) {
        // page must implement UNOObject, as PageImpl does; this cast sits outside the try, so a
        // mismatch raises ClassCastException directly rather than a wrapped exception.
        UNOObject obj = (UNOObject)page;
        
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, this.xPage);

        // This local xPage shadows the field: it holds the master page, while xset above was
        // queried from this.xPage, the page being changed.
        XPage xPage = (XPage) UnoRuntime.queryInterface(XPage.class, obj.getUNOObject());
                
        try {
            xset.setPropertyValue("MasterPage", xPage);

        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        } 
    }

    
    public Object getUNOObject() {
        return xPage;
    }

	@Override
	public Page getMasterPage() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xPage);

		Object value = null;
		try {
			value = xset.getPropertyValue("MasterPage");

		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

		// Each call builds a fresh PageImpl around the master page, so repeated calls return
		// distinct wrapper objects for the same UNO page.
		XPage masterXPage = (XPage) UnoRuntime.queryInterface(
				XPage.class, value);

		return new PageImpl(masterXPage);
		
	}

	@Override
	public int getHeight() {
		 XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
	                XPropertySet.class, xPage);

	        try{
	            // Height and Width are read as Integer and written back boxed as Integer, so the
	            // getters and setters use the same units as the page property.
	            int height = ((Integer)xset.getPropertyValue("Height")).intValue();
	            
	            return height;
	        }catch(Exception e){
	            throw ExceptionUtil.creatSymphonyException(e);
	        }
	}

	@Override
	public int getWidth() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xPage);

		try {
			int width = ((Integer) xset.getPropertyValue("Width")).intValue();

			return width;
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	@Override
	public void setHeight(int height) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xPage);

		try {
			xset.setPropertyValue("Height", new Integer(height));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	@Override
	public void setWidth(int width) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xPage);

		try {
			xset.setPropertyValue("Width", new Integer(width));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}

	}

	@Override
	public void exportToImage(String fileName, int imagetype, int quality) {
		
		try{
			xPage.ExportToImage(fileName, imagetype, quality);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		
	}

    public UserDefinedAttributes getAttributes() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xPage);

        Object value = null;
        try {
            value = xset.getPropertyValue("UserDefinedAttributes");

        } catch(UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
    	} catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }

        // As with getShapes, a failed lookup is only logged, and the resulting null value goes on
        // to queryInterface and UserDefinedAttributesImpl.
        XUserDefinedAttributes xUserDefinedAttributes= (XUserDefinedAttributes) UnoRuntime.queryInterface(
        		XUserDefinedAttributes.class, value);

        return new UserDefinedAttributesImpl(xUserDefinedAttributes);
    }
}
