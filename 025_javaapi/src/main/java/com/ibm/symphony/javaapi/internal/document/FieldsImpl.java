/*
 * Wraps a UNO XFields collection so callers can insert, count and look up document fields through
 * the public Fields interface. Each add method unwraps the caller's TextRange to its UNO object
 * and queries it for XTextRange. It then asks xFields to create the field at that range and wraps
 * the returned XField in the matching Impl class. addField and itemByType instead choose the
 * wrapper through FieldFactory, using the numeric type code. UNO failures are turned into
 * SymphonyException by ExceptionUtil, except in refresh, which only logs them.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.DateTimeField;
import com.ibm.symphony.javaapi.document.Field;
import com.ibm.symphony.javaapi.document.Fields;
import com.ibm.symphony.javaapi.document.HiddenTextField;
import com.ibm.symphony.javaapi.document.PageNumberField;
import com.ibm.symphony.javaapi.document.SetVariableField;
import com.ibm.symphony.javaapi.document.ShowVariableField;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.UserField;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XField;
import com.ibm.symphony.uno.document.XFields;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FieldsImpl implements Fields {
	
	private static Logger logger=Logger.getLogger(FieldsImpl.class.getPackage().getName());
	
	/**
	 * UNO collection that every method delegates to, set once by the constructor; each method
	 * calls it directly, so it must be non-null before any call.
	 */
	XFields xFields=null;
	
	public FieldsImpl(XFields xFields)
	{
		this.xFields=xFields;
	}
	
	public Field addField(TextRange pos, int type) {
		// The cast requires pos to be one of this API's own implementations that also implements
		// UNOObject; any other TextRange fails with ClassCastException before the UNO call is
		// made.
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		Field field=null;
		try
		{
			xField=xFields.AddField(xRange, type);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// FieldFactory picks the wrapper class from the same type code that created the field, so
		// the code passed in decides both the UNO field and the returned wrapper.
		field=FieldFactory.createField(xField, type);
		return field;
	}

	public DateTimeField addDateField(TextRange pos) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			xField=xFields.AddDateField(xRange);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// Date and time fields share the DateTimeFieldImpl wrapper; only the UNO call that creates
		// them differs between this method and addTimeField.
		return new DateTimeFieldImpl(xField);
	}

	public DateTimeField addTimeField(TextRange pos) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			xField=xFields.AddTimeField(xRange);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new DateTimeFieldImpl(xField);
	}

	public HiddenTextField addHiddenTextField(TextRange pos, String content,
			String condition) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			// content and condition are passed to UNO unchanged, with no checking on this side.
			xField=xFields.AddHiddenTextField(xRange, content, condition);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new HiddenTextFieldImpl(xField);
	}

	public PageNumberField addPageNumberField(TextRange pos) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			// field type 1 is the page number field
			xField=xFields.AddField(xRange,1);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// Built directly instead of through FieldFactory because the type code is fixed in the
		// call above.
		return new PageNumberFieldImpl(xField);
	}

	public SetVariableField addSetVariableField(TextRange pos,
			String variableName) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			xField=xFields.AddSetVariableField(xRange, variableName);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new SetVariableFieldImpl(xField);
	}

	public ShowVariableField addShowVariableField(TextRange pos,
			String variableName) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			xField=xFields.AddShowVariableField(xRange, variableName);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new ShowVariableFieldImpl(xField);
	}

	public UserField addUserField(TextRange pos, String name) {
		UNOObject obj=(UNOObject)pos;
		XTextRange xRange=(XTextRange)UnoRuntime.queryInterface(XTextRange.class, obj.getUNOObject());
		XField xField=null;
		try
		{
			xField=xFields.AddUserField(xRange, name);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new UserFieldImpl(xField);
	}

	public int countByType(int type) {
		try
		{
			// Takes the same type code as itemByType, so iterating one kind of field uses one code
			// for both calls.
			return xFields.CountByType(type);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
	}

	public Field itemByType(int type, int index) {
		XField xField=null;
		try
		{
			xField=xFields.ItemByType(type, index);
		}
		catch(Exception e)
		{
			throw ExceptionUtil.creatSymphonyException(e);
		}
		// Unlike the specific add methods, the wrapper here depends on FieldFactory's choice for
		// this type code.
		return FieldFactory.createField(xField, type);
	}

	public void refresh() {
		try
		{
			xFields.Refresh();
		}
		catch(Exception e)
		{
			// Unlike every other method here, a failure is only logged at WARNING and the call
			// returns normally, so callers get no signal that refresh failed.
			logger.log(Level.WARNING,e.getMessage());
		}
	}

	
}
