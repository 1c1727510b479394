/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the user-defined
 * attributes of a page or shape.
 */
package com.ibm.symphony.uno.office;

import com.ibm.symphony.uno.XUserDefinedAttributes;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNameContainer;
import com.sun.star.xml.AttributeData;

/**
 * The user-defined attributes of an office object (its UserDefinedAttributes container of
 * com.sun.star.xml.AttributeData); values are strings. A missing attribute reads as null.
 */
public class UserDefinedAttributes extends UnoObject implements XUserDefinedAttributes
{
	private static final String PROPERTY = "UserDefinedAttributes";

	private final Object target;

	public UserDefinedAttributes(Object target)
	{
		this.target = target;
	}

	private XNameContainer getAttributes()
	{
		return qi(XNameContainer.class, getValue(target, PROPERTY));
	}

	public String GetAttribute(String name)
	{
		XNameContainer attributes = getAttributes();
		return attributes.hasByName(name) ? ((AttributeData) call(() -> attributes.getByName(name))).Value : null;
	}

	public String[] GetAttributeNames()
	{
		return getAttributes().getElementNames();
	}

	public boolean HasAttribute(String name)
	{
		return getAttributes().hasByName(name);
	}

	public void RemoveAttribute(String name)
	{
		XNameContainer attributes = getAttributes();
		if (attributes.hasByName(name))
		{
			call(() -> {
				attributes.removeByName(name);
				return null;
			});
			setValue(target, PROPERTY, attributes);
		}
	}

	public void SetAttribute(String name, String value)
	{
		XNameContainer attributes = getAttributes();
		AttributeData data = new AttributeData("", "CDATA", value);
		call(() -> {
			if (attributes.hasByName(name))
				attributes.replaceByName(name, data);
			else
				attributes.insertByName(name, data);
			return null;
		});
		setValue(target, PROPERTY, attributes);
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getAttributes().getElementNames().length;
		throw new UnknownPropertyException(name);
	}
}
