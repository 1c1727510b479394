package com.ibm.symphony.installhost;

import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.lotusscript.branding.Activator;
import com.sun.star.beans.PropertyValue;
import com.sun.star.container.XEnumerationAccess;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XTitle;
import com.sun.star.lang.XComponent;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XCloseable;

/**
 * Example of the mail client's script extension's part, as that extension does not run here: in a
 * workbench without windows (the mail client's), on a thread of its own, it gets the office
 * connection through the script entry (com.ibm.symphony.lotusscript.branding), loads the document
 * given hidden, logs its title and first paragraph, closes it, and logs the office path of the
 * configuration service.
 *
 * <pre>product/start.sh -application com.ibm.symphony.installhost.script &lt;document&gt;</pre>
 */
public class ScriptHost extends WorkbenchAdvisor implements IApplication, Runnable {

	private static final Logger logger = Logger.getLogger("com.ibm.symphony.installhost");

	private String file;

	public Object start(IApplicationContext context) throws Exception {
		file = ((String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS))[0];
		Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, this);
		display.dispose();
		return EXIT_OK;
	}

	public String getInitialWindowPerspectiveId() {
		return null;
	}

	/** The mail client's windows are not here: none opens. */
	public boolean openWindows() {
		return true;
	}

	/** The script extension's calls come on a thread of their own. */
	public void postStartup() {
		new Thread(this).start();
	}

	public void run() {
		try {
			script();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "The script failed", e);
		}
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
	}

	private void script() throws Exception {
		ConnectionService connection = Activator.getDefault().getConnectionService();
		if (!connection.isConnected()) {
			connection.connect();
		}
		XComponentLoader loader = UnoRuntime.queryInterface(XComponentLoader.class,
				connection.getServiceFactory().createInstance("com.sun.star.frame.Desktop"));
		PropertyValue hidden = new PropertyValue();
		hidden.Name = "Hidden";
		hidden.Value = Boolean.TRUE;
		XComponent document = loader.loadComponentFromURL(Paths.get(file).toUri().toString(), "_blank", 0,
				new PropertyValue[] { hidden });
		try {
			XTextRange paragraph = UnoRuntime.queryInterface(XTextRange.class, UnoRuntime.queryInterface(XEnumerationAccess.class,
					UnoRuntime.queryInterface(XTextDocument.class, document).getText()).createEnumeration().nextElement());
			logger.info("Loaded " + UnoRuntime.queryInterface(XTitle.class, document).getTitle() + ", first paragraph: " + paragraph.getString());
		} finally {
			UnoRuntime.queryInterface(XCloseable.class, document).close(true);
		}
		logger.info("Office path: " + Activator.getDefault().getConfigurationService().getApplicationPath());
	}

	public void stop() {
	}
}
