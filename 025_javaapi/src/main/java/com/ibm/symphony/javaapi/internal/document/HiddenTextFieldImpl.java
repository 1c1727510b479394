/*
 * Exposes the condition, visibility and content of a hidden-text field by reading and writing
 * named properties on the wrapped XField through its XPropertySet view. Getters log failures and
 * return a default, while setters rethrow them as SymphonyException.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.HiddenTextField;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.document.XField;
import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HiddenTextFieldImpl extends AbstractField implements
		HiddenTextField {
	
	private static Logger logger = Logger.getLogger(HiddenTextFieldImpl.class.getPackage().getName());
	
	public HiddenTextFieldImpl(XField field)
	{
		super(field);
	}

	public String getCondition() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		String ret=null;
		try
		{
			// The property value is turned into text with toString; if the read throws, the
			// warning is logged and null is returned.
			ret=xset.getPropertyValue("Condition").toString();
		} catch (Exception e)
		{
            logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	public boolean isVisible() {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		boolean ret=false;
		try
		{
			// The property value is unboxed; when the read throws, the default false is kept, so
			// false can mean either hidden or unreadable.
			ret=(Boolean)xset.getPropertyValue("Visible");
		} catch (Exception e)
		{
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	public void setCondition(String condition) {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		try
		{
			xset.setPropertyValue("Condition", condition);
		} catch (Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public void setContent(String content) {
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xField);
		try
		{
			// Content is only written here; this class has no getter for it.
			xset.setPropertyValue("Content", content);
		} catch (Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}
	

}
