/*
 * Preloads the office suite without opening a workbench window: run holds a bundle control, makes
 * sure the workbench and core bundles are active, loads the homepage into a hidden browser, and
 * then starts the connection service through the plugin activator. The homepage path is built from
 * the parent of this plugin's state location, the homepage bundle id, the default locale and a
 * configured HTML file name. After the page is loaded, every file under that locale folder is read
 * and discarded to refresh the client cache. Failures are logged rather than thrown.
 */
package com.ibm.symphony.preloader.internal;

import com.ibm.rcp.browser.service.WebBrowser;
import com.ibm.rcp.lifecycle.application.BundleControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

/**
 * This application will not open a workbench window, but instead will do the following:
 * 1. start the required plugins
 * 2. open the homepage and read its resources
 * 3. start the connection service
 */
public class SymApplication implements IPlatformRunnable {

    private static final String CLAZZ_NAME = SymApplication.class.getName();
    private static final String PKG = SymApplication.class.getPackage().getName();
    private static Logger _logger = Logger.getLogger(PKG);
    
    /**
     * Used only as the argument in error messages; checkDependancies looks up the same bundle id
     * through its own literal.
     */
    private static final String WORKBENCH_PLUGIN = "org.eclipse.ui.workbench";		
    private static final String CORE_PLUGIN = "com.ibm.symphony.core";

    public SymApplication() {
    }

    @SuppressWarnings("restriction")
    public Object run(final Object args) {
        if (_logger.isLoggable(Level.FINER)) {
            _logger.entering(CLAZZ_NAME, "run", args);
        }
        BundleControl bc = null;
        int returnCode = 0;
        final String[] messageArgs = {"com.ibm.symphony.preloader.SymApplication"};
        try {
            // The control is stopped in the finally block whether or not a later step fails, so it
            // is held only while the preload steps run.
            bc = new BundleControl("com.ibm.symphony.preloader.SymApplication");
            bc.start();
            // checkDependancies and openHomepage log and swallow their own Exceptions, so only a
            // failure in the connection-service step, or a Throwable that is not an Exception,
            // reaches the catch below.
            checkDependancies();
            openHomepage();
            SymLoaderPlugin.getDefault().getConnectionService().startupService();
        } catch (final Throwable t) {
            final String message = MessageFormat.format("Symphony application error", messageArgs);
            _logger.logp(Level.SEVERE, CLAZZ_NAME, "run", message, t); //$NON-NLS-1$
        } finally {
            if (bc != null) {
                bc.stop();
                bc = null;
            }
        }
        if (returnCode == 1) {
            if (_logger.isLoggable(Level.FINER)) {
                _logger.exiting(CLAZZ_NAME, "run", IPlatformRunnable.EXIT_RESTART);
            }
            return IPlatformRunnable.EXIT_RESTART;
        }
        if (_logger.isLoggable(Level.FINER)) {
            _logger.exiting(CLAZZ_NAME, "run", IPlatformRunnable.EXIT_OK);
        }
        return IPlatformRunnable.EXIT_OK;
    }
    /**
     * Open Homepage for Symphony Document
     */
    private static final void openHomepage(){
    	_logger.entering(CLAZZ_NAME, "openHomepage");
    	//get homepage plugin and start it
    	final String HOMEPAGE_PLUGIN_ID = "com.ibm.symphony.homepage";
		Bundle homepage=null;
		Display disp=null;
		Shell shell=null;
		Composite comp=null;
		WebBrowser webbrowser=null;
		// Reads the homepage bundle's html_filename preference and falls back to
		// LotusSymphonyHome.html when it is not set.
		String htmlFileName=Platform.getPreferencesService().getString(HOMEPAGE_PLUGIN_ID, "html_filename", "LotusSymphonyHome.html", null); //$NON-NLS-1$ //$NON-NLS-2$
        final String locale = Locale.getDefault().toString();
        IPath stateLocation = SymLoaderPlugin.getDefault().getStateLocation();
        // Dropping the last segment moves from this plugin's own state folder to its parent, so
        // appending the homepage id reaches that bundle's area. For example, with locale en_US,
        // parent/com.ibm.symphony.preloader becomes
        // parent/com.ibm.symphony.homepage/en_US/LotusSymphonyHome.html.
        stateLocation = stateLocation.removeLastSegments(1);
        final IPath contentLocation = stateLocation.append("com.ibm.symphony.homepage/").append(locale);
        final IPath homepageLocation = contentLocation.append(htmlFileName);
        String homepageURL=homepageLocation.toOSString();
		boolean bFlag=false;
		try {
			homepage=Platform.getBundle(HOMEPAGE_PLUGIN_ID);
			// The bundle is started only when it is not already active, so an active homepage
			// bundle is left untouched.
			if(homepage.getState()!=Bundle.ACTIVE){
				homepage.start();
				_logger.log(Level.INFO, "homepage start.");//$NON-NLS-1$
			}
			disp=Display.getDefault();
			// The shell is never opened, so the browser renders off screen; the browser is created
			// even when the page file is missing.
			shell=((new Shell(disp)));
			comp=new Composite(shell, SWT.NONE);
			webbrowser=new WebBrowser(comp, 0);
			_logger.log(Level.INFO, "new webbrowser:"+webbrowser);//$NON-NLS-1$
			// When the page file is absent, the method returns without loading a URL or reading
			// any resources.
			if (!homepageLocation.toFile().exists()){
				return;
			}
			// The browser is given the OS file path rather than a URL string, and the boolean
			// result is only logged.
			bFlag=webbrowser.setUrl(homepageURL);
			_logger.log(Level.INFO, "open URL:"+bFlag+">>>"+homepageURL);//$NON-NLS-1$
			//read homepage related resources to refresh the cache system in clients.
			readHomepageResources(contentLocation.toFile());
		} catch (Exception ex) {
			 final String[] workbenchError = {WORKBENCH_PLUGIN};
			 final String message = MessageFormat.format("Symphony application error", workbenchError);
	        _logger.logp(Level.SEVERE, CLAZZ_NAME, "run", message, ex);
		}         
    }
    
    /**
     * Walks the folder depth first, recursing into subdirectories and reading each plain file in
     * the order the listing returns them.
     */
    private static void readHomepageResources(File content){
		final String[] children = content.list();
        for (int i = 0; i < children.length; i++) {
            final File source = new File(content, children[i]);
            if (source.isDirectory()){
               readHomepageResources(source);
            } else{
                readFile(source);
                _logger.log(Level.INFO, "Read file: "+children[i]);
            }
        }
    }
    
    private static void readFile(File filename) {
        InputStream in = null;
        // The 1 KB buffer is reused for every chunk, and the loop stops when read returns -1 at
        // end of file.
        final byte buf[] = new byte[1024];
        try {
            in = new FileInputStream(filename);
            // read the whole file and discard its content
            while (in.read(buf) > 0) {
            }
        } catch (final FileNotFoundException e) {
            _logger.log(Level.WARNING, e.getLocalizedMessage());
        } catch (final IOException e) {
            _logger.log(Level.WARNING, e.getLocalizedMessage());
        } finally {
            // Closing happens in finally so the stream is released even when a read fails; errors
            // from close are logged as warnings, not rethrown.
            if (in != null) {
                try {
                    in.close();
                    in = null;

                } catch (final IOException e) {
                    _logger.log(Level.WARNING, e.getLocalizedMessage());
                } finally {
                    in = null;
                }
            }
        }
    }

	 /**
	   * Force start of two plugins
	   */
	  private static final void checkDependancies() {
		  Bundle workBench=null;
		  Bundle core=null;
		  try {
			  // The workbench bundle is checked and started before the core bundle, and each one
			  // is started only if it is not already active.
			  workBench=Platform.getBundle("org.eclipse.ui.workbench");
			  if(workBench.getState()!=Bundle.ACTIVE){
				  workBench.start();
			  }
			  core=Platform.getBundle(CORE_PLUGIN);
			  if(core.getState()!=Bundle.ACTIVE){
				  core.start();
			  }
		} catch (Exception ex) {
			 // The message names the workbench bundle and the method as run, even when the failure
			 // came from the core bundle.
			 final String[] workbenchError = {WORKBENCH_PLUGIN};
			 final String message = MessageFormat.format("Symphony application error", workbenchError);
	         _logger.logp(Level.SEVERE, CLAZZ_NAME, "run", message, ex);
		}	
	  }

}
