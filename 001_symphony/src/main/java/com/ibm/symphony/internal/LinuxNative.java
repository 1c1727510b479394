package com.ibm.symphony.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.internal.gtk.GDK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Linux (X11) side of the native bridge. The window and environment calls go to the officebean
 * library; the office process is found by the pipe name on its command line.
 */
public class LinuxNative extends Native {

    private static final String CLAZZ = LinuxNative.class.getName();
    protected static final Logger logger = Logger.getLogger(CLAZZ);

    /**
     * Seconds the office gets to end after SIGTERM, and again after SIGKILL.
     */
    private static final int KILL_TIMEOUT = 5;

    // Native C functions
    private native long GetNativeWindow(long handle);
    private native void SetEnv(String strName, String strVal);
    private native String GetEnv(String strName);
    private native String[] GetEnvs();

    /**
     * The X11 window id of the composite's GDK window.
     */
    public long getNativeWindow(Composite composite) {
        return GetNativeWindow(composite.handle);
    }

    public int getNativeWindowSystemType() {
        return SYSTEM_XWINDOW;
    }

    public String getShortPathName(String path) {
        return path;
    }

    public void setEnv(String strName, String strVal) {
        SetEnv(strName, strVal);
    }

    /**
     * Never returns null; an unset variable reads as "".
     */
    public String getEnv(String strName) {
        String value = GetEnv(strName);
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * The current process environment as NAME=value entries, including variables set through
     * setEnv.
     */
    public String[] getEnvs() {
        return GetEnvs();
    }

    /**
     * The office finds its fonts through fontconfig, so there is nothing to load.
     */
    public void loadFont(String fontPath) {
    }

    /**
     * Handles at most one pending event per call and sleeps 3 ms when none is waiting. Off the UI
     * thread, getCurrent() is null and the resulting exception is swallowed.
     */
    public void doMessageLoop() {
        try {
            if (!Display.getCurrent().readAndDispatch())
                Thread.sleep(3);
        } catch (Throwable t) {
        }
    }

    /**
     * Gives the input focus to an X11 window; 0 means no window and does nothing. The error of a
     * window not (or no longer) viewable is ignored.
     */
    public void setFocus(long nativeWindowHandle) {
        if (nativeWindowHandle != 0) {
            long display = GDK.gdk_display_get_default();
            GDK.gdk_x11_display_error_trap_push(display);
            // RevertToParent, CurrentTime
            OS.XSetInputFocus(GDK.gdk_x11_get_default_xdisplay(), nativeWindowHandle, 2, 0);
            GDK.gdk_x11_display_error_trap_pop_ignored(display);
        }
    }

    /**
     * Starts the command line, whose first part is the executable, quoted when it holds spaces.
     * Returns the negated process id on success, 1 on failure.
     */
    public int createProcess(String cmdLine, String currentDir) {
        List<String> command = new ArrayList<String>();
        StringBuffer part = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; i < cmdLine.length(); i++) {
            char c = cmdLine.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                if (part.length() > 0)
                    command.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        if (part.length() > 0)
            command.add(part.toString());

        try {
            Process process = new ProcessBuilder(command).directory(new File(currentDir)).inheritIO().start();
            return -(int) process.pid();
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, "createProcess", "Failed to launch editor service.", e); //$NON-NLS-1$
            return 1;
        }
    }

    /**
     * Ends every office process that accepts connections on the pipe, first with SIGTERM, then
     * with SIGKILL. Returns the negated id of the last process ended, a positive id when one
     * outlived both, and 0 when no such process runs.
     */
    public int killSvc(String AppPath, String pipeID) {
        int result = 0;
        for (Iterator<ProcessHandle> it = findSvc(pipeID).iterator(); it.hasNext();) {
            ProcessHandle office = it.next();
            office.destroy();
            if (!waitForExit(office)) {
                office.destroyForcibly();
                waitForExit(office);
            }
            if (office.isAlive()) {
                logger.logp(Level.WARNING, CLAZZ, "killSvc", //$NON-NLS-1$
                        "Service may not be terminated in time. pid " + office.pid());
                return (int) office.pid();
            }
            result = -(int) office.pid();
        }
        return result;
    }

    /**
     * Returns the id of an office process that accepts connections on the pipe, or 0 when none
     * runs.
     */
    public int checkSvc(String AppPath, String pipeID, boolean isCheckVista) {
        List<ProcessHandle> offices = findSvc(pipeID);
        return offices.isEmpty() ? 0 : (int) offices.get(0).pid();
    }

    /**
     * The processes whose arguments hold the accept string of the pipe. The command itself is not
     * compared with the application path, since a launcher may start the office from another
     * folder; the pipe name already derives from that path.
     */
    private List<ProcessHandle> findSvc(String pipeID) {
        final String accept = "pipe,name=" + pipeID + ";";
        List<ProcessHandle> offices = new ArrayList<ProcessHandle>();
        for (Iterator<ProcessHandle> it = ProcessHandle.allProcesses().iterator(); it.hasNext();) {
            ProcessHandle process = it.next();
            String[] arguments = process.info().arguments().orElse(new String[0]);
            for (int i = 0; i < arguments.length; i++) {
                if (arguments[i].indexOf(accept) >= 0) {
                    offices.add(process);
                    break;
                }
            }
        }
        return offices;
    }

    private boolean waitForExit(ProcessHandle process) {
        try {
            process.onExit().get(KILL_TIMEOUT, TimeUnit.SECONDS);
            return true;
        } catch (TimeoutException e) {
            return false;
        } catch (ExecutionException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
