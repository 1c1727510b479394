/*
 * UNO interface for adding fields to a text range, either by type code through AddField or through
 * one method per kind. It also counts and fetches fields per type and refreshes them.
 */
package com.ibm.symphony.uno.document;

import com.sun.star.lib.uno.typeinfo.MethodTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;
import com.sun.star.uno.XInterface;

/**
 * The fields of a text document; type codes as in XField.
 */
public interface XFields extends XInterface
{
	/**
	 * With type 4, AddField makes a set-variable field. The named variants also take the settings
	 * of their kind, such as a variable name.
	 */
	public abstract XField AddField(XTextRange range, int type);
	public abstract XField AddDateField(XTextRange range);
	public abstract XField AddTimeField(XTextRange range);
	public abstract XField AddHiddenTextField(XTextRange range, String content, String condition);
	public abstract XField AddSetVariableField(XTextRange range, String variableName);
	public abstract XField AddShowVariableField(XTextRange range, String variableName);
	public abstract XField AddUserField(XTextRange range, String name);
	public abstract int CountByType(int type);
	/**
	 * ItemByType picks among the fields of one type, and CountByType gives how many of them there
	 * are.
	 */
	public abstract XField ItemByType(int type, int index);
	public abstract void Refresh();

	public static final TypeInfo[] UNOTYPEINFO = {
		new MethodTypeInfo("AddField", 0, 0),
		new MethodTypeInfo("AddDateField", 1, 0),
		new MethodTypeInfo("AddTimeField", 2, 0),
		new MethodTypeInfo("AddHiddenTextField", 3, 0),
		new MethodTypeInfo("AddSetVariableField", 4, 0),
		new MethodTypeInfo("AddShowVariableField", 5, 0),
		new MethodTypeInfo("AddUserField", 6, 0),
		new MethodTypeInfo("CountByType", 7, 0),
		new MethodTypeInfo("ItemByType", 8, 0),
		new MethodTypeInfo("Refresh", 9, 0)
	};
}
