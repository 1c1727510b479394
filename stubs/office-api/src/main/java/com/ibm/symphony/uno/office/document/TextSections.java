/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the sections of a text
 * document and a section.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XTextSection;
import com.ibm.symphony.uno.document.XTextSections;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNamed;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.SectionFileLink;
import com.sun.star.text.XTextColumns;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextSectionsSupplier;

/**
 * The sections of a text document; items count from 1.
 */
public class TextSections extends UnoObject implements XTextSections
{
	private final Model owner;

	public TextSections(Model owner)
	{
		this.owner = owner;
	}

	private XIndexAccess getSections()
	{
		return qi(XIndexAccess.class, qi(XTextSectionsSupplier.class, owner.getModel()).getTextSections());
	}

	/** Makes a range a section of the given number of text columns. */
	public XTextSection Add(String name, com.ibm.symphony.uno.document.XTextRange range, int columnCount)
	{
		com.sun.star.text.XTextRange at = TextRange.range(range);
		XMultiServiceFactory factory = qi(XMultiServiceFactory.class, owner.getModel());
		XTextContent section = call(() -> qi(XTextContent.class, factory.createInstance("com.sun.star.text.TextSection")));
		qi(XNamed.class, section).setName(name);
		XTextColumns columns = call(() -> qi(XTextColumns.class, factory.createInstance("com.sun.star.text.TextColumns")));
		columns.setColumnCount((short) Math.max(columnCount, 1));
		setValue(section, "TextColumns", columns);
		call(() -> {
			at.getText().insertTextContent(at, section, true);
			return null;
		});
		return new TextSection(owner, section);
	}

	public XTextSection Item(int index)
	{
		XIndexAccess sections = getSections();
		checkIndex(index, sections.getCount());
		return new TextSection(owner, qi(XTextContent.class, call(() -> sections.getByIndex(index - 1))));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getSections().getCount();
		throw new UnknownPropertyException(name);
	}

	/**
	 * A section; Link is the URL of the file it shows, LeftIndent and RightIndent are in 1/100 mm.
	 * Removing it leaves its text.
	 */
	public static class TextSection extends UnoObject implements XTextSection
	{
		private final Model owner;

		private final XTextContent section;

		public TextSection(Model owner, XTextContent section)
		{
			this.owner = owner;
			this.section = section;
		}

		public XTextContent getContent()
		{
			return section;
		}

		public void Remove()
		{
			call(() -> {
				section.getAnchor().getText().removeTextContent(section);
				return null;
			});
		}

		protected Object get(String name) throws Exception
		{
			XPropertySet p = props(section);
			switch (name)
			{
			case "Name":
				return qi(XNamed.class, section).getName();
			case "Range":
				return new TextRange(owner, section.getAnchor());
			case "Link":
				return ((SectionFileLink) p.getPropertyValue("FileLink")).FileURL;
			case "LeftIndent":
				return p.getPropertyValue("SectionLeftMargin");
			case "RightIndent":
				return p.getPropertyValue("SectionRightMargin");
			case "Protected":
				return p.getPropertyValue("IsProtected");
			case "Visible":
				return p.getPropertyValue("IsVisible");
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			XPropertySet p = props(section);
			switch (name)
			{
			case "Name":
				qi(XNamed.class, section).setName((String) value);
				break;
			case "Link":
				p.setPropertyValue("FileLink", new SectionFileLink(url((String) value), ""));
				break;
			case "LeftIndent":
				p.setPropertyValue("SectionLeftMargin", toInt(value));
				break;
			case "RightIndent":
				p.setPropertyValue("SectionRightMargin", toInt(value));
				break;
			case "Protected":
				p.setPropertyValue("IsProtected", value);
				break;
			case "Visible":
				p.setPropertyValue("IsVisible", value);
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}
}
