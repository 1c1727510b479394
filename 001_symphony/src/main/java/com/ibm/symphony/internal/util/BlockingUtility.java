package com.ibm.symphony.internal.util;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.internal.Native;
import com.sun.star.awt.AsyncCallback;
import com.sun.star.awt.XCallback;
import com.sun.star.awt.XRequestCallback;
import com.sun.star.uno.XComponentContext;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;

/**
 * Common utility methods for situations when the UI thread needs to
 * be blocked, while still processing messages.
 *
 */
public class BlockingUtility {

    private static final String CLAZZ = BlockingUtility.class.getName();
    private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");

    private BlockingUtility() {
        // prevent instantiation
    }

    /**
     * Worker thread started by runWithMessageInteraction; null when none is running. Only one such
     * worker runs at a time.
     */
    private static Thread runningBlockMethodThread = null;
    /**
     * Handoff from a worker to the UI thread. runBlockingSyncExec stores the runnable and the
     * waiting thread here. The loops in runWithMessageInteraction run it, clear the runnable and
     * the flag, then notify that thread.
     */
    private static boolean isRunningSyncExec = false;
    private static Runnable SyncExec = null;
    private static Thread ThreadSyncExec = null;
    public static boolean isRunningSyncExecStatus() {
    	return isRunningSyncExec;
    }
    /**
     * Blocks the calling thread until a UI loop has run the runnable. SyncExec is run only by the
     * loops in runWithMessageInteraction. If a runnable is already pending, the new one is not
     * stored and the caller waits on the pending one. An interrupt is logged and the method
     * returns, possibly before anything ran.
     */
    public static synchronized void runBlockingSyncExec(final Runnable runnable) {
    	// publish under this thread's monitor so the UI loop cannot notify before the wait
    	ThreadSyncExec = Thread.currentThread();
    	synchronized (ThreadSyncExec) {
    		isRunningSyncExec = true;
    		if (SyncExec==null) {
    			SyncExec = runnable;
    		}
    		try {
    			// wait until the UI loop has run SyncExec and notifies this thread
    			while (isRunningSyncExec) {
    				ThreadSyncExec.wait();
    			}
    		} catch (InterruptedException e) {
    			logger.log(Level.WARNING, e.getMessage());
    		}
    	}
    }
    /**
     * Runs a runnable from within a UNO asynchronous callback and waits until
     * the callback has run or the UNO component context has changed.
     * @param runnable
     */
    public static void runBlockingMethodWithCallBack(final Runnable runnable) {
        
        // runnable must not be null; its class name is read before anything runs.
        logger.entering(CLAZZ, "runBlockingMethodWithCallBack", runnable.getClass().getName());
        
        // When called from a UI thread this runs on the worker thread. The wait below then blocks
        // the worker while the UI thread keeps pumping messages.
        final Runnable unoCallback = new Runnable() {
            
            public XComponentContext xContext = null;
            public XRequestCallback xAsyncCallback = null;
            
            class SymphonyUNOCallback implements XCallback {
                
                public boolean isFinished = false;
                public Runnable xrun = null;
                
                /**
                 * Called by UNO. The runnable runs while holding this monitor, so the waiter in
                 * run() cannot see isFinished before the runnable has completed.
                 */
                public void notify(Object arg0) {
                    synchronized (this) {
                        try {
                            if (xrun != null) {
                                xrun.run();
                            }
                        } finally {
                            // a runnable that throws still ends the wait in run()
                            isFinished = true;
                            this.notifyAll();
                        }
                    }
                }
            }
            
            /**
             * Do Calling from here.
             */
            public void run() {
                xContext = SuperODCPlugin.getInstance().getConnectionService().getComponentContext();
                xAsyncCallback = AsyncCallback.create(xContext);

                final SymphonyUNOCallback xcb = new SymphonyUNOCallback();
                xcb.xrun = runnable;
                xAsyncCallback.addCallback(xcb, null);
                
                //we will wait here for the callback to be called from UNO!
                synchronized(xcb) {
                    // Polls every 3 ms; wait(3) releases the monitor so notify can enter. It keeps
                    // waiting only while the connection service returns the same context object. A
                    // different context or an interrupt ends the loop even if the callback has not
                    // run.
                    while (!xcb.isFinished) {
                        XComponentContext xContextCheck;
                        try {
                            xcb.wait(3);
                            xContextCheck = SuperODCPlugin.getInstance().getConnectionService().getComponentContext();
                            if ( xContextCheck == xContext) {
                                continue;
                            }
                        } catch (InterruptedException e) {
                            logger.logp(Level.WARNING, CLAZZ, "runBlockingMethodWithCallBack", "InterruptedException", e);
                        }
                        break;
                        
                    }
                }
            }
        };
        
        runBlockingMethodWithUIInteraction(unoCallback);
        logger.exiting(CLAZZ, "runBlockingMethodWithCallBack", runnable.getClass().getName());
    }
    
    /**
     * Runs a runnable in a separate thread, while still processing UI
     * events to keep the UI interactive.
     * @param runnable
     */
    public static void runBlockingMethodWithUIInteraction(final Runnable runnable) {

        logger.entering(CLAZZ, "runBlockingMethodWithUIInteraction", runnable.getClass().getName());
        // findDisplay is non-null only when the current thread is an SWT UI thread. Any other
        // thread runs the runnable inline.
        final Display display = Display.findDisplay(Thread.currentThread());
        if (display != null) {
            // If we have a UI thread, then process messages
            runWithMessageInteraction(runnable);            
        } else {
            // Otherwise just run it directly
            runnable.run();
        }
        logger.exiting(CLAZZ, "runBlockingMethodWithUIInteraction", runnable.getClass().getName());
    }
    
    /**
     * Runs one worker at a time. It first pumps messages until any previous worker ends, then
     * starts the new one and pumps until it ends. While pumping, a pending SyncExec handoff is run
     * on this thread instead of the native message loop.
     */
    private static void runWithMessageInteraction(final Runnable runnable) {
        
        logger.entering(CLAZZ, "runWithMessageInteraction", runnable.getClass().getName());

        // if a call is in progress, here we should wait until the runningBlockMethodThread is finished.
        while(runningBlockMethodThread != null && runningBlockMethodThread.isAlive()){
            if (isRunningSyncExec) {
            	 if (SyncExec != null) {
                     try {
                     SyncExec.run();
                     } finally {
                     // Clear the runnable and the flag before notifying, so the woken thread and
                     // the next runBlockingSyncExec see no pending handoff.
                     SyncExec = null;
                     //Reset the Flag
                     isRunningSyncExec = false;
                     // notifyAll needs the monitor of the same object the caller waits on.
                     synchronized (ThreadSyncExec) {
                    	 ThreadSyncExec.notifyAll();	 
                     }
                     }
                 }
            }
            else {
            	Native.getInstance().doMessageLoop();
            }
        }

        try {
            runningBlockMethodThread = new Thread(runnable);
            runningBlockMethodThread.start();
            while(runningBlockMethodThread != null && runningBlockMethodThread.isAlive()) {
                if (isRunningSyncExec){
                	 if (SyncExec != null) {
                         try {
                         SyncExec.run();
                         } finally {
                         SyncExec = null;
                         //Reset the Flag
                         isRunningSyncExec = false;
                         synchronized (ThreadSyncExec) {
                         	 ThreadSyncExec.notifyAll();	 
                         }
                         }
                     }
                }
                else {
                	Native.getInstance().doMessageLoop();
                }
            }
        } finally {
            // Cleared on every exit path, so the next call does not wait on this thread.
            runningBlockMethodThread = null;
        }        
    }
    
    @SuppressWarnings("unused")
    private static void runWithUIInteraction(final Runnable runnable) {
        
        logger.entering(CLAZZ, "runWithUIInteraction", runnable.getClass().getName());
        Display d = Display.getCurrent();
        
        // if a call is in progress, here we should wait until the runningBlockMethodThread is finished.
        while(runningBlockMethodThread != null && runningBlockMethodThread.isAlive()){
            try {
                if(!d.readAndDispatch()){
                    Thread.sleep(3);
                }
            } catch(Throwable e) {
                logger.logp(Level.WARNING, CLAZZ, "runWithUIInteraction", "InterruptedException", e);
            }
        }

        try {
            runningBlockMethodThread = new Thread(runnable);
            runningBlockMethodThread.start();
            while(runningBlockMethodThread != null && runningBlockMethodThread.isAlive()) {
                try {
                    if(!d.readAndDispatch()){
                        Thread.sleep(3);
                    }
                } catch(Throwable e) {
                    logger.logp(Level.WARNING, CLAZZ, "runWithUIInteraction", "InterruptedException", e);
                }
            }
        } finally {
            runningBlockMethodThread = null;
        }        
    }
}
