/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the base of its document
 * objects.
 */
package com.ibm.symphony.uno.office;

import com.sun.star.awt.XWindow2;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XNameAccess;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDispatchHelper;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.frame.XTitle;
import com.sun.star.io.IOException;
import com.sun.star.lang.XComponent;
import com.sun.star.util.XModifiable;
import com.sun.star.view.XPrintable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An open document of any kind: its file, format and state, and saving, exporting, printing and
 * closing it. Formats are the filter names of the suite; the OpenDocument ones are the office's
 * own formats, and other names are the office's filter names.
 */
public abstract class Model extends UnoObject
{
	private static final String[][] FORMATS = {
		{ "OpenDoc Text 1.0", "writer8" },
		{ "OpenDoc Text Template 1.0", "writer8_template" },
		{ "OpenDoc SpreadSheet 1.0", "calc8" },
		{ "OpenDoc SpreadSheet Template 1.0", "calc8_template" },
		{ "OpenDoc Presentation 1.0", "impress8" },
		{ "OpenDoc Presentation Template 1.0", "impress8_template" } };

	protected final Application application;

	protected final XModel model;

	protected Model(Application application, XComponent component)
	{
		this.application = application;
		this.model = qi(XModel.class, component);
	}

	public Application getApplication()
	{
		return application;
	}

	public XModel getModel()
	{
		return model;
	}

	/** The office's filter of the PDF export of the kind. */
	protected abstract String getPdfFilter();

	/** The format of the kind that a document without one is saved in. */
	protected abstract String getDefaultFormat();

	protected Object get(String name) throws Exception
	{
		String url = model.getURL();
		File file = file(url);
		switch (name)
		{
		case "UniqueID":
			return props(model).getPropertyValue("RuntimeUID");
		case "Component":
			return model;
		case "FullName":
			return file != null ? file.getPath() : url.length() > 0 ? url : getTitle();
		case "Name":
			return file != null ? file.getName() : getTitle();
		case "Path":
			return file != null ? file.getParent() : "";
		case "SaveFormat":
			return getSaveFormat();
		case "Saved":
			return !qi(XModifiable.class, model).isModified();
		case "Visible":
			XController controller = model.getCurrentController();
			XWindow2 window = controller == null ? null
					: qi(XWindow2.class, controller.getFrame().getContainerWindow());
			return window != null && window.isVisible();
		case "StyleFamilies":
			return new StyleFamilies(model);
		default:
			throw new UnknownPropertyException(name);
		}
	}

	private String getTitle()
	{
		XTitle title = qi(XTitle.class, model);
		return title != null ? title.getTitle() : "";
	}

	/** The format the document was loaded or last saved in, "" for a new document. */
	private String getSaveFormat()
	{
		for (PropertyValue value : model.getArgs())
		{
			if ("FilterName".equals(value.Name))
			{
				for (String[] format : FORMATS)
				{
					if (format[1].equals(value.Value))
						return format[0];
				}
				return (String) value.Value;
			}
		}
		return "";
	}

	/** The office's filter of a format; an unknown format fails with 4006. */
	private String getFilter(String format)
	{
		String filter = format == null || format.length() == 0 ? getDefaultFormat() : format;
		for (String[] f : FORMATS)
		{
			if (f[0].equals(filter))
				filter = f[1];
		}
		final String name = filter;
		XNameAccess filters = call(() -> qi(XNameAccess.class,
				application.getServiceManager().createInstance("com.sun.star.document.FilterFactory")));
		if (!filters.hasByName(name))
			throw error(4006, "unsupported file format " + format);
		return name;
	}

	private PropertyValue[] storeArguments(String filter, String password)
	{
		List<PropertyValue> values = new ArrayList<PropertyValue>();
		values.add(value("FilterName", filter));
		if (password != null && password.length() > 0)
			values.add(value("Password", password));
		return values.toArray(new PropertyValue[0]);
	}

	protected void close(boolean saveChanges)
	{
		if (saveChanges && qi(XModifiable.class, model).isModified())
			save();
		application.close(model);
	}

	/** Stores the document in its file; one that has none fails with 4002. */
	protected void save()
	{
		XStorable storable = qi(XStorable.class, model);
		if (!storable.hasLocation())
			throw error(4002, "Path is not exist");
		try
		{
			storable.store();
		}
		catch (IOException e)
		{
			throw error(4005, "Failed to create file " + e.getMessage());
		}
	}

	protected void saveAs(String fileName, String format, String password)
	{
		try
		{
			qi(XStorable.class, model).storeAsURL(url(fileName), storeArguments(getFilter(format), password));
		}
		catch (IOException e)
		{
			throw error(4005, "Failed to create file " + e.getMessage());
		}
	}

	/** Stores a copy with the filter's options (such as a CSV file's separators); the document keeps its file. */
	protected void export(String fileName, String format, String filterOptions)
	{
		exportTo(fileName, getFilter(format), filterOptions);
	}

	protected void exportPdf(String fileName)
	{
		exportTo(fileName, getPdfFilter(), null);
	}

	private void exportTo(String fileName, String filter, String filterOptions)
	{
		PropertyValue[] arguments = filterOptions == null || filterOptions.length() == 0 ? values("FilterName", filter)
				: values("FilterName", filter, "FilterOptions", filterOptions);
		try
		{
			qi(XStorable.class, model).storeToURL(url(fileName), arguments);
		}
		catch (IOException e)
		{
			throw error(4005, "Failed to create file " + e.getMessage());
		}
	}

	/**
	 * Prints on the office's printer and waits for the job; pages is a page list such as "1,3-4"
	 * or "all pages". The office's fallback printer "Generic Printer" means there is no printer
	 * queue: the document is then printed to a file NAME-printed.pdf (the office writes PDF),
	 * beside its file or in the temporary directory.
	 */
	public void print(int copies, String pages, boolean collate, PropertyValue... more)
	{
		XPrintable printable = qi(XPrintable.class, model);
		List<PropertyValue> options = new ArrayList<PropertyValue>();
		options.add(value("CopyCount", (short) copies));
		options.add(value("Collate", collate));
		options.add(value("Wait", true));
		if (pages != null && pages.length() > 0 && !"all pages".equals(pages))
			options.add(value("Pages", pages));
		options.addAll(Arrays.asList(more));
		for (PropertyValue printer : printable.getPrinter())
		{
			if ("Name".equals(printer.Name) && "Generic Printer".equals(printer.Value))
				options.add(value("FileName", url(getPrintFile().getPath())));
		}
		call(() -> {
			printable.print(options.toArray(new PropertyValue[0]));
			return null;
		});
	}

	private File getPrintFile()
	{
		File file = file(model.getURL());
		String name = file != null ? file.getName() : getTitle();
		if (name.lastIndexOf('.') > 0)
			name = name.substring(0, name.lastIndexOf('.'));
		File dir = file != null ? file.getParentFile() : new File(System.getProperty("java.io.tmpdir"));
		return new File(dir, name + "-printed.pdf");
	}

	/** The controller of the document's view; a document without one fails with 4008. */
	public XController getController()
	{
		XController controller = model.getCurrentController();
		if (controller == null)
			throw error(4008, "null object: the document has no view");
		return controller;
	}

	/** Runs a command of the office (".uno:Copy") in the document's view. */
	public void dispatch(String command)
	{
		XDispatchHelper helper = call(() -> qi(XDispatchHelper.class, application.getServiceManager()
				.createInstance("com.sun.star.frame.DispatchHelper")));
		helper.executeDispatch(qi(XDispatchProvider.class, getController().getFrame()), command, "", 0,
				new PropertyValue[0]);
	}

	/** Shows or hides the window of the document's view. */
	protected void setEditAreaVisible(boolean visible)
	{
		XController controller = model.getCurrentController();
		if (controller != null)
			controller.getFrame().getComponentWindow().setVisible(visible);
	}
}
