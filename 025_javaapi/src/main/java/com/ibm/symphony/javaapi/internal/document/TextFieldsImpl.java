/*
 * Wraps the UNO text-field collection: it reads the collection's size from the Count property and
 * creates or fetches fields through Add and Item, wrapping each in a new TextFieldImpl. A failed
 * Count read is logged and gives 0, while add and item rethrow any failure through ExceptionUtil.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextField;
import com.ibm.symphony.javaapi.document.TextFields;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UNOObjectUtil;
import com.ibm.symphony.uno.document.XTextField;
import com.ibm.symphony.uno.document.XTextFields;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextFieldsImpl implements TextFields,UNOObject {

	private static Logger logger = Logger.getLogger(TextFieldsImpl.class
			.getPackage().getName());
	private XTextFields xtfs = null;
	
	public TextFieldsImpl(XTextFields xtfss){
		xtfs = xtfss;
	}
	public Application getApplication(){
		return Application.getInstance();
	}
	public int getCount(){
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtfs);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}
	/**
	 * Returns the wrapped UNO collection for code that needs the raw object behind this API
	 * wrapper.
	 */
	public Object getUNOObject(){
		return xtfs;
	}
	
	/**
	 * Unwraps the API range to its XTextRange first. Add takes type and value before the range,
	 * the reverse of this method's parameter order. Each call returns a fresh TextFieldImpl.
	 */
	public TextField add(TextRange range,String Type, String Value) throws SymphonyException{
		
		XTextRange xrange = (XTextRange)UNOObjectUtil.getInternal(XTextRange.class, range);
		XTextField field = null; 
		try{
			field = xtfs.Add(Type, Value, xrange);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextFieldImpl(field);
	}
	/**
	 * Any exception from Item is rethrown through ExceptionUtil. The index is passed on unchanged,
	 * so its base is whatever the UNO collection uses.
	 */
	public TextField item(int index)throws SymphonyException{
		
		XTextField field = null;
		try{
			field = xtfs.Item(index);
		}catch(Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new TextFieldImpl(field);
	}
}
