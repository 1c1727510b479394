/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): a presentation document.
 */
package com.ibm.symphony.uno.office.presentation;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.sun.star.container.XNamed;
import com.sun.star.document.XExporter;
import com.sun.star.document.XFilter;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.drawing.XDrawView;
import com.sun.star.drawing.XMasterPagesSupplier;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.presentation.XPresentationSupplier;

/**
 * A presentation document: its pages, master pages and slide show.
 */
public class Presentation extends Model implements XPresentation
{
	public Presentation(Application application, XComponent component)
	{
		super(application, component);
	}

	protected String getPdfFilter()
	{
		return "impress_pdf_Export";
	}

	protected String getDefaultFormat()
	{
		return "OpenDoc Presentation 1.0";
	}

	public void ClosePresentation(boolean saveChanges, CallFrom callFrom)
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

	public void SaveAsPresentation(String fileName, String fileFormat, String password, CallFrom callFrom)
	{
		saveAs(fileName, fileFormat, password);
	}

	public void SavePresentation(CallFrom callFrom)
	{
		save();
	}

	public void SetEditAreaVisible(boolean visible)
	{
		setEditAreaVisible(visible);
	}

	/** Starts the slide show at a page counted from 1. */
	public void PlayScreen(int pageNumber) throws WrappedTargetException
	{
		XDrawPages pages = getDrawPages();
		checkIndex(pageNumber, pages.getCount());
		Object page = call(() -> pages.getByIndex(pageNumber - 1));
		com.sun.star.presentation.XPresentation show = qi(XPresentationSupplier.class, model).getPresentation();
		setValue(show, "FirstPage", qi(XNamed.class, page).getName());
		show.start();
	}

	public void Export(String fileName, String fileFormat, String filterOptions, CallFrom callFrom)
	{
		export(fileName, fileFormat, filterOptions);
	}

	public XDrawPages getDrawPages()
	{
		return qi(XDrawPagesSupplier.class, model).getDrawPages();
	}

	public XDrawPages getMasterPages()
	{
		return qi(XMasterPagesSupplier.class, model).getMasterPages();
	}

	/**
	 * Exports a page, shape or shape collection as an image of the file's type (PNG, JPEG, GIF)
	 * and of a size in pixels.
	 */
	public void exportImage(Object source, String fileName, int width, int height)
	{
		String name = fileName.toLowerCase();
		String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
				: name.endsWith(".gif") ? "image/gif" : "image/png";
		Object filter = call(() -> application.getServiceManager().createInstance(
				"com.sun.star.drawing.GraphicExportFilter"));
		call(() -> {
			qi(XExporter.class, filter).setSourceDocument(qi(XComponent.class, source));
			return null;
		});
		if (!qi(XFilter.class, filter).filter(values("URL", url(fileName), "MediaType", type,
				"FilterData", values("PixelWidth", width, "PixelHeight", height))))
			throw error(4005, "Failed to create file " + fileName);
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "Pages":
			return new Pages(this, getDrawPages());
		case "MasterPages":
			return new Pages(this, getMasterPages());
		case "ActivePage":
			return new Page(this, qi(XDrawView.class, getController()).getCurrentPage());
		default:
			return super.get(name);
		}
	}
}
