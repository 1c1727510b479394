package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.util.Arrays;

import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.C;
import org.eclipse.swt.internal.gtk.GDK;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.autosave.internal.AutoSaveManager;
import com.ibm.symphony.autosave.internal.AutoSaveProvider;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;

/**
 * In the program's own start. "-autosave save": File > Recover Documents... is disabled with
 * nothing to recover; two new documents are changed and auto-saved at a one-minute interval (the
 * second as "(1) New Document 2.odt", its name being taken), the item is then enabled, and the
 * office is ended. "-autosave recover FILE" (same workspace):
 * the recovery dialog of the first new document lists them, Remove deletes one, Save and Open saves the other as FILE and
 * opens it; with auto-save off, a changed document is not saved, and on again, its saver watches
 * the clock again.
 */
public class AutosaveJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        File location = AutoSaveManager.getAutoSaveLocation().toFile();
        IPreferenceStore store = SEditorPlugin.getDefault().getPreferenceStore();
        String[] args = Platform.getApplicationArgs();
        int at = Arrays.asList(args).indexOf("-autosave");
        if ("save".equals(args[at + 1])) {
            IViewPart first = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
            // File > Recover Documents... with nothing to recover
            record.setProperty("recoverItem", String.valueOf(recoverEnabled(window)));
            // the auto-save name of the second document is taken by a file in the folder
            File taken = new File(location, "New Document 2.odt");
            taken.createNewFile();
            sync(() -> {
                store.setValue("seditor.interval", 1);
                return window.getService(IHandlerService.class).executeCommand("com.ibm.symphony.ui.writer.newDocument", null);
            });
            waitFor(() -> sync(() -> writers(window).length == 2), 60000);
            IViewPart[] views = sync(() -> writers(window));
            for (int i = 0; i < views.length; i++) text(views[i], "text " + (i + 1));
            waitFor(() -> names(location).split(",").length == 3, 150000);
            taken.delete();
            record.setProperty("saved", names(location));
            record.setProperty("recoverItem", record.getProperty("recoverItem") + " " + recoverEnabled(window));
            ProcessHandle.current().descendants().filter(p -> p.info().command().orElse("").endsWith("soffice.bin"))
                    .forEach(ProcessHandle::destroyForcibly);
            waitFor(() -> sync(() -> first.getAdapter(RichDocumentViewer.class) == null
                    || ((RichDocumentViewer) first.getAdapter(RichDocumentViewer.class)).getDocument() == null), 20000);
        } else {
            File target = new File(args[at + 2]);
            // the first document opened recovers
            window.getShell().getDisplay().asyncExec(() -> {
                try {
                    window.getService(IHandlerService.class).executeCommand("com.ibm.symphony.ui.writer.newDocument", null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            Shell dialog = waitForShell(window, "Document Recovery");
            Table table = sync(() -> find(dialog, Table.class, null));
            record.setProperty("listed", sync(() -> rows(table)));
            // Remove "(1) New Document 2"
            sync(() -> select(table, "(1) New Document 2"));
            click(dialog, "Remove");
            click(waitForShell(window, "Remove Document"), "OK");
            record.setProperty("removed", sync(() -> rows(table)));
            // Save and Open "New Document" as the target, typed into the save dialog
            sync(() -> select(table, "New Document"));
            click(dialog, "Save and Open...");
            // the save dialog is a native one: typed into once it has the focus (GTK's active window, no shell of the program)
            waitFor(() -> sync(() -> dialog.getDisplay().getActiveShell() == null && fileChooserActive()), 60000);
            type(target.getPath());
            waitFor(() -> sync(() -> viewTitled(window, target.getName()) != null), 60000);
            IViewPart opened = sync(() -> viewTitled(window, target.getName()));
            record.setProperty("opened", String.valueOf(opened != null));
            record.setProperty("opened.text", opened == null ? "" : UnoRuntime.queryInterface(XTextDocument.class,
                    ((RichDocumentViewer) opened.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent()).getText().getString());
            record.setProperty("left", names(location));
            // with auto-save off a changed document is not saved
            sync(() -> {
                store.setValue("seditor.autosave", "false");
                store.setValue("seditor.interval", 1);
                return null;
            });
            java.util.Map<?, ?> savers = (java.util.Map<?, ?>) field(AutoSaveProvider.getAutoSaveManager(), "taskMap");
            IViewPart registered = (IViewPart) savers.keySet().iterator().next();
            text(registered, "changed with auto-save off");
            Thread.sleep(75000);
            record.setProperty("off", names(location));
            // switched on again, the saver watches the clock again
            sync(() -> {
                store.setValue("seditor.autosave", "true");
                return null;
            });
            record.setProperty("monitor", String.valueOf(((Thread) field(savers.get(registered), "timeMonitor")).isAlive()));
            // unchanged again, so the program ends without asking to save it
            UnoRuntime.queryInterface(XModifiable.class, ((RichDocumentViewer) registered.getAdapter(RichDocumentViewer.class))
                    .getDocument().getXComponent()).setModified(false);
        }
    }

    /** Whether File > Recover Documents... is enabled as the File menu shows (null: no such item). */
    private static Boolean recoverEnabled(IWorkbenchWindow window) throws Exception {
        return sync(() -> {
            Menu file = ((MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file")).getMenu();
            file.notifyListeners(SWT.Show, new Event());
            for (MenuItem item : file.getItems()) {
                if (item.getText().replace("&", "").startsWith("Recover Documents")) return item.isEnabled();
            }
            return null;
        });
    }

    private static Object field(Object object, String name) throws Exception {
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private static void text(IViewPart view, String text) {
        RichDocumentViewer viewer = (RichDocumentViewer) view.getAdapter(RichDocumentViewer.class);
        UnoRuntime.queryInterface(XTextDocument.class, viewer.getDocument().getXComponent()).getText().setString(text);
    }

    /** The names of the documents in the folder (not the office's lock and temporary files), sorted. */
    private static String names(File dir) {
        String[] names = dir.list((d, name) -> !name.startsWith(".") && !name.endsWith(".tmp"));
        if (names == null) return "";
        Arrays.sort(names);
        return String.join(",", names);
    }

    /** The writer views showing a document, in every tab, by title. */
    private static IViewPart[] writers(IWorkbenchWindow window) {
        return Arrays.stream(SEditorPlugin.getDefault().getViewService().getViews()).filter(v -> v.getViewSite().getId().equals("com.ibm.symphony.ui.writer"))
                .filter(v -> v.getAdapter(RichDocumentViewer.class) != null
                        && ((RichDocumentViewer) v.getAdapter(RichDocumentViewer.class)).getDocument() != null)
                .sorted(java.util.Comparator.comparing(IViewPart::getTitle)).toArray(IViewPart[]::new);
    }

    private static IViewPart viewTitled(IWorkbenchWindow window, String name) {
        for (IViewPart view : SEditorPlugin.getDefault().getViewService().getViews()) {
            if (view.getTitle().startsWith(name)) return view;
        }
        return null;
    }

    static Shell waitForShell(IWorkbenchWindow window, String title) throws Exception {
        Shell[] found = new Shell[1];
        waitFor(() -> sync(() -> {
            for (Shell shell : window.getShell().getDisplay().getShells()) {
                if (shell.isVisible() && title.equals(shell.getText())) found[0] = shell;
            }
            return found[0] != null;
        }), 120000);
        if (found[0] == null) throw new IllegalStateException("no dialog " + title);
        return found[0];
    }

    /** Presses the button later, as it may open a dialog of its own. */
    private static void click(Shell shell, String text) throws Exception {
        Button button = sync(() -> find(shell, Button.class, text));
        shell.getDisplay().asyncExec(() -> button.notifyListeners(SWT.Selection, new Event()));
        Thread.sleep(500);
    }

    private static String rows(Table table) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < table.getItemCount(); i++) {
            rows.append(i > 0 ? "," : "").append(table.getItem(i).getText(0)).append('|').append(table.getItem(i).getText(1));
        }
        return rows.toString();
    }

    private static Object select(Table table, String title) {
        for (int i = 0; i < table.getItemCount(); i++) {
            if (table.getItem(i).getText(0).equals(title)) table.select(i);
        }
        table.notifyListeners(SWT.Selection, new Event());
        return null;
    }

    /** The file chooser given the focus at the last poll. */
    private static long focusedChooser;

    /**
     * Whether GTK's file chooser is the active window, once given the X input focus as a window
     * manager gives it to a window mapped. The tests' X server runs none, and with the focus on
     * the root window the keys would go to whatever window lies under the pointer.
     */
    private static boolean fileChooserActive() {
        long windows = GTK.gtk_window_list_toplevels();
        boolean active = false;
        for (int i = 0; i < OS.g_list_length(windows); i++) {
            long window = OS.g_list_nth_data(windows, i);
            long type = OS.G_OBJECT_TYPE_NAME(window);
            byte[] name = new byte[C.strlen(type)];
            C.memmove(name, type, name.length);
            if (!GTK.gtk_widget_get_visible(window) || !"GtkFileChooserDialog".equals(new String(name))) continue;
            // the focus given at an earlier poll has reached the server (GDK flushes between)
            active |= window == focusedChooser && GTK.gtk_window_is_active(window);
            long[] gdkWindow = new long[1];
            OS.g_object_get(window, "window\0".getBytes(), gdkWindow, 0);
            if (gdkWindow[0] == 0) continue;
            GDK.gdk_window_focus(gdkWindow[0], GDK.GDK_CURRENT_TIME);
            OS.g_object_unref(gdkWindow[0]);
            focusedChooser = window;
        }
        OS.g_list_free(windows);
        return active;
    }

    /**
     * Types the text (lower case, digits, '/', '.') and Enter into the focused window, as the
     * keyboard does, through AWT's own connection to the X server (GTK's is busy with the dialog).
     */
    private static void type(String text) throws Exception {
        java.awt.Robot robot = new java.awt.Robot();
        robot.setAutoDelay(20);
        robot.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
        robot.keyPress(java.awt.event.KeyEvent.VK_A);
        robot.keyRelease(java.awt.event.KeyEvent.VK_A);
        robot.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
        for (char c : (text + "\n").toCharArray()) {
            int code = c == '\n' ? java.awt.event.KeyEvent.VK_ENTER : java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c);
            robot.keyPress(code);
            robot.keyRelease(code);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Control> T find(Composite parent, Class<T> type, String text) {
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child) && (text == null || ((Button) child).getText().replace("&", "").equals(text))) return (T) child;
            if (child instanceof Composite) {
                T found = find((Composite) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
