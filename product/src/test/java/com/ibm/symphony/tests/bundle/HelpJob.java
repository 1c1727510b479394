package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XDispatchHelper;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;

/**
 * In the program started with "-new document": Help > Help Contents of the office in the
 * Writer view (its .uno:HelpIndex) opens the Writer start page of the help bundle in the workbench
 * help's window, whose pages its help server serves.
 */
public class HelpJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        IWorkbenchWindow window = JobStartup.waitForMainWindow(60000);
        IViewPart writer = EditorJob.waitForView(window, "com.ibm.symphony.ui.writer");
        XModel model = UnoRuntime.queryInterface(XModel.class,
                ((RichDocumentViewer) writer.getAdapter(RichDocumentViewer.class)).getDocument().getXComponent());
        // the help listener registers off the UI thread once the document is open
        waitFor(() -> {
            UnoRuntime.queryInterface(XDispatchHelper.class, SuperODCPlugin.getInstance().getConnectionService().getServiceFactory()
                    .createInstance("com.sun.star.frame.DispatchHelper")).executeDispatch(
                            UnoRuntime.queryInterface(XDispatchProvider.class, model.getCurrentController().getFrame()),
                            ".uno:HelpIndex", "", 0, new PropertyValue[0]);
            return waitFor(() -> sync(() -> helpUrl(Display.getDefault().getShells())) != null, 5000);
        }, 30000);
        String url = sync(() -> helpUrl(Display.getDefault().getShells()));
        String topic = URLDecoder.decode(url.substring(url.indexOf("?topic=") + 7), StandardCharsets.UTF_8);
        record.setProperty("shown", topic);
        record.setProperty("frameset", read(url).substring(0, 4));
        record.setProperty("page", read(url.substring(0, url.indexOf("/index.jsp")) + "/topic" + topic));
    }

    /** The address shown by a browser of the help window, if one shows a help page. */
    static String helpUrl(Control[] controls) {
        for (Control control : controls) {
            if (control instanceof Browser && ((Browser) control).getUrl().contains("/help/")) return ((Browser) control).getUrl();
            if (control instanceof Composite) {
                String url = helpUrl(((Composite) control).getChildren());
                if (url != null) return url;
            }
        }
        return null;
    }

    /** The response code and the start of the page at this address. */
    static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return connection.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
