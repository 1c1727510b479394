package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.help.AbstractHelpUI;
import org.eclipse.help.IContext;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XDispatchHelper;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.uno.UnoRuntime;

/**
 * E3 in the program started with "-new document": Help > Help Contents of the office in the
 * Writer view (its .uno:HelpIndex) opens the Writer start page of the help bundle in the workbench
 * help, whose display this test bundle records (it contributes the workbench's help UI).
 */
public class HelpJob implements TestApplication.Job {

    /** The help resources the workbench was asked to show. */
    public static class RecordingHelpUI extends AbstractHelpUI {

        static volatile String shown;

        public void displayHelp() {
        }

        public void displayContext(IContext context, int x, int y) {
        }

        public void displayHelpResource(String href) {
            shown = href;
        }

        public boolean isContextHelpDisplayed() {
            return false;
        }
    }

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
            return waitFor(() -> RecordingHelpUI.shown != null, 2000);
        }, 30000);
        record.setProperty("shown", String.valueOf(RecordingHelpUI.shown));
        record.setProperty("page", String.valueOf(Platform.getBundle("com.ibm.symphony.help").getEntry("text/swriter/main0000.html") != null));
    }
}
