/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the font of a text range,
 * cell range or shape.
 */
package com.ibm.symphony.uno.office;

import com.ibm.symphony.uno.XFont;
import com.sun.star.awt.FontSlant;
import com.sun.star.awt.FontStrikeout;
import com.sun.star.awt.FontWeight;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;

/**
 * The character properties of an office object: Name, Height (points), Color, Weight,
 * Bold, Italic, Underline (com.sun.star.awt.FontUnderline) and Strikethrough.
 */
public class Font extends UnoObject implements XFont
{
	private final XPropertySet characters;

	public Font(XPropertySet characters)
	{
		this.characters = characters;
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Name":
			return characters.getPropertyValue("CharFontName");
		case "Height":
			return toDouble(characters.getPropertyValue("CharHeight"));
		case "Color":
			return characters.getPropertyValue("CharColor");
		case "Underline":
			return toInt(characters.getPropertyValue("CharUnderline"));
		case "Weight":
			return toDouble(characters.getPropertyValue("CharWeight"));
		case "Bold":
			return toDouble(characters.getPropertyValue("CharWeight")) >= FontWeight.BOLD;
		case "Italic":
			return characters.getPropertyValue("CharPosture") != FontSlant.NONE;
		case "Strikethrough":
			return toInt(characters.getPropertyValue("CharStrikeout")) != FontStrikeout.NONE;
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		switch (name)
		{
		case "Name":
			characters.setPropertyValue("CharFontName", value);
			break;
		case "Height":
			characters.setPropertyValue("CharHeight", (float) toDouble(value));
			break;
		case "Color":
			characters.setPropertyValue("CharColor", toInt(value));
			break;
		case "Underline":
			characters.setPropertyValue("CharUnderline", (short) toInt(value));
			break;
		case "Weight":
			characters.setPropertyValue("CharWeight", (float) toDouble(value));
			break;
		case "Bold":
			characters.setPropertyValue("CharWeight", toBoolean(value) ? FontWeight.BOLD : FontWeight.NORMAL);
			break;
		case "Italic":
			characters.setPropertyValue("CharPosture", toBoolean(value) ? FontSlant.ITALIC : FontSlant.NONE);
			break;
		case "Strikethrough":
			characters.setPropertyValue("CharStrikeout", toBoolean(value) ? FontStrikeout.SINGLE : FontStrikeout.NONE);
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
