/*
 * Checks LiveText in a writer document, step by step, one record property per step. Typed text
 * must make the plug-in hold the test order. A direct recognizer call on a later range of the same
 * paragraph must commit no markup. The action service must count, caption and run the order's
 * action. The Tools menu item must switch the recognition setting. The preference page must show
 * and save the settings. The steps share state: the menu step turns recognition off, and the
 * preference page that follows shows that state and then turns recognition on again.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.internal.WorkbenchWindow;

import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.IDocumentContent;
import com.ibm.rcp.content.actions.ContentActionsRegistry;
import com.ibm.rcp.content.actions.IContentAction;
import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.livetext.LiveTextPlugin;
import com.ibm.symphony.livetext.services.LiveTextConfigItem;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.container.XStringKeyMap;
import com.sun.star.lang.Locale;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.smarttags.SmartTagRecognizerMode;
import com.sun.star.smarttags.XSmartTagAction;
import com.sun.star.smarttags.XSmartTagRecognizer;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextMarkup;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XModifiable;

/**
 * In the program's own start ("-new document"): text of a content type (this bundle's test
 * orders) typed into a writer document is recognised by the office through LiveText, and not
 * committed again when a later range of its paragraph is recognised; its actions are listed and
 * run; Tools > LiveText and the preference page switch recognition.
 */
public class LiveTextJob implements TestApplication.Job {

    /** The test orders' action: keeps the text it ran on. */
    public static class Record implements IContentAction {
        /**
         * Static, so the job can poll it whichever instance runs. Volatile, so a write made on
         * another thread is seen by the polling loop.
         */
        static volatile String ran;

        public void run(IDocumentContent content) {
            ran = content.getText();
        }
    }

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        RichDocumentViewer viewer = (RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class);
        Object document = viewer.getDocument().getXComponent();
        // The body text is replaced whole. Recognition then happens inside the office, so the next
        // line polls up to 30 seconds for the plug-in to hold "ORD-1234".
        UnoRuntime.queryInterface(XTextDocument.class, document).getText().setString("Please send ORD-1234 today.");
        record.setProperty("recognized", String.valueOf(waitFor(() -> LiveTextPlugin.getDefault().get("ORD-1234") != null, 30000)));

        // the office recognises a later range of the paragraph ("today.") again: the order before it is not committed
        XSmartTagRecognizer recognizer = UnoRuntime.queryInterface(XSmartTagRecognizer.class, SuperODCPlugin.getDefault()
                .getConnectionService().getServiceFactory().createInstance("com.ibm.symphony.livetext.services.LiveText"));
        Markup markup = new Markup();
        // Start 21 and length 6 cover "today.", since "Please send " is 12 characters, "ORD-1234"
        // fills 12 to 19 and "today." runs from 21 to the end at 27. The order lies outside the
        // range, and the record keeps how many commits Markup counted.
        recognizer.recognize("Please send ORD-1234 today.", 21, 6, SmartTagRecognizerMode.PARAGRAPH, new Locale(), markup, "", null, null);
        record.setProperty("rescanned", String.valueOf(markup.committed));

        // the office asks the smart tag's actions with the properties the recognizer gave it
        XSmartTagAction actions = UnoRuntime.queryInterface(XSmartTagAction.class, SuperODCPlugin.getDefault()
                .getConnectionService().getServiceFactory().createInstance("com.ibm.symphony.livetext.services.LiveTextAction"));
        Properties tag = new Properties();
        // The recognized text travels under this key; KeyMap copies these entries, so each call
        // below gets its own map.
        tag.put("livetext_content", "ORD-1234");
        record.setProperty("actions", String.valueOf(actions.getActionCount("LiveText", null, new KeyMap(tag))));
        // Index 0 picks the first action of the LiveText tag type. The caption and the invocation
        // both use this id.
        int id = actions.getActionID("LiveText", 0, null);
        record.setProperty("caption", actions.getActionCaptionFromID(id, "LiveText", null, null, "", "", null, null));
        actions.invokeAction(id, "", null, null, new KeyMap(tag), "", "", null);
        waitFor(() -> Record.ran != null, 10000);
        record.setProperty("ran", String.valueOf(Record.ran));

        // Tools > LiveText shows the recognition setting and switches it
        sync(() -> {
            writer.getSite().getPage().activate(writer);
            return null;
        });
        MenuManager tools = sync(() -> (MenuManager) ((WorkbenchWindow) window).getMenuManager().find("com.ibm.rcp.ui.toolsmenu"));
        // A MenuManager has no SWT menu until one is created, so the job waits for it before
        // sending SWT.Show, which makes the manager fill in its items.
        waitFor(() -> sync(() -> tools.getMenu() != null), 10000);
        IAction item = sync(() -> {
            tools.getMenu().notifyListeners(SWT.Show, new Event());
            ActionContributionItem found = (ActionContributionItem) tools.find("SmartTagDocOnline");
            return found == null ? null : found.getAction();
        });
        // Recorded as "text,checked", or "none" when the menu holds no item with that id.
        record.setProperty("item", item == null ? "none" : item.getText() + "," + item.isChecked());
        sync(() -> {
            item.run();
            return null;
        });
        // recognize returns an Object, so it is compared with Boolean.FALSE rather than cast; a
        // null value simply keeps the loop polling.
        waitFor(() -> Boolean.FALSE.equals(recognize()), 10000);
        record.setProperty("toggled", recognize() + "," + sync(() -> item.isChecked()));

        // the preference page reads the setting, and writes it and the content types on OK
        PreferenceDialog dialog = sync(() -> {
            PreferenceDialog d = PreferencesUtil.createPreferenceDialogOn(window.getShell(),
                    "com.ibm.symphony.livetext.standalone.preference.LiveTextPreferencePage", null, null);
            // Non-blocking, so open returns at once and the sync call can hand the dialog back. A
            // blocking open would run its own event loop until the dialog closed.
            d.setBlockOnOpen(false);
            d.open();
            return d;
        });
        record.setProperty("page", sync(() -> {
            Button enable = EditorJob.findButton(dialog.getShell(), "Enable LiveText");
            Button orders = EditorJob.findButton(dialog.getShell(), "Test Orders");
            // The page's state is taken before the boxes change, as "enable,orders".
            String shown = enable.getSelection() + "," + orders.getSelection();
            enable.setSelection(true);
            orders.setSelection(false);
            // The closing button is found by its label, and the label is chosen from the display's
            // dismissal alignment: "OK" when it is LEFT, otherwise "Apply and Close".
            EditorJob.findButton(dialog.getShell(), dialog.getShell().getDisplay().getDismissalAlignment() == SWT.LEFT
                    ? "OK" : "Apply and Close").notifyListeners(SWT.Selection, new Event());
            return shown;
        }));
        String orders = "";
        // Only types named "Test Orders" add their enabled flag; the others add "". So one
        // disabled type yields "false", and no such type yields "".
        for (IContentType type : ContentActionsRegistry.getDefault().getActionableContentTypes()) {
            orders += type.getName().equals("Test Orders") ? type.isEnabled() : "";
        }
        record.setProperty("saved", recognize() + "," + orders);
        // Clears the document's modified flag, so the text typed by this job does not leave it
        // marked as changed.
        UnoRuntime.queryInterface(XModifiable.class, document).setModified(false);
    }

    private static Object recognize() {
        // A new config item is built on every call, and the property comes back as an Object that
        // callers compare or print.
        return new LiveTextConfigItem(true).getProperty(LiveTextConfigItem.RECOGNIZE_SMARTTAGS);
    }

    /** The office's markup of a paragraph: counts the smart tags committed to it. */
    private static final class Markup extends WeakBase implements XTextMarkup {
        /**
         * Incremented by both commit methods; 0 means the recognizer committed nothing on the
         * paragraph.
         */
        int committed;

        public XStringKeyMap getMarkupInfoContainer() {
            // A new empty map on each call, so nothing put into it is kept between calls.
            return new KeyMap(new HashMap<>());
        }

        public void commitStringMarkup(int type, String name, int start, int length, XStringKeyMap properties) {
            committed++;
        }

        public void commitTextRangeMarkup(int type, String name, XTextRange range, XStringKeyMap properties) {
            committed++;
        }
    }

    /** The smart tag's properties, as the office passes them. */
    private static final class KeyMap extends WeakBase implements XStringKeyMap {
        /**
         * Keys are Objects because Properties, which callers pass in, is a Map of Object to
         * Object.
         */
        private final Map<Object, Object> values;

        KeyMap(Map<Object, Object> values) {
            // Copied, so insertValue does not change the caller's map, and later changes to the
            // caller's map do not reach this one.
            this.values = new HashMap<>(values);
        }

        public Object getValue(String key) throws com.sun.star.container.NoSuchElementException {
            // An absent key throws rather than returning null, so a missing property can be told
            // apart from a stored null.
            if (!values.containsKey(key)) throw new com.sun.star.container.NoSuchElementException(key);
            return values.get(key);
        }

        public boolean hasValue(String key) {
            return values.containsKey(key);
        }

        public void insertValue(String key, Object value) {
            values.put(key, value);
        }

        public int getCount() {
            return values.size();
        }

        public String getKeyByIndex(int index) {
            // Index order is the HashMap's iteration order, which is the same for keys and values
            // while the map is unchanged. An index outside 0 to getCount() - 1 throws
            // ArrayIndexOutOfBoundsException.
            return String.valueOf(values.keySet().toArray()[index]);
        }

        public Object getValueByIndex(int index) {
            return values.values().toArray()[index];
        }
    }
}
