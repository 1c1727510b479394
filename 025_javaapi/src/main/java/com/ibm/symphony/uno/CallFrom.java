package com.ibm.symphony.uno;

import com.sun.star.uno.Enum;

/**
 * Tells the office core who asks for an open, save or close: JavaClient is a call of the Java API.
 */
public final class CallFrom extends Enum
{
	private CallFrom(int value)
	{
		super(value);
	}

	public static CallFrom getDefault()
	{
		return JavaClient;
	}

	public static final CallFrom JavaClient = new CallFrom(0);

	public static final int JavaClient_value = 0;

	public static CallFrom fromInt(int value)
	{
		switch (value)
		{
		case 0:
			return JavaClient;
		default:
			return null;
		}
	}
}
