package com.ibm.symphony.internal.frame;

import com.ibm.symphony.frame.Wrapper;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XEventListener;
import com.sun.star.uno.Type;
import com.sun.star.uno.UnoRuntime;

/**
 * Base of the Java wrappers around an office object. The wrapper stands for the wrapped object:
 * it carries its OID, so the UNO bridge maps it back to that object, and an interface the wrapper
 * does not implement itself is queried from the wrapped object.
 */
public abstract class UnoWrapper implements Wrapper
{
	/**
	 * The wrapped office object, normally a bridge proxy.
	 */
	protected final Object object;

	protected UnoWrapper(Object object)
	{
		this.object = object;
	}

	public String getOid()
	{
		return UnoRuntime.generateOid(object);
	}

	/**
	 * Returns this wrapper when it implements the type, otherwise the wrapped object's interface,
	 * or null when neither has it.
	 */
	public Object queryInterface(Type type)
	{
		Class clazz = type.getZClass();
		if (clazz != null && clazz.isInstance(this))
			return this;
		return UnoRuntime.queryInterface(type, object);
	}

	public boolean isSame(Object other)
	{
		return UnoRuntime.areSame(object, other);
	}

	public void dispose()
	{
		getXComponent().dispose();
	}

	public void addEventListener(XEventListener xListener)
	{
		getXComponent().addEventListener(xListener);
	}

	public void removeEventListener(XEventListener aListener)
	{
		getXComponent().removeEventListener(aListener);
	}

	private XComponent getXComponent()
	{
		return (XComponent) UnoRuntime.queryInterface(XComponent.class, object);
	}
}
