package com.ibm.symphony.internal.messaging;

import com.ibm.symphony.core.SuperODCPlugin;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tracks whether the office shows a modal dialog. The office reports the state through the
 * .uno:SymphonyDispatcher.ModalDialog dispatch, whose arguments carry ModalStatus as a Boolean;
 * until a report arrives the status is false.
 */
public class ModalDialogHelper implements XStatusListener {

	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");
	private static final String MODALDIALOG_URL = ".uno:SymphonyDispatcher.ModalDialog";
	private static final String MODAL_STATUS = "ModalStatus";
	private static ModalDialogHelper instance = null;

	private volatile boolean modalStatus = false;

	/**
	 * Creates the shared instance on first call; later calls return that same object.
	 */
	public static synchronized ModalDialogHelper getInstance() {
		if (instance == null)
			instance = new ModalDialogHelper();
		return instance;
	}

	private ModalDialogHelper() {
	}

	/**
	 * Registers for status events on the modal dialog URL at the Desktop. Called once the office
	 * is connected; failures are only logged.
	 */
	public void initialize() {
		try {
			Object desktop = SuperODCPlugin.getInstance().getConnectionService().getServiceFactory()
					.createInstance("com.sun.star.frame.Desktop");
			XDispatchProvider xDispatchProvider = (XDispatchProvider) UnoRuntime.queryInterface(XDispatchProvider.class, desktop);
			if (xDispatchProvider != null) {
				URL url = new URL();
				url.Complete = MODALDIALOG_URL;
				XDispatch xDispatch = xDispatchProvider.queryDispatch(url, "", 0);
				if (xDispatch != null) {
					xDispatch.addStatusListener(this, url);
				}
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public boolean isModalStatus() {
		return modalStatus;
	}

	public void statusChanged(FeatureStateEvent event) {
		if (event.State instanceof PropertyValue[]) {
			PropertyValue[] props = (PropertyValue[]) event.State;
			for (int i = 0; i < props.length; i++) {
				if (MODAL_STATUS.equals(props[i].Name) && props[i].Value instanceof Boolean) {
					modalStatus = ((Boolean) props[i].Value).booleanValue();
				}
			}
		}
	}

	public void disposing(EventObject source) {
		modalStatus = false;
	}
}
