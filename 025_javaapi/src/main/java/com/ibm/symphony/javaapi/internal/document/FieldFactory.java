/*
 * Builds the Field wrapper that matches a field's type code, either as given or, when the caller
 * passes -1, read from the field's "Type" property. The result is one of the six Impl classes, or
 * null when the code matches none of them.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.document.Field;
import com.ibm.symphony.uno.document.XField;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FieldFactory {
	private static Logger logger = Logger.getLogger(FieldFactory.class.getPackage().getName());
	
	//type: one of Constant.FIELD_TYPE_*, or -1 to read the type from the field itself
	public static Field createField( XField xField,int type){
		Field field = null;
		// -1 is the only value that triggers the lookup; any other code is trusted as passed.
		if(type == -1){
			XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xField);
			
			try {
				// If the read fails, type keeps -1, and the switch below then produces null.
				type= (Integer)xset.getPropertyValue("Type");
				
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING,e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING,e.getMessage());
			}
		}
		
		// Any other code, including a -1 left by a failed read, matches no case, so null is
		// returned.
		switch(type){
		case Constant.FIELD_TYPE_USER:
			field = new UserFieldImpl(xField);
			break;
		case Constant.FIELD_TYPE_PAGENUMBER:
			field = new PageNumberFieldImpl(xField);
			break;
		case Constant.FIELD_TYPE_DATETIME:
			field = new DateTimeFieldImpl(xField);
			break;
		case Constant.FIELD_TYPE_HIDDENTEXT:
			field = new HiddenTextFieldImpl(xField);
			break;
		case Constant.FIELD_TYPE_SETVARIABLE:
			field = new SetVariableFieldImpl(xField);
			break;
		case Constant.FIELD_TYPE_SHOWVARIABLE:
			field = new ShowVariableFieldImpl(xField);
			break;
		}
		return field;
	}
}
