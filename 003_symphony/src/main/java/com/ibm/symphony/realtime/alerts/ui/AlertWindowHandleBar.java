/*
 * Draws a narrow grip strip on an alert window's shell and lets the user drag the shell by it. A
 * mouse-down inside the central grip band records the shell location and the cursor in screen
 * coordinates and notifies the DefaultAlertWindow; each mouse move then offsets the shell by the
 * cursor's travel, and a mouse-up after real movement asks the window to become a standard shell.
 * Painting draws a two-tone edge line on the right side when the alert sits on the left and on the
 * left side otherwise, optional highlight blocks above and below the band, and a dotted grip whose
 * shading flips while the cursor is over it.
 */
package com.ibm.symphony.realtime.alerts.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class AlertWindowHandleBar extends Canvas
{
	/**
	 * True from a mouse-down inside moveRect until the next mouse-up; while true, mouse moves drag
	 * the shell.
	 */
	boolean movingWindow = false;
	/**
	 * Screen coordinates of the cursor at the last mouse-down, cleared on mouse-up.
	 */
	Point startMousePoint= null;
	Point startShellSize  = null;
	/**
	 * Shell location captured at the start of a drag, the base that cursor travel is added to.
	 */
	Point startShellLocation = null;
	Composite shellParent;
	/**
	 * Starts empty, so no press counts as a drag until repaint first computes the grip band.
	 */
	Rectangle moveRect = new Rectangle(0,0,0,0);
	/**
	 * Owned by this bar and disposed with it; null means no highlight blocks are drawn.
	 */
	Color highlightRectangleColor;
	
	int dotDiameter = 2;
	/**
	 * Height in pixels of the grip band, centred vertically in the bar.
	 */
	int moveBoxHeight=50;
	int resizeBoxEdge=16;

	
	DefaultAlertWindow parent;

	public AlertWindowHandleBar(DefaultAlertWindow parent, int style)
	{
		// The bar is a child of the alert's shell, and shellParent is the control that dragging
		// moves.
		super(parent.getAlertShell(), style);
		shellParent = parent.getAlertShell();
		this.parent = parent;
		addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e)
			{
				onPaint(e);
			}
		});
		addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseEnter(MouseEvent e)
			{
				Point cursorPoint = new Point(e.x, e.y);
				if (moveRect.contains(cursorPoint))
					repaint(true);
				else
					repaint(false);
			}
			public void mouseExit(MouseEvent e) {
				super.mouseExit(e);
				repaint(false);
			}
		});		
		addMouseListener(new MouseAdapter() {
			public void mouseDown (MouseEvent e){
				handleMouseDown(e);
            }
            public void mouseUp(MouseEvent e){
            	handleMouseUp(e);
            }
		});
		addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent ev){
				handleMouseMove(ev);
            }
        });	
		// Frees the highlight colour together with the widget, since SWT colours are native
		// resources.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if(highlightRectangleColor!=null)
					highlightRectangleColor.dispose();
			}
		});	
	}
	

	public void setHighlightRectangleColor(RGB rgb) 
	{
		if(rgb!=null){
			// The colour is created on this bar's display; passing null turns the highlight blocks
			// off.
			this.highlightRectangleColor = new Color(getDisplay(), rgb);
		}
		else{
			highlightRectangleColor = null;
		}		
	}	


	private void repaint(boolean in)
	{
		// The band is recomputed on every repaint so it follows resizes, e.g. height 175 gives y =
		// 87 - 25 = 62, spanning rows 62 to 111.
		moveRect = new Rectangle(0,getBounds().height/2 - moveBoxHeight/2,getClientArea().width,moveBoxHeight);
		
		// Draws with its own GC instead of a paint event's so the mouse handlers can redraw at
		// once; it is disposed at the end.
		GC gc = new GC(AlertWindowHandleBar.this);
		int offset=10;
		
		
		if(highlightRectangleColor!=null){		
			gc.setBackground(this.highlightRectangleColor);
			// Both blocks start at 40% of (width - 2) and are 50% as wide; the top one runs from
			// 10 px below the top to 10 px above the band, and the bottom one starts 10 px below
			// the band with the same height, e.g. width 16 gives x=5, w=7, and band y=62 gives
			// height 42.
			gc.fillRectangle((getClientArea().width -2)* 4/10,getClientArea().y+offset,(getClientArea().width -2)*5/10, (moveRect.y-offset*2));		
			gc.fillRectangle((getClientArea().width-2) * 4/10,moveRect.height+moveRect.y+offset,(getClientArea().width -2) *5/10, (moveRect.y-offset*2));
		}
		
		if (parent.alertOnLeft()) {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
			
			gc.drawLine(getBounds().width-2, 0, getBounds().width -2, getBounds().height);
			
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
			
			gc.drawLine(getBounds().width-1, 0, getBounds().width -1, getBounds().height);
		}
		else {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
			
			gc.drawLine(0, 0, 0, getBounds().height);
			
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
			
			gc.drawLine(1, 0, 1, getBounds().height);

		}
		
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
		
		// Rows are 8 px apart through the band, e.g. 62, 70, ..., 110; each row has dots at x 5
		// and 11 plus a dot at x 8 four pixels lower, which is skipped on the last row.
		for(int j=getBounds().height/2 - moveBoxHeight/2; j<getBounds().height/2 + moveBoxHeight/2 ;j+=8)
		{
			if (!in) {
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
				
			} else 
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
				
			gc.fillRectangle(5,j,dotDiameter,dotDiameter);
				
			if(j+8 <getBounds().height/2 + moveBoxHeight/2 )
					gc.fillRectangle(8,j+4,dotDiameter,dotDiameter);
			gc.fillRectangle(11 ,j,dotDiameter,dotDiameter);
			if (!in) {
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
				
			} else 
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
				
			// A 1-pixel dot in the opposite colour over the top-left of each 2x2 dot gives a
			// bevel, and the hover flag swaps the two colours.
			gc.fillRectangle(5,j,dotDiameter-1,dotDiameter-1);
				
			if(j+8 <getBounds().height/2 + moveBoxHeight/2 )
					gc.fillRectangle(8,j+4,dotDiameter-1,dotDiameter-1);
			gc.fillRectangle(11 ,j,dotDiameter-1,dotDiameter-1);			
		}
		
		gc.dispose();
	}

	private void onPaint(PaintEvent event)
	{	
		// The cursor is converted to the parent's coordinates to match getBounds, so the hover
		// test on paint covers the whole bar, not just the band.
		Point point = getParent().toControl(getDisplay().getCursorLocation());
		org.eclipse.swt.graphics.Rectangle rect = getBounds();
		if(rect.contains(point))
			repaint(true);
		else
			repaint(false);
	}

	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		// Width is fixed at 16 and height stays at the current height, whatever the hints.
		return new Point(16,getBounds().height);
	}
	
	private void handleMouseDown(MouseEvent e){
		
		Point cursorPoint = new Point(e.x, e.y);
		
		// Only a press inside the grip band starts a drag and tells the window it was modified.
		if (moveRect.contains(cursorPoint)) {
			movingWindow = true;
			startShellLocation = shellParent.getLocation();
			parent.handleAlertWindowModified();

		}
		// Recorded for every press so mouse-up can tell a click from a drag.
		startMousePoint = getDisplay().getCursorLocation();		
	}
	
	private void handleMouseUp(MouseEvent e) 
	{
		// A press and release at the same screen point leaves the shell type unchanged.
		if (movingWindow && !getDisplay().getCursorLocation().equals(startMousePoint)) {
			parent.convertToStandardShell();
		}
		
		movingWindow=false;
		startMousePoint = null;
	}
	
	private void handleMouseMove(MouseEvent ev){
		
		if (movingWindow) {
			Point e = getDisplay().getCursorLocation();
			Point newShellLocation = new Point(0,0);
			// Screen coordinates are used because event coordinates are relative to this bar,
			// which moves with the shell; e.g. shell at (900,600), press at (950,700) and cursor
			// at (930,690) give (880,590).
			newShellLocation.x = startShellLocation.x + e.x - startMousePoint.x;
			newShellLocation.y = startShellLocation.y + e.y - startMousePoint.y;
			shellParent.setLocation(newShellLocation);
			
		}else {
			
			Point cursorPoint = new Point(ev.x, ev.y);
			
			if (moveRect.contains(cursorPoint)) {
				repaint(true);						
			}
			else {
				repaint(false);						
				// Outside the band, the cursor goes back to the default.
				setCursor(null);

		    }
		}		
	}

}// end of class
