package com.ibm.symphony.realtime.alerts.ui;

import org.eclipse.jface.resource.ImageDescriptor;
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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;

/*
 * A title bar used by alert windows that behaves much like a standard platform-specific 
 * shell title bar
*/

public class AlertWindowTitleBar extends Canvas
{						   	
	// title elements
	Image icon = null;
	String title = null;
	
	// Constants
	private static final int GAP = 	5;
	private static final int PAD = 	6;
	private static final int CLOSE_RECT_EDGE = 16;

	private static final int BUTTON_NONE = 	0;
	private static final int BUTTON_HOVER = 1;
	private static final int BUTTON_ARMED = 2;

	// State for the close button
	boolean		buttonArmed		= false;
	int			buttonState		= BUTTON_NONE;
	
	// the rectangles for all components that we want to paint and their last-known values
	Rectangle closeRect = new Rectangle(0,0,0,0);
	Rectangle lastCloseRect = new Rectangle(0,0,0,0);
	Rectangle iconRect = new Rectangle(0,0,0,0);
	Rectangle lastIconRect = new Rectangle(0,0,0,0);
	Rectangle textRect = new Rectangle(0,0,0,0);
	Rectangle lastTextRect= new Rectangle(0,0,0,0);
	Rectangle clientRect = new Rectangle(0,0,0,0);
	Rectangle lastClientRect= new Rectangle(0,0,0,0);
	
	// handle to the parent window
	DefaultAlertWindow parent;
	
	// moving the window
	boolean		movingWindow = false;
	Point 		startShellLocation = new Point(0,0);
	Point 		startMousePoint = new Point(0,0);

	// images
	Image closeNormal;
	Image closeHover;

	// background color elements
	Color GLOBAL_TOOLBAR_GRADIENT_FROM = new Color(null, 234, 237, 242);
	Color GLOBAL_TOOLBAR_GRADIENT_TO = new Color(null, 216, 222, 231);

	public AlertWindowTitleBar(DefaultAlertWindow parent, int style)
	{
		super(parent.getAlertShell(), style);
		
		this.parent = parent;
		
		// add our listeners 
		this.addPaintListener(new PaintListener()
		{		
			public void paintControl(PaintEvent event)
			{
				onPaint(event);
			}
		});
		this.addMouseMoveListener(new MouseMoveListener()
		{
			public void mouseMove(MouseEvent ev) 
			{	
				// in which region of the screen is the cursor?
				Point cursorPoint = new Point(ev.x, ev.y);
				
				if (closeRect.contains(cursorPoint))
					handleMouseMove(BUTTON_HOVER);
				else
					handleMouseMove(BUTTON_NONE);
			}
		});
		this.addMouseTrackListener(new MouseTrackAdapter()
		{
			@Override
			public void mouseExit(MouseEvent e)
			{
				handleMouseMove(BUTTON_NONE);
			}
		});
		this.addMouseListener(new MouseAdapter()
		{
			public void mouseDown(MouseEvent e)
			{
				handleMouseDown(e);
			}
			
			public void mouseUp(MouseEvent e)
			{
				handleMouseUp(e);
			}
		});
		
		// load images
		closeNormal = ImageDescriptor.createFromFile(
				this.getClass(),"ST_Close_x_h2.png").createImage();
		closeHover = 
			ImageDescriptor.createFromFile(this.getClass(),
					"ST_Close_x_h1.png").createImage();		

		// clean up
		this.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				// The images and colors were created by this widget, so they are released here,
				// and each reference is nulled after disposal.
				if (closeNormal != null && ! closeNormal.isDisposed())
				{
					closeNormal.dispose(); closeNormal = null;
				}
				if (closeHover != null && ! closeHover.isDisposed())
				{
					closeHover.dispose(); closeHover = null;
				}
				if (GLOBAL_TOOLBAR_GRADIENT_FROM != null && ! GLOBAL_TOOLBAR_GRADIENT_FROM.isDisposed())
				{
					GLOBAL_TOOLBAR_GRADIENT_FROM.dispose(); GLOBAL_TOOLBAR_GRADIENT_FROM = null;
				}
				if (GLOBAL_TOOLBAR_GRADIENT_TO != null && ! GLOBAL_TOOLBAR_GRADIENT_TO.isDisposed())
				{
					GLOBAL_TOOLBAR_GRADIENT_TO.dispose(); GLOBAL_TOOLBAR_GRADIENT_TO = null;
				}
			}
		});
	}
	
	// handlers for mouse events
	private void handleMouseMove(int state)
	{
		if (movingWindow)
		{
			// Screen coordinates are used because the title bar moves with the shell, so
			// widget-relative event coordinates would shift under the cursor while dragging. For
			// example, a shell at (100,50) with the press at (300,60) and the cursor now at
			// (320,90) moves to (120,80).
			Point cursor = getDisplay().getCursorLocation();
			
			Point newShellLocation = new Point(0,0);
			newShellLocation.x = (startShellLocation.x + cursor.x - startMousePoint.x);
			newShellLocation.y = (startShellLocation.y + cursor.y - startMousePoint.y);
			
			parent.getAlertShell().setLocation(newShellLocation);
		}
		else if (state != buttonState)
		{
			buttonState = state;
			GC gc = new GC(this);
			redrawElements(gc);
			gc.dispose();	
		}
	}
	private void handleMouseDown(MouseEvent e)
	{
		Point cursorPoint = new Point(e.x, e.y);

		// in which region of the screen is the cursor?
		if (closeRect.contains(cursorPoint))
		{
			buttonArmed = true;
			buttonState = BUTTON_ARMED;
			GC gc = new GC(this);
			redrawElements(gc);
			gc.dispose();	
		}
		else
		{
			movingWindow = true;
			startShellLocation = parent.getAlertShell().getLocation();
			parent.handleAlertWindowModified();  // we are moving this window now so update accordingly
		}
		// Recorded on both paths, after the shell location, so both drag anchors come from the
		// same press.
		startMousePoint = getDisplay().getCursorLocation();
	}
	private void handleMouseUp(MouseEvent e)
	{
		Point cursorPoint = new Point(e.x, e.y);

		// in which region of the screen is the cursor?
		if (closeRect.contains(cursorPoint))
		{
			
			// The button is repainted before the alert is closed.
			buttonState = BUTTON_HOVER;
			GC gc = new GC(this);
			redrawElements(gc);
			gc.dispose();
			
			parent.closeAlert(true);
			
			if (parent.alertWindowModified)
			{
				parent.cleanUp();
			}
		}
		else if (! movingWindow)
		{
			buttonState = BUTTON_NONE;
			GC gc = new GC(this);
			redrawElements(gc);
			gc.dispose();
		}
		
		// The conversion happens only after the drag ends; the flags are reset afterwards for the
		// next press.
		if (movingWindow)  // a completed move turns the alert into a standard shell
		{
			parent.convertToStandardShell();	
		}
		movingWindow = false;
		buttonArmed = false;
	}
	
	// set the icon that we use in the window
	public void setIcon(Image icon)
	{
		// A null icon is ignored, so once set the icon cannot be cleared through this method.
		if (icon == null)
			return;
		this.icon = icon;
		redraw(); 
	}
	
	// set the title text
	public void setTitle(String title)
	{
		this.title = title;
		this.setToolTipText("");
		redraw(); 
	}	
	
	// How much space is needed in the title bar for the given title text
	private Point getTotalSize(GC gc, String text)
	{
		// For example, a 16x16 icon and 100x15 text give x = 16+5+100+5+16+12 = 154 and y =
		// max(16,15,16)+12 = 28.
		Point size = new Point(0,0);
		if (icon != null)
		{
			size.x += icon.getBounds().width;
			size.x += GAP;
			size.y += icon.getBounds().height;
		}
		if (text != null && text.length() > 0)
		{
			Point textSize = gc.textExtent(text);
			
			size.x += textSize.x;
			size.y = Math.max(size.y, textSize.y);
			
			size.x += GAP;
		}
		else
		{
			// without text, use the font height
			size.y = Math.max(size.y, gc.getFontMetrics().getHeight());
		}
		size.x += CLOSE_RECT_EDGE;
		size.y = Math.max(size.y, CLOSE_RECT_EDGE);  // in case our text and icon are smaller
		
		// add the padding
		size.x += PAD*2;
		size.y += PAD*2;
		
		return size;
	}
	
	// listener callbacks
	private void onPaint(PaintEvent event)
	{
		redrawElements(event.gc);
	}	
	
	// Re-paints the appropriate screen elements over top of the title bar.
	private void redrawElements(GC gc)
	{
		clientRect = getClientArea();
		
		// Nothing is painted before the widget has been given a size.
		if (clientRect.width == 0 || clientRect.height == 0)
			return;
		
		boolean shortenText = false;
		String displayText = title;
		int availableWidth = clientRect.width;
		int x = PAD, y = PAD;
		
		// Draw a background that looks like Symphony's toolbar
		// but only if we aren't in high contrast mode
		if (!Display.getDefault().getHighContrast())
		{
			gc.setForeground(GLOBAL_TOOLBAR_GRADIENT_FROM);
			gc.setBackground(GLOBAL_TOOLBAR_GRADIENT_TO);		
			gc.fillGradientRectangle(clientRect.x, clientRect.y, clientRect.width, clientRect.height, true);
		}

		//draw a line to separate the title bar from the rest of the window
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
		// A dark line and then a highlight line in the bottom two pixel rows form the separator.
		gc.drawLine(0, clientRect.height-2, 
                clientRect.width, clientRect.height-2);
		
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		gc.drawLine(0, clientRect.height-1, 
                clientRect.width, clientRect.height-1);
		
		// see how much space we have to work with for the icon and if any...text
		if (icon != null)
		{
			// Centres the icon vertically, or pins it to the top if it is taller than the bar. For
			// example, a height of 28 and a 16-pixel icon give an offset of 6.
			int offset = Math.max(0, (clientRect.height - icon.getImageData().height)/2);
			gc.drawImage(icon, x, clientRect.y + offset);
			x += icon.getBounds().width;
			x+= GAP;
		}
		
		gc.setFont(parent.getBoldSystemFont());
				
		Point extent = getTotalSize(gc, displayText);
		if (extent.x > availableWidth)
			shortenText = true;
			
		if (shortenText)
		{
			// Reserves room for the close button and padding beyond the current x, which already
			// includes the icon.
			displayText = shortenText(gc, title, availableWidth - PAD - x - GAP - CLOSE_RECT_EDGE - PAD);
			extent = getTotalSize(gc, displayText);
			
			// set the title as the tooltip
			super.setToolTipText(title);
		}

		if (displayText != null)
		{
			int currentTextHeight = gc.getFontMetrics().getHeight();
			gc.setForeground(getForeground());
			gc.setFont(parent.getBoldSystemFont());
			// Drawn with a transparent background so the gradient shows through.
			gc.drawText(displayText, x, y+1, true);
			x += GAP;
		}
		
		drawCloseButton(gc, clientRect);
		
		// draw the rounded edge of the window
		gc.setForeground(GLOBAL_TOOLBAR_GRADIENT_TO);		
		// Twice the height puts the bottom corners outside the canvas, so only the top corners
		// show as rounded.
		gc.drawRoundRectangle(clientRect.x, clientRect.y, clientRect.width, clientRect.height*2, 16, 16);
	}
	
	// draw the 'close' button for the alert window
	private void drawCloseButton(GC gc, Rectangle clientRect)
	{
		// Hit testing in the mouse handlers uses this rectangle from the last paint. Until the
		// first paint it is empty, so every press starts a drag. For example, a width of 200 puts
		// the button at x = 200 - 6 - 16 - 1 = 177.
		closeRect = new Rectangle(clientRect.width - PAD - CLOSE_RECT_EDGE - 1, GAP, CLOSE_RECT_EDGE, CLOSE_RECT_EDGE);
		gc.drawImage(closeNormal, closeRect.x, closeRect.y);
		if (buttonState == BUTTON_HOVER || buttonState == BUTTON_ARMED)
		{
			gc.drawImage(closeHover, closeRect.x, closeRect.y);
		}
	}
	
	// cuts the text to fit the width, appending "..."
	private String shortenText(GC gc, String text, int width)
	{
		if (text == null)
			return null;
		int w = gc.textExtent("...").x;
	    int l = text.length();
	    // Tries ever shorter prefixes down to the empty one ("..." alone). If not even "..." fits
	    // within the strict width, including a zero or negative width, the full text comes back
	    // unchanged.
	    for (int i = l; i >= 0; i--) 
	    {
	        String s = text.substring(0, i);
	        int w1 = gc.textExtent(s).x;
	        if (w1 + w < width) 
	        {
	        	return s + "...";
	        }
	    }
	    return text;
	}
	
	// the size of this widget
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		// icon, title text and close button plus padding
		
		GC gc = new GC(this);
		// The size hints are ignored; the size always comes from the icon, the title and the close
		// button.
		Point p = getTotalSize(gc, title);
		gc.dispose();
		return p;
	}
}
