/*
 * Shows and hides the alert with no animation: steps change nothing and both checks return true,
 * so each base timer loop ends after one step.
 */
package com.ibm.symphony.collaboration.realtime.alert.effects;

public class NullEffect extends TransitionEffect {
	/**
	 * Timer rate for changing visibility of alert.
	 */
	static final int NULL_TIMER_TICK = 100;
	
	public NullEffect(int openTime){
		super(openTime);
	}

	@Override
	public boolean showAlertSatisfied() {
		return true;
	}

	@Override
	public boolean hideAlertSatisfied() {
		return true;
	}

	@Override
	public int showAlertStep() {
		// Never used as a delay, since showAlertSatisfied already returns true after this step.
		return NULL_TIMER_TICK;
	}

	@Override
	public int hideAlertStep() {
		return NULL_TIMER_TICK;
	}
}
