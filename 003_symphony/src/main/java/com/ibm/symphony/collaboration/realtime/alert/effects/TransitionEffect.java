package com.ibm.symphony.collaboration.realtime.alert.effects;

import com.ibm.symphony.realtime.alerts.ui.DefaultAlertWindow;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Superclass for transition effects.
 */
public abstract class TransitionEffect {
	/**
	 * Display being used to show alert.
	 * Set when showing the alert and then used to 
	 * launch timer to display next 'frame' of animation.
	 */
	protected Display display;
	
	/**
	 * Shell being used to show alert.
	 */
	protected Shell alertShell;
	
	/**
	 * Number of seconds(converted to ms) an alert is active(displayed).
	 * After this time has elapsed, unless the alert window
	 * asks to maintain the alert, the alert is hidden.
	 */
	protected int timeToStayOpen;

	/**
	 * Milliseconds the alert has been open/visible.
	 */
	protected int secondsOpen = 0;
	
	/**
	 * Time between checks for if the alert has been 'open' long enough
	 * and if so, it should be closed.
	 */
	static final int OPEN_TIMER_TICK = 100;
	
	/**
	 * Time between displaying next 'frame' of animation.
	 */
	static final int TRANSITION_TIMER_TICK = 10;
	
	/**
	 * Alert window this effect will use for transitioning.
	 */
	protected DefaultAlertWindow ictAlertWindow;
	
	/**
	 * 
	 * @param timeToStayOpen in seconds
	 */
	public TransitionEffect(int timeToStayOpen){
		// The time is stored in milliseconds. An open time of -1 second becomes -1000, which
		// stayOpen treats as leaving the alert open.
		this.timeToStayOpen = timeToStayOpen * 1000;
	}
	
	public abstract boolean showAlertSatisfied();
	
	public abstract int showAlertStep();
	
	public abstract boolean hideAlertSatisfied();
	
	public abstract int hideAlertStep();
	
	/**
	 * Initialize animation and display its first 'frame'.
	 */
	public void showAlert(DefaultAlertWindow window) {
		//If the alert shell is already disposed exit.
		ictAlertWindow = window;
		display = ictAlertWindow.getAlertShell().getDisplay();
		alertShell = ictAlertWindow.getAlertShell();
		if(alertShell.isDisposed()){
			return;
		}
		
		//Set shell size and location prior to being set visible.
		initialize();
		alertShell.setVisible(true);
		
		
		Runnable openTimer = new Runnable(){
			public void run() {
				// If the alert reaches the ending position then invoke the
				// stayOpen method on the transitionEffect object to schedule
				// method to close it.
				int nextStepInterval = showAlertStep(); 
				if(showAlertSatisfied()){
					stayOpen();
				} else {
					display.timerExec(nextStepInterval, this);
				}
			}
		};
		// The first frame is deferred by one tick rather than drawn synchronously.
		display.timerExec(TRANSITION_TIMER_TICK, openTimer);
	}

	public void hideAlert() {
		if(alertShell.isDisposed()){
			return;
		}
		
		Runnable closeTimer = new Runnable() {
			public void run() {
				int nextStepInterval = hideAlertStep();
				if(hideAlertSatisfied()){
					cleanUpResources();
				} else {
					display.timerExec(nextStepInterval, this);
				}
			}
		};
		display.timerExec(TRANSITION_TIMER_TICK, closeTimer);
	}
	
	public void stayOpen(){

		if(alertShell.isDisposed()){
			return;
		}
			
		playSound();

		// Reset so the hold time counts from when the show transition finished.
		secondsOpen = 0;
		Runnable openTimer = new Runnable() {
			public void run() {
				// Once the window is modified, the timer stops without hiding the alert and is not
				// rescheduled.
				if(ictAlertWindow.alertWindowModified ){
					 return;
				}
				// Close when the hold time has elapsed and the window is not maintaining the
				// alert, or on closeAlertNow. For example, 5 seconds is 5000 ms, reached after 50
				// ticks of 100 ms.
				if(((secondsOpen >= timeToStayOpen) && !ictAlertWindow.maintainAlert())
						|| ictAlertWindow.closeAlertNow){
					// An open time of -1 second leaves the alert open.
					if (timeToStayOpen == -1000) {
						// Returning also ends the timer, so later closeAlertNow requests are no
						// longer checked here.
						return;
					}
					hideAlert();
				} else {
					display.timerExec(OPEN_TIMER_TICK, this);
					// Time spent while the alert is maintained does not count toward the hold
					// time.
					if (!ictAlertWindow.maintainAlert())
						secondsOpen += OPEN_TIMER_TICK;
				}
			}
		};
		display.timerExec(OPEN_TIMER_TICK, openTimer);
	}

	protected void cleanUpResources(){
		//alert shell is disposed before clean up.
		ictAlertWindow.getAlertShell().dispose();
		ictAlertWindow.cleanUp();
	}
	
	protected void initialize() {}
	
	private void playSound(){
	}
}
