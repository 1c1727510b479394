/*
 * Stands in for the vendor content registry: a kind of content that text is recognised as.
 */
package com.ibm.rcp.content;

public interface IContentType
{
	String getName();

	/** Whether text of this type is recognised. */
	boolean isEnabled();
}
