/*
 * Builds, shows and closes one pop-up alert as an SWT shell, in one of two forms chosen by the
 * settings' window type. The "standard" form is a trimmed, resizable shell. The other form is a
 * borderless on-top shell placed in a screen corner, with a title bar and handle bar laid out
 * around the content. alert() runs createShell, createContents and buildShellRegion, then shows
 * the shell through a slide, fade or no-op effect and sets its stacking, so setAlertSettingsData
 * must be called first. How the alert ended is kept in one shared AlertControllerEvent and
 * reported once per shell through notifyAlertClosed. Dragging the borderless shell rebuilds it as
 * a standard shell at the same bounds.
 */
package com.ibm.symphony.realtime.alerts.ui;

import com.ibm.symphony.collaboration.realtime.alert.effects.FadeEffect;
import com.ibm.symphony.collaboration.realtime.alert.effects.NullEffect;
import com.ibm.symphony.collaboration.realtime.alert.effects.SlideEffect;
import com.ibm.symphony.collaboration.realtime.ui.AlertController;
import com.ibm.symphony.collaboration.realtime.ui.AlertController2;
import com.ibm.symphony.collaboration.realtime.ui.AlertControllerEvent;
import com.ibm.symphony.collaboration.realtime.ui.AlertListener;
import com.ibm.symphony.collaboration.realtime.ui.alert.AlertOptions;
import com.ibm.symphony.collaboration.realtime.ui.util.DrawingUtils;
import com.ibm.symphony.realtime.alerts.AlertSettingsData;
import com.ibm.symphony.realtime.alerts.AlertWindow;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class DefaultAlertWindow implements AlertWindow {
	
	protected Display display;
	protected Shell alertShell;
	protected Composite handleBar;
	protected Composite standardAlertTitleBar;
	protected Composite content;
	ControlAdapter controlAdapter = null;
	/**
	 * Disposed by cleanUp when non-null.
	 */
	Image resizedIcon = null;
	/**
	 * One bold copy of the system font per instance, made in the constructor and disposed by
	 * cleanUp when the shell is disposed.
	 */
	Font boldSystemFont;
	/**
	 * resizeIcon returns an icon unchanged when its width and height both reach this edge.
	 */
	private static final int ICON_MAX_EDGE = 16;

	
	/**
	 * Binds to the default display and derives the bold font from the first FontData of the system
	 * font, so the window must be constructed where that display can be reached.
	 */
	public DefaultAlertWindow() {
		
		display = Display.getDefault();
		FontData titleFontData = display.getSystemFont().getFontData()[0];
		titleFontData.setStyle(SWT.BOLD);
		boldSystemFont = new Font(display, titleFontData);
	}
	

	AlertOptions alertData;
	
	protected AlertSettingsData alertSettings;
	
	public boolean closeAlertNow = false;
	
	/**
	 * Set to true by handleAlertWindowModified when a drag of the borderless shell begins.
	 */
	public boolean alertWindowModified = false;
	
	/**
	 * Recomputed by setAlertSettingsData from the window type and forced to true by
	 * convertToStandardShell; it selects the shell style, the layout and the showing path.
	 */
	private boolean isStandard = false;
		
	public DefaultAlertWindow(AlertOptions alertData) {
		this();
		this.alertData = alertData;
	}
	
	
	/**
	 * With a controller, registers a listener through which the controller can close the alert,
	 * recording close type 3 first, or disable the buttons.
	 */
	public DefaultAlertWindow(final AlertOptions alertData, AlertController alertController) {
		this(alertData);
		
		if (alertController!=null) {
			alertController.setAlertListener(new AlertListener() {
			
				public void closeAlert() {
					alertEvent.closeType = 3;
					DefaultAlertWindow.this.closeAlert();
				}
			
				public void disableButtons() {
					DefaultAlertWindow.this.disableButtons();
				}
			
				public void updateText(String msg) {
				}
			
			});
			
			controller = alertController;
		}
	}
	
	private AlertController controller;
	
	/**
	 * Keeps a close type a caller already set (0, 3 or 4) and only replaces -1 with 2. Off the UI
	 * thread the dispose is posted with asyncExec, because SWT widgets may only be touched on
	 * their display thread, so the shell can still exist when notifyAlertClosed runs here.
	 */
	public void closeAlert() {
		if (alertEvent.closeType==-1) {
			alertEvent.closeType = 2;
		}
		
		this.disableButtons();
		if(alertShell != null && !alertShell.isDisposed())
		{
			final Thread thread = Thread.currentThread();
			if(! thread.equals(Display.getDefault().getThread())){
				alertShell.getDisplay().asyncExec(new Runnable(){
					public void run() {
						DefaultAlertWindow.this.alertShell.dispose();
					}
				});
			}else{
				alertShell.dispose();
			}
		}
		
		// The notified flag makes this call and the dispose listener added in alert() report the
		// close only once.
		notifyAlertClosed();
	}
	
	public void disableButtons()
	{
		if(content!=null && !alertShell.isDisposed())
		{
		}
	}
	
	/**
	 * Requires an existing content composite; the message is stored in alertData and the content
	 * is then asked to repaint.
	 */
	public void updateText(String msg)
	{
		if(content!=null && !alertShell.isDisposed())
		{
			alertData.setMessage(msg);
			content.redraw();
		}
	}
	
	public AlertOptions getAlertData() {
		return alertData;
	}
	
	public void handleAlertWindowModified() {
		alertWindowModified = true;
	}
	
	public Shell getAlertShell() {
		return alertShell;
	}
	

	
	Control toolbar = null;
	
	/**
	 * Standard: content fills the shell above a full-width toolbar. Borderless: the shell
	 * background shows through a BORDER-wide gap as a frame. buildDecorations runs before
	 * buildContents so the content can attach to the title bar and handle bar. With BORDER 2, the
	 * content sits 2 pixels in from the shell's free edges.
	 */
	protected void createContents() {
		
		if (isStandard) {
			alertShell.setLayout(new FormLayout());
	    	
	    	content = buildContents(alertShell);
	    	toolbar = buildToolBar(alertShell);
	    	
	    	FormData fd = null;
	    	
			if (content!=null) {
				fd = new FormData();
				fd.top = new FormAttachment(0, 0);
				fd.left = new FormAttachment(0, 0);
				fd.right = new FormAttachment(100, 0);
				
				if (toolbar!=null) {
					fd.bottom = new FormAttachment(toolbar, 0);
				}
				else {
					fd.bottom = new FormAttachment(100, 0);
				}
				
				content.setLayoutData(fd);
			}
			
			if (toolbar!=null) {
				fd = new FormData();
				fd.left = new FormAttachment(0, 0);
				fd.right = new FormAttachment(100, 0);
				fd.bottom = new FormAttachment(100, 0);
				toolbar.setLayoutData(fd);
			}
		}
		else {
			Color border = new Color(alertShell.getDisplay(), 172, 185, 205);
			alertShell.setBackground(border);
			// Frees the frame colour made just above once the shell is gone.
			alertShell.addDisposeListener(new DisposeListener() {
	    		public void widgetDisposed(DisposeEvent e) {
	    			((Shell)e.getSource()).getBackground().dispose();
	    		}
	    	});

			alertShell.setLayout(new FormLayout());
			buildDecorations();
			
			FormData fd = new FormData();

	    	content =  buildContents(alertShell);
	    	toolbar =  buildToolBar(alertShell);
	    	
	    	fd = new FormData();
	    	
	    	// The handle bar sits on the same side as the alert corner, so the content is attached
	    	// to the handle bar's opposite side.
	    	if (handleBar!=null) {
	    		if (alertOnLeft()) {
	    			fd.left = new FormAttachment(handleBar, BORDER);
	    			fd.right = new FormAttachment(100, -BORDER);	
	    		}
	    		else {
	    			fd.left = new FormAttachment(0, BORDER);
	    			fd.right = new FormAttachment(handleBar, -BORDER);
	    		}
	    	}
	    	else {
	    		fd.left = new FormAttachment(0, BORDER);
    			fd.right = new FormAttachment(100, -BORDER);	
	    	}
	    	
	    	if (standardAlertTitleBar!=null) {
	    		fd.top = new FormAttachment(standardAlertTitleBar, 0);
	    	}
	    	else {
				fd.top = new FormAttachment(0, BORDER);
	    	}
			
			if (toolbar!=null) {
				fd.bottom = new FormAttachment(toolbar, 0);
			}
			else {
				fd.bottom = new FormAttachment(100, -BORDER);
			}
			
			if (content!=null) {
				content.setLayoutData(fd);				
			}
			
	    	// The toolbar takes the content's left and right attachments, so both share one column
	    	// under the title bar.
	    	if (toolbar!=null) {
	    		FormData fd2 = new FormData();
				fd2.left = fd.left;
				fd2.bottom = new FormAttachment(100, -BORDER);
				fd2.right = fd.right;
				toolbar.setLayoutData(fd2);
	    	}
		}
		
	}
	
	
	/**
	 * Clips the shell to a rounded shape built from its current size, so it must run after the
	 * size or bounds are set in createShell.
	 */
	protected void buildShellRegion() {
		  Region region = DrawingUtils.getRoundRectangleRegion(0, 0, alertShell.getBounds().width, alertShell.getBounds().height, 6);
		  alertShell.setRegion(region);
		  region.dispose();
	  }

	
	
	/**
	 * The effects get the settings' duration only when closeAlerts is on and the duration is above
	 * -1. Otherwise they get -1: closeAlerts true with 5 gives 5, closeAlerts false with 5 gives
	 * -1. An unknown transition name, and every standard shell, is shown directly with layout and
	 * setVisible.
	 */
	public void alert() {
		alertShell = createShell();
		createContents();
		
		buildShellRegion();
		
		if (!isStandard) {
			if ("slide".equals(alertSettings.getAlertTransitionEffect())) {
				SlideEffect effect = null;
				
				if (getAlertSettingsData().getCloseAlerts() && getAlertSettingsData().getAlertDuration() > -1 ) {
					effect = new SlideEffect(getAlertSettingsData().getAlertDuration());
				}
				else {
					effect = new SlideEffect(-1);
				}
				
				effect.showAlert(this);
			}
			else if ("fade".equals(alertSettings.getAlertTransitionEffect())) {
				FadeEffect effect = null;
				
				if (getAlertSettingsData().getCloseAlerts() && getAlertSettingsData().getAlertDuration() > -1) {
					effect = new FadeEffect(getAlertSettingsData().getAlertDuration());
				}
				else {
					effect = new FadeEffect(-1);
				}
				
				effect.showAlert(this);
			}
			else if ("none".equals(alertSettings.getAlertTransitionEffect())) {
				NullEffect effect = null;
				
				if (getAlertSettingsData().getCloseAlerts() && getAlertSettingsData().getAlertDuration() > -1) {
					effect = new NullEffect(getAlertSettingsData().getAlertDuration());
				}
				else {
					effect = new NullEffect(-1);
				}
				
				effect.showAlert(this);
			}
			else {
				alertShell.layout();
				alertShell.setVisible(true);
			}
		}
		else {
			alertShell.layout();
			alertShell.setVisible(true);
		}
		
		alertShell.getAccessible().setFocus(ACC.CHILDID_SELF);
		
		doNotifyWindow();
		
		// Reports the close when the shell goes away by any route, for example the user or an
		// effect disposing it.
		alertShell.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				notifyAlertClosed();
			}
			
		});
	}
	

	
	/**
	 * Either raises the shell above the active shell or places it below, then flashes if the
	 * settings ask for it.
	 */
	protected void doNotifyWindow() {
		if (alertSettings.getBringToFront()) {
			bringToFront();
		}
		else {
			bringToBelow();
		}
		
		if ( alertSettings.getFlashWindow()) {
			flashWindow();
		}
	}
	
	
	/**
	 * Display.getCurrent() is null off the UI thread, so these two helpers must run on it.
	 */
	protected void bringToFront() {
		alertShell.moveAbove(Display.getCurrent().getActiveShell());
	}
	
	protected void bringToBelow() {
		alertShell.moveBelow(Display.getCurrent().getActiveShell());
	}

	private void flashWindow() {
	}



	
	/**
	 * Standard shells get full trim and the settings' size. ON_TOP is added only when bringToFront
	 * is set and the lower-cased os.name does not start with "linux". Borderless shells are
	 * ON_TOP, trimless and NO_FOCUS, sized and placed by calcluateAlertBounds. Both paths hook
	 * cleanUp and accessibility to the shell.
	 */
	protected Shell createShell() {
		if (isStandard) {
			int style = SWT.CLOSE|SWT.TITLE|SWT.MIN|SWT.MAX|SWT.RESIZE | Window.getDefaultOrientation();
			
			if (alertSettings.getBringToFront() && System.getProperty("os.name").toLowerCase().indexOf("linux")!=0) {
				style |= SWT.ON_TOP;
			}
			alertShell = new Shell(Display.getDefault(), style);
			alertShell.setSize(alertSettings.getAlertWidth(), alertSettings.getAlertHeight());
			if (getAlertData().getTitle()!=null) {
				alertShell.setText(getAlertData().getTitle());
			}
			
			// Icons supplied as a set are used as given; otherwise the single icon goes through
			// resizeIcon, which may pad it to 16 and 32 pixels.
			if (alertData instanceof AlertOptions && alertData.getIcons()!=null) {
 				alertShell.setImages(alertData.getIcons());
 			}
			else {
				Image im = getAlertIcon();
				if (im!=null) {
					alertShell.setImages(resizeIcon(im));
				}
				
			}
			
		}
		else {
			
			Shell parent = null;
			
			// Any failure to reach an active workbench window leaves parent null, making the alert
			// a top-level shell of the default display.
			try {
				parent = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();	
			}
			catch (Throwable t) {}
			
			if(parent != null && parent.isVisible())
			{
				alertShell = new Shell(parent, SWT.ON_TOP|SWT.NO_TRIM|SWT.NO_FOCUS | Window.getDefaultOrientation());			
			}else
			{
				alertShell = new Shell(Display.getDefault(), SWT.ON_TOP|SWT.NO_TRIM|SWT.NO_FOCUS | Window.getDefaultOrientation());
			}
			alertShell.setBounds(calcluateAlertBounds(Display.getDefault().getClientArea()));
		}
		
		
		
        alertShell.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				cleanUp();
			}
		});
        
        alertShell.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            public void getName(AccessibleEvent e) {
            	e.result = alertData.getTitle();
            }
		});
        
        // Screen readers get "Alert from: <sender>, " plus the message when a sender id exists;
        // otherwise the title and message run together with no separator, so sender "abc" and
        // message "Hi" read "Alert from: abc, Hi".
        alertShell.getAccessible().addAccessibleControlListener(new AccessibleControlAdapter() {
            public void getValue(AccessibleControlEvent e) {
            	String value = "";
            	if (alertData instanceof AlertOptions && alertData.getSenderId()!=null) {
            		value += "Alert from: " + alertData.getSenderId() + ", ";
            	}
            	else {
            		value += alertData.getTitle();
            	}
            	
            	value += alertData.getMessage();
            	
            	e.result = value;
            }
		});
		
        return alertShell;
	}
	
	protected Control buildToolBar(Composite parent) {
		DefaultAlertToolBar toolbar = new DefaultAlertToolBar(alertData, this);
		return toolbar.buildToolBar(parent);
	}
	
	/**
	 * The handle bar is built from this window and is not given the parent argument.
	 */
	protected Composite buildHandleBar(Composite parent) {
		return new AlertWindowHandleBar(this, SWT.NONE);
	}
	
	/**
	 * The title bar spans the top edge. The handle bar runs from below the title bar down to 1
	 * pixel above the bottom. On the left its left edge sits at offset -1; on the right its right
	 * edge sits 1 pixel in from the shell's edge.
	 */
	protected void buildDecorations() {
		standardAlertTitleBar = buildTitleBar(alertShell);
		handleBar = buildHandleBar(alertShell);
		
	    FormData fd = null;
	    
	    if (standardAlertTitleBar!=null) {
	    	fd = new FormData();
			fd.left = new FormAttachment(0, 0);
			fd.right = new FormAttachment(100, 0);
			fd.top = new FormAttachment(0, 0);
			standardAlertTitleBar.setLayoutData(fd);
	    }
		
		
		if (handleBar!=null) {
			fd = new FormData();

			if (alertOnLeft()) {
				fd.left = new FormAttachment(0, -1);	
			}
			else {
				fd.right = new FormAttachment(100, -1);
			}
			
			if (standardAlertTitleBar!=null) {
				fd.top = new FormAttachment(standardAlertTitleBar, 0);
			}
			else {
				fd.top = new FormAttachment(0, 0);
			}
			
			fd.bottom = new FormAttachment(100, -1);
			handleBar.setLayoutData(fd);
		}
	}
	
	/**
	 * Gets the alert's title and, when present, its single icon; like the handle bar it is built
	 * from this window, not from parent.
	 */
	protected Composite buildTitleBar(Composite parent) {
		AlertWindowTitleBar bar = new AlertWindowTitleBar(this, SWT.NONE);
		
		if (alertData.getIcon()!=null) {
			bar.setIcon(alertData.getIcon());
		}
		
		bar.setTitle(alertData.getTitle());
		return bar;
	}
	
	
	/**
	 * Runs from the dispose listener added in createShell.
	 */
	public void cleanUp()
	{
		boldSystemFont.dispose();
		if(resizedIcon != null)resizedIcon.dispose();
	}
	
	
	/**
	 * True only while the shell is alive and the cursor, in display coordinates, lies inside its
	 * bounds.
	 */
	public boolean maintainAlert() {
		if (!alertShell.isDisposed()) {
			Point point = display.getCursorLocation();
			Rectangle rect = alertShell.getBounds();
			
			if (rect.contains(point)) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
		
	}
	
	public Font getBoldSystemFont() {
		return boldSystemFont;
	}
	
	/**
	 * Only "SW" and "NW" count as left; any other value, including null, puts the alert on the
	 * right.
	 */
	public boolean alertOnLeft() {
		if ("SW".equals(alertSettings.getAlertCorner()) ||
				"NW".equals(alertSettings.getAlertCorner())) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Only "NW" and "NE" count as top.
	 */
	public boolean alertOnTop() {
		if ("NW".equals(alertSettings.getAlertCorner()) ||
				"NE".equals(alertSettings.getAlertCorner())) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Icons under 16 pixels in either dimension are centred on new 16x16 and 32x32 images. For a
	 * 10x12 icon on 16x16, x = floor(6/2.0) = 3 and y = 4/2 = 2.
	 */
	private Image[] resizeIcon(Image image)
    {
    	final Image icons[] = new Image[2];
    	Image im = null;
    

    	if (image.getImageData().width>=ICON_MAX_EDGE && image.getImageData().height>=ICON_MAX_EDGE) {
    		return new Image[] {image};
    	}
    	
    	
    	
	    	// centre the icon on a 16x16 transparent image
	    	im = new Image(display, 16, 16);
			GC gc = new GC(im);
			// The fill colour becomes the transparent pixel below, so the padding around the icon
			// is not drawn.
			RGB transparent = new RGB (245, 245, 245);
			Color transColor = new Color(display, transparent);
			gc.setBackground(transColor);
			gc.fillRectangle(0, 0, 16, 16);
			gc.drawImage(image, (int)(Math.floor((16-image.getImageData().width)/2.0)), (int)(Math.floor (16-image.getImageData().height)/2));
			
			gc.dispose();
	
			ImageData data = im.getImageData ();
			// Looks up the pixel value of the fill colour in the snapshot's palette and marks it
			// transparent before the final image is built from that data.
			data.transparentPixel = data.palette.getPixel (transparent);
	
			Image newImage = new Image (display, data);
			im.dispose();
			im=null;
			
			
			
	    	// centre the icon on a 32x32 transparent image
	    	im = new Image(display, 32, 32);
			gc = new GC(im);
			gc.setBackground(transColor);
			gc.fillRectangle(0, 0, 32, 32);
			gc.drawImage(image, (int)(Math.floor((32-image.getImageData().width)/2.0)), (int)(Math.floor (32-image.getImageData().height)/2));
			gc.dispose();
	
			data = im.getImageData ();
			data.transparentPixel = data.palette.getPixel (transparent);
	
			Image newImage32 = new Image (display, data);
			
			transColor.dispose();
			im.dispose();
			im=null;

			icons[0] = newImage;
			icons[1] = newImage32;
  
			// Added only when new images were made; it disposes every image the shell holds at
			// disposal, so these images live and die with the shell.
			alertShell.addDisposeListener(new DisposeListener()
			{
			
				public void widgetDisposed(DisposeEvent arg0) {
					
					Image[] images = alertShell.getImages();
					if(images != null)
					{
						for(int i = 0; i< images.length; i++)
						{
							images[i].dispose();
						}						
					}
				}
			});
				
		return icons;
    }
	
	public void setAlertData(AlertOptions data) {
		alertData = data;
	}
	
	
	/**
	 * Must be called before alert() or createShell, which read these settings and the derived
	 * isStandard flag.
	 */
	public void setAlertSettingsData(AlertSettingsData settings) {
		alertSettings = settings;
		isStandard = "standard".equals(alertSettings.getAlertWindowType());
	}
	

	public void setAlertShell(Shell shell) {
		alertShell = shell;
	}
	
	/**
	 * Width and height come from the settings, and the edge padding applies only vertically, so
	 * the alert sits flush with the side edge. For area (0,0,1920,1040), a 300x100 alert and
	 * padding 10, SE gives (1620,930) and NE gives (1620,10). Any corner not matched below,
	 * including null, is treated as SE.
	 */
	public Rectangle calcluateAlertBounds(Rectangle displayArea) {
		
		int ax = displayArea.x;
		int ay = displayArea.y;
		int bx = displayArea.x + displayArea.width;
		int by = displayArea.y + displayArea.height;
		
		if ("NE".equals(alertSettings.getAlertCorner())) {
			Rectangle alertBounds = new Rectangle(bx - alertSettings.getAlertWidth(), ay + alertSettings.getAlertEdgePadding(), alertSettings.getAlertWidth(), alertSettings.getAlertHeight());
			return alertBounds;
		}
		else if ("NW".equals(alertSettings.getAlertCorner())) {
			Rectangle alertBounds = new Rectangle(ax, ay + alertSettings.getAlertEdgePadding(), alertSettings.getAlertWidth(), alertSettings.getAlertHeight());
			return alertBounds;
		}
		else if ("SW".equals(alertSettings.getAlertCorner())) {
			Rectangle alertBounds = new Rectangle(ax, by - alertSettings.getAlertHeight() - alertSettings.getAlertEdgePadding(), alertSettings.getAlertWidth(), alertSettings.getAlertHeight());
			return alertBounds;
		}
		// SE is default
		else {
			Rectangle alertBounds = new Rectangle(bx - alertSettings.getAlertWidth(), by - alertSettings.getAlertHeight() - alertSettings.getAlertEdgePadding(), alertSettings.getAlertWidth(), alertSettings.getAlertHeight());
			return alertBounds;
		}
	}
	
	
	public AlertSettingsData getAlertSettingsData() {
		return alertSettings;
	}
	
	/**
	 * Get the icon for the Alert
	 * @return image of the icon for the Alert, or null if there is none
	 */
	protected Image getAlertIcon() {
		// A single icon takes precedence over the first entry of the icon set.
		if(alertData.getIcon() != null){
			return alertData.getIcon();
		}
		
		if ( alertData instanceof AlertOptions && alertData.getIcons()!=null &&
				alertData.getIcons().length>0 ) {
			return alertData.getIcons()[0];
		}
		return null;
	}

	/**
	 * true records close type 0 and false records 2 before the common close path.
	 */
	public void closeAlert(boolean x) {
		if (x) {
			alertEvent.closeType = 0;
		}
		else {
			alertEvent.closeType = 2;
		}
		
		closeAlert();
		
	}
	
	/**
	 * Close type 4 is set before the old shell is disposed, so any dispose listener added by
	 * alert() reports with 4. The close type then returns to -1 and notified is cleared, so the
	 * new shell's own close is reported again. The old bounds carry over to the standard shell,
	 * and moveAbove(null) raises it to the top.
	 */
	public void convertToStandardShell() {
		// convert to standard
		
		alertEvent.closeType = 4;
		
		Rectangle bounds = alertShell.getBounds();
		alertShell.dispose();
		
		alertSettings.setAlertWindowType("standard");
		isStandard = true;
		alertShell = createShell();
		createContents();
		alertShell.setBounds(bounds);
		alertShell.layout();
		alertShell.setVisible(true);
		alertShell.moveAbove(null);
		
		alertShell.getAccessible().setFocus(ACC.CHILDID_SELF);

		alertEvent.closeType = -1;
		
		if (alertShell!=null) {
			notified = false;
			alertShell.addShellListener(new ShellAdapter() {

				// A user close of the standard shell records close type 0 before the dispose
				// listener reports.
				public void shellClosed(ShellEvent e) {
					alertEvent.closeType = 0;
				}
				
			});
			
			alertShell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					notifyAlertClosed();
				}
			});
		}
		
	}
	
	private DefaultAlertContentComposite contents;
	
	/**
	 * When the content has a checkbox, its initial state is copied into alertEvent and kept in
	 * step, with each change also stored in the alert data.
	 */
	protected Composite buildContents(Composite parent) {
		contents = new DefaultAlertContentComposite(getAlertData(), this, parent, SWT.NONE);
		if (contents.checkbox!=null && getAlertData() instanceof AlertOptions ) {
			alertEvent.checked = contents.checkbox.getSelection();
			
			contents.checkbox.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					alertEvent.checked = contents.checkbox.getSelection();
					getAlertData().setCheckboxSelection(contents.checkbox.getSelection());
				}
				
			});
			
		}
		return contents;
	}
	
	/**
	 * One record per window, shared by every close path and the checkbox listener, and handed to
	 * AlertController2.
	 */
	private final AlertControllerEvent alertEvent = new AlertControllerEvent();
	
	private boolean notified = false;
	
	/**
	 * Any controller gets alertClosed(); an AlertController2 also gets the event, where a close
	 * type still at -1 becomes 1.
	 */
	public void notifyAlertClosed() {
		if (notified) {
			return;
		}
		
		notified = true;
		
		if (controller!=null) {
			controller.alertClosed();
		}
		
		if (controller instanceof AlertController2) {
			if (alertEvent.closeType==-1) {
				alertEvent.closeType = 1;
			}
			((AlertController2)controller).alertClosed(alertEvent);
		}
		
		
	}
	
	/**
	 * Installs the same listener as the two-argument constructor; a null argument leaves the
	 * current controller in place.
	 */
	public void setAlertController(AlertController alertController) {
		if (alertController!=null) {
			alertController.setAlertListener(new AlertListener() {
				
				public void closeAlert() {
					alertEvent.closeType = 3;
					DefaultAlertWindow.this.closeAlert();
				}
			
				public void disableButtons() {
					DefaultAlertWindow.this.disableButtons();
				}
			
				public void updateText(String msg) {
				}
			
			});
			
			controller = alertController;
		}
	}
	
	private boolean movingWindow=false;
	private Point startMousePoint = new Point(0, 0);
	private Point startShellLocation = new Point(0, 0);
	
	/**
	 * Positions use display coordinates from getCursorLocation, so the shell's own motion does not
	 * skew them. From shell (100,200) and mouse (150,210), a move to (170,250) puts the shell at
	 * (120,240).
	 */
	protected void setupDragHandler(Composite control) {
		control.setCursor(control.getDisplay().getSystemCursor(SWT.CURSOR_SIZEALL));
		
		control.addMouseListener(new MouseAdapter() {

			
			public void mouseDown(MouseEvent e) {
				
				movingWindow = true;
				startShellLocation = alertShell.getLocation();
				handleAlertWindowModified();
				startMousePoint = alertShell.getDisplay().getCursorLocation();
				
			}

			
			// Any press followed by a release converts the shell, because mouseDown always sets
			// movingWindow.
			public void mouseUp(MouseEvent e) {
				if (movingWindow) {
					convertToStandardShell();
				}
				movingWindow = false;
				startMousePoint = null;
			}
			
		});
		
		control.addMouseMoveListener(new MouseMoveListener() {

		
			public void mouseMove(MouseEvent ev) {
				if (movingWindow) {
					Point e = alertShell.getDisplay().getCursorLocation();
					Point newShellLocation = new Point(0, 0);
					newShellLocation.x =    startShellLocation.x + e.x - startMousePoint.x;
					newShellLocation.y=   startShellLocation.y + e.y - startMousePoint.y ;
					alertShell.setLocation(newShellLocation);				
				}
			}
			
		});
	}
	
	/**
	 * Defaults to 0, so the content touches the shell edges. createContents reads it, so
	 * setBorderWidth must come before that call.
	 */
	private int BORDER=0;
	
	
	protected int getBorderWidth() {
		return BORDER;
	}
	
	protected void setBorderWidth(int w) {
		this.BORDER=w;
	}
}
