package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ActionSetContributionItem;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.rcp.managedsettings.ManagedSettingsScope;
import com.ibm.rcp.toolbox.admin.CatalogManager;
import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.rcp.ui.launcher.Param;
import com.ibm.rcp.ui.launcher.UrlLauncherContributionItem;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatchHelper;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStatusListener;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.table.XCell;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;

/**
 * In the program's own start: the launcher's items chosen from the window's Open button
 * (a spreadsheet; a document, where the send tool bars stay hidden), a URL item of a spreadsheet
 * file, File > Open in New Window on the file's view once changed (its prompt answered Save),
 * "Open Hyperlink" in a Writer document, Help > Get Plug-ins and the home page's tool-box
 * preferences action. "-opened FILE" is where the system's browser records the URLs it opens.
 */
public class LauncherJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        File opened = new File(EditorJob.arg("-opened"));

        // the launcher's spreadsheet item, chosen in the list of the window's Open button
        launch(window, "Spreadsheet");
        IViewPart sheet = EditorJob.waitForView(window, "com.ibm.symphony.ui.spreadsheet");
        record.setProperty("item", sync(() -> sheet.getTitle()));

        // a URL item of a spreadsheet file opens it in an editor
        File file = new File(Files.createTempDirectory("launcher").toFile(), "launched.ods");
        XStorable storable = UnoRuntime.queryInterface(XStorable.class,
                ((RichDocumentViewer) sheet.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent());
        storable.storeToURL("file://" + file.getPath(), new PropertyValue[] { new PropertyValue("FilterName", 0, "calc8", null) });
        UrlLauncherContributionItem urlItem = new UrlLauncherContributionItem();
        urlItem.addAttribute(new Param("url", "file://" + file.getPath()));
        sync(() -> {
            urlItem.launch();
            return null;
        });
        waitFor(() -> sync(() -> findView(window, "launched.ods - Spreadsheet") != null), 90000);
        record.setProperty("urlItem", sync(() -> findView(window, "launched.ods - Spreadsheet").getTitle()));

        // the file's view changed (once the workbench holds its part dirty): File > Open in New Window asks
        // to save it, Save writes it, and the view moves to a window of its own with the change, in
        // the same office
        IViewPart fileView = sync(() -> findView(window, "launched.ods - Spreadsheet"));
        MPart part = sync(() -> fileView.getSite().getService(MPart.class));
        cell(fileView).setFormula("changed");
        waitFor(() -> sync(() -> part.isDirty()), 10000);
        IAction newWindow = sync(() -> {
            MenuManager fileMenu = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("file");
            return ((ActionContributionItem) ((ActionSetContributionItem) fileMenu.find("openInNewWindow")).getInnerItem()).getAction();
        });
        record.setProperty("newWindow.enabled", String.valueOf(sync(() -> newWindow.isEnabled())));
        XMultiServiceFactory running = com.ibm.symphony.core.SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
        window.getShell().getDisplay().asyncExec(() -> newWindow.runWithEvent(new Event()));
        Shell[] prompt = new Shell[1];
        waitFor(() -> sync(() -> {
            for (Shell shell : window.getShell().getShells()) {
                if (shell.isVisible()) prompt[0] = shell;
            }
            return prompt[0] != null;
        }), 10000);
        // answered once the office has updated the status that Open in New Window asked it for, as
        // it has by the time a user has read the prompt
        int[] updates = new int[1];
        ((RichDocumentViewer) fileView.getAdapter(RichDocumentViewer.class)).getFrame().getDispatch(".uno:ShowPopups").addListener(new XStatusListener() {
            public void statusChanged(FeatureStateEvent event) {
                updates[0]++;
            }

            public void disposing(EventObject event) {
            }
        });
        waitFor(() -> updates[0] > 1, 10000);
        sync(() -> {
            EditorJob.findButton(prompt[0], "Save").notifyListeners(SWT.Selection, new Event());
            return null;
        });
        waitFor(() -> sync(() -> otherWindowView(window) != null), 90000);
        record.setProperty("newWindow.view", sync(() -> otherWindowView(window).getTitle()));
        record.setProperty("newWindow.cell", cell(sync(() -> otherWindowView(window))).getFormula());
        record.setProperty("newWindow.sameOffice", String.valueOf(
                running == com.ibm.symphony.core.SuperODCPlugin.getInstance().getConnectionService().getServiceFactory()));
        record.setProperty("newWindow.inMainWindow", String.valueOf(sync(() -> findView(window, "launched.ods - Spreadsheet") != null)));
        sync(() -> {
            for (IWorkbenchWindow other : PlatformUI.getWorkbench().getWorkbenchWindows()) {
                if (other != window) other.close();
            }
            return null;
        });

        // "Open Hyperlink" on a link of a Writer document
        launch(window, "Document");
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        // The standalone product's window shows the writer's tool bar, not the send tool bars
        ControlSetHelper sets = ControlSetHelper.getInstance();
        record.setProperty("toolbars", sync(() -> sets.isControlSetVisible(window, "com.ibm.symphony.ui.writer.toolbar") + ","
                + sets.isControlSetVisible(window, "com.ibm.symphony.extension.send.sendtobar") + ","
                + sets.isControlSetVisible(window, "com.ibm.symphony.extension.send.notes.sendtobar")));
        XTextDocument text = UnoRuntime.queryInterface(XTextDocument.class,
                ((RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent());
        XText body = text.getText();
        body.setString("a link");
        XTextCursor cursor = body.createTextCursor();
        cursor.gotoEnd(true);
        UnoRuntime.queryInterface(XPropertySet.class, cursor).setPropertyValue("HyperLinkURL", "http://127.0.0.1/linked");
        XModel model = UnoRuntime.queryInterface(XModel.class, text);
        UnoRuntime.queryInterface(XTextViewCursorSupplier.class, model.getCurrentController()).getViewCursor().gotoStart(false);
        XMultiServiceFactory office = com.ibm.symphony.core.SuperODCPlugin.getInstance().getConnectionService().getServiceFactory();
        UnoRuntime.queryInterface(XDispatchHelper.class, office.createInstance("com.sun.star.frame.DispatchHelper")).executeDispatch(
                UnoRuntime.queryInterface(XDispatchProvider.class, model.getCurrentController().getFrame()),
                ".uno:OpenHyperlinkOnCursor", "", 0, new PropertyValue[0]);
        record.setProperty("hyperlink", String.valueOf(waitFor(() -> read(opened).contains("http://127.0.0.1/linked"), 30000)));
        UnoRuntime.queryInterface(XModifiable.class, text).setModified(false);

        // Help > Get Plug-ins, on the administrator's catalog URL
        new ManagedSettingsScope().getNode("com.ibm.rcp.toolbox.admin").put("pluginPageUrl", "http%3A%2F%2F127.0.0.1%2Fcatalog");
        sync(() -> {
            MenuManager help = (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("help");
            ((ActionContributionItem) ((ActionSetContributionItem) help.find("com.ibm.symphony.toolbox.enabler.OpenPluginsPageAction"))
                    .getInnerItem()).getAction().runWithEvent(new Event());
            return null;
        });
        record.setProperty("catalog", String.valueOf(waitFor(() -> read(opened).contains("http://127.0.0.1/catalog"), 30000)));
        record.setProperty("toolboxVisible", String.valueOf(CatalogManager.getProvider().getPreferences().getBoolean("toolboxvisibleChild", false)));

        // The tool-box preferences from the home page view's menu
        record.setProperty("preferencePage", sync(() -> {
            IViewPart home = window.getActivePage().showView("com.ibm.symphony.homepage.HomepageView");
            ((ActionContributionItem) home.getViewSite().getActionBars().getMenuManager()
                    .find("com.ibm.symphony.toolbox.enabler.OpenPreferencesAction")).getAction().runWithEvent(new Event());
            for (Shell shell : window.getShell().getDisplay().getShells()) {
                if (shell.getData() instanceof PreferenceDialog) {
                    PreferenceDialog dialog = (PreferenceDialog) shell.getData();
                    String page = dialog.getSelectedPage().getClass().getName();
                    dialog.close();
                    return page;
                }
            }
            return null;
        }));
    }

    /** Presses the window's Open button and chooses the item of the label in its list. */
    private static void launch(IWorkbenchWindow window, String label) throws Exception {
        ToolItem open = sync(() -> SendJob.findTool(window.getShell(), "Open"));
        Menu items = sync(() -> {
            open.notifyListeners(SWT.Selection, new Event());
            return ((ActionContributionItem) open.getData()).getAction().getMenuCreator().getMenu(open.getParent());
        });
        waitFor(() -> sync(() -> item(items, label) != null), 10000);
        sync(() -> {
            item(items, label).notifyListeners(SWT.Selection, new Event());
            items.setVisible(false);
            return null;
        });
    }

    private static MenuItem item(Menu menu, String label) {
        for (MenuItem item : menu.getItems()) {
            if (label.equals(item.getText())) return item;
        }
        return null;
    }

    private static IViewPart findView(IWorkbenchWindow window, String title) {
        for (IViewReference ref : window.getActivePage().getViewReferences()) {
            if (ref.getView(false) != null && title.equals(ref.getView(false).getTitle())) return ref.getView(false);
        }
        return null;
    }

    /** The first document view of a window other than the main window. */
    private static IViewPart otherWindowView(IWorkbenchWindow main) {
        for (IWorkbenchWindow other : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            if (other != main && other.getActivePage() != null) {
                for (IViewReference ref : other.getActivePage().getViewReferences()) {
                    if (ref.getView(false) != null && EditorJob.loaded(ref.getView(false))) return ref.getView(false);
                }
            }
        }
        return null;
    }

    /** Cell A1 of the first sheet of a spreadsheet view's document. */
    private static XCell cell(IViewPart view) throws Exception {
        XSpreadsheetDocument sheets = UnoRuntime.queryInterface(XSpreadsheetDocument.class,
                ((RichDocumentViewer) view.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent());
        return UnoRuntime.queryInterface(XSpreadsheet.class,
                UnoRuntime.queryInterface(XIndexAccess.class, sheets.getSheets()).getByIndex(0)).getCellByPosition(0, 0);
    }

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }
}
