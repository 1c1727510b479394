/*
 * Builds a Document by asking each registered editor descriptor's provider in list order and
 * stopping at the first one that claims the input. There are three entry points: by explicit type,
 * which falls back to a URI support check; by URI support check alone; and by stream, whose filter
 * name is detected first. The URI-only and stream variants return an InvalidDocument instead of
 * null when no provider claims the input.
 */
package com.ibm.symphony.ui.common;

import com.ibm.symphony.ui.internal.EditorProvider;
import com.ibm.symphony.ui.internal.InvalidDocument;
import com.ibm.symphony.ui.service.internal.EmbeddedEditors;
import com.ibm.symphony.ui.service.internal.IEmbeddedEditorDescriptor;
import com.ibm.symphony.util.XStreamUtil;
import com.sun.star.io.XInputStream;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DocumentFactory {

	/**
	 * The first descriptor whose type equals the given type wins. A null type never matches, so
	 * the URI-based lookup is used instead.
	 */
	public static Document create(URI uri, String type, Map properties) {

		if (uri == null) {
			throw new IllegalArgumentException("URI is null."); //$NON-NLS-1$
		}

		Document doc = null;

		// get all registered editors
		List editors = EmbeddedEditors.INSTANCE.getEmbeddedEditors();

		for (Iterator iter = editors.iterator(); iter.hasNext();) {
			IEmbeddedEditorDescriptor desc = (IEmbeddedEditorDescriptor) iter.next();
			if (desc.getType().equals(type)) {
				EditorProvider provider = desc.getEditorProvider();
				doc = provider.createDocument(uri, properties);
				break;
			}
		}

		// Reached when no descriptor type matched or the chosen provider returned null, so the
		// result comes from create(uri, properties).
		if (doc == null) {
			doc = create(uri, properties);
		}

		return doc;
	}

	/**
	 * Create document based on a url text. 
	 * This method need test a document is supported by editor service.
	 * 
	 * @param uri
	 * @return the document if the document is supported; otherwise, return a new created InvalidDocument.
	 */
	public static Document create(URI uri, Map properties) {
		if (uri == null) {
			throw new IllegalArgumentException("URI is null."); //$NON-NLS-1$
		}

		Document doc = null;

		// get all registered editors
		List editors = EmbeddedEditors.INSTANCE.getEmbeddedEditors();

		for (Iterator iter = editors.iterator(); iter.hasNext();) {
			IEmbeddedEditorDescriptor desc = (IEmbeddedEditorDescriptor) iter.next();

			EditorProvider provider = desc.getEditorProvider();

			// List order decides between providers that both accept the same URI, because the loop
			// stops at the first match.
			if (provider.checkSupported(uri)) {
				doc = provider.createDocument(uri, properties);
				break;
			}
		}

		// Neither a missing match nor a null from the provider yields null here; callers detect
		// the placeholder through its invalid_type type.
		if (doc == null) {
			doc = new InvalidDocument();
		}

		return doc;
	}

	public static Document create(XInputStream input, Map properties) {
		if (input == null) {
			throw new IllegalArgumentException("input stream is null."); //$NON-NLS-1$
		}

		Document doc = null;

		// get all registered editors
		List editors = EmbeddedEditors.INSTANCE.getEmbeddedEditors();

		// The filter name is detected once, before the loop, and every provider is tested against
		// that same name.
		String typeName = XStreamUtil.getFilterNameFromStream(input);

		for (Iterator iter = editors.iterator(); iter.hasNext();) {
			IEmbeddedEditorDescriptor desc = (IEmbeddedEditorDescriptor) iter.next();

			EditorProvider provider = desc.getEditorProvider();
			if (provider.checkSupported(typeName)) {
				// Writes into the caller's map, so properties must be non-null and mutable
				// whenever a provider matches.
				properties.put("Filter", typeName); //$NON-NLS-1$
				doc = provider.createDocument(null, properties);
				break;
			}
		}
		if (doc == null) {
			doc = new InvalidDocument();
		}
		return doc;
	}
}
