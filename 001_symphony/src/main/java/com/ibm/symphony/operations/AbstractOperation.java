package com.ibm.symphony.operations;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.Native;
import com.ibm.symphony.internal.document.Loadable;
import com.ibm.symphony.internal.document.LoadableImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * A document operation on a frame. run executes it in a job and waits for the job to end; on the
 * UI thread the messages are processed meanwhile. The resulting document, or the exception the
 * operation failed with, is kept for the caller.
 */
public abstract class AbstractOperation implements IRunnableWithProgress
{
    private static final String CLAZZ = AbstractOperation.class.getName();

    private static final Logger logger = Logger.getLogger(AbstractOperation.class.getPackage().getName());

    protected final Frame frame;

    private final String name;

    private MediaDescriptor mediaDescriptor;

    private Document document;

    private Throwable exception;

    /**
     * The job that runs the operation. done is set by its InternalJobChangeListener when the job
     * has ended.
     */
    final class InternalJob extends Job
    {
        volatile boolean done = false;

        InternalJob(String name)
        {
            super(name);
            setSystem(true);
        }

        protected IStatus run(IProgressMonitor monitor)
        {
            try
            {
                document = execute(new LoadableImpl(), mediaDescriptor);
            }
            catch (DocumentOperationException e)
            {
                exception = e;
            }
            catch (RuntimeException e)
            {
                logger.logp(Level.WARNING, CLAZZ, "run", e.getMessage(), e); //$NON-NLS-1$
                exception = e;
            }
            return Status.OK_STATUS;
        }
    }

    protected AbstractOperation(Frame frame, String name)
    {
        this.frame = frame;
        this.name = name;
    }

    public void setMediaDescirptor(MediaDescriptor mediaDescriptor)
    {
        this.mediaDescriptor = mediaDescriptor;
    }

    /**
     * Does the work of the operation through the loader.
     */
    protected abstract Document execute(Loadable loadable, MediaDescriptor descriptor) throws DocumentOperationException;

    /**
     * Runs the operation and waits for its end. A failure is kept for getException and thrown
     * wrapped in an InvocationTargetException; a cancel through the monitor ends the wait with an
     * InterruptedException while the office finishes the request.
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
    {
        document = null;
        exception = null;
        monitor.beginTask(name, IProgressMonitor.UNKNOWN);
        try
        {
            InternalJob job = new InternalJob(name);
            job.addJobChangeListener(new InternalJobChangeListener(job));
            job.schedule();

            boolean uiThread = Display.findDisplay(Thread.currentThread()) != null;
            while (!job.done)
            {
                if (monitor.isCanceled())
                {
                    job.cancel();
                    throw new InterruptedException(name);
                }
                if (uiThread)
                    Native.getInstance().doMessageLoop();
                else
                    Thread.sleep(10);
            }
        }
        finally
        {
            monitor.done();
        }
        if (exception != null)
            throw new InvocationTargetException(exception);
    }

    public Document getDocument()
    {
        return document;
    }

    public Throwable getException()
    {
        return exception;
    }
}
