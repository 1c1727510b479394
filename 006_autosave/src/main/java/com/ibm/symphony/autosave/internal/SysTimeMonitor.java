/*
 * Watches the system clock from a daemon thread and restarts the AutoSaver's schedule when the
 * clock jumps. The thread wakes every 60 seconds and restarts the schedule with a one-second delay
 * if time has gone backwards. After each save, forwardMonitor is called on the timer thread, and
 * both paths update lastRuntime. setMonitorStart must run before start, or the loop exits at its
 * first check.
 */
package com.ibm.symphony.autosave.internal;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Monitors changes of the system time and reschedules the auto saver.
 */

class SysTimeMonitor extends Thread {

	/**
	 * Starts true, meaning stopped. stopMonitor sets it and interrupts the sleep, which makes
	 * mainLoop leave.
	 */
	private volatile boolean isTimerOver = true;

	private volatile long schedulePeriod;

	private long lastRuntime = System.currentTimeMillis();
	private long currentTime;

	private AutoSaver autoSaver;

	private static final Logger logger = Logger.getLogger(SysTimeMonitor.class
			.getPackage().getName());

	public SysTimeMonitor(AutoSaver autoSaver) {
		this.autoSaver = autoSaver;
	}

	public void run() {

		try
		{
			mainLoop();
	
		}
		catch(Exception exp)		
		{
			logger.info(exp.toString());
		}
	}

	private void mainLoop() throws InterruptedException, IOException {
		currentTime = System.currentTimeMillis();

		for (;;) {
			Thread.sleep(60 * 1000); // sleep 60 seconds

			currentTime = System.currentTimeMillis();
			if (isTimerOver) {
				return;
			}
			// system time was changed backward
			if (currentTime - lastRuntime < 0) {
				// The period is unchanged, so the files and the monitor are kept.
				autoSaver.start(1000, schedulePeriod, true);
			}
			lastRuntime = currentTime;
		}
	}

	public void forwardMonitor(long savingTime) {
		currentTime = System.currentTimeMillis();

		// For example, lastRuntime 1000, now 8000 and a save of 500 give a gap of 6500. That is
		// under 10000, so the schedule is restarted with a first delay of one full period.
		long timeGap = (currentTime - lastRuntime) - savingTime;
		if (timeGap < 10000) { // less 10 seconds, system time was changed
								// forward
			autoSaver.start(schedulePeriod, schedulePeriod, true);
		}
		lastRuntime = currentTime;

	}

	public void setPeriod(long period) {
		this.schedulePeriod = period;
	}

	public void stopMonitor() {
		this.isTimerOver = true;
		this.interrupt();
	}

	public void setMonitorStart() {
		this.isTimerOver = false;
	}

	public boolean isMonitorStop() {
		return this.isTimerOver;
	}
}
