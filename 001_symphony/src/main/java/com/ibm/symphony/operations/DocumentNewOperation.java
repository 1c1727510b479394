package com.ibm.symphony.operations;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.document.Loadable;

import java.net.URL;

/**
 * Creates a new document in a frame, either blank of a document type (a code name of the
 * documentModel contributions, such as "writer") or from a template URL.
 */
public class DocumentNewOperation extends AbstractOperation
{
    private URL template;

    private String type;

    public DocumentNewOperation(Frame frame, URL template)
    {
        super(frame, "New document"); //$NON-NLS-1$
        this.template = template;
    }

    public DocumentNewOperation(Frame frame, String type)
    {
        super(frame, "New document"); //$NON-NLS-1$
        this.type = type;
    }

    protected Document execute(Loadable loadable, MediaDescriptor descriptor) throws DocumentOperationException
    {
        if (template != null)
            return loadable.newDocument(frame, template, descriptor);
        return loadable.newDocument(frame, type, descriptor);
    }
}
