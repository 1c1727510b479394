/*
 * Stands in for the vendor annotation service: one recognised piece of a text.
 */
package com.ibm.rcp.annotation;

import com.ibm.rcp.content.IDocumentContent;

public interface IDocumentAnnotation
{
	/** Where the piece starts in the annotated text. */
	int getOffset();

	String getText();

	IDocumentContent getContent();
}
