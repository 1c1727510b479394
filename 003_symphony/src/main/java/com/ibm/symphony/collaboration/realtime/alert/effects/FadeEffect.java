package com.ibm.symphony.collaboration.realtime.alert.effects;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Draws the fade on a separate animation shell over the alert's bounds. alphaValue runs from 0 to
 * 255 on show and back to 0 on hide, 5 per step.
 */
public class FadeEffect extends TransitionEffect {
	/**
	 * Amount to change visibility of alert each timer tick.
	 */
	static final int VISIBILITY_STEP = 20;
	/**
	 * Timer rate for changing visibility of alert.
	 */
	static final int FADE_TIMER_TICK = 75;
	
	/**
	 * Minimum alert transparency level. 
	 */
	static final int VISIBILITY_MIN = 10;
	
	/**
	 * Maximum alert opacity level.
	 */
	static final int VISIBILITY_MAX = 100;
	
	/**
	 * Alert visibility.
	 */
	int visibility = VISIBILITY_MIN;
	
	/**
	 * Alert should be displayed(true) or is hidden(false).
	 */
	boolean open = false;
	
	/**
	 * Shell used during animation of alerts
	 */
	private Shell animatedShell;
	
	/**
	 * Off screen image drawn in the paint listener of the animation shell
	 * and then drawn onto the gc of the animation shell, so that changing
	 * alpha does not flicker.
	 */
	private Image offscreenImage;
	
	/**
	 * GC around image that will be used to display background and widgets.
	 */
	private GC offscreenGc;
	private final Point offscreenImageSize = new Point(0, 0);
	
	/**
	 * Image of screen area where alert was displayed.
	 */
	private Image screenShot = null;
	
	public FadeEffect(int openTime){
		super(openTime);
	}

	@Override
	protected void initialize() {
		// create shell will composite content over alert when ready to display it.
		animatedShell = new Shell(Display.getDefault(), 278536);
		
		// The bounds are copied once here, so the animation shell covers the alert where it stood
		// when the show started.
		animatedShell.setBounds(alertShell.getBounds());
		
		animatedShell.addPaintListener(new PaintListener() {
			/**
			 * Change the alpha on the alerts shell over time.
			 */
			public void paintControl(PaintEvent paintEvent) {
				Rectangle rect = animatedShell.getClientArea();
				Point size = new Point(rect.width, rect.height);
				//
				// Use parameter GC so that first and last frames don't show
				// the shell clear but rather a composition of the old
				// shell contents and messaging shell.
				GC gc = paintEvent.gc;
				
				//
				// If a fresh bitmap is needed recreate image.
				try {
					// The offscreen image and its GC are rebuilt only when the client area size
					// changes. Otherwise the same pair is reused every frame.
					boolean imageSizeChanged = offscreenImageSize.x != size.x || offscreenImageSize.y != size.y;
					if (imageSizeChanged){
						if(offscreenImage != null) {
							offscreenImage.dispose();
							offscreenImage = null;
						}
						if (offscreenGc != null) {
							offscreenGc.dispose();
							offscreenGc = null;
						}

						//
						// Dispose any image or gc having the wrong size
						// and create a new one.
						// Palette format could be anything because the image
						// is filled before each frame is drawn onto it.
						//
						PaletteData offscreenImagePalette = new PaletteData(	
								0xff00,		//RED
								0xff0000,	//GREEN
								0xff000000	//BLUE
								); 
						ImageData offscreenImageData = new ImageData(size.x, size.y, 32, offscreenImagePalette);
						offscreenImageData.type = SWT.IMAGE_BMP;
						offscreenImage = new Image(null, offscreenImageData);
						
						//
						// To draw onto image its gc must be used
						//
						offscreenGc = new GC(offscreenImage, Window.getDefaultOrientation());
						
						//
						// Keep track of previous so it can be compared to determine if a fresh image needs to be created.
						offscreenImageSize.x = size.x;
						offscreenImageSize.y = size.y;
					}
				} finally {
					// This runs even if building the image threw. If no offscreen GC exists, the
					// frame is drawn straight onto the shell's own GC.
					if(offscreenGc != null ) {
						//
						//Fill off screen image with the alert colors so a
						//seamless transition will be made from off screen
						//to alert window.
						offscreenGc.setForeground(gc.getForeground());
						offscreenGc.setBackground(gc.getBackground());
						offscreenGc.fillRectangle(0, 0, size.x, size.y);
						
						//
						// now ready for alert to be drawn onto off screen image
						// instead of onto animation shell
						//
						gc = offscreenGc;
					}
				}
				
				// Until the alert has been fully shown once, screenShot is null and the fade
				// paints black at this alpha. After that, the fade-out paints the captured alert
				// contents.
				gc.setAlpha(alphaValue);
				if(screenShot != null){
					gc.drawImage(screenShot, 0, 0);
				} else {
					gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));
					gc.fillRectangle(paintEvent.x, paintEvent.y, paintEvent.width, paintEvent.height);
				}
				
				// This identity check tells whether the offscreen path was taken. Only then is the
				// composed image copied to the shell.
				if(gc == offscreenGc) {
					//
					// Now draw off screen image onto the animation shell.
					//
					paintEvent.gc.drawImage(offscreenImage, 0, 0);
				}
			}

		});
		
		// Disposing the animation shell also releases the offscreen image, its GC, the screenshot
		// and the alert shell. So when hideShellStep disposes it, all of them are freed.
		animatedShell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				if(offscreenImage != null && !offscreenImage.isDisposed()){
					offscreenImage.dispose();
					offscreenImage = null;
				}
				if(offscreenGc != null && !offscreenGc.isDisposed()){
					offscreenGc.dispose();
					offscreenGc = null;
				}
				if(screenShot != null && !screenShot.isDisposed()){
					screenShot.dispose();
					screenShot = null;
				}
				if(alertShell !=  null && !alertShell.isDisposed()){
					alertShell.dispose();
					alertShell = null;
				}
			}
		});
	}

	/**
	 * Alpha value of alert
	 */
	private int alphaValue = 0;
	
	public boolean hideShellSatisfied() {
		// Hide ends at exactly 0, because from 255, 51 steps of 5 reach 0.
		return (alphaValue <= 0) ? true: false;
	}
	
	public int hideShellStep() {
		if(alphaValue >= 0) {
			// VISIBILITY_STEP/4 is 5, so a full fade takes 51 steps of TRANSITION_TIMER_TICK,
			// about 510 ms.
			alphaValue -= VISIBILITY_STEP/4;
		}
		
	
		if(hideShellSatisfied()){
			alertShell.dispose();
			animatedShell.dispose();
		} else {
			// The alert shell stays hidden during the fade so only the fading copy is seen.
			alertShell.setVisible(false);
			animatedShell.setVisible(true);
			animatedShell.redraw();
		}
		return TRANSITION_TIMER_TICK;
	}

	public boolean showShellSatisfied() {	
		return (alphaValue >= 255) ? true: false;
	}
	
	public int showShellStep() {
		// 255 is 51 steps of 5, so alphaValue lands exactly on 255 and stops rising.
		if(alphaValue < 255) {
			alphaValue += VISIBILITY_STEP/4;
		}
		
		if(showShellSatisfied()){
			//
			// Show the alert shell above the transition shell.
			alertShell.setVisible(true);
			alertShell.moveAbove(animatedShell);

			//
			// Capture alert area content so that it is
			// drawn in background of transition shell.
			if(screenShot == null){
				// The capture is taken only once, after the alert is on top, so the fade-out
				// starts from what the alert looked like.
				screenShot = new Image(null, alertShell.getBounds().width, alertShell.getBounds().height);
				GC gc = new GC(alertShell);
				gc.copyArea(screenShot, 0, 0);
				gc.dispose();
			}
			//
			// Hide the transition shell, its content
			// now exists on alert shell.
			animatedShell.setVisible(false);
		} else {
			if(!animatedShell.getVisible()){
				animatedShell.setVisible(true);
			}
			animatedShell.redraw();
		}
		return TRANSITION_TIMER_TICK;
	}

	/**
	 * The alert transitions simply delegate to the shell fade steps.
	 */
	@Override
	public boolean hideAlertSatisfied() {
		return hideShellSatisfied();
	}

	@Override
	public int hideAlertStep() {
		return hideShellStep();
	}

	@Override
	public boolean showAlertSatisfied() {
		return showShellSatisfied();
	}

	@Override
	public int showAlertStep() {
		return showShellStep();
	}
}
