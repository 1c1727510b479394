/*
 * Base for Eclipse jobs that share one scheduling rule, so the job manager runs at most one such
 * job at a time. Each job tracks whether it is active through a job-change listener that it
 * registers on itself.
 */
package com.ibm.symphony.internal.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

public abstract class UnoJob extends Job {
	private static final String CLAZZ = UnoJob.class.getName();
	final static Logger logger = Logger.getLogger("com.ibm.symphony.core");
	protected IJobChangeListener listener;
	boolean bRunning = false;
    /**
     * The rule contains and conflicts only with itself. Since every instance sets this same static
     * rule, UnoJob instances never run side by side.
     */
    private static ISchedulingRule Schedule_RULE = new ISchedulingRule() {			
    	public boolean contains(ISchedulingRule rule) {
    		return this.equals(rule);
    	}
    	
    	public boolean isConflicting(ISchedulingRule rule) {
    		return this.equals(rule);
    	}
    };
    public UnoJob(String name) {
        super(name);
        setRule(Schedule_RULE);
        if (listener == null) {
        	listener = new JobChangeAdapter() {
        			@Override 
        			public void scheduled(IJobChangeEvent event){
        				// bRunning becomes true when the job is scheduled, not when it starts
        				// running, and turns false once the job is done, so isRunning also covers
        				// a job that is still waiting in the queue.
        				bRunning = true;
        				logger.log(Level.INFO,"UnoJob:" + getName() + " is started");
        			}
        			@Override 
        			public void done(IJobChangeEvent event){
        				bRunning = false;
        				logger.log(Level.INFO,"UnoJob:" + getName() + " is done");
        			}	
        	};
        }
        addJobChangeListener(listener);
    }
    public boolean isRunning() {
    	return bRunning;
    }
}
