/*
 * Watches a job until it reports completion, then detaches itself from that job and sets the job's
 * done field to true.
 */
package com.ibm.symphony.operations;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

class InternalJobChangeListener extends JobChangeAdapter
{
    final AbstractOperation.InternalJob internalJob;

    InternalJobChangeListener(AbstractOperation.InternalJob job)
    {
        internalJob = job;
    }

    public void done(IJobChangeEvent event)
    {
        internalJob.removeJobChangeListener(this);
        internalJob.done = true;
    }
}
