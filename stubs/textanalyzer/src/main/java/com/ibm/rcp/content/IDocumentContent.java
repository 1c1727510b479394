/*
 * Stands in for the vendor content registry: a piece of text recognised as a content type.
 */
package com.ibm.rcp.content;

public interface IDocumentContent
{
	String getText();

	IContentType getContentType();
}
