/*
 * Drives the UI API from a job once the main window and the writer view exist, recording what it
 * observes in the record under fixed keys. An application event listener and, later, an action
 * listener append to the shared events list. Every UI step runs inside one block passed to sync,
 * in a set order: menus, actions, tool bars, a new view, a saved and reopened file, the plug-in
 * view, and a viewer. All steps share the window's menu bar manager and the active view. The file
 * must be saved to the -apifile path before it is opened and streamed back, so that save comes
 * first.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.event.EventListener;
import com.ibm.symphony.javaapi.event.NewEvent;
import com.ibm.symphony.javaapi.event.OpenEvent;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.Menus;
import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.javaapi.ui.Toolbar;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.ActionListener;
import com.ibm.symphony.javaapi.ui.internal.MenuImpl;
import com.ibm.symphony.javaapi.ui.internal.MenuItemImpl;
import com.ibm.symphony.javaapi.ui.views.DefaultSymphonyView;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;
import com.ibm.symphony.javaapi.viewer.SymphonyViewer;
import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.frame.XStorable;
import com.sun.star.uno.UnoRuntime;

/**
 * In the program's own start with "-new document": a plug-in's calls of the UI API
 * (SymphonyUI) on the window's menus, actions, tool bars and document views; "-apifile FILE" is
 * saved to and opened from.
 */
public class UiApiJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        // The path given after -apifile; the writer's document is saved there below and then read
        // back twice, once as a view and once as a stream.
        String file = EditorJob.arg("-apifile");
        // Entries arrive as 'new', 'open NAME', 'pre ID' or 'post ID', in the order the listeners
        // fire; the list is read only after sync and waitFor return.
        List<String> events = new ArrayList<>();
        Application.getInstance().getEventListeners().add(new EventListener() {
            public void preEvent(Event event) {
            }

            // Only postEvent records anything; an OpenEvent is logged by file name alone, so
            // opening /tmp/a.odt adds 'open a.odt'.
            public void postEvent(Event event) {
                if (event instanceof NewEvent) events.add("new");
                if (event instanceof OpenEvent) events.add("open " + new File(((OpenEvent) event).getFile()).getName());
            }
        });
        sync(() -> {
            // The writer part is activated first so that getActiveView returns the writer view
            // whose type and title go into 'active'.
            writer.getSite().getPage().activate(writer);
            SymphonyView view = SymphonyUI.getActiveView();
            record.setProperty("active", view.getType() + " " + view.getViewTitle());

            // menus: add a menu with an item, rename and disable the item, hide it, remove the menu
            MenuManager bar = ((WorkbenchWindow) window).getMenuManager();
            Menus menus = SymphonyUI.getMenus();
            // The same id is later passed to find on the window's bar, so the API menu can be
            // checked against what the workbench holds.
            Menu menu = menus.add("com.ibm.symphony.tests.menu", "Tests", null);
            // The item is bound to the editor's selectAll command id; SWT.PUSH is the SWT style of
            // a plain push item.
            MenuItem item = menu.getMenuItems().addMenuItem("com.ibm.symphony.tests.selectAll", "Select",
                    "com.ibm.symphony.edit.selectAll", SWT.PUSH, null);
            ((MenuItemImpl) item).setText("Select Everything");
            ((MenuItemImpl) item).setEnable(false);
            // The value is read back through the window's own menu bar, so the record shows the
            // workbench's state and not only what the API reports.
            MenuManager added = (MenuManager) bar.find("com.ibm.symphony.tests.menu");
            // This joins the bar label, the item count, the item text looked up by id and the
            // enabled flag with spaces; with the values set above it reads 'Tests 1 Select
            // Everything false'.
            record.setProperty("menu", added.getMenuText() + " " + menu.getMenuItems().getCount() + " "
                    + menu.getMenuItems().getMenuItem("com.ibm.symphony.tests.selectAll").getText() + " "
                    + ((MenuItemImpl) item).isEnabled());
            item.setVisible(false);
            // Visibility is read from the contribution item found in the bar, not from the API
            // item.
            record.setProperty("hidden", String.valueOf(added.find("com.ibm.symphony.tests.selectAll").isVisible()));
            menus.remove("com.ibm.symphony.tests.menu");
            // String.valueOf on a null find result gives the text 'null', which is what the record
            // shows once the menu has left the bar.
            record.setProperty("removed", String.valueOf(bar.find("com.ibm.symphony.tests.menu")));

            // actions: a listener around the execution of an editor command
            Action action = view.getActions().getAction("com.ibm.symphony.edit.selectAll");
            // The listener is added before execute so that both the pre and the post entry can
            // land in events, each carrying the id of the Action passed in.
            action.getActionListeners().add(new ActionListener() {
                public void preExecute(Action a) {
                    events.add("pre " + a.getId());
                }

                public void postExecute(Action a) {
                    events.add("post " + a.getId());
                }
            });
            // The post entry is not assumed here; it is awaited with waitFor after sync ends.
            action.execute();
            // an action whose command has no handler reports it
            try {
                // The action is added for an id with no handler. If execute throws, its error code
                // goes to 'unhandled'; if nothing is thrown, the key stays unset.
                view.getActions().add("com.ibm.symphony.tests.unhandled").execute();
            } catch (SymphonyException e) {
                record.setProperty("unhandled", String.valueOf(e.getErrorCode()));
            }

            // tool bars of the view: hide the writer's and show all
            Toolbar toolbar = view.getToolbars().getToolbar("com.ibm.symphony.ui.writer.toolbar");
            // The tool bar is hidden and read back, so 'toolbar' holds its id and its visibility
            // while hidden. It is then shown again for the later steps.
            toolbar.setVisible(false);
            record.setProperty("toolbar", toolbar.getId() + " " + toolbar.isVisible());
            toolbar.setVisible(true);
            // and all of them at once, in the main window of the standalone product
            view.getToolbars().hide();
            // Visibility is read from the window's control set for the tool bar's id, after hide
            // and again after show. The second setProperty appends to the first, giving two flags
            // separated by a space.
            record.setProperty("toolbars", String.valueOf(ControlSetHelper.getInstance().isControlSetVisible(window, toolbar.getId())));
            view.getToolbars().show();
            record.setProperty("toolbars", record.getProperty("toolbars") + " "
                    + ControlSetHelper.getInstance().isControlSetVisible(window, toolbar.getId()));

            // views: a new spreadsheet, its title, saved to a stream, closed
            SymphonyView sheet = SymphonyUI.createView(1);
            sheet.setViewTitle("Figures");
            // The document goes to memory, and only whether any bytes were written is recorded, as
            // out.size() > 0.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((SymphonyViewImpl) sheet).saveToStream(out, "ods");
            // The view count is taken while the new view is open, and again into 'views' after
            // close, so the two counts show whether close removed it.
            record.setProperty("sheet", sheet.getType() + " " + sheet.getViewTitle() + " " + (out.size() > 0)
                    + " " + SymphonyUI.getViews().length);
            sheet.close(false);
            record.setProperty("views", String.valueOf(SymphonyUI.getViews().length));

            // a file opened read-only in a view
            ((RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class)).getDocument().getPersistable().saveAs(
                    new File(file).toURI().toString(), FileExtensionUtil.getFilterByExtensionID("odt"));
            // The writer's document was just saved to the -apifile path, as a file URI with the
            // odt filter. 'opened' records whether the model of the view opened from it reports
            // itself read-only.
            SymphonyView opened = SymphonyUI.openViewFromFile(file, true);
            record.setProperty("opened", opened.getType() + " " + UnoRuntime.queryInterface(XStorable.class,
                    ((RichDocumentViewer) opened.getSymphonyViewer()).getDocument().getXComponent()).isReadonly());

            // the view for plug-ins: a new document, then the file from a stream; a menu of the view renamed
            DefaultSymphonyView plain = (DefaultSymphonyView) window.getActivePage().showView(
                    "com.ibm.symphony.javaapi.ui.views.DefaultSymphonyView");
            // load fills the view with a new document, and the type is captured before
            // loadFromStream replaces it, so 'defaultView' holds the type both before and after.
            plain.load(2);
            String loaded = plain.getType() + " ";
            plain.loadFromStream(new FileInputStream(file), false);
            ((MenuImpl) plain.getMenus().add("com.ibm.symphony.tests.viewmenu", "View", null)).setText("Renamed");
            // The renamed menu is looked up in the window bar by id, so the label recorded is the
            // one the workbench holds.
            record.setProperty("defaultView", loaded + plain.getType() + " "
                    + ((MenuManager) bar.find("com.ibm.symphony.tests.viewmenu")).getMenuText());
            // a menu of the view goes with it when the view is closed
            plain.getMenus().add("com.ibm.symphony.tests.closedmenu", "Closed", null);
            // Hiding the part closes the view; 'closedMenu' reads 'null' when the view's menu has
            // left the bar with it.
            window.getActivePage().hideView(plain);
            record.setProperty("closedMenu", String.valueOf(bar.find("com.ibm.symphony.tests.closedmenu")));

            // the viewer on a plug-in's own Composite
            Shell shell = new Shell(window.getShell());
            // The viewer is made on a child Shell of the main window; only whether one came back
            // is recorded before the shell is disposed.
            SymphonyViewer viewer = SymphonyUI.createSymphonyViewer(shell);
            record.setProperty("viewer", String.valueOf(viewer != null));
            shell.dispose();
            // The block passed to sync returns a value; null here.
            return null;
        });
        // The result is ignored, so 'events' is written either way, holding whatever had arrived
        // within 10000.
        waitFor(() -> events.contains("post com.ibm.symphony.edit.selectAll"), 10000);
        record.setProperty("events", String.join(",", events));
    }
}
