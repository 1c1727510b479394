package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Activator;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.sun.star.awt.AsyncCallback;
import com.sun.star.awt.XCallback;
import com.sun.star.awt.XRequestCallback;
import com.sun.star.uno.XComponentContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Display;

/**
 * thread utility
 * 
 * 
 */
public class JobUtil {

    /**
     * Runs under an empty job name.
     */
    public static JobResult runJob(final JobRunnable runnable){
        return runJob(runnable, "");
    }
    
    /**
     * runs the runnable as a job when called from a UI thread, otherwise directly;
     * an exception raised by the runnable is rethrown
     * 
     * @param runnable
     */
    public static JobResult runJob(final JobRunnable runnable, String name) {
        JobResult jobResult;
        // A non-null display means the current thread is a UI thread. The work then runs in a job
        // while this thread keeps dispatching events.
        if (Display.findDisplay(Thread.currentThread()) != null) {
            jobResult = runWithUIInteraction(runnable, name);
        } else {
            // On a non-UI thread the runnable runs inline on the caller's thread.
            jobResult = excuteRunnable(runnable);
        }
        
        // SymphonyException is thrown without being declared, so it is unchecked. The runnable's
        // failure reaches the caller from this point.
        if(jobResult.getExcpeiton() != null) {
            throw jobResult.getExcpeiton();
        }
        
        return jobResult;
    }
    
    // If need to run job with openoffice main thread
    public static JobResult runJobWithOOMainThread(final JobRunnable runnable, boolean isRunWithCurrentThread, String jobName) {
        // This wrapper only posts the work to the office main thread and waits for it. Its return
        // value is the inner JobResult.
        JobRunnable unoCallback = new JobRunnable() {
            
            public XComponentContext xContext = null;
            public XRequestCallback xAsyncCallback = null;
            // Deal with notify in openoffice main thread
            class SymphonyUNOCallback implements XCallback
            {
                public boolean isFinished;
                public JobResult jobResult;
                private final JobRunnable runnable;
                SymphonyUNOCallback(JobRunnable runnable)
                {
                    this.runnable = runnable;
                    isFinished = false;
                }
                @SuppressWarnings("synthetic-access")
                public void notify(Object arg)
                {
                    // Must be synchronized on this object to prevent a lost-notify.
                    synchronized(this)
                    {
                        // the arg parameter is ignored.

                        // do the UI call in open office main thread
                        if (runnable != null) {
                            jobResult = JobUtil.excuteRunnable(runnable);
                        }

                        this.isFinished = true;
                        this.notifyAll();
                    }    // synchronized(this)
                }    // notify(Object arg)
            }    // class SymphonyUNOCallback implements XCallback
            
            @Override
            public Object run() {
                xContext = Activator.getDefault().getConnectionService().getComponentContext();
                xAsyncCallback = AsyncCallback.create(xContext);
                SymphonyUNOCallback xcb = new SymphonyUNOCallback(runnable);
                // Queues xcb.notify to run later on the office main thread. The actual work
                // happens there, not on this thread.
                xAsyncCallback.addCallback(xcb, null);

                // we can't just execute the following straight-line
                // because it is not guaranteed to run atomically:
                // execute a;  // 1 (call of asynch callback)
                // wait b;     // 2 (wait for callback)
                // If the code executed by (1) notify()s b before
                // the thread calling (2) wait()s b, then the call of (2)
                // probably won't return.
                JobResult jobResult;
                // The flag is checked under the same lock that notify holds while setting it, so a
                // callback that finishes first is not missed.
                boolean interrupted = false;
                synchronized(xcb)
                {
                    while (!!! xcb.isFinished) 
                    {
                        try
                        {
                            xcb.wait();
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                    // Read under the lock so the value written by the callback thread is visible
                    // here.
                    jobResult = xcb.jobResult;
                }   
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                
                return jobResult;
                
            }
        };
        
        JobResult rst;
        
        // If true, the caller blocks until the office main thread runs the work, even when the
        // caller is the UI thread. If false, runJob keeps a UI caller dispatching events while it
        // waits.
        if (isRunWithCurrentThread) {
            rst = (JobResult) (excuteRunnable(unoCallback).getResult());
        } else {
            rst = (JobResult) (runJob(unoCallback, jobName).getResult());
        }
        
        // The inner runnable's failure was only recorded, so it is rethrown here.
        if(rst.getExcpeiton() != null)
        {
            throw rst.getExcpeiton();
        }
        
        return rst;
    }

    // If need to run job with openoffice main thread
    public static JobResult runJobWithOOMainThread(final JobRunnable runnable,
            boolean isRunWithCurrentThread) {
        return runJobWithOOMainThread(runnable, isRunWithCurrentThread, "");
    }
    
    public static JobResult runJobWithOOMainThread(final JobRunnable runnable) {
        // By default the work runs on the current thread with an empty job name.
        return runJobWithOOMainThread(runnable, true, "");
    }
    
    
    /**
     * Run runnable from th the UI
     * 
     * @param runnable
     * @return
     */
    private static JobResult runWithUIInteraction(final JobRunnable runnable, String name) {
        // run in UI interaction
        final JobResult[] jobResults = new JobResult[] { new JobResult() };

        // status of the job in Eclipse
        final boolean[] isDone = new boolean[1];
        // A plain Job rather than InternalJob, so it is not marked as a system job.
        Job job = new Job(name) {
            protected IStatus run(IProgressMonitor monitor) {
                jobResults[0] = JobUtil.excuteRunnable(runnable);
                return Status.OK_STATUS;
            }
        };

        // even UIThread is busy, it still catches event here.
        final Display display = Display.getCurrent();

        // The listener is added before schedule, so a job that finishes at once still reports
        // done.
        job.addJobChangeListener(new JobChangeAdapter() {
            public void done(IJobChangeEvent event) {
                isDone[0] = true;
                display.wake();
            }
        });
        job.schedule();

        // Pump UI events while waiting, so UI work the job depends on can still run on this
        // thread.
        while (!isDone[0]) {
            if (!display.readAndDispatch())
                display.sleep();
        }

        // If the job never ran its body, this is the initial empty JobResult, with a null result
        // and no exception.
        return jobResults[0];
    }

    /**
     * Any Exception, checked or unchecked, is stored as a SymphonyException and not thrown. Errors
     * still propagate.
     */
    private static JobResult excuteRunnable(JobRunnable runnable) {
        JobResult jobResult = new JobResult();
        try {
            jobResult.setResult(runnable.run());
        } catch (Exception e) {
            jobResult.setExcpeiton(ExceptionUtil.creatSymphonyException(e));
        }
        return jobResult;
    }
}
