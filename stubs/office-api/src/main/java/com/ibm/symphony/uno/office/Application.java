/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the service
 * com.ibm.symphony.uno.Application.
 */
package com.ibm.symphony.uno.office;

import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.XApplication;
import com.ibm.symphony.uno.office.document.Documents;
import com.ibm.symphony.uno.office.presentation.Presentations;
import com.ibm.symphony.uno.office.spreadsheet.Spreadsheets;
import com.sun.star.awt.AsyncCallback;
import com.sun.star.awt.Size;
import com.sun.star.awt.XCallback;
import com.sun.star.beans.NamedValue;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XModel;
import com.sun.star.graphic.XGraphic;
import com.sun.star.graphic.XGraphicProvider;
import com.sun.star.io.IOException;
import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.Any;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * The application object: opens documents of every kind and gives the open documents by kind
 * and the active one, through the office's desktop.
 */
public class Application extends UnoObject implements XApplication
{
	private final XMultiServiceFactory serviceManager;

	private XDesktop desktop;

	public Application(XMultiServiceFactory serviceManager)
	{
		this.serviceManager = serviceManager;
	}

	public XMultiServiceFactory getServiceManager()
	{
		return serviceManager;
	}

	public XComponentContext getContext()
	{
		return call(() -> qi(XComponentContext.class, props(serviceManager).getPropertyValue("DefaultContext")));
	}

	public synchronized XDesktop getDesktop()
	{
		if (desktop == null)
			desktop = call(() -> qi(XDesktop.class, serviceManager.createInstance("com.sun.star.frame.Desktop")));
		return desktop;
	}

	public int Rgb(int red, int green, int blue)
	{
		// the office's colour values: 0xRRGGBB
		return (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
	}

	public Object Open(String fileName, boolean visible, String password, CallFrom callFrom)
	{
		XComponent component = load(url(fileName), values("Hidden", !visible, "Password", password));
		Any any = any(component);
		if (any == Any.VOID)
		{
			close(component);
			throw error(4013, "unsupported file type");
		}
		return any;
	}

	/**
	 * Loads a document into a new frame; a missing file fails with 4001, a file the office cannot
	 * open with 4004. An empty password is left out.
	 */
	public XComponent load(String url, PropertyValue[] arguments)
	{
		File file = file(url);
		if (file != null && !file.exists())
			throw error(4001, "File is not found");
		List<PropertyValue> values = new ArrayList<PropertyValue>();
		for (PropertyValue value : arguments)
		{
			if (!"Password".equals(value.Name) || !"".equals(value.Value))
				values.add(value);
		}
		XComponentLoader loader = qi(XComponentLoader.class, getDesktop());
		XComponent component = null;
		try
		{
			component = loader.loadComponentFromURL(url, "_blank", 0, values.toArray(new PropertyValue[0]));
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw error(4004, "Failed to open file " + e.getMessage());
		}
		if (component == null)
			throw error(4004, "Failed to open file");
		return component;
	}

	/** The image of a file or URL; a missing one fails with 4001. */
	public XGraphic getGraphic(String fileName)
	{
		XGraphicProvider provider = call(() -> qi(XGraphicProvider.class,
				serviceManager.createInstance("com.sun.star.graphic.GraphicProvider")));
		XGraphic graphic = call(() -> provider.queryGraphic(values("URL", url(fileName))));
		if (graphic == null)
			throw error(4001, "File is not found " + fileName);
		return graphic;
	}

	/** The size of an image in 1/100 mm; one without a resolution is shown at 96 pixels an inch. */
	public static Size getSize(XGraphic graphic)
	{
		Size size = (Size) getValue(graphic, "Size100thMM");
		if (size.Width == 0 || size.Height == 0)
		{
			Size pixels = (Size) getValue(graphic, "SizePixel");
			size = new Size(pixels.Width * 2540 / 96, pixels.Height * 2540 / 96);
		}
		return size;
	}

	/** Closes a document without saving it by closing its window. */
	public void close(XComponent component)
	{
		XController controller = qi(XModel.class, component).getCurrentController();
		XCloseable closeable = qi(XCloseable.class, controller != null ? controller.getFrame() : component);
		call(() -> {
			closeable.close(true);
			return null;
		});
	}

	/**
	 * Runs a call on the office's main thread, which holds the office's lock, and waits for it.
	 * For calls that change a document without taking that lock (the rows and columns of a
	 * presentation's table): from a thread of the bridge they race with the main thread, and the
	 * view can keep an event the main thread has already freed, which ends the office when the
	 * view is closed.
	 */
	public <T> T callInMainThread(Call<T> task)
	{
		CompletableFuture<T> done = new CompletableFuture<T>();
		AsyncCallback.create(getContext()).addCallback((XCallback) data -> {
			try
			{
				done.complete(task.run());
			}
			catch (Exception e)
			{
				done.completeExceptionally(e);
			}
		}, null);
		return call(() -> {
			try
			{
				return done.get();
			}
			catch (ExecutionException e)
			{
				throw (Exception) e.getCause();
			}
		});
	}

	/** The API object of a document of any kind in an any of its interface type, else a void any. */
	public Any any(Object component)
	{
		Any any = new Documents(this).any(component);
		if (any == Any.VOID)
			any = new Spreadsheets(this).any(component);
		if (any == Any.VOID)
			any = new Presentations(this).any(component);
		return any;
	}

	protected Object get(String name) throws Exception
	{
		switch (name)
		{
		case "ActiveSymphonyDocument":
			return any(getDesktop().getCurrentComponent());
		case "ActiveDocument":
			return new Documents(this).wrap(getDesktop().getCurrentComponent());
		case "ActiveSpreadsheet":
			return new Spreadsheets(this).wrap(getDesktop().getCurrentComponent());
		case "ActivePresentation":
			return new Presentations(this).wrap(getDesktop().getCurrentComponent());
		case "Documents":
			return new Documents(this);
		case "Spreadsheets":
			return new Spreadsheets(this);
		case "Presentations":
			return new Presentations(this);
		case "Locale":
			return getLocale();
		default:
			throw new UnknownPropertyException(name);
		}
	}

	/** The locale of the office's user interface, else of the system. */
	private String getLocale() throws Exception
	{
		Object provider = serviceManager.createInstance("com.sun.star.configuration.ConfigurationProvider");
		XMultiServiceFactory configuration = qi(XMultiServiceFactory.class, provider);
		String locale = (String) props(configuration.createInstanceWithArguments(
				"com.sun.star.configuration.ConfigurationAccess",
				new Object[] { new NamedValue("nodepath", "/org.openoffice.Setup/L10N") })).getPropertyValue("ooLocale");
		if (locale.length() == 0)
			locale = (String) props(configuration.createInstanceWithArguments(
					"com.sun.star.configuration.ConfigurationAccess",
					new Object[] { new NamedValue("nodepath", "/org.openoffice.System/L10N") })).getPropertyValue("Locale");
		return locale;
	}
}
