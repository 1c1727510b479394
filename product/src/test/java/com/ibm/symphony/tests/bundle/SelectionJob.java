package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.gtk.GDK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

import com.ibm.symphony.ui.selection.SymphonyContentSelection;
import com.ibm.symphony.ui.selection.SymphonyViewSelection;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;

/**
 * In the program's own start with "-new document": a selection listener on the window's
 * selection service gets the text a user selects in the writer view (keys typed into the office
 * window, the last ones after a click on the view's tab) as plain text.
 */
public class SelectionJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        ISelection[] heard = new ISelection[1];
        ISelectionListener listener = (part, selection) -> {
            if (part == writer) heard[0] = selection;
        };
        RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
        Point middle = sync(() -> {
            window.getSelectionService().addSelectionListener(listener);
            Control office = viewer.getControl();
            return office.toDisplay(office.getSize().x / 2, office.getSize().y / 2);
        });
        // a click into the page, then the keys: "two" selected with Shift+Right
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        robot.mouseMove(middle.x, middle.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        XTextDocument text = UnoRuntime.queryInterface(XTextDocument.class, viewer.getDocument().getXComponent());
        for (char c : "one two three".toCharArray()) {
            press(robot, KeyEvent.getExtendedKeyCodeForChar(c));
        }
        waitFor(() -> text.getText().getString().endsWith("two three"), 10000);
        // then a click on the view's tab: the keys reach the office with the pointer off its window
        Point tab = sync(() -> {
            Control control = viewer.getControl();
            while (!(control instanceof CTabFolder)) control = control.getParent();
            CTabFolder folder = (CTabFolder) control;
            Rectangle bounds = folder.getSelection().getBounds();
            return folder.toDisplay(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
        });
        // the keys wait for the office window to hold the X input focus: the click gives the view
        // the focus, which its handler hands on to the office window in a runnable; one queued
        // after it makes a round trip, so the hand-over has reached the X server
        boolean[] handedOn = new boolean[1];
        Listener focused = event -> event.display.asyncExec(() -> {
            long display = GDK.gdk_x11_get_default_xdisplay();
            OS.XQueryPointer(display, OS.XDefaultRootWindow(display), new long[1], new long[1],
                    new int[1], new int[1], new int[1], new int[1], new int[1]);
            handedOn[0] = true;
        });
        sync(() -> {
            viewer.getControl().addListener(SWT.FocusIn, focused);
            return null;
        });
        robot.mouseMove(tab.x, tab.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        waitFor(() -> sync(() -> handedOn[0]), 10000);
        press(robot, KeyEvent.VK_HOME);
        for (int i = 0; i < 4; i++) press(robot, KeyEvent.VK_RIGHT);
        robot.keyPress(KeyEvent.VK_SHIFT);
        for (int i = 0; i < 3; i++) press(robot, KeyEvent.VK_RIGHT);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        waitFor(() -> heard[0] instanceof IAdaptable && "two".equals(plainText(heard[0])), 10000);
        record.setProperty("selection", String.valueOf(heard[0] == null ? null : heard[0].getClass().getName()));
        record.setProperty("plainText", String.valueOf(plainText(heard[0])));
        record.setProperty("view", String.valueOf(sync(() -> ((SymphonyViewSelection) ((IAdaptable) heard[0])
                .getAdapter(SymphonyViewSelection.class)).getView().getViewPart() == writer)));
        // unchanged again, so closing the program asks nothing
        UnoRuntime.queryInterface(XModifiable.class, viewer.getDocument().getXComponent()).setModified(false);
    }

    private static String plainText(ISelection selection) throws Exception {
        if (!(selection instanceof IAdaptable)) return null;
        return sync(() -> ((SymphonyContentSelection) ((IAdaptable) selection).getAdapter(SymphonyContentSelection.class)).getPlainText());
    }

    private static void press(Robot robot, int key) {
        robot.keyPress(key);
        robot.keyRelease(key);
    }
}
