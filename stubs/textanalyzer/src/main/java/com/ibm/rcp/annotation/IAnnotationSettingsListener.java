/*
 * Stands in for the vendor annotation service: told of changed content types and settings.
 */
package com.ibm.rcp.annotation;

import com.ibm.rcp.content.IContentType;

public interface IAnnotationSettingsListener
{
	void enablementChanged(IContentType[] added, IContentType[] removed);

	void settingsChanged(AnnotationSettings settings);
}
