/*
 * Fades a shell in and out by painting a separate overlay shell whose alpha is stepped by 5 per
 * call. The show steps raise alphaValue from 0 toward 255 while the overlay paints black. They
 * then reveal the real shell above the overlay and capture its contents into screenShot. The hide
 * steps lower alphaValue and repaint that capture until it reaches 0, when both shells are
 * disposed. Painting goes through an offscreen image that is rebuilt only when the overlay's
 * client area changes size, and disposing the overlay releases the image, its GC, the capture and
 * the real shell.
 */
package com.ibm.symphony.realtime.alerts.ui;

import com.ibm.rcp.jface.window.effects.TransitionEffect;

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

public class FadeEffect extends TransitionEffect {
	/**
	 * The shell being faded; it is hidden while the overlay animates and is disposed together with
	 * the overlay.
	 */
	Shell trueShell;
	private Image offscreenImage;
	private GC offscreenGc;
	/**
	 * Size the current offscreenImage was built for; starting at 0,0 makes the first paint of a
	 * non-empty area allocate the buffer.
	 */
	private final Point offscreenImageSize = new Point(0, 0);
	/**
	 * Capture of the real shell, taken when a show completes; until then the overlay paints black.
	 */
	private Image screenShot = null;

	public FadeEffect(Shell shell, int defaultCallbackInterval) {
		super(shell, defaultCallbackInterval);
		this.trueShell = shell;
		// animatedShell is the inherited field the steps toggle; it gets the real shell's bounds
		// as they are at construction, so later moves of the real shell are not followed.
		animatedShell = new Shell(Display.getDefault(), 278536);
		animatedShell.setBounds(trueShell.getBounds());

		animatedShell.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Rectangle r = animatedShell.getClientArea();
				Point size = new Point(r.width, r.height);

				GC gc = e.gc;
				try {
					// Buffer and GC are recreated only on a size change, e.g. a client area going
					// from 300x200 to 320x200; otherwise the existing ones are reused across
					// paints.
					if (offscreenImageSize.x != size.x
							|| offscreenImageSize.y != size.y) {
						if (offscreenImage != null) {
							offscreenImage.dispose();
							offscreenImage = null;
						}
						if (offscreenGc != null) {
							offscreenGc.dispose();
							offscreenGc = null;
						}
						// 32-bit offscreen buffer built from raw image data
						PaletteData pall = new PaletteData(0xFF00, 0xFF0000,
								0xFF000000);
						ImageData imgData = new ImageData(size.x, size.y, 32,
								pall);
						imgData.type = 0;
						offscreenImage = new Image(null, imgData);

						offscreenGc = new GC(offscreenImage,
								Window.getDefaultOrientation());
						offscreenImageSize.x = size.x;
						offscreenImageSize.y = size.y;
					}
				} finally {
					// Runs even if buffer creation throws; when a buffer GC exists it is cleared
					// with the paint GC's background and becomes the drawing target, otherwise
					// drawing goes straight to the event's GC.
					if (offscreenGc != null) {
						offscreenGc.setForeground(gc.getForeground());
						offscreenGc.setBackground(gc.getBackground());
						offscreenGc.fillRectangle(0, 0, size.x, size.y);
						gc = offscreenGc;
					}
				}

				// The same alpha applies to either branch below, so the overlay's opacity follows
				// alphaValue in the 0 to 255 range.
				gc.setAlpha(alphaValue);

				if (screenShot != null) {
					gc.drawImage(screenShot, 0, 0);
				} else {
					gc
							.setBackground(Display.getDefault()
									.getSystemColor(SWT.COLOR_BLACK));
					// Only the damaged region of the paint event is filled.
					gc.fillRectangle(e.x, e.y, e.width, e.height);
				}

				// Copies the composed buffer to the screen in one draw; skipped when painting went
				// directly to e.gc.
				if (gc == offscreenGc) {
					e.gc.drawImage(offscreenImage, 0, 0);
				}
			}
		});

		animatedShell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {

				if (offscreenImage != null && !offscreenImage.isDisposed()) {
					offscreenImage.dispose();
					offscreenImage = null;
				}
				if (offscreenGc != null && !offscreenGc.isDisposed()) {
					offscreenGc.dispose();
					offscreenGc = null;
				}
				if (screenShot != null && !screenShot.isDisposed()) {
					screenShot.dispose();
					screenShot = null;
				}

				// Disposing the overlay also disposes the real shell, so the pair goes away
				// together.
				if (trueShell != null && !trueShell.isDisposed()) {
					trueShell.dispose();
					trueShell = null;
				}
			}
		});
	}

	/**
	 * Shared fade level, starting fully transparent; both step methods move it by 5, so a full
	 * show from 0 to 255 or a hide from 255 to 0 takes 51 calls.
	 */
	private int alphaValue = 0;

	public boolean hideShellSatisfied() {
		if (alphaValue <= 0)
			return true;
		else
			return false;
	}

	public int hideShellStep() {
		// The guard lets a call at 0 still drop the value to -5, which still counts as satisfied.
		if (alphaValue >= 0)
			alphaValue -= 5;
		if (hideShellSatisfied()) {
			// Once alpha reaches 0 or below both shells are disposed, and the overlay's dispose
			// listener then frees the buffer and capture.
			trueShell.dispose();
			animatedShell.dispose();
		} else {
			// While fading out, the real shell stays hidden and the overlay repaints at the
			// lowered alpha, showing the capture if a show has completed and black otherwise.
			trueShell.setVisible(false);
			animatedShell.setVisible(true);
			animatedShell.redraw();
		}
		return 10;
	}

	public boolean showShellSatisfied() {
		if (alphaValue >= 255)
			return true;
		else
			return false;
	}

	public int showShellStep() {
		if (alphaValue < 255)
			alphaValue += 5;
		// At 255, reached after 51 calls from 0, the real shell is shown above the overlay and the
		// overlay is hidden.
		if (showShellSatisfied()) {
			trueShell.setVisible(true);
			trueShell.moveAbove(animatedShell);// To move previous window above
												// animation among all other
												// windows
			if (screenShot == null) {
				screenShot = new Image(null, trueShell.getBounds().width,
						trueShell.getBounds().height);
				GC gc = new GC(trueShell);
				gc.copyArea(screenShot, 0, 0);
				gc.dispose();
			}
			animatedShell.setVisible(false);
		} else {
			if (!animatedShell.getVisible())
				animatedShell.setVisible(true);

			animatedShell.redraw();
		}

		return 10;
	}
}
