/*
 * Turns view lifecycle callbacks into document open and new events. The pre-open callback fires a
 * pre event with no component. The post-open callback gets the rich document viewer adapter from
 * the view part and fires a post event that carries the viewer document's component. A document
 * that is neither new nor made from a template yields an open event with a file path; any other
 * document yields a new event that records whether a template was used. The close and view
 * callbacks do nothing. The viewer class is resolved once by name and kept in a static field that
 * all instances share.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.event.NewEvent;
import com.ibm.symphony.javaapi.event.OpenEvent;
import com.ibm.symphony.javaapi.event.util.EventHelper;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IViewLifeCycle2;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IViewPart;

public class NewOpenEventListener implements IViewLifeCycle2
{
	/**
	 * Result of the by-name class lookup, filled on first use and reused by every later call.
	 */
	static Class richDocumentViewerClass;
	public void postDocumentClose(IViewPart viewPart, Document doc)
	{
		
	}

	public void postDocumentOpen(IViewPart viewPart, Document doc)
	{
		// Only existing documents (not new, not from a template) take the open-event branch; every
		// other document takes the new-event branch.
		if ((!doc.isNew()) && (!doc.isNewFromTemplate()))
		{
			Class c = richDocumentViewerClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				 	richDocumentViewerClass = c;
		    	}
			RichDocumentViewer viewer = (RichDocumentViewer)viewPart.getAdapter(c);

			com.ibm.symphony.document.Document document = viewer.getDocument();
			String file = null;
			if (doc.isStream())
			{
				// A stream-backed document reports this fixed marker string in place of a URI
				// path, so no path conversion is needed for it.
				file = "private:stream";
			}
			else
			{
				file = doc.getURI().getPath();
			}
			// On Windows the URI path becomes a native path: the leading slash is dropped and
			// separators become backslashes, so "/C:/docs/a.odt" turns into "C:\docs\a.odt".
			if (Platform.getOS().equals("win32"))
			{
				if (file.startsWith("/")){
					file = file.substring(1);
				}
				file = file.replace('/', '\\');
			}
			// Unlike the pre-open event, this post event carries the component of the document
			// held by the viewer.
			OpenEvent openEvent = EventHelper.createOpenEvent(document.getXComponent(), file);
			EventHelper.firePostEvent(openEvent);
		}
		else
		{
			Class c = richDocumentViewerClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.symphony.viewers.RichDocumentViewer");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				 	richDocumentViewerClass = c;
		    	}
			RichDocumentViewer viewer = (RichDocumentViewer)viewPart.getAdapter(c);
			com.ibm.symphony.document.Document document = viewer.getDocument();
			boolean newFromTemplate = false;
			String tempFile = null;
			// Only a template-based document reports a template file. A plain new document fires
			// with newFromTemplate false and a null file, and a template document without a URI
			// also leaves the file null.
			if (doc.isNewFromTemplate())
			{
				newFromTemplate = true;
			
				if (doc.getURI() != null)
				{
					String file = doc.getURI().getPath();
					if (Platform.getOS().equals("win32"))
					{
						if (file.startsWith("/")){
						}
						file = file.substring(1).replace('/', '\\');
					}
					tempFile = file;
				}
			}
			NewEvent newEvent = EventHelper.createNewEvent(document.getXComponent(), newFromTemplate, tempFile);
			EventHelper.firePostEvent(newEvent);
		}
		
	}

	public void preDocumentClose(IViewPart viewPart, Document doc)
	{


	}

	/**
	 * Fires the pre-event counterpart of postDocumentOpen, with the same path and template
	 * handling but a null component, because no viewer is looked up here.
	 */
	public void preDocumentOpen(IViewPart viewPart, Document doc)
	{
		if ((!doc.isNew())&&(!doc.isNewFromTemplate()))
		{
			String file = null;
			if (doc.isStream())
			{
				file = "private:stream";
			}
			else
			{
				file = doc.getURI().getPath();
			}
			if (Platform.getOS().equals("win32"))
			{
				if (file.startsWith("/")){
					file = file.substring(1);
				}
				file = file.replace('/', '\\');
			}
			OpenEvent openEvent = EventHelper.createOpenEvent(null, file);
			EventHelper.firePreEvent(openEvent);
		}
		else
		{
			
			boolean newFromTemplate = false;
			String tempFile = null;
			if (doc.isNewFromTemplate())
			{
				newFromTemplate = true;
			
				if (doc.getURI() != null)
				{
					String file = doc.getURI().getPath();
					if (Platform.getOS().equals("win32"))
					{
						if (file.startsWith("/")){
						}
						file = file.substring(1).replace('/', '\\');
					}
					tempFile = file;
				}
			}
			NewEvent newEvent = EventHelper.createNewEvent(null, newFromTemplate, tempFile);
			EventHelper.firePreEvent(newEvent);
		}

	}

	public void postViewClose(IViewPart viewPart)
	{
		

	}

	public void postViewOpen(IViewPart viewPart)
	{
		
	}

	public void preViewClose(IViewPart viewPart)
	{
		
	}

	public void preViewOpen()
	{

	}
	
	
}
