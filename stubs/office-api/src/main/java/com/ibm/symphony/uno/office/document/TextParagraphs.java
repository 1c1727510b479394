/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the paragraphs of a text,
 * a paragraph and its drop cap.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XTextDropCap;
import com.ibm.symphony.uno.document.XTextParagraph;
import com.ibm.symphony.uno.document.XTextParagraphs;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XEnumeration;
import com.sun.star.container.XEnumerationAccess;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.style.BreakType;
import com.sun.star.style.DropCapFormat;
import com.sun.star.style.LineSpacing;
import com.sun.star.style.LineSpacingMode;
import com.sun.star.text.XText;
import com.sun.star.text.XTextContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The paragraphs of a text, without its tables; items count from 1.
 */
public class TextParagraphs extends UnoObject implements XTextParagraphs
{
	private final Model owner;

	private final XText text;

	public TextParagraphs(Model owner, XText text)
	{
		this.owner = owner;
		this.text = text;
	}

	private List<Object> getParagraphs()
	{
		List<Object> paragraphs = new ArrayList<Object>();
		XEnumeration e = qi(XEnumerationAccess.class, text).createEnumeration();
		while (e.hasMoreElements())
		{
			Object element = call(() -> e.nextElement());
			if (qi(XServiceInfo.class, element).supportsService("com.sun.star.text.Paragraph"))
				paragraphs.add(element);
		}
		return paragraphs;
	}

	public XTextParagraph Item(int index)
	{
		List<Object> paragraphs = getParagraphs();
		checkIndex(index, paragraphs.size());
		return new TextParagraph(owner, paragraphs.get(index - 1));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getParagraphs().size();
		throw new UnknownPropertyException(name);
	}

	/**
	 * A paragraph. LineSpacing is a com.sun.star.style.LineSpacingMode, or 4, 5 and 6 for single,
	 * one and a half and double proportional spacing.
	 */
	public static class TextParagraph extends UnoObject implements XTextParagraph
	{
		private static final int[] PROPORTIONS = { 100, 150, 200 };

		private final Model owner;

		private final Object paragraph;

		public TextParagraph(Model owner, Object paragraph)
		{
			this.owner = owner;
			this.paragraph = paragraph;
		}

		public void Remove()
		{
			qi(XComponent.class, paragraph).dispose();
		}

		protected Object get(String name) throws Exception
		{
			XPropertySet p = props(paragraph);
			switch (name)
			{
			case "Range":
				return new TextRange(owner, qi(XTextContent.class, paragraph).getAnchor());
			case "DropCap":
				return new TextDropCap(p);
			case "HoriAlignment":
				return toInt(p.getPropertyValue("ParaAdjust"));
			case "FirstLineIndent":
				return p.getPropertyValue("ParaFirstLineIndent");
			case "AutoFirstLineIndent":
				return p.getPropertyValue("ParaIsAutoFirstLineIndent");
			case "LineSpacing":
				LineSpacing spacing = (LineSpacing) p.getPropertyValue("ParaLineSpacing");
				for (int i = 0; i < PROPORTIONS.length && spacing.Mode == LineSpacingMode.PROP; i++)
				{
					if (spacing.Height == PROPORTIONS[i])
						return 4 + i;
				}
				return (int) spacing.Mode;
			case "LineSpacingHeight":
				return (int) ((LineSpacing) p.getPropertyValue("ParaLineSpacing")).Height;
			case "BackColor":
				return p.getPropertyValue("ParaBackColor");
			case "BackTransparent":
				return p.getPropertyValue("ParaBackTransparent");
			case "PageBreakBefore":
				return p.getPropertyValue("BreakType") == BreakType.PAGE_BEFORE;
			case "ParagraphStyleName":
				return p.getPropertyValue("ParaStyleName");
			case "NumberingStyleName":
				return p.getPropertyValue("NumberingStyleName");
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			XPropertySet p = props(paragraph);
			switch (name)
			{
			case "HoriAlignment":
				p.setPropertyValue("ParaAdjust", (short) toInt(value));
				break;
			case "FirstLineIndent":
				p.setPropertyValue("ParaFirstLineIndent", toInt(value));
				break;
			case "AutoFirstLineIndent":
				p.setPropertyValue("ParaIsAutoFirstLineIndent", value);
				break;
			case "LineSpacing":
				LineSpacing spacing = (LineSpacing) p.getPropertyValue("ParaLineSpacing");
				int mode = toInt(value);
				spacing.Mode = mode > LineSpacingMode.FIX ? LineSpacingMode.PROP : (short) mode;
				if (mode > LineSpacingMode.FIX)
					spacing.Height = (short) PROPORTIONS[mode - 4];
				p.setPropertyValue("ParaLineSpacing", spacing);
				break;
			case "LineSpacingHeight":
				spacing = (LineSpacing) p.getPropertyValue("ParaLineSpacing");
				spacing.Height = (short) toInt(value);
				p.setPropertyValue("ParaLineSpacing", spacing);
				break;
			case "BackColor":
				p.setPropertyValue("ParaBackColor", toInt(value));
				break;
			case "BackTransparent":
				p.setPropertyValue("ParaBackTransparent", value);
				break;
			case "PageBreakBefore":
				p.setPropertyValue("BreakType", toBoolean(value) ? BreakType.PAGE_BEFORE : BreakType.NONE);
				break;
			case "ParagraphStyleName":
				p.setPropertyValue("ParaStyleName", value);
				break;
			case "NumberingStyleName":
				p.setPropertyValue("NumberingStyleName", value);
				break;
			default:
				throw new UnknownPropertyException(name);
			}
		}
	}

	/**
	 * The drop cap of a paragraph; it shows when it drops at least two lines by at least one
	 * character.
	 */
	public static class TextDropCap extends UnoObject implements XTextDropCap
	{
		private final XPropertySet paragraph;

		public TextDropCap(XPropertySet paragraph)
		{
			this.paragraph = paragraph;
		}

		private DropCapFormat getFormat() throws Exception
		{
			return (DropCapFormat) paragraph.getPropertyValue("DropCapFormat");
		}

		public void Clear() throws WrappedTargetException
		{
			DropCapFormat format = call(() -> getFormat());
			format.Lines = 0;
			format.Count = 0;
			setValue(paragraph, "DropCapFormat", format);
		}

		public void Enable() throws WrappedTargetException
		{
			DropCapFormat format = call(() -> getFormat());
			format.Lines = format.Lines < 2 ? 3 : format.Lines;
			format.Count = format.Count < 1 ? 1 : format.Count;
			setValue(paragraph, "DropCapFormat", format);
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "CharacterCount":
				return (int) getFormat().Count;
			case "LinesToDrop":
				return (int) getFormat().Lines;
			case "DistanceFromText":
				return (int) getFormat().Distance;
			case "WholeWord":
				return paragraph.getPropertyValue("DropCapWholeWord");
			case "CharStyle":
				return paragraph.getPropertyValue("DropCapCharStyleName");
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			DropCapFormat format = getFormat();
			switch (name)
			{
			case "CharacterCount":
				format.Count = (byte) toInt(value);
				break;
			case "LinesToDrop":
				format.Lines = (byte) toInt(value);
				break;
			case "DistanceFromText":
				format.Distance = (short) toInt(value);
				break;
			case "WholeWord":
				paragraph.setPropertyValue("DropCapWholeWord", value);
				return;
			case "CharStyle":
				paragraph.setPropertyValue("DropCapCharStyleName", value);
				return;
			default:
				throw new UnknownPropertyException(name);
			}
			paragraph.setPropertyValue("DropCapFormat", format);
		}
	}
}
