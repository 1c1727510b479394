/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the images of a text
 * document and an image.
 */
package com.ibm.symphony.uno.office.document;

import com.ibm.symphony.uno.document.XTextGraphic;
import com.ibm.symphony.uno.document.XTextGraphics;
import com.ibm.symphony.uno.office.Application;
import com.ibm.symphony.uno.office.Model;
import com.ibm.symphony.uno.office.UnoObject;
import com.sun.star.awt.Size;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNamed;
import com.sun.star.drawing.XShape;
import com.sun.star.graphic.XGraphic;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextGraphicObjectsSupplier;

/**
 * The images of a text document; items count from 1. Sizes are in 1/100 mm.
 */
public class TextGraphics extends UnoObject implements XTextGraphics
{
	private final Model owner;

	public TextGraphics(Model owner)
	{
		this.owner = owner;
	}

	private XIndexAccess getGraphics()
	{
		return qi(XIndexAccess.class, qi(XTextGraphicObjectsSupplier.class, owner.getModel()).getGraphicObjects());
	}

	/** Inserts the image of a file or URL at a range, in its own size. */
	public XTextGraphic Add(String name, com.ibm.symphony.uno.document.XTextRange range, String graphicURL)
	{
		com.sun.star.text.XTextRange at = TextRange.range(range);
		XMultiServiceFactory factory = qi(XMultiServiceFactory.class, owner.getModel());
		XTextContent graphic = call(() -> qi(XTextContent.class, factory.createInstance("com.sun.star.text.TextGraphicObject")));
		XGraphic image = owner.getApplication().getGraphic(graphicURL);
		setValue(graphic, "Graphic", image);
		if (name != null && name.length() > 0)
			qi(XNamed.class, graphic).setName(name);
		call(() -> {
			at.getText().insertTextContent(at, graphic, false);
			return null;
		});
		Size size = Application.getSize(image);
		if (size.Width > 0 && size.Height > 0)
			call(() -> {
				qi(XShape.class, graphic).setSize(size);
				return null;
			});
		return new TextGraphic(owner, graphic);
	}

	public XTextGraphic Item(int index)
	{
		XIndexAccess graphics = getGraphics();
		checkIndex(index, graphics.getCount());
		return new TextGraphic(owner, qi(XTextContent.class, call(() -> graphics.getByIndex(index - 1))));
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getGraphics().getCount();
		throw new UnknownPropertyException(name);
	}

	/**
	 * An image in a text document.
	 */
	public static class TextGraphic extends UnoObject implements XTextGraphic
	{
		private final Model owner;

		private final XTextContent graphic;

		public TextGraphic(Model owner, XTextContent graphic)
		{
			this.owner = owner;
			this.graphic = graphic;
		}

		public void Remove()
		{
			graphic.dispose();
		}

		protected Object get(String name) throws Exception
		{
			switch (name)
			{
			case "Name":
				return qi(XNamed.class, graphic).getName();
			case "Width":
				return qi(XShape.class, graphic).getSize().Width;
			case "Height":
				return qi(XShape.class, graphic).getSize().Height;
			case "Range":
				return new TextRange(owner, graphic.getAnchor());
			default:
				throw new UnknownPropertyException(name);
			}
		}

		protected void set(String name, Object value) throws Exception
		{
			XShape shape = qi(XShape.class, graphic);
			Size size = shape.getSize();
			switch (name)
			{
			case "Name":
				qi(XNamed.class, graphic).setName((String) value);
				return;
			case "Width":
				size.Width = toInt(value);
				break;
			case "Height":
				size.Height = toInt(value);
				break;
			default:
				throw new UnknownPropertyException(name);
			}
			shape.setSize(size);
		}
	}
}
