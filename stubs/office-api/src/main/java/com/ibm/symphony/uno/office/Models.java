/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the base of its
 * collections of open documents.
 */
package com.ibm.symphony.uno.office;

import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.container.XEnumeration;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.uno.Any;
import com.sun.star.uno.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * The open documents of one kind, in the order of the office's desktop; items count from 1.
 */
public abstract class Models extends UnoObject
{
	protected final Application application;

	private final String service;

	private final String factory;

	private final Class<?> type;

	/**
	 * @param service the office service every document of the kind supports
	 * @param factory the URL that creates a new document of the kind
	 * @param type the API interface of a document of the kind
	 */
	protected Models(Application application, String service, String factory, Class<?> type)
	{
		this.application = application;
		this.service = service;
		this.factory = factory;
		this.type = type;
	}

	/** The API object of a document of the kind. */
	protected abstract Model create(XComponent component);

	/** The API object of a component of the kind, else null. */
	public Model wrap(Object component)
	{
		XServiceInfo info = qi(XServiceInfo.class, component);
		if (info == null || !info.supportsService(service))
			return null;
		return create(qi(XComponent.class, component));
	}

	/** The API object of a component, which must be of the kind (else 4013). */
	public Model attach(XComponent component)
	{
		Model model = wrap(component);
		if (model == null)
			throw error(4013, "unsupported file type");
		return model;
	}

	/** The API object in an any of the kind's interface type, else a void any. */
	public Any any(Object component)
	{
		Model model = wrap(component);
		return model == null ? Any.VOID : new Any(new Type(type), model);
	}

	/** The open documents of the kind. */
	public List<XComponent> getComponents()
	{
		List<XComponent> components = new ArrayList<XComponent>();
		XEnumeration e = application.getDesktop().getComponents().createEnumeration();
		while (e.hasMoreElements())
		{
			Object component = call(() -> e.nextElement());
			XServiceInfo info = qi(XServiceInfo.class, component);
			if (info != null && info.supportsService(service))
				components.add(qi(XComponent.class, component));
		}
		return components;
	}

	protected Object get(String name) throws Exception
	{
		if ("Count".equals(name))
			return getComponents().size();
		throw new UnknownPropertyException(name);
	}

	protected Model item(int index)
	{
		List<XComponent> components = getComponents();
		checkIndex(index, components.size());
		return create(components.get(index - 1));
	}

	/** A new document, from a template file when one is named. */
	protected Model add(String template, boolean asTemplate, boolean visible)
	{
		if (template == null || template.length() == 0)
			return attach(application.load(factory, values("Hidden", !visible)));
		return check(application.load(url(template), values("Hidden", !visible, "AsTemplate", asTemplate)));
	}

	protected Model open(String fileName, boolean visible, boolean readOnly, String password)
	{
		return check(application.load(url(fileName), values("Hidden", !visible, "ReadOnly", readOnly, "Password",
				password)));
	}

	/** A loaded document that is not of the kind is closed again and fails with 4013. */
	private Model check(XComponent component)
	{
		Model model = wrap(component);
		if (model == null)
		{
			application.close(component);
			throw error(4013, "unsupported file type");
		}
		return model;
	}

	protected void closeAll(boolean saveChanges)
	{
		for (XComponent component : getComponents())
			create(component).close(saveChanges);
	}

	/** Stores every document of the kind that has a file. */
	protected void saveAll()
	{
		for (XComponent component : getComponents())
		{
			if (qi(XStorable.class, component).hasLocation())
				create(component).save();
		}
	}
}
