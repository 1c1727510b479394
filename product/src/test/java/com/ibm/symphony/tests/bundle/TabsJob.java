/*
 * Drives documents in tabs over two runs, chosen by the arguments. A -saveto run records the
 * office's first-start state, the lifecycle hook calls when the writer document closes, and then
 * the views, tabs and Bold command of a new spreadsheet and a new presentation. It saves both into
 * the directory. A -restored run on the same workspace records which tabs came back and the URIs
 * of their documents. UI work runs through JobStartup.sync while this job's thread waits. describe
 * writes the "<kind>.tab" keys, and firstStart later reads "spreadsheet.tab" back to look up that
 * tab's label.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.service.internal.Activator;
import com.ibm.symphony.ui.service.internal.DefaultViewService;
import com.ibm.symphony.ui.service.internal.SaveSodcPerspectiveDatas;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.accessibility.XAccessible;
import com.sun.star.awt.XExtendedToolkit;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.frame.XInfobarProvider;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.table.XCell;
import com.sun.star.table.XCellRange;
import com.sun.star.text.XText;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.view.XSelectionSupplier;

/**
 * Documents in tabs of their own. Started with "-new document -saveto DIR": the office's first
 * start, the view life-cycle hooks of the document opened and closed, then a new spreadsheet and a
 * new presentation in their tabs, a command of each, both saved into DIR. Started again on the
 * same workspace with "-restored DIR": the tabs that came back and their documents.
 */
public class TabsJob implements TestApplication.Job {

    /**
     * The last segment of each id ("spreadsheet", "presentation") becomes the kind in record keys
     * and command ids. The id followed by "perspective." is the prefix that restored matches
     * against open perspective ids.
     */
    private static final String[] VIEWS = { "com.ibm.symphony.ui.spreadsheet", "com.ibm.symphony.ui.presentation" };

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        // A present -saveto selects the first run; otherwise the -restored directory is used.
        if (EditorJob.arg("-saveto") != null) {
            firstStart(record, window, EditorJob.arg("-saveto"));
        } else {
            restored(record, window, EditorJob.arg("-restored"));
        }
    }

    private static void firstStart(Properties record, IWorkbenchWindow window, String dir) throws Exception {
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
        // the office's first start: its settings, the document's infobars, the office's windows
        Thread.sleep(3000);
        XMultiServiceFactory factory = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
        XMultiServiceFactory config = UnoRuntime.queryInterface(XMultiServiceFactory.class,
                factory.createInstance("com.sun.star.configuration.ConfigurationProvider"));
        record.setProperty("showTip", String.valueOf(settings(config, "/org.openoffice.Office.Common/Misc").getByName("ShowTipOfTheDay")));
        XNameAccess product = settings(config, "/org.openoffice.Setup/Product");
        // Written as "last=current", so the record shows whether the last-version setting equals
        // the setup version.
        record.setProperty("lastVersion", product.getByName("ooSetupLastVersion") + "=" + product.getByName("ooSetupVersion"));
        // Asks the writer frame's controller whether an infobar with id "whatsnew" is shown.
        record.setProperty("whatsNew", String.valueOf(UnoRuntime.queryInterface(XInfobarProvider.class,
                viewer.getFrame().getController()).hasInfobar("whatsnew")));
        XExtendedToolkit toolkit = UnoRuntime.queryInterface(XExtendedToolkit.class, factory.createInstance("com.sun.star.awt.Toolkit"));
        List<String> windows = new ArrayList<>();
        // A top window without XAccessible is recorded as "?", so the list keeps one entry per
        // window.
        for (int i = 0; i < toolkit.getTopWindowCount(); i++) {
            XAccessible accessible = UnoRuntime.queryInterface(XAccessible.class, toolkit.getTopWindow(i));
            windows.add(accessible != null ? accessible.getAccessibleContext().getAccessibleName() : "?");
        }
        record.setProperty("officeWindows", String.join(",", windows));

        // the hooks contributed by this bundle are told of the document's view opening and closing
        sync(() -> {
            ((IDocumentable) writer.getAdapter(IDocumentable.class)).close();
            return null;
        });
        // The hook calls are joined with "|" while the monitor of LifeCycleHook.class is held.
        synchronized (LifeCycleHook.class) {
            record.setProperty("lifeCycle", String.join("|", LifeCycleHook.CALLS));
        }

        // a spreadsheet and a presentation, each in a tab of its own
        IHandlerService handlers = window.getService(IHandlerService.class);
        // Each command runs on the UI thread, and its view is found before the next command runs,
        // so the spreadsheet view exists before the presentation is created.
        sync(() -> handlers.executeCommand("com.ibm.symphony.ui.spreadsheet.newSpreadsheet", null));
        IViewPart sheet = EditorJob.waitForView(window, VIEWS[0]);
        sync(() -> handlers.executeCommand("com.ibm.symphony.ui.presentation.newPresentation", null));
        IViewPart slides = EditorJob.waitForView(window, VIEWS[1]);
        // The service's class is recorded; describe casts that same service to DefaultViewService.
        record.setProperty("service", Activator.getDefault().getViewService().getClass().getName());
        describe(record, "spreadsheet", sheet);
        describe(record, "presentation", slides);
        record.setProperty("tabs", sync(() -> tabs(window)));

        // The Bold tool of each reaches its office frame and shows its state
        RichDocumentViewer sheetViewer = (RichDocumentViewer) sheet.getAdapter(RichDocumentViewer.class);
        // Cell A1 (column 0, row 0) of the first sheet gets text, so the Bold command has content
        // to act on.
        XCell cell = UnoRuntime.queryInterface(XCellRange.class, UnoRuntime.queryInterface(XIndexAccess.class,
                UnoRuntime.queryInterface(XSpreadsheetDocument.class, sheetViewer.getDocument().getXComponent()).getSheets())
                .getByIndex(0)).getCellByPosition(0, 0);
        UnoRuntime.queryInterface(XText.class, cell).setString("cell text");
        bold(record, window, sheet, "spreadsheet", cell);
        RichDocumentViewer slidesViewer = (RichDocumentViewer) slides.getAdapter(RichDocumentViewer.class);
        // The first shape on the first draw page is taken as the slide title and given text.
        Object title = UnoRuntime.queryInterface(XIndexAccess.class, UnoRuntime.queryInterface(XIndexAccess.class,
                UnoRuntime.queryInterface(XDrawPagesSupplier.class, slidesViewer.getDocument().getXComponent()).getDrawPages())
                .getByIndex(0)).getByIndex(0);
        UnoRuntime.queryInterface(XText.class, title).setString("slide title");
        bold(record, window, slides, "presentation", title);

        // both saved, to come back at the next start
        save(record, sheet, new File(dir, "tabs.ods"));
        save(record, slides, new File(dir, "tabs.odp"));
        // Looks up the spreadsheet tab by the id that describe stored under "spreadsheet.tab", and
        // records its label after the save.
        record.setProperty("spreadsheet.tabText", sync(() -> ((MPerspective) window.getService(EModelService.class)
                .find(record.getProperty("spreadsheet.tab"), ((WorkbenchWindow) window).getModel())).getLocalizedLabel()));
    }

    private static void restored(Properties record, IWorkbenchWindow window, String dir) throws Exception {
        IWorkbenchPage page = window.getActivePage();
        record.setProperty("tabs", sync(() -> tabs(window)));
        // the spreadsheet's tab, not shown yet, is known by its document from the last session
        record.setProperty("restoredTab", SaveSodcPerspectiveDatas.getRestoredSodcPerspectiveIdByUri(new File(dir, "tabs.ods").toURI()));
        for (int i = 0; i < VIEWS.length; i++) {
            // For "com.ibm.symphony.ui.spreadsheet" the prefix is
            // "com.ibm.symphony.ui.spreadsheetperspective." and the kind is "spreadsheet".
            String perspective = VIEWS[i] + "perspective.";
            String kind = VIEWS[i].substring(VIEWS[i].lastIndexOf('.') + 1);
            sync(() -> {
                for (IPerspectiveDescriptor tab : page.getOpenPerspectives()) {
                    // Every open perspective with the prefix is set in turn; if several match, the
                    // last one ends up in front.
                    if (tab.getId().startsWith(perspective)) page.setPerspective(tab);
                }
                return null;
            });
            // The view is looked up only after its perspective has been brought to the front.
            IViewPart view = EditorJob.waitForView(window, VIEWS[i]);
            describe(record, kind, view);
            record.setProperty(kind + ".uri", String.valueOf(((Document) view.getAdapter(Document.class)).getURI()));
        }
    }

    private static void describe(Properties record, String kind, IViewPart view) throws Exception {
        // The secondary id tells apart views that share an id; String.valueOf writes "null" when
        // there is none.
        record.setProperty(kind + ".secondaryId", String.valueOf(view.getViewSite().getSecondaryId()));
        // The cast assumes the view service is DefaultViewService, and the "service" key records
        // that class.
        record.setProperty(kind + ".tab", sync(() -> ((DefaultViewService) Activator.getDefault().getViewService()).getPerspectiveIdByView(view)));
    }

    /** The ids and labels (tab texts) of the window's open perspectives, sorted. */
    private static String tabs(IWorkbenchWindow window) {
        List<String> tabs = new ArrayList<>();
        for (IPerspectiveDescriptor tab : window.getActivePage().getOpenPerspectives()) {
            tabs.add(tab.getId() + "=" + ((MPerspective) window.getService(EModelService.class)
                    .find(tab.getId(), ((WorkbenchWindow) window).getModel())).getLocalizedLabel());
        }
        // Sorting makes the string independent of the order the tabs were opened in, e.g.
        // "a=A,b=B".
        Collections.sort(tabs);
        return String.join(",", tabs);
    }

    private static void bold(Properties record, IWorkbenchWindow window, IViewPart view, String kind, Object target) throws Exception {
        RichDocumentViewer viewer = (RichDocumentViewer) view.getAdapter(RichDocumentViewer.class);
        // The target is selected in the frame's controller first, so the command below acts on it.
        UnoRuntime.queryInterface(XSelectionSupplier.class, viewer.getFrame().getController()).select(target);
        // For kind "spreadsheet" this is "com.ibm.symphony.ui.spreadsheet.bold".
        String command = "com.ibm.symphony.ui." + kind + ".bold";
        sync(() -> {
            // its tab comes to the front
            Activator.getDefault().getViewService().activate(view);
            view.getSite().getPage().activate(view);
            return window.getService(IHandlerService.class).executeCommand(command, null);
        });
        // CharWeight is read as soon as the command returns and shows whether the office applied
        // bold to the target.
        record.setProperty(kind + ".weight", String.valueOf(UnoRuntime.queryInterface(XPropertySet.class, target).getPropertyValue("CharWeight")));
        // The result of waitFor is not checked: after at most 10 s, the next line records whatever
        // toggle state the command has then.
        waitFor(() -> sync(() -> Boolean.TRUE.equals(state(window, command))), 10000);
        record.setProperty(kind + ".bold", String.valueOf(sync(() -> state(window, command))));
    }

    private static Object state(IWorkbenchWindow window, String command) {
        // Reads the value of the command's standard toggle state, the state that a toggling tool
        // shows.
        return window.getService(ICommandService.class).getCommand(command).getState("org.eclipse.ui.commands.toggleState").getValue();
    }

    private static void save(Properties record, IViewPart view, File file) throws Exception {
        // The target document is created for the file's URI with an empty options map.
        Document target = DocumentFactory.create(file.toURI(), Collections.EMPTY_MAP);
        // saveAs's result is recorded under the file name, e.g. "tabs.ods".
        record.setProperty(file.getName(), String.valueOf(sync(() ->
                ((IDocumentable) view.getAdapter(IDocumentable.class)).saveAs(target, null, false))));
    }

    private static XNameAccess settings(XMultiServiceFactory config, String path) throws Exception {
        PropertyValue node = new PropertyValue();
        node.Name = "nodepath";
        node.Value = path;
        // A read-only ConfigurationAccess on the node named by the "nodepath" value.
        return UnoRuntime.queryInterface(XNameAccess.class,
                config.createInstanceWithArguments("com.sun.star.configuration.ConfigurationAccess", new Object[] { node }));
    }
}
