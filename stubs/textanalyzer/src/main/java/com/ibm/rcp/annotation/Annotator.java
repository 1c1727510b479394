/*
 * Stands in for the vendor annotation service: finds the pieces of a text that the enabled
 * content types recognise by their patterns.
 */
package com.ibm.rcp.annotation;

import com.ibm.rcp.content.ContentTypeRegistry;
import com.ibm.rcp.content.ContentTypeRegistry.ContentType;
import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.IDocumentContent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;

public class Annotator
{
	/** The recognised pieces of the text, in the order of their offsets; the context is not used. */
	public static IDocumentAnnotation[] annotate(Object context, String text)
	{
		List<IDocumentAnnotation> found = new ArrayList<IDocumentAnnotation>();
		for (IContentType type : ContentTypeRegistry.getDefault().getContentTypes())
		{
			if (!type.isEnabled())
				continue;
			Matcher matcher = ((ContentType) type).getPattern().matcher(text);
			while (matcher.find())
				found.add(new Annotation(matcher.start(), matcher.group(), type));
		}
		found.sort(Comparator.comparingInt(IDocumentAnnotation::getOffset));
		return found.toArray(new IDocumentAnnotation[found.size()]);
	}

	private static class Annotation implements IDocumentAnnotation, IDocumentContent
	{
		private final int offset;
		private final String text;
		private final IContentType type;

		Annotation(int offset, String text, IContentType type)
		{
			this.offset = offset;
			this.text = text;
			this.type = type;
		}

		public int getOffset()
		{
			return offset;
		}

		public String getText()
		{
			return text;
		}

		public IDocumentContent getContent()
		{
			return this;
		}

		public IContentType getContentType()
		{
			return type;
		}
	}
}
