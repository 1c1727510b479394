/*
 * Binds the native library's window, environment, font and service-process functions to Java for
 * Windows, through wrappers that mostly pass their arguments straight through. The service
 * wrappers also log according to the return code. CreateProcess counts zero or below as a launch,
 * KillSvc and CheckSvc count negative values as a termination, and positive values are logged as
 * warnings. The message loop reads ModalDialogHelper's modal state to choose between a full SWT
 * dispatch and a bare peek.
 */
package com.ibm.symphony.internal;

import com.ibm.symphony.internal.messaging.ModalDialogHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class Win32Native extends Native {
    
    private static final String CLAZZ = Win32Native.class.getName();
    protected static final Logger logger = Logger.getLogger(CLAZZ);
    
    // Native C functions
    private native long GetNativeWindow(int handle);
    private native String GetShortPathName(String path);
    private native void SetEnv(String strName, String strVal);
    private native String GetEnv(String strName);
    private native String[] GetEnvs();
    private native void LoadFont(String fontPath);
    private native int KillSvc(String AppPath, String pipeID);
    private native int CheckSvc(String AppPath, String pipeID, boolean isCheckVista);
	private native int CreateProcess (String cmdLine, String currentDir);    
  
    /**
     * The SWT handle is narrowed to int to match the native signature.
     */
    public long getNativeWindow(Composite composite) {
        return GetNativeWindow((int) composite.handle);
    }
    
    public int getNativeWindowSystemType() {
        return 1;
    }
    
    public String getEnv(String strName) {
        return GetEnv(strName);
    }
    
    /**
     * registerDll in AccessibilityContentProvider scans this array for an entry starting "PATH=".
     * It extends that entry in place and passes the whole array to Runtime.exec as the child's
     * environment.
     */
    public String[] getEnvs() {
        return GetEnvs();
    }   
    
    public String getShortPathName(String path) {
        return GetShortPathName(path);
    }
    
    public void loadFont(String fontPath) {
        LoadFont(fontPath);
    }
    
    public void setEnv(String strName, String strVal) {
        SetEnv(strName, strVal);
    }
    
    /**
     * In modal state, runs one SWT dispatch and sleeps 3 ms when nothing was pending, to avoid a
     * busy loop. Otherwise it only peeks without removing, letting Windows deliver sent messages
     * to this thread. Dispatch errors are logged and not rethrown.
     */
    public void doMessageLoop() {
        if(ModalDialogHelper.getInstance().isModalStatus()) {
            try {
                if (!Display.getDefault().readAndDispatch()) {
                    Thread.sleep(3);
                }
            } catch (Throwable e) {
                logger.logp(Level.WARNING, CLAZZ, "doMessageLoop", //$NON-NLS-1$
                        "Error while dispatching messages", e);
            }
        } else {
            MSG msg = new MSG();
            // Zero window and range filters match any message for this thread.
            OS.PeekMessage(msg, 0, 0, 0, 0);
            try {
                // An InterruptedException from this sleep is swallowed, which leaves the thread's
                // interrupt flag cleared.
                Thread.sleep(3);
            } catch (Throwable e) {
            }
        }         
    }
       
	public int createProcess (String cmdLine, String currentDir)
	{
		int result = CreateProcess(cmdLine, currentDir);
		// Zero or a negative value counts as a launch, and any positive value is reported as an
		// error code. The raw result is returned in both cases.
		if(result<=0) {
			System.out.println("Symphony: Launch editor service successfully. pid"+result);
		} else {
			logger.logp(Level.WARNING, CLAZZ, "CreateProcess", //$NON-NLS-1$
					"Failed to launch editor service. Error code is " + result);
		}
		
		return result;
	}

	public int killSvc(String AppPath, String pipeID)
	{
		int result = KillSvc(AppPath, pipeID);
		// A result of zero is neither printed nor logged.
		if(result<0) {
			System.out.println("Symphony: Terminate editor service successfully. pid"+result);
		}
		if(result>0) {
			logger.logp(Level.WARNING, CLAZZ, "KillSvc", //$NON-NLS-1$
					"Service may not be terminated in time. Error code is " + result);
		}
		
		return result;
	}
	
	public int checkSvc(String AppPath, String pipeID, boolean isCheckVista) {
		int result = CheckSvc(AppPath, pipeID, isCheckVista);
		// Without isCheckVista the result is returned silently. With it, the same sign rules as
		// killSvc apply.
		if(isCheckVista) {
			if(result<0) {
				System.out.println("CheckSvc: Terminate editor service successfully. pid" + result);
			}
			if(result > 0) {
				logger.logp(Level.WARNING, CLAZZ, "CheckSvc", //$NON-NLS-1$
							"Service may not be terminated in time. Error code is " + result);			
			}
		}
		return result;
	}

    public void setFocus(long nativeWindowHandle) {
        // The message is posted rather than sent, so the call returns before the target window
        // handles it.
        OS.PostMessage((int)nativeWindowHandle, 6, 1, 1);
    }
}
