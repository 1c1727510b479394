/*
 * Gets the office's service factory through the plug-in's connection service and records the
 * configured UNO URLs, the user installation, the desktop title and whether the document helper
 * service is registered. It then terminates the office, waits for the service to report the
 * disconnection, and asks for a factory again. reconnected is true only for a non-null factory
 * different from the first. The registration is checked again and the second office is terminated
 * too.
 */
package com.ibm.symphony.tests.bundle;

import java.util.Properties;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConfigurationService;
import com.ibm.symphony.core.service.ConnectionService;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XContentEnumerationAccess;
import com.sun.star.frame.XDesktop;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

/** Connects to the office, then reconnects after the office has ended. */
public class ConnectJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        ConfigurationService config = SuperODCPlugin.getDefault().getConfigurationService();
        record.setProperty("url", String.join(";", config.getConnectionUNOUrl()));
        record.setProperty("userInstallation", String.valueOf(config.getEnviroments().get("UserInstallation")));
        ConnectionService service = SuperODCPlugin.getDefault().getConnectionService();
        XMultiServiceFactory factory = service.getServiceFactory();
        record.setProperty("connected", String.valueOf(factory != null));
        XPropertySet desktop = UnoRuntime.queryInterface(XPropertySet.class,
                factory.createInstance("com.sun.star.frame.Desktop"));
        record.setProperty("title", String.valueOf(desktop.getPropertyValue("Title")));
        XContentEnumerationAccess services = UnoRuntime.queryInterface(XContentEnumerationAccess.class, factory);
        record.setProperty("serviceFactory", String.valueOf(services
                .createContentEnumeration("com.ibm.symphony.uno.XDocumentHelperService").hasMoreElements()));

        UnoRuntime.queryInterface(XDesktop.class, desktop).terminate();
        // Polls every 100 ms for at most 20 seconds. If the deadline passes, disconnected is
        // recorded as false and the steps go on.
        long end = System.currentTimeMillis() + 20000;
        while (service.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        record.setProperty("disconnected", String.valueOf(!service.isConnected()));
        XMultiServiceFactory again = service.getServiceFactory();
        record.setProperty("reconnected", String.valueOf(again != null && again != factory));
        record.setProperty("serviceFactoryAgain", String.valueOf(UnoRuntime.queryInterface(
                XContentEnumerationAccess.class, again)
                .createContentEnumeration("com.ibm.symphony.uno.XDocumentHelperService").hasMoreElements()));
        // Ends the office reached through the second factory as well.
        UnoRuntime.queryInterface(XDesktop.class, again.createInstance("com.sun.star.frame.Desktop")).terminate();
    }
}
