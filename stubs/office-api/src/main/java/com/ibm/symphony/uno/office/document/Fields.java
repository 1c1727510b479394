/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the fields of a text
 * document and a field.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XField;
import com.ibm.symphony.uno.document.XFields;
import com.ibm.symphony.uno.document.XShowVariableField;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XEnumeration;
import com.sun.star.container.XNameAccess;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.text.SetVariableType;
import com.sun.star.text.XDependentTextField;
import com.sun.star.text.XTextField;
import com.sun.star.text.XPageCursor;
import com.sun.star.text.XTextFieldsSupplier;
import com.sun.star.text.XTextViewCursor;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.util.XRefreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a text document. Types: 0 user, 1 page number, 2 date and time, 3 hidden text,
 * 4 set variable, 5 show variable; items of a type count from 1.
 */
public class Fields extends UnoObject implements XFields
{
	/** The office's field service of each type. */
	private static final String[] SERVICES = { "User", "PageNumber", "DateTime", "HiddenText", "SetExpression",
			"GetExpression" };

	private final Model owner;

	public Fields(Model owner)
	{
		this.owner = owner;
	}

	/** The type of an office field, or -1. */
	static int getType(Object field)
	{
		XServiceInfo info = qi(XServiceInfo.class, field);
		for (int i = 0; i < SERVICES.length; i++)
		{
			if (info.supportsService("com.sun.star.text.textfield." + SERVICES[i]))
				return i;
		}
		return -1;
	}

	private Object create(String service)
	{
		return call(() -> qi(XMultiServiceFactory.class, owner.getModel()).createInstance(service));
	}

	/** The field master of a user field or variable, created when there is none of that name. */
	private XPropertySet getMaster(String kind, String name)
	{
		XNameAccess masters = qi(XTextFieldsSupplier.class, owner.getModel()).getTextFieldMasters();
		String full = "com.sun.star.text.FieldMaster." + kind + "." + name;
		if (masters.hasByName(full))
			return props(call(() -> masters.getByName(full)));
		XPropertySet master = props(create("com.sun.star.text.FieldMaster." + kind));
		setValue(master, "Name", name);
		if ("SetExpression".equals(kind))
			setValue(master, "SubType", SetVariableType.STRING);
		return master;
	}

	private XField insert(com.ibm.symphony.uno.document.XTextRange range, XTextField field)
	{
		com.sun.star.text.XTextRange at = TextRange.range(range);
		call(() -> {
			at.getText().insertTextContent(at, field, false);
			return null;
		});
		return new Field(owner, field);
	}

	private XField add(com.ibm.symphony.uno.document.XTextRange range, int type, String name)
	{
		XTextField field = qi(XTextField.class, create("com.sun.star.text.textfield." + SERVICES[type]));
		if (type == 0 || type == 4)
		{
			XPropertySet master = getMaster(type == 0 ? "User" : "SetExpression", name);
			qi(XDependentTextField.class, field).attachTextFieldMaster(master);
		}
		if (type == 5)
			setValue(field, "Content", name);
		return insert(range, field);
	}

	public XField AddField(com.ibm.symphony.uno.document.XTextRange range, int type)
	{
		if (type < 0 || type >= SERVICES.length)
			throw error(4007, "Illegal argument");
		return add(range, type, type == 0 ? "User" : "Variable");
	}

	public XField AddDateField(com.ibm.symphony.uno.document.XTextRange range)
	{
		XField field = add(range, 2, null);
		setValue(field, "DisplayMode", 1);
		return field;
	}

	public XField AddTimeField(com.ibm.symphony.uno.document.XTextRange range)
	{
		XField field = add(range, 2, null);
		setValue(field, "DisplayMode", 0);
		return field;
	}

	public XField AddHiddenTextField(com.ibm.symphony.uno.document.XTextRange range, String content, String condition)
	{
		XTextField field = qi(XTextField.class, create("com.sun.star.text.textfield.HiddenText"));
		setValue(field, "Content", content);
		setValue(field, "Condition", condition);
		return insert(range, field);
	}

	public XField AddSetVariableField(com.ibm.symphony.uno.document.XTextRange range, String variableName)
	{
		return add(range, 4, variableName);
	}

	public XField AddShowVariableField(com.ibm.symphony.uno.document.XTextRange range, String variableName)
	{
		return add(range, 5, variableName);
	}

	public XField AddUserField(com.ibm.symphony.uno.document.XTextRange range, String name)
	{
		return add(range, 0, name);
	}

	private List<Object> getFields(int type)
	{
		List<Object> fields = new ArrayList<Object>();
		XEnumeration e = qi(XTextFieldsSupplier.class, owner.getModel()).getTextFields().createEnumeration();
		while (e.hasMoreElements())
		{
			Object field = call(() -> e.nextElement());
			if (getType(field) == type)
				fields.add(field);
		}
		return fields;
	}

	public int CountByType(int type)
	{
		return getFields(type).size();
	}

	public XField ItemByType(int type, int index)
	{
		List<Object> fields = getFields(type);
		checkIndex(index, fields.size());
		return new Field(owner, qi(XTextField.class, fields.get(index - 1)));
	}

	public void Refresh()
	{
		qi(XRefreshable.class, qi(XTextFieldsSupplier.class, owner.getModel()).getTextFields()).refresh();
	}

	protected Object get(String name) throws Exception
	{
		throw new UnknownPropertyException(name);
	}

	/**
	 * A field. Value is a Double, for page numbers an Integer and for date and time a
	 * com.sun.star.util.DateTime; DisplayMode is 0 time and 1 date for date and time, 0 number and
	 * 1 string for show variable.
	 */
	public static class Field extends UnoObject implements XField, XShowVariableField
	{
		private final Model owner;

		private final XTextField field;

		private final int type;

		public Field(Model owner, XTextField field)
		{
			this.owner = owner;
			this.field = field;
			this.type = getType(field);
		}

		private XPropertySet getMaster()
		{
			return qi(XDependentTextField.class, field).getTextFieldMaster();
		}

		public void Remove()
		{
			call(() -> {
				field.getAnchor().getText().removeTextContent(field);
				return null;
			});
		}

		/** The number shown, or before the office has laid out the text the page of the field. */
		private int getPageNumber()
		{
			String number = field.getPresentation(false).trim();
			if (number.length() > 0)
				return Integer.parseInt(number);
			XTextViewCursor cursor = qi(XTextViewCursorSupplier.class, owner.getController()).getViewCursor();
			com.sun.star.text.XTextRange selection = cursor.getText().createTextCursorByRange(cursor);
			cursor.gotoRange(field.getAnchor(), false);
			int page = qi(XPageCursor.class, cursor).getPage();
			cursor.gotoRange(selection, false);
			return page;
		}

		public void SetVariable(String variableName, int displayMode)
		{
			setValue(field, "Content", variableName);
			setValue(field, "SubType", displayMode == 1 ? SetVariableType.STRING : SetVariableType.VAR);
		}

		protected Object get(String name) throws Exception
		{
			XPropertySet p = props(field);
			switch (name)
			{
			case "Type":
				return type;
			case "Range":
				return new TextRange(owner, field.getAnchor());
			case "Content":
				return type == 0 ? getMaster().getPropertyValue("Content") : p.getPropertyValue("Content");
			case "Value":
				if (type == 0)
					return getMaster().getPropertyValue("Value");
				if (type == 1)
					return getPageNumber();
				return p.getPropertyValue(type == 2 ? "DateTimeValue" : "Value");
			case "DisplayMode":
				if (type == 2)
					return toBoolean(p.getPropertyValue("IsDate")) ? 1 : 0;
				return toInt(p.getPropertyValue("SubType")) == SetVariableType.STRING ? 1 : 0;
			case "IsFixed":
				return p.getPropertyValue("IsFixed");
			case "Condition":
				return p.getPropertyValue("Condition");
			case "Visible":
				return type == 3 ? !toBoolean(p.getPropertyValue("IsHidden")) : p.getPropertyValue("IsVisible");
			case "VariableName":
				return type == 4 ? getMaster().getPropertyValue("Name") : p.getPropertyValue("Content");
			case "Name":
				return getMaster().getPropertyValue("Name");
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			XPropertySet p = props(field);
			switch (name)
			{
			case "Content":
				(type == 0 ? getMaster() : p).setPropertyValue("Content", value);
				break;
			case "Value":
				if (type == 0)
					getMaster().setPropertyValue("Value", toDouble(value));
				else if (type == 2)
					p.setPropertyValue("DateTimeValue", value);
				else
					p.setPropertyValue("Value", toDouble(value));
				break;
			case "DisplayMode":
				if (type == 2)
					p.setPropertyValue("IsDate", toInt(value) == 1);
				else
					p.setPropertyValue("SubType", toInt(value) == 1 ? SetVariableType.STRING : SetVariableType.VAR);
				break;
			case "IsFixed":
				p.setPropertyValue("IsFixed", value);
				break;
			case "Condition":
				p.setPropertyValue("Condition", value);
				break;
			case "Visible":
				if (type == 3)
					p.setPropertyValue("IsHidden", !toBoolean(value));
				else
					p.setPropertyValue("IsVisible", value);
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}
}
