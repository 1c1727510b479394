/*
 * Exposes a UNO user-defined attributes object as string name/value pairs. It can read one value,
 * list the names, test, set and remove by name, and give a count. Each name operation forwards to
 * the matching XUserDefinedAttributes call and rethrows any exception as a SymphonyException from
 * ExceptionUtil. getCount instead reads the Count property through XPropertySet, logs failures and
 * falls back to 0.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.UserDefinedAttributes;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.XUserDefinedAttributes;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UserDefinedAttributesImpl implements UserDefinedAttributes {

    /**
     * Shared by all instances and named after the package, so it is the same logger that
     * StyleFamilyImpl uses.
     */
    private static Logger logger = Logger.getLogger(UserDefinedAttributesImpl.class.getPackage().getName());
    /**
     * The wrapped UNO object, assigned only in the constructor and read by every method except
     * getApplication.
     */
    private XUserDefinedAttributes xAttributes;
    
    /**
     * constructor 
     * 
     * @param xUserDefinedAttributes
     */
    public UserDefinedAttributesImpl(XUserDefinedAttributes xUserDefinedAttributes) {
        this.xAttributes = xUserDefinedAttributes;
    }

    @Override
    public String getAttribute(String name) {
        String attributeValue = null;
        try {
            attributeValue = xAttributes.GetAttribute(name);
            return attributeValue;
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    @Override
    public String[] getAttributeNames() {
        String[] attributes = (String[]) null;
        try {
            attributes = xAttributes.GetAttributeNames();
            return attributes;
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    @Override
    public boolean hasAttribute(String name) {
        boolean hasAttribute = false;
        try {
            hasAttribute = xAttributes.HasAttribute(name);
            return hasAttribute;
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    @Override
    public void removeAttribute(String name) {
        try {
            // Nothing is returned, so success shows only as the absence of a SymphonyException.
            xAttributes.RemoveAttribute(name);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    @Override
    public void setAttribute(String name, String value) {
        try {
            xAttributes.SetAttribute(name, value);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    @Override
    public int getCount() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xAttributes);
        
        // Zero is both the count of an empty set and the fallback when reading Count fails, so
        // callers cannot tell those two cases apart.
        int ret = 0;
        try {
            ret =  (Integer) xset.getPropertyValue("Count");
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        
        return ret;
    }

    @Override
    public Application getApplication() {
        // Returns the Application instance from Application.getInstance() and does not use the
        // wrapped attributes.
        return Application.getInstance();
    }
}
