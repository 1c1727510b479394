/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the shadow of a shape.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.presentation.XShadowFormat;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;

/**
 * The shadow properties of a shape: ShadowColor, Transparence (percent), XDistance and YDistance
 * (1/100 mm).
 */
public class ShadowFormat extends UnoObject implements XShadowFormat
{
	private final XPropertySet shadow;

	public ShadowFormat(XPropertySet shadow)
	{
		this.shadow = shadow;
	}

	private static String getName(String name) throws Exception
	{
		switch (name)
		{
		case "ShadowColor":
			return name;
		case "Transparence":
			return "ShadowTransparence";
		case "XDistance":
			return "ShadowXDistance";
		case "YDistance":
			return "ShadowYDistance";
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected Object get(String name) throws Exception
	{
		return shadow.getPropertyValue(getName(name));
	}

	protected void set(String name, Object value) throws Exception
	{
		shadow.setPropertyValue(getName(name), "Transparence".equals(name) ? (Object) (short) toInt(value)
				: (Object) toInt(value));
	}
}
