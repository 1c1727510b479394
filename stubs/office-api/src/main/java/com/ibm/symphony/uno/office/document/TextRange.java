/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a range of text.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.document.XTextParagraph;
import com.ibm.symphony.uno.office.Font;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.ibm.symphony.uno.office.presentation.Presentation;
import com.ibm.symphony.uno.office.spreadsheet.Spreadsheet;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.document.XDocumentInsertable;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XRelativeTextContentInsert;
import com.sun.star.text.XTextContent;
import com.sun.star.uno.Any;
import com.sun.star.uno.Type;

/**
 * A range of text of a document, table cell, header, footer or shape: its string and the
 * character and paragraph properties of its text.
 */
public class TextRange extends UnoObject implements com.ibm.symphony.uno.document.XTextRange
{
	private final Model owner;

	private final com.sun.star.text.XTextRange range;

	public TextRange(Model owner, com.sun.star.text.XTextRange range)
	{
		this.owner = owner;
		this.range = range;
	}

	/** The office's range of an API range. */
	public static com.sun.star.text.XTextRange range(Object textRange)
	{
		return ((TextRange) textRange).range;
	}

	/** The properties of the text of the range. */
	private XPropertySet cursor()
	{
		return props(range.getText().createTextCursorByRange(range));
	}

	public void InsertAfter(String text) throws WrappedTargetException
	{
		range.getText().insertString(range.getEnd(), text, false);
	}

	public void InsertBefore(String text) throws WrappedTargetException
	{
		range.getText().insertString(range.getStart(), text, false);
	}

	/** Inserts a com.sun.star.text.ControlCharacter at a range. */
	public void InsertBreak(com.ibm.symphony.uno.document.XTextRange at, int type)
	{
		com.sun.star.text.XTextRange position = range(at);
		call(() -> {
			position.getText().insertControlCharacter(position, (short) type, false);
			return null;
		});
	}

	public void ImportFile(String fileName)
	{
		XDocumentInsertable insertable = qi(XDocumentInsertable.class, range.getText().createTextCursorByRange(range));
		call(() -> {
			insertable.insertDocumentFromURL(url(fileName), new PropertyValue[0]);
			return null;
		});
	}

	/** Inserts an empty paragraph before or after a text table or section. */
	public XTextParagraph InsertParagraph(Object object, boolean before)
	{
		XTextContent content = object instanceof TextTables.TextTable ? ((TextTables.TextTable) object).getContent()
				: ((TextSections.TextSection) object).getContent();
		XRelativeTextContentInsert text = qi(XRelativeTextContentInsert.class, content.getAnchor().getText());
		XTextContent paragraph = qi(XTextContent.class, call(() -> qi(XMultiServiceFactory.class, owner.getModel())
				.createInstance("com.sun.star.text.Paragraph")));
		call(() -> {
			if (before)
				text.insertTextContentBefore(paragraph, content);
			else
				text.insertTextContentAfter(paragraph, content);
			return null;
		});
		return new TextParagraphs.TextParagraph(owner, paragraph);
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Text":
			return range.getString();
		case "Start":
			return new TextRange(owner, range.getStart());
		case "End":
			return new TextRange(owner, range.getEnd());
		case "Font":
			return new Font(cursor());
		case "HoriAlignment":
			return (short) toInt(cursor().getPropertyValue("ParaAdjust"));
		case "BackColor":
			return cursor().getPropertyValue("CharBackColor");
		case "BackTransparent":
			return cursor().getPropertyValue("CharBackTransparent");
		case "CharStyleName":
			return cursor().getPropertyValue("CharStyleName");
		case "Document":
			return owner instanceof Document ? owner : null;
		case "Spreadsheet":
			return owner instanceof Spreadsheet ? owner : null;
		case "Presentation":
			return owner instanceof Presentation ? owner : null;
		case "SymphonyDocument":
			return new Any(new Type(owner instanceof Document ? XDocument.class
					: owner instanceof Spreadsheet ? XSpreadsheet.class : XPresentation.class), owner);
		default:
			throw new UnknownPropertyException(name);
		}
	}

	protected void set(String name, Object value) throws Exception
	{
		switch (name)
		{
		case "Text":
			range.setString((String) value);
			break;
		case "HoriAlignment":
			cursor().setPropertyValue("ParaAdjust", (short) toInt(value));
			break;
		case "BackColor":
			cursor().setPropertyValue("CharBackColor", toInt(value));
			break;
		case "BackTransparent":
			cursor().setPropertyValue("CharBackTransparent", value);
			break;
		case "CharStyleName":
			cursor().setPropertyValue("CharStyleName", value);
			break;
		default:
			throw new UnknownPropertyException(name);
		}
	}
}
