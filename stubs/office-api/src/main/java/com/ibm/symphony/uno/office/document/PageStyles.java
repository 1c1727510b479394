/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the page styles of a text
 * document, a page style and its header or footer.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XPageStyle;
import com.ibm.symphony.uno.document.XPageStyles;
import com.ibm.symphony.uno.document.XTextHeaderFooter;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.style.XStyleFamiliesSupplier;
import com.sun.star.text.XText;

/**
 * The page styles of a text document: Standard is the default page style.
 */
public class PageStyles extends UnoObject implements XPageStyles
{
	private final Model owner;

	public PageStyles(Model owner)
	{
		this.owner = owner;
	}

	protected Object get(String name) throws Exception
	{
		if (!"Standard".equals(name))
			throw new UnknownPropertyException(name);
		XNameAccess styles = qi(XNameAccess.class,
				qi(XStyleFamiliesSupplier.class, owner.getModel()).getStyleFamilies().getByName("PageStyles"));
		return new PageStyle(owner, props(styles.getByName("Standard")));
	}

	/**
	 * A page style with its header and footer.
	 */
	public static class PageStyle extends UnoObject implements XPageStyle
	{
		private final Model owner;

		private final XPropertySet style;

		public PageStyle(Model owner, XPropertySet style)
		{
			this.owner = owner;
			this.style = style;
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Header":
			case "Footer":
				return new TextHeaderFooter(owner, style, name);
			case "HeaderIsOn":
			case "FooterIsOn":
				return style.getPropertyValue(name);
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			if (!"HeaderIsOn".equals(name) && !"FooterIsOn".equals(name))
				throw new UnknownPropertyException(name);
			style.setPropertyValue(name, value);
		}
	}

	/**
	 * The header or footer of a page style: the page style's properties of that prefix.
	 */
	public static class TextHeaderFooter extends UnoObject implements XTextHeaderFooter
	{
		private final Model owner;

		private final XPropertySet style;

		private final String prefix;

		public TextHeaderFooter(Model owner, XPropertySet style, String prefix)
		{
			this.owner = owner;
			this.style = style;
			this.prefix = prefix;
		}

		private String getName(String name) throws Exception
		{
			switch (name)
			{
			case "BackColor":
			case "Height":
			case "BackTransparent":
				return prefix + name;
			case "AutoHeight":
				return prefix + "IsDynamicHeight";
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected Object get(String name) throws Exception
		{
			if ("Range".equals(name))
				return new TextRange(owner, qi(XText.class, style.getPropertyValue(prefix + "Text")));
			return style.getPropertyValue(getName(name));
		}

		protected void set(String name, Object value) throws Exception
		{
			style.setPropertyValue(getName(name), value);
		}
	}
}
