/*
 * Connects this client to a separately running office process over a UNO bridge and hands out that
 * process's XMultiServiceFactory. getServiceFactory lazily runs connectimpl, which fires
 * pre-connect listeners and then calls try_connect_once up to three times. After the first failure
 * it kills the process and relaunches it through startOOoProcess, and on success it fires
 * post-connect listeners. The shared field mServiceFactory holds the connection state: only a
 * successful attempt sets it to a factory, and it is cleared when the bridge reports disposal, so
 * the next getServiceFactory call reconnects. Connect listeners come from explicit registration
 * plus the extension registry, which is loaded on the first connect.
 */
package com.ibm.symphony.core.service.crossprocess;

import com.ibm.symphony.core.service.ConfigurationService;
import com.ibm.symphony.core.service.ConnectListener;
import com.ibm.symphony.core.service.ConnectionService;
import com.ibm.symphony.core.service.HeartbeatService;
import com.ibm.symphony.core.service.extend.ConfigurationServiceExtend;
import com.ibm.symphony.core.service.internal.Activator;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.BridgeExistsException;
import com.sun.star.bridge.XBridge;
import com.sun.star.bridge.XBridgeFactory;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.connection.NoConnectException;
import com.sun.star.connection.XConnection;
import com.sun.star.connection.XConnector;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.osgi.util.NLS;

/**
 * ConnectService.
 *
 */
public class ConnectionImpl implements ConnectionService {
	/**
	 * Extension point whose contributed "class" elements initilizeConnectListeners instantiates as
	 * ConnectListeners.
	 */
	private final static String REGISTERCONNECT_ID = "com.ibm.symphony.core.service.connectListeners";
	private final static String CLAZZ = ConnectionImpl.class.getName();
	protected final static Logger logger = Logger.getLogger("com.ibm.symphony.core.service"); //$NON-NLS-1$
	/**
	 * Fetched from the plugin activator at construction; killSvc, CheckSvc and the win32 launch
	 * path cast it to ConfigurationServiceExtend, so they need that implementation.
	 */
	protected final transient ConfigurationService mConfiguration = Activator.getDefault().getConfigurationService();

	/**
	 * Non-null means a connection is considered live; isConnected and removeTerminatedListener
	 * read it, and the bridge disposal callback resets it to null.
	 */
	private XMultiServiceFactory mServiceFactory = null;
	private XBridge mBridge = null;

	private XConnection conn = null;

	/**
	 * Listeners notified before and after each connect: explicitly added ones plus, after the
	 * first connect, those loaded from the extension registry. Guarded by its own monitor.
	 */
	private List<ConnectListener> connectingListeners = null;

	/**
	 * Stays null until the first firePreConnectEvents call, where it serves as the flag that
	 * registry listeners have been loaded.
	 */
	private List<ConnectListener> connectListeners = null;
	private XComponentContext context = null;

	protected static final String SEPARATOR = File.separator;

	/**
	 * kill symphony process
	 */
	int killSvc() {
		// Passes the application path and identifier to the extended configuration service and
		// returns its int result unchanged.
		return ((ConfigurationServiceExtend) mConfiguration).TeminateSymphonySvc(mConfiguration.getApplicationPath(),
				mConfiguration.getIdentifier());
	}

	/**
	 * get symphony process pid;
	 */
	int CheckSvc(boolean isCheckVista) {
		// Only connectimpl passes true, and only on win32; other callers pass false and use the
		// result only in log text.
		return ((ConfigurationServiceExtend) mConfiguration).CheckSymphonySvc(mConfiguration.getApplicationPath(),
				mConfiguration.getIdentifier(), isCheckVista);
	}

	/**
	 * Constructor
	 * 
	 */
	public ConnectionImpl() {
		connectingListeners = new ArrayList<ConnectListener>();
	}

	public void CloseLibSofficeAppHandle(){
	} 
	/**
	 * Get an instance of Connection
	 */
	public XMultiServiceFactory connect() {
		// May block for a long time, because a missing connection triggers connectimpl with its
		// retries and process launch.
		logger.entering(CLAZZ, "connect"); //$NON-NLS-1$
		XMultiServiceFactory factory = getServiceFactory();
		logger.exiting(CLAZZ, "connect", factory); //$NON-NLS-1$
		return factory;
	}

	/**
	 * connect to an instance;
	 * 
	 * @return XMultiServiceFactory
	 */
	private synchronized XMultiServiceFactory connectimpl() {
		// Returns null when all three attempts fail; getServiceFactory stores the result back into
		// mServiceFactory.
		logger.entering(CLAZZ, "connectimpl"); //$NON-NLS-1$
		boolean isSucceeded = false;
		try {
			mConfiguration.getIdentifier();
			if ("win32".equals(Platform.getOS()))//$NON-NLS-1$
				CheckSvc(true);
			// Listeners get their chance before any attempt; on the first call this also loads the
			// registry listeners.
			firePreConnectEvents();
			// Cleared so that a failed sequence returns null rather than a stale factory.
			mServiceFactory = null;

			// first try
			isSucceeded = try_connect_once(0);

			// The first try used zero seconds, meaning a single attempt, so an already running
			// process is reused without being killed.
			if (!isSucceeded) {
				// Any existing process is terminated before a fresh one is launched, so the later
				// retries reach the new instance.
				killSvc();
				// try to starup service
				startupService();
			}

			// second try
			if (!isSucceeded) {
				// Retries every 100 ms for up to 30 s while the new process starts; a further 20 s
				// window follows if that also fails.
				isSucceeded = try_connect_once(30);
			}

			// third try
			if (!isSucceeded) {
				isSucceeded = try_connect_once(20);
			}

			if (isSucceeded) {
				firePostConnectEvents(mServiceFactory);
			} else {
				// CheckSvc(false) is called here only to put the process status into the log.
				logger.logp(Level.SEVERE, CLAZZ, "connectimpl", Messages.err_noconnect + " svc:" + CheckSvc(false)); //$NON-NLS-1$
			}

		} catch (Exception e) {
			// Any exception ends the sequence; the caller receives whatever mServiceFactory holds,
			// normally null from the reset above.
			logger.log(Level.WARNING, e.getMessage());
		}

		logger.exiting(CLAZZ, "connectimpl"); //$NON-NLS-1$

		return mServiceFactory;
	}

	/**
	 * try to connect once.
	 * 
	 * @param time
	 *            how long to try to connect
	 * @return true, connect succeed. false, connect failed.
	 */
	private boolean try_connect_once(int time) {
		// On success it sets mServiceFactory and context and returns true; conn and mBridge are
		// overwritten during the attempt even when it later returns false.
		logger.entering(CLAZZ, "try_connect_once"); //$NON-NLS-1$

		XMultiServiceFactory factory = null;
		try {
			XComponentContext ctx = Bootstrap.createInitialComponentContext(null);
			Object instance = ctx.getServiceManager().createInstanceWithContext(
					"com.sun.star.connection.Connector", ctx); //$NON-NLS-1$

			XConnector xConnector = (XConnector) UnoRuntime.queryInterface(XConnector.class, instance);

			// get the connection URL.
			String[] urls = mConfiguration.getConnectionUNOUrl();
			if (urls == null) {
				logger.logp(Level.SEVERE, CLAZZ, "try_connect_once", NLS.bind(Messages.err_couldnotparseunourl_1,
						assemble(Messages.str_unourl, urls)));
				throw new IllegalStateException(Messages.err_obtainurl);
			}

			conn = null;
			// connect to process.
			for (long nMaxMillis = System.currentTimeMillis() + 1000 * time; conn == null;) {
				try {
					logger.logp(Level.FINE, CLAZZ, "try_connect_once", Messages.str_tryingconnect + urls[0]); //$NON-NLS-1$
					conn = xConnector.connect(urls[0]);
				} catch (NoConnectException noConnectEx) {
					// With time 0 the first NoConnectException returns false at once, without
					// sleeping.
					if (time < 1)
						return false;

					if (System.currentTimeMillis() > nMaxMillis) {
						logger.logp(Level.WARNING, CLAZZ, "try_connect_once",
								Messages.err_noconnect + time + " [" + noConnectEx.getMessage() + "]"); //$NON-NLS-1$
						return false;
					}
					Thread.sleep(100);
				}
			}
			logger.logp(Level.INFO, CLAZZ, "try_connect_once", Messages.info_connectionAvailable); //$NON-NLS-1$

			instance = ctx.getServiceManager().createInstanceWithContext(
					"com.sun.star.bridge.BridgeFactory", ctx);//$NON-NLS-1$
			XBridgeFactory xBridgeFactory = (XBridgeFactory) UnoRuntime.queryInterface(XBridgeFactory.class, instance);
			try {
				// A bridge with this name may remain from an earlier attempt; that bridge is
				// reused instead of failing.
				mBridge = xBridgeFactory.createBridge("SODC_Bridge", urls[1], conn, null); //$NON-NLS-1$
			} catch (BridgeExistsException e) {
				mBridge = xBridgeFactory.getBridge("SODC_Bridge"); //$NON-NLS-1$
			}

			instance = mBridge.getInstance(urls[2]);

			if (instance == null) {
				logger.logp(Level.WARNING, CLAZZ, "try_connect_once", Messages.war_notGetRemoteInstance); //$NON-NLS-1$
				return false;
			}

			XMultiComponentFactory xOfficeMultiComponentFactory = (XMultiComponentFactory) UnoRuntime.queryInterface(
					XMultiComponentFactory.class, instance);

			XPropertySet xProperySet = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class,
					xOfficeMultiComponentFactory);

			Object oDefaultContext = null;
			try {
				oDefaultContext = xProperySet.getPropertyValue("DefaultContext"); //$NON-NLS-1$
			} catch (UnknownPropertyException e) {
				logger.logp(Level.INFO, CLAZZ, "try_connect_once", Messages.str_unabletoknow, e); //$NON-NLS-1$
			} catch (WrappedTargetException e) {
				logger.logp(Level.INFO, CLAZZ, "try_connect_once", "WrappedTargetException", e); //$NON-NLS-1$
			}

			if (oDefaultContext == null) {
				logger.logp(Level.WARNING, CLAZZ, "try_connect_once", Messages.war_notGetDefaultContext); //$NON-NLS-1$
				return false;
			}

			// Query for the XComponentContext interface
			XComponentContext context = (XComponentContext) UnoRuntime.queryInterface(XComponentContext.class,
					oDefaultContext);

			XComponent xComponent = (XComponent) UnoRuntime.queryInterface(XComponent.class, mBridge);

			factory = (XMultiServiceFactory) UnoRuntime.queryInterface(XMultiServiceFactory.class,
					context.getServiceManager());

			Object desktop = factory.createInstance("com.sun.star.frame.Desktop");//$NON-NLS-1$

			XPropertySet propertSet = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, desktop);

			Object title = propertSet.getPropertyValue("Title");//$NON-NLS-1$
			// A desktop already titled "Symphony" was marked by an earlier successful attempt (see
			// the setPropertyValue below), so it is rejected and logged at FINE.
			if (title.equals("Symphony")) { //$NON-NLS-1$
				logger.logp(Level.FINE, CLAZZ, "try_connect_once", Messages.str_reconnect); //$NON-NLS-1$

				return false;
			}

			// When the bridge is disposed, mServiceFactory is cleared, so isConnected reports
			// false and the next getServiceFactory reconnects.
			xComponent.addEventListener(new XEventListener() {
				public void disposing(EventObject event) {
					logger.logp(Level.WARNING, CLAZZ, "try_connect_once", Messages.err_disconnected + " check service pid:" + CheckSvc(false)); //$NON-NLS-1$
					mServiceFactory = null;// disconnected.
				}
			});

			// Marks the desktop so that the title check above rejects it on later attempts.
			propertSet.setPropertyValue("Title", "Symphony");//$NON-NLS-1$ //$NON-NLS-2$

			mServiceFactory = factory;
			this.context = context;
			return true;
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return false;
	}

	/**
	 * Copies a child process stream line by line to a PrintStream on its own thread until end of
	 * stream, then closes the input. A read failure is logged and ends the copy. Draining the
	 * stream keeps the child from blocking on a full pipe.
	 */
	private class StreamGobbler implements Runnable {
		PrintStream printStream;
		InputStream is;
		Thread thread;

		public StreamGobbler(PrintStream printStream, InputStream is) {
			this.printStream = printStream;
			this.is = is;
		}

		public void start() {
			thread = new Thread(this);
			thread.start();
		}

		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(is);
				SafeBufferedReader br = new SafeBufferedReader(isr);
				String s;
				for (;;) {
					s = br.readLine();
					if (s == null) {
						break;
					}
					this.printStream.println(s);
				}
				is.close();
			} catch (Exception e) {
				logger.warning(Messages.err_failedtodump);
			}
		}
	}

	/**
	 * Start the office process.
	 * 
	 */
	private void startOOoProcess() throws IOException {
		// Uses the redirected binary or the configured executable as the command, followed by the
		// start parameters. Returns once the process is launched, without waiting for it.
		logger.entering(CLAZZ, "startOOoProcess"); //$NON-NLS-1$

		String[] parameters = mConfiguration.getStartServiceParameter();

		// create command line array
		String[] cmdArray = new String[parameters.length + 1];
		if (mConfiguration instanceof ConfigurationServiceExtend
				&& ((ConfigurationServiceExtend) mConfiguration).isRedirectedSODC()) {
			cmdArray[0] = ((ConfigurationServiceExtend) mConfiguration).getRedirectedBin();
		} else {
			cmdArray[0] = mConfiguration.getApplicationPath() + SEPARATOR + mConfiguration.getExecFileName();
		}
		for (int i = 0; i < parameters.length; i++)
			cmdArray[i + 1] = parameters[i];

		// create environment variables array
		String[] envArray = null;

		try {
			envArray = mConfiguration.getSystemEnvironments();
			for (int i = 0; i < envArray.length; i++) {
				// The match ignores case, and any inherited LD_PRELOAD value is blanked before the
				// environment is passed on.
				if (envArray[i].toLowerCase().startsWith("ld_preload="))
					envArray[i] = "LD_PRELOAD=";
			}

		} catch (Exception e) {
			// On this path only the office-specific variables reach the child.
			envArray = null;
			logger.warning(Messages.err_cannotgetenvironments);
		}

		// merge with OOoEnvironments
		Map variables = new Hashtable(mConfiguration.getOOoEnvironments());
		int i = 0;
		if (envArray != null) {
			for (i = 0; i < envArray.length; i++) {
				int index = envArray[i].indexOf("=");
				String name = envArray[i].substring(0, index);
				if (!variables.containsKey(name))
					variables.put(name, envArray[i].substring(index + 1));
			}
		}

		envArray = new String[variables.size()];

		i = 0;
		for (Iterator iter = variables.keySet().iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			envArray[i++] = name + "=" + variables.get(name); //$NON-NLS-1$
		}

		// On Linux a second merge puts getEnviroments values on top, so they override both earlier
		// sources.
		if ("linux".equals(Platform.getOS())) {
			variables = new Hashtable(mConfiguration.getEnviroments());
			i = 0;
			if (envArray != null) {
				for (i = 0; i < envArray.length; i++) {
					int index = envArray[i].indexOf("=");
					String name = envArray[i].substring(0, index);
					if (!variables.containsKey(name))
						variables.put(name, envArray[i].substring(index + 1));
				}
			}

			envArray = new String[variables.size()];
			i = 0;
			for (Iterator iter = variables.keySet().iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				envArray[i++] = name + "=" + variables.get(name); //$NON-NLS-1$
			}
		}

		// logger
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLAZZ, "startOOoProcess", assemble(Messages.str_commandline, cmdArray)); //$NON-NLS-1$
			logger.logp(Level.FINE, CLAZZ, "startOOoProcess", assemble(Messages.str_environment, envArray)); //$NON-NLS-1$
		}

		// start OOo process
		File cmd = new File(cmdArray[0]);
		// Only the executable is quoted; each parameter is appended unquoted and followed by a
		// space.
		String cmdLine = "\"" + cmdArray[0] + "\" ";
		for (int l = 1; l < cmdArray.length; l++)
			cmdLine += (cmdArray[l] + " ");
		// On win32 no Process handle exists here, so no output is drained; the working directory
		// is still the executable's folder.
		if ("win32".equals(Platform.getOS()))
			((ConfigurationServiceExtend) mConfiguration).createSymphonySvc(cmdLine, cmd.getParentFile()
					.getAbsolutePath());
		else {
			Process process = Runtime.getRuntime().exec(cmdArray, envArray, cmd.getParentFile());
			if (process != null) {
				StreamGobbler stdoutGobbler = new StreamGobbler(System.out, process.getInputStream());
				StreamGobbler stderrGobbler = new StreamGobbler(System.err, process.getErrorStream());

				// Flush child process stdout & stderr to ours.
				stdoutGobbler.start();
				stderrGobbler.start();
			}
		}

		logger.exiting(CLAZZ, "startOOoProcess"); //$NON-NLS-1$
	}

	/**
	 * Produces the title, a newline, then each entry followed by a space; a null array yields just
	 * the title line, as when urls is null.
	 */
	private String assemble(String title, String[] array) {
		StringBuffer sb = new StringBuffer();
		sb.append(title);
		sb.append("\n");//$NON-NLS-1$
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				sb.append(array[i]);
				sb.append(" "); //$NON-NLS-1$
			}
		}
		return sb.toString();
	}

	/**
	 * Get the XMultiServiceFactory.
	 */
	synchronized public XMultiServiceFactory getServiceFactory() {
		logger.entering(CLAZZ, "getServiceFactory"); //$NON-NLS-1$

		if (mServiceFactory == null)
			mServiceFactory = connectimpl();

		logger.exiting(CLAZZ, "getServiceFactory", mServiceFactory); //$NON-NLS-1$
		return mServiceFactory;
	}

	/**
	 * Check if is's connected to Remote OpenOffice.org instance or not.
	 * 
	 * @return true, connected. false, disconnected.
	 */
	public boolean isConnected() {
		logger.entering(CLAZZ, "isConnected"); //$NON-NLS-1$
		// This read is not synchronized, so it may lag behind a connect or disposal happening in
		// another thread.
		boolean rt = (mServiceFactory == null) ? false : true;
		logger.exiting(CLAZZ, "isConnected", rt); //$NON-NLS-1$
		return rt;
	}

	public void addTerminatedListener(XEventListener xlistener) {
		if (xlistener == null)
			throw new IllegalArgumentException(Messages.err_invalidterminatedlistener);

		logger.entering(CLAZZ, "addTerminatedListener", xlistener); //$NON-NLS-1$

		// Ensures a connect has been attempted so that mBridge is set; if connecting failed,
		// mBridge may be null or left from a failed attempt.
		getServiceFactory();

		XComponent xComponent = (XComponent) UnoRuntime.queryInterface(XComponent.class, mBridge);

		// Without an XComponent view of the bridge the listener is not registered; only a warning
		// is logged.
		if (xComponent == null) {
			logger.logp(Level.WARNING, CLAZZ, "addTerminatedListener", Messages.err_noconnect); //$NON-NLS-1$
			return;
		}

		xComponent.addEventListener(xlistener);

		logger.exiting(CLAZZ, "addTerminatedListener"); //$NON-NLS-1$
	}

	public void removeTerminatedListener(XEventListener xlistener) {
		logger.entering(CLAZZ, "removeTerminatedListener", xlistener); //$NON-NLS-1$

		// When not connected there is nothing to remove from.
		if (mServiceFactory == null)
			return;

		XComponent xComponent = (XComponent) UnoRuntime.queryInterface(XComponent.class, mBridge);

		xComponent.removeEventListener(xlistener);

		logger.exiting(CLAZZ, "removeTerminatedListener"); //$NON-NLS-1$
	}

	public void disconnect() {
		logger.entering(CLAZZ, "disconnect"); //$NON-NLS-1$

		// The heartbeat is stopped, if the service is available, before the process is killed.
		// mServiceFactory is not cleared here.
		HeartbeatService service = Activator.getDefault().getHeartbeatService();
		if (service != null)
			service.stopHeartbeat();

		this.killSvc();

		logger.exiting(CLAZZ, "disconnect"); //$NON-NLS-1$
	}

	public synchronized void addConnectListener(final ConnectListener listener) {
		if (listener == null)
			throw new IllegalArgumentException(Messages.err_invalidconnectionlistener);

		logger.entering(CLAZZ, "addConnectListener", listener); //$NON-NLS-1$

		synchronized (connectingListeners) {
			// Duplicates, compared by equals, are refused with a warning, so each listener is
			// notified once per event.
			if (!connectingListeners.contains(listener))
				connectingListeners.add(listener);
			else {
				logger.logp(Level.WARNING, CLAZZ, "addConnectListener", NLS.bind(Messages.err_duplicatedlistener, new Object[] { listener })); //$NON-NLS-1$
			}
		}

		logger.exiting(CLAZZ, "addConnectListener"); //$NON-NLS-1$
	}

	public synchronized void removeConnetListener(final ConnectListener listener) {
		logger.entering(CLAZZ, "removeConnetListener", listener); //$NON-NLS-1$

		synchronized (connectingListeners) {
			connectingListeners.remove(listener);
		}

		logger.exiting(CLAZZ, "removeConnetListener"); //$NON-NLS-1$
	}

	/**
	 * first to called before connected generally, used for last chance to do
	 * something.
	 */
	private void firePreConnectEvents() {
		logger.entering(CLAZZ, "firePreConnectEvents"); //$NON-NLS-1$

		// Only the first call loads registry listeners and appends them, without the duplicate
		// check that addConnectListener does; after that connectListeners is non-null.
		if (connectListeners == null) {
			initilizeConnectListeners();
			connectingListeners.addAll(connectListeners);
		}

		ConnectListener[] listeners = null;
		synchronized (connectingListeners) {
			// The snapshot is taken under the lock, so listeners may add or remove listeners
			// during dispatch without breaking the iteration.
			listeners = connectingListeners.toArray(new ConnectListener[connectingListeners.size()]);
		}

		for (int i = 0; i < listeners.length; i++) {
			final ConnectListener listener = listeners[i];
			// If a listener throws, SafeRunner logs it through handleException and continues with
			// the next listener.
			SafeRunner.run(new ISafeRunnable() {
				public void handleException(Throwable t) {
					logger.logp(Level.WARNING, CLAZZ, "firePreConnectEvents", Messages.err_firingpreconnected, t); //$NON-NLS-1$
				}

				public void run() throws Exception {
					listener.preConnected();
				}
			});
		}

		logger.exiting(CLAZZ, "firePreConnectEvents"); //$NON-NLS-1$
	}

	private void initilizeConnectListeners() {
		connectListeners = new ArrayList<ConnectListener>();

		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(
				REGISTERCONNECT_ID);
		IConfigurationElement ice = null;

		for (int i = 0; i < config.length; i++) {
			ice = config[i];
			Object o = null;
			try {
				// Contributions that are not ConnectListeners are dropped without a log entry;
				// creation errors are logged and skipped.
				o = ice.createExecutableExtension("class"); //$NON-NLS-1$
				if (o instanceof ConnectListener)
					connectListeners.add((ConnectListener) o);
			} catch (CoreException e) {
				logger.log(Level.WARNING, e.getMessage());
			}

		}
	}

	/**
	 * Called only after a successful connect; passes the new factory to listeners using the same
	 * snapshot dispatch.
	 */
	private void firePostConnectEvents(final XMultiServiceFactory factory) {
		logger.entering(CLAZZ, "firePostConnectEvents", factory); //$NON-NLS-1$

		ConnectListener[] listeners = null;
		synchronized (connectingListeners) {
			listeners = connectingListeners.toArray(new ConnectListener[connectingListeners.size()]);
		}

		for (int i = 0; i < listeners.length; i++) {
			final ConnectListener listener = listeners[i];
			SafeRunner.run(new ISafeRunnable() {
				public void handleException(Throwable t) {
					logger.logp(Level.WARNING, CLAZZ, "firePostConnectEvents", Messages.err_firingpostconnected, t); //$NON-NLS-1$
				}

				public void run() throws Exception {
					listener.postConnected(factory);
				}
			});
		}

		logger.exiting(CLAZZ, "firePostConnectEvents"); //$NON-NLS-1$
	}

	public void startupService() {
		logger.entering(CLAZZ, "startupService"); //$NON-NLS-1$

		try {

			// An IOException from the launch is logged, not rethrown, so connectimpl goes on to
			// its retries either way.
			this.startOOoProcess();
		} catch (IOException e) {
			logger.logp(Level.WARNING, CLAZZ, "startupService", Messages.err_failedstartupservice); //$NON-NLS-1$
		}

		logger.exiting(CLAZZ, "startupService"); //$NON-NLS-1$
	}

	public XConnection getConnection() {
		// Connection from the last try_connect_once, which may belong to a failed attempt.
		return conn;
	}

	public XComponentContext getComponentContext() {
		// Remote default context from the last successful attempt; null before any.
		return context;
	}

}
