/*
 * Stands in for the office core's own UNO API (com.ibm.symphony.uno.*): the base of its objects.
 */
package com.ibm.symphony.uno.office;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertyChangeListener;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.beans.XVetoableChangeListener;
import com.sun.star.lang.IllegalArgumentException;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.uno.Any;
import com.sun.star.uno.UnoRuntime;

/**
 * An object of the office core's API. Its values are read and written by name through
 * XPropertySet; collections count from 1 and 65537 stands for an omitted argument. Failures are
 * RuntimeExceptions whose message is "code:text" (codes 4000-4016 of the Java API).
 */
public abstract class UnoObject extends WeakBase implements XPropertySet
{
	/** An omitted long argument. */
	public static final int OMITTED = 65537;

	/** A call into the office that may fail with a checked exception. */
	public interface Call<T>
	{
		T run() throws Exception;
	}

	/**
	 * The value of a property; unknown names throw UnknownPropertyException.
	 */
	protected abstract Object get(String name) throws Exception;

	/**
	 * Sets a property; by default no property can be written.
	 */
	protected void set(String name, Object value) throws Exception
	{
		throw new UnknownPropertyException(name);
	}

	public Object getPropertyValue(String name) throws UnknownPropertyException, WrappedTargetException
	{
		try
		{
			return get(name);
		}
		catch (UnknownPropertyException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw failure(e);
		}
	}

	public void setPropertyValue(String name, Object value) throws UnknownPropertyException, PropertyVetoException,
			IllegalArgumentException, WrappedTargetException
	{
		try
		{
			set(name, value instanceof Any ? ((Any) value).getObject() : value);
		}
		catch (UnknownPropertyException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw failure(e);
		}
	}

	public XPropertySetInfo getPropertySetInfo()
	{
		return null;
	}

	public void addPropertyChangeListener(String name, XPropertyChangeListener listener)
	{
	}

	public void removePropertyChangeListener(String name, XPropertyChangeListener listener)
	{
	}

	public void addVetoableChangeListener(String name, XVetoableChangeListener listener)
	{
	}

	public void removeVetoableChangeListener(String name, XVetoableChangeListener listener)
	{
	}

	/**
	 * Runs a call into the office; a checked exception becomes a RuntimeException with code 4000.
	 */
	public static <T> T call(Call<T> call)
	{
		try
		{
			return call.run();
		}
		catch (Exception e)
		{
			throw failure(e);
		}
	}

	/** A failure with one of the Java API's error codes. */
	public static com.sun.star.uno.RuntimeException error(int code, String text)
	{
		return new com.sun.star.uno.RuntimeException(code + ":" + text);
	}

	/** A failure of the office as a RuntimeException; coded failures pass unchanged. */
	public static RuntimeException failure(Exception e)
	{
		if (e instanceof RuntimeException)
			return (RuntimeException) e;
		return error(4000, e.getClass().getName() + " " + e.getMessage());
	}

	/** Fails with 4003 unless 1 &lt;= index &lt;= count. */
	public static void checkIndex(int index, int count)
	{
		if (index < 1 || index > count)
			throw error(4003, "Argument is out of bound");
	}

	/** The value of an any, or the value itself. */
	public static Object unwrap(Object value)
	{
		return value instanceof Any ? ((Any) value).getObject() : value;
	}

	public static int toInt(Object value)
	{
		return ((Number) value).intValue();
	}

	public static double toDouble(Object value)
	{
		return ((Number) value).doubleValue();
	}

	public static boolean toBoolean(Object value)
	{
		return ((Boolean) value).booleanValue();
	}

	/** A property of an office object. */
	public static Object getValue(Object object, String name)
	{
		return call(() -> props(object).getPropertyValue(name));
	}

	/** Sets a property of an office object. */
	public static void setValue(Object object, String name, Object value)
	{
		call(() -> {
			props(object).setPropertyValue(name, value);
			return null;
		});
	}

	public static <T> T qi(Class<T> type, Object object)
	{
		return UnoRuntime.queryInterface(type, object);
	}

	public static XPropertySet props(Object object)
	{
		return UnoRuntime.queryInterface(XPropertySet.class, object);
	}

	/** The URL of a file name; a name that already is a URL stays as it is. */
	public static String url(String fileName)
	{
		if (fileName.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
			return fileName;
		return "file://" + new File(fileName).getAbsoluteFile().toURI().getRawPath();
	}

	/** The file of a file URL, or null for another URL. */
	public static File file(String url)
	{
		try
		{
			return url.startsWith("file:") ? new File(new URI(url)) : null;
		}
		catch (URISyntaxException e)
		{
			return null;
		}
	}

	public static PropertyValue value(String name, Object value)
	{
		return new PropertyValue(name, 0, value, PropertyState.DIRECT_VALUE);
	}

	/** Property values from name, value pairs. */
	public static PropertyValue[] values(Object... pairs)
	{
		PropertyValue[] values = new PropertyValue[pairs.length / 2];
		for (int i = 0; i < values.length; i++)
			values[i] = value((String) pairs[2 * i], pairs[2 * i + 1]);
		return values;
	}
}
