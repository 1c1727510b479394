package com.ibm.symphony.tests.bundle;

import java.util.Properties;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.lotusscript.branding.Activator;
import com.sun.star.frame.XDesktop;
import com.sun.star.uno.UnoRuntime;

/** F7: a script caller gets the program's connection and configuration from 030's Activator. */
public class ScriptEntryJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        ConnectionService service = Activator.getDefault().getConnectionService();
        record.setProperty("connection", String.valueOf(service == SuperODCPlugin.getDefault().getConnectionService()));
        XDesktop desktop = UnoRuntime.queryInterface(XDesktop.class,
                service.getServiceFactory().createInstance("com.sun.star.frame.Desktop"));
        record.setProperty("desktop", String.valueOf(desktop != null && service.isConnected()));
        record.setProperty("configuration", String.valueOf(
                Activator.getDefault().getConfigurationService() == SuperODCPlugin.getDefault().getConfigurationService()));
        desktop.terminate();
    }
}
