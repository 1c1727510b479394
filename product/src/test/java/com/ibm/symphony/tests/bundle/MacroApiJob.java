/*
 * Installs a Basic module in the office's application Standard library and runs it against the
 * open writer document, which it names by the document's RuntimeUID. Main adds a menu and an item
 * through the document helper service, hides the writer tool bar and returns a summary; the job
 * records that summary and the workbench menu the macro produced. Listen then registers document
 * and shut-down listeners that append lines to the event file. After that the job saves the
 * document as a new file, saves it again, compares the file's times, and closes the window so that
 * shut-down is noted too.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Properties;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.views.SEditorAbstractView;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameContainer;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.script.XLibraryContainer;
import com.sun.star.script.provider.XScript;
import com.sun.star.script.provider.XScriptProvider;
import com.sun.star.script.provider.XScriptProviderFactory;
import com.sun.star.uno.UnoRuntime;

/**
 * In the program's own start with "-new document": a Basic macro run in the office reaches
 * the program's menus and tool bars through the document helper service the program serves, and
 * its listeners hear its document saved and the program shut down ("-eventfile FILE" they write to).
 */
public class MacroApiJob implements TestApplication.Job {

    /**
     * EVENTFILE is a placeholder that is replaced with the -eventfile path before the module is
     * inserted, so Note appends there. Main returns six values joined by spaces: the menu text,
     * the item text, its enabled flag, whether the document has menus, the tool bar id and its
     * visibility. Doc_preEvent sets cancel on events of one type only.
     */
    private static final String MACRO = "Function Main(sId As String) As String\n"
            + "  oHelper = createUnoService(\"com.ibm.symphony.uno.XDocumentHelperService\")\n"
            + "  oMenus = oHelper.getMenusForApplication()\n"
            + "  oMenu = oMenus.add(\"macro\", \"Macro\", \"\", True, 2)\n"
            + "  oItem = oMenu.getMenuItems().addMenuItem(\"run\", \"Run\", 8, \"\", 2)\n"
            + "  oItem.setText(\"Run It\", 2)\n"
            + "  oItem.setEnable(False, 2)\n"
            + "  oBar = oHelper.getToolbarsFromUniqueID(sId).getToolbar(\"com.ibm.symphony.ui.writer.toolbar\")\n"
            + "  oBar.setVisible(False)\n"
            + "  Main = oMenus.getMenu(\"macro\").getText() & \" \" & oItem.getText() & \" \" & oItem.isEnabled() _\n"
            + "    & \" \" & (oHelper.getMenusFromUniqueID(sId, 0).getCount() > 0) & \" \" & oBar.getId() & \" \" & oBar.isVisible()\n"
            + "End Function\n"
            + "Sub Listen(sId As String)\n"
            + "  oHelper = createUnoService(\"com.ibm.symphony.uno.XDocumentHelperService\")\n"
            + "  oHelper.addShutDownListener(CreateUnoListener(\"Shut_\", \"com.ibm.symphony.uno.event.XEventListener\"))\n"
            + "  oHelper.addEventListenerForID(sId, CreateUnoListener(\"Doc_\", \"com.ibm.symphony.uno.event.XEventListener\"))\n"
            + "End Sub\n"
            + "Sub Note(sLine As String)\n"
            + "  iFile = FreeFile\n"
            + "  Open \"EVENTFILE\" For Append As #iFile\n"
            + "  Print #iFile, sLine\n"
            + "  Close #iFile\n"
            + "End Sub\n"
            + "Sub Shut_preEvent(oEvent)\n"
            + "  Note(\"shut down\")\n"
            + "End Sub\n"
            + "Sub Shut_postEvent(oEvent)\n"
            + "End Sub\n"
            + "Sub Doc_preEvent(oEvent)\n"
            + "  Note(\"before \" & oEvent.getType())\n"
            + "  If oEvent.getType() = 256 Then oEvent.cancel = True\n"
            + "End Sub\n"
            + "Sub Doc_postEvent(oEvent)\n"
            + "  Note(\"saved \" & oEvent.getType())\n"
            + "End Sub\n";

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        // Read on the UI thread; its string form is passed to both macros as sId, which they hand
        // to the helper service to find this document.
        String id = sync(() -> String.valueOf(UnoRuntime.queryInterface(XPropertySet.class,
                ((RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent())
                .getPropertyValue("RuntimeUID")));
        XMultiServiceFactory office = SuperODCPlugin.getDefault().getConnectionService().getServiceFactory();
        XLibraryContainer libraries = UnoRuntime.queryInterface(XLibraryContainer.class,
                office.createInstance("com.sun.star.script.ApplicationScriptLibraryContainer"));
        // The library is loaded before its container is fetched, so its modules can be read and
        // changed.
        libraries.loadLibrary("Standard");
        XNameContainer standard = UnoRuntime.queryInterface(XNameContainer.class,
                UnoRuntime.queryInterface(XNameAccess.class, libraries).getByName("Standard"));
        // insertByName refuses a name that already exists, so a module left by an earlier run is
        // removed first.
        if (standard.hasByName("SymphonyMacro")) standard.removeByName("SymphonyMacro");
        standard.insertByName("SymphonyMacro", MACRO.replace("EVENTFILE", EditorJob.arg("-eventfile")));
        XScriptProvider provider = UnoRuntime.queryInterface(XScriptProviderFactory.class,
                office.createInstance("com.sun.star.script.provider.MasterScriptProviderFactory"))
                .createScriptProvider("");
        XScript script = provider.getScript(
                        "vnd.sun.star.script:Standard.SymphonyMacro.Main?language=Basic&location=application");
        // Main takes one argument, the document id. The two one-element arrays are the holders the
        // UNO invoke signature needs for out-parameter indexes and values.
        record.setProperty("macro", String.valueOf(script.invoke(new Object[] { id }, new short[1][], new Object[1][])));
        record.setProperty("menu", sync(() -> {
            for (org.eclipse.jface.action.IContributionItem item : ((WorkbenchWindow) window).getMenuManager().getItems()) {
                // The first top-level item whose id starts with "macro__M__" is taken as the
                // macro's menu, and its text is recorded; null if there is none.
                if (item.getId() != null && item.getId().startsWith("macro__M__")) return ((MenuManager) item).getMenuText();
            }
            return null;
        }));
        // the macro's listeners: of its document, told before and after the view saves it as another
        // file and before it saves it (which the listener cancels); of the shut-down, told as the
        // window closes and as the program ends
        provider.getScript("vnd.sun.star.script:Standard.SymphonyMacro.Listen?language=Basic&location=application")
                .invoke(new Object[] { id }, new short[1][], new Object[1][]);
        // The copy goes in the event file's folder, so it sits beside the listeners' output.
        File saved = new File(new File(EditorJob.arg("-eventfile")).getParentFile(), "macro.odt");
        sync(() -> ((SEditorAbstractView) writer).saveAs(DocumentFactory.create(saved.toURI(), new HashMap()), null));
        // Taken after saveAs, so the comparison below shows whether the second save rewrote the
        // file.
        FileTime time = Files.getLastModifiedTime(saved.toPath());
        // Records save()'s result and whether the file's time stayed the same; true means the file
        // was not written again, which is what follows when the listener cancels that save.
        record.setProperty("save", sync(() -> ((SEditorAbstractView) writer).save())
                + " " + time.equals(Files.getLastModifiedTime(saved.toPath())));
        // Posted with asyncExec, so the shell closes in a later UI-thread turn and this thread is
        // free to poll; closing the window is what sets off the shut-down listener.
        PlatformUI.getWorkbench().getDisplay().asyncExec(() -> window.getShell().close());
        // Polls up to 30 seconds until the workbench has no windows left, so the run ends only
        // after the shut-down events have fired.
        JobStartup.waitFor(() -> sync(() -> PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0), 30000);
    }
}
