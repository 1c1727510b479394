package com.ibm.symphony.operations;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.document.Loadable;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.util.XStreamUtil;
import com.sun.star.io.XInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.osgi.util.NLS;

/**
 * Loads a document into a frame from a URL or from a stream.
 */
public class DocumentLoadOperation extends AbstractOperation
{
    private URL url;

    private XInputStream inputStream;

    private boolean useStream = false;

    public DocumentLoadOperation(Frame frame, URL url)
    {
        super(frame, "Load document"); //$NON-NLS-1$
        this.url = url;
    }

    /**
     * @throws IllegalArgumentException when the stream is null
     */
    public DocumentLoadOperation(Frame frame, XInputStream inputStream)
    {
        super(frame, "Load document"); //$NON-NLS-1$
        if (inputStream == null)
            throw new IllegalArgumentException(LogMessage.ERROR_NULLSTREAM);
        this.inputStream = inputStream;
    }

    /**
     * With true, a document given by URL is read by this process and handed to the office as a
     * stream instead of being opened by the office from the URL.
     */
    public void setUseStream(boolean useStream)
    {
        this.useStream = useStream;
    }

    protected Document execute(Loadable loadable, MediaDescriptor descriptor) throws DocumentOperationException
    {
        if (url == null)
            return loadable.loadDocument(frame, inputStream, descriptor);
        if (!useStream)
            return loadable.loadDocument(frame, url.toString(), descriptor);

        try
        {
            InputStream in = url.openStream();
            return loadable.loadDocument(frame, XStreamUtil.convertToXStream(in), descriptor);
        }
        catch (IOException e)
        {
            throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADURLUNKNOWN, url), e);
        }
    }
}
