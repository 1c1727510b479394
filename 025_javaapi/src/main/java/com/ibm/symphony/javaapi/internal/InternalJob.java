/*
 * Provides an abstract base for background Eclipse jobs that are marked as system jobs and record
 * their own completion. The constructor registers a one-shot listener that flips the done flag
 * when the job finishes, so callers can poll done() instead of joining the job.
 */
package com.ibm.symphony.javaapi.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

public abstract class InternalJob extends Job {

    /**
     * constructor
     * 
     * @param name
     */
    public InternalJob(String name) {
        super(name);
        this.setSystem(true);
        addJobChangeListener(new JobChangeAdapter() {
            public void done(IJobChangeEvent event) {
                // The listener removes itself on the first completion event, so it runs once and
                // the job no longer holds it.
                InternalJob.this.removeJobChangeListener(this);
                done = true;
            }
        });
    }

    private boolean done = false;

    /**
     * whether the job is done
     * 
     * @return
     */
    public boolean done() {
        return done;
    }

    @Override
    protected abstract IStatus run(IProgressMonitor monitor);
}
