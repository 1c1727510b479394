package com.ibm.symphony.collaboration.realtime.alert.effects;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Slides the alert horizontally from beyond the screen edge to finalBounds, 20 pixels every 10 ms.
 * direction is the sign of the x change while showing.
 */
public class SlideEffect extends TransitionEffect {
	
	public static final int SLIDE_FROM_RIGHT = -1;
	public static final int SLIDE_FROM_LEFT = 1;
	
	/**
	 * Pixels to slide the alert each timer tick.
	 */
	static final int SLIDE_STEP = 20;
	
	/**
	 * Timer rate for moving alert.
	 */
	static final int SLIDE_TIMER_TICK = 10;
	
	/**
	 * Direction to slide alert.
	 */
	int direction;
	
	/**
	 * Final location of alert when 'completely' sliding onto display.
	 */
	Rectangle finalBounds;

	/**
	 * Region of monitor along with task bar, i.e. desktop
	 */
	Rectangle displayArea = Display.getDefault().getPrimaryMonitor().getBounds();
	
	/**
	 * Region of desktop minus task bar
	 */
	Rectangle clientArea = Display.getDefault().getPrimaryMonitor().getClientArea();
	
	public SlideEffect(int openTime){
		super(openTime);
	}

	@Override
	protected void initialize() {
		if(ictAlertWindow.alertOnLeft()){
			direction = SLIDE_FROM_LEFT;
		} else {
			direction = SLIDE_FROM_RIGHT;
		}
		
		finalBounds = ictAlertWindow.calcluateAlertBounds(clientArea);
		 //move alert out of view prior to making it visible
		if(direction == SLIDE_FROM_RIGHT) {
			// The alert starts just past the right or left edge, so the first visible frame is
			// already sliding in.
			alertShell.setLocation(displayArea.width, finalBounds.y);
		} else {
			alertShell.setLocation(displayArea.x - finalBounds.width, finalBounds.y);
		}
	}
	
	@Override
	public boolean showAlertSatisfied(){
		if(direction == SLIDE_FROM_RIGHT) {
			if(alertShell.getLocation().x <= finalBounds.x){
				return true;
			}
		} else {
			// From the left, arrival is judged against clientArea.x. showAlertStep then snaps x to
			// finalBounds.x.
			if(alertShell.getLocation().x >= clientArea.x){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hideAlertSatisfied(){
		if(direction == SLIDE_FROM_RIGHT) {
			if(alertShell.getLocation().x > displayArea.width){
				return true;
			}
		} else {
			// Hiding moves the opposite way and ends once the alert is fully past the edge it came
			// from.
			if(alertShell.getLocation().x < -finalBounds.width){
				return true;
			}
		}
		return false;
	}

	@Override
	public int showAlertStep() {
		int currentY = alertShell.getLocation().y;
		int currentX = alertShell.getLocation().x;
		
		currentX += direction * SLIDE_STEP; 
		
		/**
		 * Check if final position will be passed.
		 * If so, make sure final position is where alert gets moved to
		 */
		if(showAlertSatisfied(currentX)){
			currentX = finalBounds.x;
		}
		
		alertShell.setLocation(currentX, currentY);
		
		return SLIDE_TIMER_TICK;
	}

	@Override
	public int hideAlertStep() {
		int currentY = alertShell.getLocation().y;
		int currentX = alertShell.getLocation().x;
		
		currentX += -direction * SLIDE_STEP; 
		alertShell.setLocation(currentX, currentY);
		
		return SLIDE_TIMER_TICK;
	}

	public boolean showAlertSatisfied(int currentX) {
		if(direction == SLIDE_FROM_RIGHT) {
			if(currentX <= finalBounds.x){
				return true;
			}
		} else {
			if(currentX >= clientArea.x){
				return true;
			}
		}
		return false;
	}
}
