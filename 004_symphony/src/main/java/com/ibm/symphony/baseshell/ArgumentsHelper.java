/*
 * Turns launcher command-line arguments into one startup step: open a file, create a new document,
 * spreadsheet or presentation, or, for -service, get the core bundle running and its connection
 * service connected. parseArgs first reduces the raw arguments to a map whose four keys always
 * hold non-null strings, and process picks a single branch from it. Before any action runs,
 * process may call checkWindow. checkWindow polls the UI thread until a main window exists, using
 * the shared loop flag. The volatile isStarting flag is set by process and cleared by a bundle
 * listener on another thread.
 */
package com.ibm.symphony.baseshell;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.ui.actions.CommonAction;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

public class ArgumentsHelper {
	public static final String ARG_FILE = "-file";
	public static final String ARG_TPL_EDIT = "-e";
	public static final String ARG_NEW = "-new";
	public static final String ARG_SERVICE = "-service";
	
	private final static String PREFIX = "file:///";
	private final static String SMB_PREFIX = "smb://";
	
	private static final int DELAY_LOOP = 5;
	private static final int DELAY_TIMEOUT = 400;
	
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.personality");
	
	private static final String CLAZZ = ArgumentsHelper.class.getName();
	
    /**
     * Delegates with the window check turned on.
     */
    public static void process(String[] args) {
    	process(args, true);
    }
    
    /**
     * Set to true by checkWindow and cleared by its UI-thread runnable once a main window is
     * found.
     */
    private static boolean loop = false;
    public static void process(String[] args, boolean bCheckWindow) {

		Map argMap = parseArgs(args);
        
        String fileString = (String)argMap.get(ARG_FILE);
        // parseArgs stores "true" or "false" here. OpenAction receives the negation, so a -e
        // argument yields false for setNewFromTemplate.
        Boolean isTplEdit = Boolean.valueOf((String)argMap.get(ARG_TPL_EDIT));
        String newFile = (String) argMap.get(ARG_NEW); 
        CommonAction action = null;
        // Only one branch runs, in this order: a non-empty -file wins over -new, which wins over
        // -service.
        if(!fileString.equals("")) {
	     	action = new CommonAction.OpenAction();
	     	((CommonAction.OpenAction)action).setURI(URI.create(fileString));
	     	((CommonAction.OpenAction)action).setNewFromTemplate(!isTplEdit);
        } else if (newFile.equalsIgnoreCase("document")){
     	   action = new CommonAction.NewDocumentAction();
        } else if (newFile.equalsIgnoreCase("spreadsheet")){
        	action = new CommonAction.NewSpreadsheetAction();
        } else if (newFile.equalsIgnoreCase("presentation")){
        	action = new CommonAction.NewPresentationAction();
        } else if (Boolean.valueOf((String)argMap.get(ARG_SERVICE))){
        	final Bundle core = Platform.getBundle("com.ibm.symphony.core");
        	int state = core.getState();
        	// The state is tested as a bit mask. While core is STARTING, a listener clears
        	// isStarting on core's STARTED event and then removes itself, so it fires only once.
        	if ((state & Bundle.STARTING) > 0) {
        		isStarting = true;
        		core.getBundleContext().addBundleListener(new BundleListener() {
					@Override
					public void bundleChanged(BundleEvent event) {
						if (event.getType() == BundleEvent.STARTED && core == event.getBundle()) {
							core.getBundleContext().removeBundleListener(this);
							isStarting = false;
						}
					}
				});
        	} else if((state & Bundle.RESOLVED) > 0) {
        		// On this path isStarting stays false, so the wait loop below is skipped.
        		try {
        			core.loadClass("noSuchName");
        		} catch (ClassNotFoundException e) {
        			//okay, simply to trigger the start of bundle
        		}
        	} else if((state & (Bundle.UNINSTALLED | Bundle.INSTALLED | Bundle.STOPPING)) > 0) {
        		logger.logp(Level.WARNING, CLAZZ, "process", "com.ibm.symphony.core bundle is not properly installed.");
        	}
        	try {
				// Polls every 100 ms. An interrupt ends the wait silently and execution goes on to
				// the connection step.
				while(isStarting && (core.getState() & Bundle.ACTIVE) == 0) { //block until bundle is started
					Thread.sleep(100); 
				}
			} catch (InterruptedException e) {
			}
        	
        	ConnectionService connService = SuperODCPlugin.getDefault().getConnectionService();
    		if(!connService.isConnected()) {
    			connService.connect();
    		}
        }
      
        if (null != action) {
        	// Display.findDisplay returns the current thread's display. A mismatch means this is
        	// not the default UI thread, where checkWindow's sleeps would otherwise freeze the UI
        	// it waits on.
        	if (bCheckWindow && Display.findDisplay(Thread.currentThread()) != Display.getDefault()) {
        		checkWindow();
        	}
	        action.run(null);
	     }
    }
    
    /**
     * Volatile because the bundle listener writes it on another thread while process reads it in
     * its wait loop.
     */
    private static volatile boolean isStarting = false;
    
    /**
     * Synchronized so concurrent callers do not share the loop flag. Each pass syncExecs the check
     * and then sleeps DELAY_TIMEOUT ms. With 5 and 400 that is at most 5 checks and about 2000 ms.
     */
    private static synchronized void checkWindow() {
    	final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (WindowHelper.getInstance().getHannoverMainWindow() != null || WindowHelper.getInstance().getStandaloneMainWindow() != null) { 
					//window is created
					loop = false;
				}
			}
		};
		
		int i = 0;
    	loop = true;
		
    	do {
    		Display.getDefault().syncExec(runnable);
    		if (!loop) {
    			return;
    		}
    		try {
				Thread.sleep(DELAY_TIMEOUT);
			} catch (InterruptedException e) {
				//do nothing
			}
		} while (DELAY_LOOP > ++i); 
    	//and go on even if the windows is still not yet opened
    }
    
    private static Map parseArgs(String[] args) {
    	Map result = new HashMap();
    	
    	String fileString = "";
    	String tplEdit = Boolean.FALSE.toString();
    	String newFile = "";
    	String service = "";
		for (int i = 0; i < args.length; i++) {
			// Only option names are lowercased. For -file and -new the following argument is taken
			// only if it does not start with "-". A later repeat of an option overwrites an
			// earlier one.
			String arg = args[i].toLowerCase();
			if (arg.equals(ARG_FILE)) {
				if (i < args.length - 1 && !args[i+1].startsWith("-")) {
					fileString = args[i + 1];
				}
			}
			else if (arg.equals(ARG_NEW)) {
				if (i < args.length - 1 && !args[i+1].startsWith("-")) {
					newFile = args[i+1];
				}
			}
			else if (arg.equals(ARG_TPL_EDIT)) {
				tplEdit = Boolean.TRUE.toString();
			}
			else if (arg.equals(ARG_SERVICE)) {
				service = Boolean.TRUE.toString();
			}
		}
		
		if (!fileString.equals("")) {
			// On Windows the value is read as %-separated decimal character codes; for example
			// "%72%105" becomes "Hi". Non-numeric tokens are dropped. Each code is cut to a short
			// before the cast to char.
			if (Platform.getOS().equals(Platform.OS_WIN32)) {
				StringTokenizer st = new StringTokenizer(fileString, "%");
				// The input length is enough, because every decoded char consumes at least one
				// input char.
				char chs[] = new char[fileString.length()];
				int ch_num = 0;
				while (st.hasMoreTokens()) {
					try {
						String token = st.nextToken();
						char c = (char) Integer.valueOf(token).shortValue();
						chs[ch_num++] = c;

					} catch (NumberFormatException e) {
					}
				}
				fileString = String.valueOf(chs, 0, ch_num);

				fileString = new File(fileString).toURI().toString();
			}
			else {
				if (!fileString.startsWith(PREFIX) && !fileString.startsWith(SMB_PREFIX)) {
					fileString = new File(fileString).toURI().toString();
				}
			}
		}
		result.put(ARG_FILE, fileString);
		result.put(ARG_TPL_EDIT, tplEdit);
		result.put(ARG_NEW, newFile);
		result.put(ARG_SERVICE, service);
		
		return result;
	
    }
    
    /**
     * Unlike parseArgs, this match is case-sensitive and checks the platform's own argument list.
     */
    public static boolean isNoGui() {
    	String[] args = Platform.getCommandLineArgs();
    	for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-nogui")) {
				return true;
			}
		}
    	return false;
    }

}
