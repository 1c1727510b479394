/*
 * Shows one splash window: a borderless, always-on-top shell whose background is splash.bmp from
 * the named branding bundle, centered on the primary monitor. Text direction comes from a -dir
 * command-line argument, then the eclipse.orientation property, then the default locale's
 * language. On macOS, open only marks the window as opened and creates nothing. close shuts the
 * shell, and a dispose listener frees the image with it.
 */
package com.ibm.symphony.standard.personality;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

/**
 * macosx不显示splash
 */
class SplashWindow 
{
	private static Logger logger = Logger.getLogger(SplashWindow.class.getPackage().getName());
	/* file name */
	private static final String CONTENT = "$nl$/splash.bmp"; //$NON-NLS-1$
	
	private static final SplashWindow window = new SplashWindow();
	
	private Image image;
	private Shell shell;
	
	/**
	 * Becomes true after open even on macOS, where close leaves it set because no shell exists.
	 */
	private boolean opened;
	
	public static SplashWindow getInstance()
	{
		return window;
	}
	
	private SplashWindow()
	{
		
	}
	
	private void createImage(final String brandingID)
	{
        Bundle bundle = Platform.getBundle(brandingID);
        File file = new File(getContentLocation(bundle));
        image = new Image(null, file.getAbsolutePath());
	}
	
	private String getContentLocation(Bundle bundle) {
        IPath resourcePath = new Path(CONTENT);
        // FileLocator resolves the $nl$ segment to a locale-specific folder when one exists, and
        // toFileURL gives a local file path even for a packed bundle.
        URL localLocation = FileLocator.find(bundle, resourcePath, null);
        String filePath = null;
        try {
            filePath = FileLocator.toFileURL(localLocation).getPath();
        } catch (IOException exception) {
            logger.log(Level.WARNING, exception.getMessage());
        }
        return filePath;
    }

	public void open(String brandingID)
	{
		if ("macosx".equals(Platform.getOS())) {
			//in mac, not display splash window
			opened = true;
			return;
		}
		// An orientation of 0 adds no style bit, leaving SWT's default direction.
		shell = new Shell(SWT.ON_TOP | SWT.NO_TRIM | getOrientation());
		
		createImage(brandingID);
		
		shell.setBackgroundImage(image);		
		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				image.dispose();
			}
		});
		// Sizing reads the image bounds, so the image must be created first.
		setShellBounds();

		shell.open();
		opened = true;
	}
	
	/**
	 * get regional orientation
	 * @return
	 */
	private int getOrientation()
	{
		String[] args = Platform.getCommandLineArgs();
		int orientation = 0;
		
		//0.apply while there are -dir arguments 
		orientation = processArgs(args);
		if (orientation != 0)
			return orientation;
		
		//1.apply for eclipse.orientation system property
		orientation = getSystemOrientation();
		if (orientation != 0)
			return orientation;

		//2.get orientation from command line, if nothing found, 
		//and get orientation from system default locale 
		return checkNLArgs();
	}
	
	private int checkNLArgs()
	{
		// The locale check runs only when osgi.nl.user is set.
		String nl = System.getProperty("osgi.nl.user");
	
		//if no nl
		if (nl == null)
			return 0;
		
		//our case is hardcode
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		// Right-to-left languages: Hebrew under both of its codes, Arabic, Persian and Urdu.
		if ("iw".equals(lang) ||  //$NON-NLS-1$
	               "he".equals(lang) || //$NON-NLS-1$
	               "ar".equals(lang) || //$NON-NLS-1$
	               "fa".equals(lang) || //$NON-NLS-1$
	               "ur".equals(lang))//$NON-NLS-1$
			return SWT.RIGHT_TO_LEFT;
		
		return 0;
	}
	
	private int getSystemOrientation()
	{
		String orientation = System.getProperty("eclipse.orientation");
		if ("rtl".equals(orientation))
			return SWT.RIGHT_TO_LEFT;
		else if ("ltr".equals(orientation))
			return SWT.LEFT_TO_RIGHT;
		return 0;
	}
	
	/**
	 * checkout orientation from command line arguments
	 * @param args Command line arguments array
	 * @return Orientation
	 */
	private int processArgs(String[] args)
	{
		for (int i=0; i<args.length; i++) {
			// "-dir rtl" returns RIGHT_TO_LEFT. "-dir ltr" returns 0, like no argument, so the
			// later checks in getOrientation still run.
			if (args[i].equals("-dir") && i + 1 < args.length) {
				String value = args[i+1];
				if (value.equals("ltr")) {
					return 0;
				}
				else if (value.equals("rtl")) {
					return SWT.RIGHT_TO_LEFT;
				}
			}
		}
		return 0;
	}

	private void setShellBounds() {
		Rectangle bounds = image.getBounds();
		Monitor monitor = shell.getDisplay().getPrimaryMonitor();
		Rectangle clientArea = monitor.getClientArea();
		// For example, a 1920x1040 client area and a 500x300 image give x=710, y=370.
		int x = (clientArea.width - bounds.width) / 2;
		int y = (clientArea.height - bounds.height) / 2;
		shell.setBounds(x, y, bounds.width, bounds.height);
	}
	
	public void close()
	{
		// Repeated calls, or a call before open, do nothing.
		if(shell!=null&&!shell.isDisposed())
		{
			shell.close();
			opened = false;
		}
	}

	public boolean isOpened()
	{
		return opened;
	}
	
}
