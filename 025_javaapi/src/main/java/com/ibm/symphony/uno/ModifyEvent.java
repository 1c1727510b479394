package com.ibm.symphony.uno;

import com.sun.star.lang.EventObject;

/**
 * Sent to an XModifyListener; Source is the XRange whose cells changed.
 */
public class ModifyEvent extends EventObject
{
	public ModifyEvent()
	{
	}

	public ModifyEvent(Object Source)
	{
		super(Source);
	}
}
