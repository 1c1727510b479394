/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a text document.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.sun.star.lang.XComponent;
import com.sun.star.text.XText;
import com.sun.star.text.XTextDocument;
import com.sun.star.util.XReplaceDescriptor;
import com.sun.star.util.XReplaceable;

/**
 * A text document: its text, paragraphs, tables, bookmarks, fields, sections, images, page styles
 * and selection.
 */
public class Document extends Model implements XDocument
{
	public Document(Application application, XComponent component)
	{
		super(application, component);
	}

	protected String getPdfFilter()
	{
		return "writer_pdf_Export";
	}

	protected String getDefaultFormat()
	{
		return "OpenDoc Text 1.0";
	}

	public void CloseDocument(boolean saveChanges, CallFrom callFrom)
	{
		close(saveChanges);
	}

	public void ExportPDF(String fileName)
	{
		exportPdf(fileName);
	}

	public void Print(int copies, String pages, boolean collate)
	{
		print(copies, pages, collate);
	}

	public void SaveAsDocument(String fileName, String fileFormat, String password, CallFrom callFrom)
	{
		saveAs(fileName, fileFormat, password);
	}

	public void SaveDocument(CallFrom callFrom)
	{
		save();
	}

	public void SetEditAreaVisible(boolean visible)
	{
		setEditAreaVisible(visible);
	}

	public void Export(String fileName, String fileFormat, String filterOptions, CallFrom callFrom)
	{
		export(fileName, fileFormat, filterOptions);
	}

	public void ReplaceAll(String what, String replacement, boolean matchCase)
	{
		XReplaceable replaceable = qi(XReplaceable.class, model);
		XReplaceDescriptor descriptor = replaceable.createReplaceDescriptor();
		descriptor.setSearchString(what);
		descriptor.setReplaceString(replacement);
		setValue(descriptor, "SearchCaseSensitive", matchCase);
		replaceable.replaceAll(descriptor);
	}

	protected Object get(String name) throws Exception
	{
		XText text = qi(XTextDocument.class, model).getText();
		switch (name)
		{
		case "Content":
			return new TextRange(this, text);
		case "Paragraphs":
			return new TextParagraphs(this, text);
		case "WordCount":
			return props(model).getPropertyValue("WordCount");
		case "Tables":
			return new TextTables(this);
		case "Bookmarks":
			return new Bookmarks(this);
		case "Fields":
			return new Fields(this);
		case "Sections":
			return new TextSections(this);
		case "TextGraphics":
			return new TextGraphics(this);
		case "PageStyles":
			return new PageStyles(this);
		case "Selection":
			return new Selection(this);
		default:
			return super.get(name);
		}
	}
}
