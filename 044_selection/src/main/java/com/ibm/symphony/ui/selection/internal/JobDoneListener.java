/*
 * Job-change listener that, once its job finishes, detaches itself from that job and marks the job
 * done, so each registration acts only once.
 */
package com.ibm.symphony.ui.selection.internal;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

/**
 * Listener for Job.done
 * 
 */
class JobDoneListener extends JobChangeAdapter {

	final SymphonyContentSelectionImpl.InternalJob job;

	JobDoneListener(SymphonyContentSelectionImpl.InternalJob job) {
		this.job = job;
	}

	public void done(IJobChangeEvent event) {
		job.removeJobChangeListener(this);
		// Mark the job done.
		job.setDone(true);
	}
};
