/*
 * Embeds a document viewer in a plain SWT shell and records, as strings, whether the office's X
 * window is a child of the viewer's composite, the composite and office sizes after a resize, and
 * whether disposing the viewer disposes the composite once the office has terminated. SWT calls go
 * through TestApplication.sync on the workbench display; UNO calls and xwininfo run on the job
 * thread.
 */
package com.ibm.symphony.tests.bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.internal.Native;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.awt.SystemDependentXWindow;
import com.sun.star.awt.XSystemDependentWindowPeer;
import com.sun.star.frame.XDesktop;
import com.sun.star.lang.SystemDependent;
import com.sun.star.uno.Any;
import com.sun.star.uno.UnoRuntime;

/**
 * A viewer on a shell's composite shows the office frame of a new text document inside the
 * composite's X window, and the office window follows the composite's size. After the office
 * has ended, disposing the viewer disposes its composite.
 */
public class EmbedJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        Display display = PlatformUI.getWorkbench().getDisplay();
        Shell shell = TestApplication.sync(display, () -> new Shell(display));
        // The shell gets its layout, bounds and open state before the viewer is made, so the
        // composite has a size when load runs.
        RichDocumentViewer viewer = TestApplication.sync(display, () -> {
            shell.setLayout(new FillLayout());
            shell.setBounds(0, 0, 800, 600);
            shell.open();
            RichDocumentViewer v = new RichDocumentViewer(shell);
            shell.layout();
            v.load(2);
            return v;
        });
        Composite composite = (Composite) viewer.getControl();
        long parent = TestApplication.sync(display, () -> Native.getInstance().getNativeWindow(composite));
        Object handle = UnoRuntime.queryInterface(XSystemDependentWindowPeer.class,
                viewer.getFrame().getContainerWindow()).getWindowHandle(new byte[16], SystemDependent.SYSTEM_XWINDOW);
        // The window handle may arrive wrapped in an Any and is unwrapped before the cast.
        if (handle instanceof Any) {
            handle = ((Any) handle).getObject();
        }
        long office = ((SystemDependentXWindow) handle).WindowHandle;
        // The child list shows hex ids followed by a space; the space prevents a prefix match
        // against a longer id.
        record.setProperty("child", String.valueOf(xwininfo("-children", "-id", String.valueOf(parent))
                .contains("0x" + Long.toHexString(office) + " ")));

        TestApplication.sync(display, () -> {
            shell.setSize(1000, 750);
            shell.layout();
            return null;
        });
        // A fixed one-second pause gives the office window time to follow the resize before its
        // size is read.
        Thread.sleep(1000);
        record.setProperty("composite.size", TestApplication.sync(display,
                () -> composite.getSize().x + "x" + composite.getSize().y));
        String info = xwininfo("-id", String.valueOf(office));
        record.setProperty("office.size", value(info, "Width:") + "x" + value(info, "Height:"));

        // When the office ends, its frame goes; disposing the viewer still disposes the composite.
        UnoRuntime.queryInterface(XDesktop.class, SuperODCPlugin.getDefault().getConnectionService()
                .getServiceFactory().createInstance("com.sun.star.frame.Desktop")).terminate();
        // Polls up to 200 times 100 ms, about 20 s, for the frame to go, then continues either
        // way.
        for (int i = 0; i < 200 && TestApplication.sync(display, () -> viewer.getFrame() != null); i++) {
            Thread.sleep(100);
        }
        // The composite's state is read after the viewer's dispose but before the shell's, which
        // would dispose it anyway.
        record.setProperty("disposed", TestApplication.sync(display, () -> {
            viewer.dispose();
            boolean disposed = composite.isDisposed();
            shell.dispose();
            return String.valueOf(disposed);
        }));
    }

    private static String xwininfo(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xwininfo";
        System.arraycopy(args, 0, command, 1, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        p.waitFor();
        return out.toString();
    }

    /**
     * Returns the trimmed text after the label up to the end of its line; "  Width: 1000\n" with
     * "Width:" gives "1000".
     */
    private static String value(String info, String name) {
        int i = info.indexOf(name) + name.length();
        return info.substring(i, info.indexOf('\n', i)).trim();
    }
}
