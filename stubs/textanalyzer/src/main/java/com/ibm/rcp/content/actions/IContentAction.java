/*
 * Stands in for the vendor content registry: an action contributed to a content type, run on a
 * recognised piece of text.
 */
package com.ibm.rcp.content.actions;

import com.ibm.rcp.content.IDocumentContent;

public interface IContentAction
{
	void run(IDocumentContent content);
}
