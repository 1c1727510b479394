/*
 * Wraps one UNO style family and exposes its style count, its style names and a by-name check. The
 * name queries call XStyleFamily directly and rethrow any exception as a SymphonyException. The
 * count is read from the object's Count property through its XPropertySet view, and there failures
 * are only logged.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.StyleFamily;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.uno.XStyleFamily;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StyleFamilyImpl implements StyleFamily {
	private static Logger logger = Logger.getLogger(StyleFamilyImpl.class.getPackage().getName());
	
	private XStyleFamily xsf = null;
	
	public StyleFamilyImpl(XStyleFamily xsf_in) {
		this.xsf = xsf_in;
	}

	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public int getCount() {
		// Asks UNO for the property-set view of the same wrapped family object, since Count is a
		// property rather than an XStyleFamily method.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, this.xsf);
		
		// Stays 0 when Count is unknown or its getter raises WrappedTargetException. Both cases
		// are logged at WARNING, so the caller gets 0 rather than an error.
		int ret = 0;
		try {
			// The property value is unboxed from an Integer object into the int result.
			ret =  (Integer) xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		
		return ret;
	}

	@Override
	public String[] getStyleNames() {
        String[] styleNames = (String[]) null;
        try {
            styleNames = xsf.GetStyleNames();
            return styleNames;
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
	}

	@Override
	public boolean hasStyle(String StyleName) {
        boolean ret = false;
        try {
            ret = xsf.HasStyle(StyleName);
        } catch (Exception e) {
            throw ExceptionUtil.creatSymphonyException(e);
        }
		return ret;
	}

}
