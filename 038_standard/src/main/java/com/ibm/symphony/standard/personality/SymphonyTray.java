/*
 * Manages the single system tray icon used when the product runs in preload mode. create builds
 * the tray once, sets its icon and tooltip, and adds a default launch action and a quit action. It
 * also starts listening for a finished provisioning job and for a change of the UI language
 * setting. Either event calls needRestart, which queues a message and adds a restart action once.
 * popMessage shows either the queued restart reasons or a running notice. dispose removes the
 * listeners and the tray and clears the flags, so create can build the tray again later.
 */
package com.ibm.symphony.standard.personality;

import com.ibm.symphony.internal.Native;
import com.ibm.symphony.standard.actions.QuitAction;
import com.ibm.symphony.standard.branding.Activator;
import com.ibm.symphony.ui.api.NamingFactory;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IIdentifier;
import org.osgi.service.prefs.Preferences;

public class SymphonyTray {
	
	private static Logger logger = Logger.getLogger(SymphonyTray.class.getPackage().getName());
	
	private static final String BUNDLE_NAME_UI_PLUGIN = "com.ibm.symphony.ui";
		
	/**
	 * Eagerly created singleton; the private constructor means every caller shares this tray
	 * state.
	 */
	public static final SymphonyTray instance = new SymphonyTray();

	private static final String PROP_FORCED_RESTART = "osgi.forcedRestart";
	/**
	 * Cached in a static field on the first create and reused by popMessage.
	 */
	private static String productName = null;
	
	private boolean hasCreated = false;
	Tray tray = null;
	private Image image = null;
	private Preferences node = null;
	private Preferences defaultNode = null;
	private IEclipsePreferences.IPreferenceChangeListener prefListener;
	private IJobChangeListener jobListener;
	/**
	 * Restart reasons in arrival order. Duplicates are kept, and the list is not cleared by
	 * dispose.
	 */
	private List restartInfoList = null;
	private IAction launcher = null;
	private boolean hasRestartAction = false;
	
	private SymphonyTray(){
		node = new InstanceScope().getNode(BUNDLE_NAME_UI_PLUGIN);
		defaultNode = getDefaultPreferencesNode();	
		restartInfoList = new ArrayList(2);
		// Marking the tray as created on macOS means create never builds a tray there until
		// dispose clears the flag.
		if(Platform.OS_MACOSX.equals(Platform.getOS())){
			hasCreated = true;
		}
	}
	
	/**
	 * The preload setting is read from the instance scope, then from the default scope. If neither
	 * scope holds a value, the lookup falls back to "2", so preload counts as enabled. Any other
	 * stored value disables it. macOS always reports true.
	 */
	public boolean isNeeded(){
		if(Platform.OS_MACOSX.equals(Platform.getOS())){
			return true;
		}
		String instanceValue = node.get("Enable_preload", null);
		if(instanceValue == null){
			String defaultValue = defaultNode.get("Enable_preload", null);
			if(defaultValue == null){
				instanceValue = node.get("Enable_preload","2");
				return instanceValue.equals("2");
			}
			return defaultValue.equals("2");
		}
		return instanceValue.equals("2");
	}
	
	public Preferences getPreferencesNode(){
		return node;
	}
	
	public Preferences getDefaultPreferencesNode(){
		if(defaultNode == null){
			defaultNode = new DefaultScope().getNode(BUNDLE_NAME_UI_PLUGIN);
		}
		return defaultNode;
	}
	
	public boolean hasCreated(){
		return hasCreated;
	}
	
	/**
	 * Works only on win32. It reads the first line of a UTF-16LE file in the TMP directory and
	 * deletes the file, so each pending name is returned once. Any failure is logged and yields
	 * null, as do other platforms and a missing file.
	 */
	final String GetPreloadLaunchFileName()
	{
		String lFileName = null;
		if("win32".equals(Platform.getOS())){
			Native nc = Native.getInstance();
			String lFilePath = nc.getEnv("TMP");
			lFilePath += "\\symphony.launcher.filename";
			File lF = new File(lFilePath);
			if (lF.exists()) {
				try
				{
					SafeBufferedReader fileSrc = new SafeBufferedReader(new InputStreamReader(new FileInputStream(lF),"utf-16LE"));
					lFileName = fileSrc.readLine();
					fileSrc.close();
					lF.delete();
					return lFileName;
				}
				catch(Exception e){
					logger.log(java.util.logging.Level.WARNING,e.getMessage());
					return null;
				}
			}
		}
		return lFileName;
	}
	
	public void create(){
		// The flag is set first, so a second create call is ignored until dispose resets it.
		if(!hasCreated){
			hasCreated = true;
			tray = new Tray();
			if(productName == null){
				productName = NamingFactory.getNameProvider().getG11NDNTProductName();
			}
			tray.setToolTipText(productName);
			try {
				InputStream image = null;
				URL symphonyImage = Activator.getDefault().getBundle().getEntry("icons/symphony16.png");	//$NON-NLS-1$
				try {
					if(symphonyImage != null){
						image = symphonyImage.openStream();
					}
					// If the bundle has no icon entry, the missing-image placeholder is used
					// instead of failing.
					tray.setImage(image==null?ImageDescriptor.getMissingImageDescriptor().createImage():new Image(Display.getDefault(),image));
				} finally {
					if(image != null){
						image.close();
					}
				}
			} catch (IOException e) {;
				logger.log(java.util.logging.Level.WARNING,e.getMessage());
			}
			IAction quit = new QuitAction();
			
			launcher = new Action(){
				public String getId() {
					return "launch";
				}
				// With no standalone window, the launch action opens the pending file or else the
				// home page through SymphonyCommand. With a window open, the shell is restored and
				// activated first, and only a pending file is opened.
				public void run() {
					
					IWorkbenchWindow win = WindowHelper.getInstance().getStandaloneMainWindow();
					if(win == null) {
						String FileName = GetPreloadLaunchFileName();
						if( FileName == null ) {
							//No pending file: open the home page
							new SymphonyCommand().execute(new String[]{"-homepage"},0,null);
						}
						else {
							//Open the pending file
							new SymphonyCommand().execute(new String[]{"-file", FileName},0,null);
						}
					} else {
						if(win.getShell().getMinimized()){
							win.getShell().setMinimized(false);
						}
						//to bring the window to the front
						win.getShell().forceActive();
						String FileName = GetPreloadLaunchFileName();
						//Open the file if one is pending
						if( FileName != null ) {
							new SymphonyCommand().execute(new String[]{"-file", FileName},0,null);
						}
					}
				}
				public String getText() {
					return Message.S_LAUNCH_ACTION;
				}
			};
			addActionWithActivitySupport(launcher,true, true);
			
			addActionWithActivitySupport(quit,false, true);
			// Restart reasons survive dispose. Removing the last one and passing it back to
			// needRestart puts the same message back. Because dispose cleared hasRestartAction,
			// this also rebuilds the restart entry on the new tray.
			if(!restartInfoList.isEmpty()){
				needRestart((String)restartInfoList.remove(restartInfoList.size()-1));
			}
			
			tray.addContextMenuListener(new Tray.IMenuListener(){
				public void menuAboutToShow() {
				}
			});
			//Create the tray
			tray.create();
			
			listenProvisionJob();
			listenLanguageChanged();
		}
	}
	private void unRegisterLanguageChanged(){
		Preferences pref = getPreferencesNode();
		if(pref instanceof IEclipsePreferences)
			((IEclipsePreferences)pref).removePreferenceChangeListener(prefListener);
	}
	
	private void listenLanguageChanged(){
		Preferences pref = getPreferencesNode();

		if(prefListener == null){
			// The listener is created once and reused. After the first UILanguageSetting change it
			// queues a restart and unregisters itself, so later changes add no more messages.
			prefListener = new IEclipsePreferences.IPreferenceChangeListener(){
				public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
					if(event.getKey().equals("UILanguageSetting")){
						needRestart(Message.S_REGIONAL_CHANGED);
						unRegisterLanguageChanged();
					}
				}
			};
		}

		if(pref instanceof IEclipsePreferences)
			((IEclipsePreferences)pref).addPreferenceChangeListener(prefListener);
	}
	
	/**
	 * Requires a live tray, because the restart item is placed right after the launch action. Each
	 * call records a message, but the menu item is added only once per created tray.
	 */
	final void needRestart(String message)
	{
		restartInfoList.add(message);		
		//Only need add once
		if(!hasRestartAction){
			hasRestartAction = true;
			IAction restart = new Action(){
				public String getId() {
					return "restart";
				}
				// osgi.forcedRestart is set to "true" before the workbench closes. If closing is
				// vetoed, the old value is put back ("false" when it was unset) and callouts are
				// enabled again.
				public void run() {
					tray.setCalloutable(false);
					//Do restart
					String oldValue = System.getProperty(PROP_FORCED_RESTART);
					System.setProperty(PROP_FORCED_RESTART, "true");
					if(!PlatformUI.getWorkbench().close()){
						System.setProperty(PROP_FORCED_RESTART, oldValue==null?"false":oldValue);
						tray.setCalloutable(true);
					}
				}

				public String getText() {
					return Message.S_RESTART_ACTION;
				}
			};
			ActionContributionItem item = new ActionContributionItem(restart);
			activitySupported(item);
			tray.addContextActionAfter(launcher.getId(),item,false);
		}
	}
	
	/**
	 * Example: reasons [A, B] give the notice, then "A, B, "; the trailing comma and space are
	 * then replaced by the dot, producing "A, B." after the notice. This expects at least one
	 * reason, which popMessage checks.
	 */
	private String assembleRestartMessage(){
		StringBuffer message = new StringBuffer();
		message.append(Message.S_RESTART_NOTIFY);

		String interval = new StringBuffer().append(Message.S_COMMA).append(" ").toString();
		for(Iterator iter = restartInfoList.iterator(); iter.hasNext();){
			message.append(iter.next());
			message.append(interval);
		}
		message.replace(message.length()-interval.length(), message.length(), Message.S_DOT);
		return message.toString();
	}
	
	/**
	 * Provisioning Job Listener.
	 */
	private void listenProvisionJob(){
		if(jobListener == null){
			// Built once and reused. Only a job whose name equals the localized provisioning job
			// name, and which ends OK with code -1, queues a restart. The listener then removes
			// itself.
			jobListener = new JobChangeAdapter(){
				public void done(IJobChangeEvent event){
					String provision = getProvisionJobName();
					IStatus result = event.getResult();
					if(provision != null && provision.equals(event.getJob().getName())){
						if(result.isOK() && result.getCode() == -1){
							needRestart(Message.S_FEATURE_CHANGED);
							stopListenProvisionJob();
						}
					}
				}
			};
		}
		Job.getJobManager().addJobChangeListener(jobListener);
	}
	
	static Class provisionServiceClass;
	private static String provisionName;
	/**
	 * Get provisionJob Name.
	 * 
	 * @return provision job name.
	 */
	final String getProvisionJobName(){
		if(provisionName == null){
			try{
				Locale locale = Locale.getDefault();
				Class c = provisionServiceClass;
				if (c == null) {
					try {
						c = Class.forName("com.ibm.rcp.provisioning.ProvisioningService");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					provisionServiceClass = c;
				}
				ResourceBundle resourceBundle = ResourceBundle.getBundle(
						"com.ibm.rcp.provisioning.internal.messages.messages", locale, c.getClassLoader());
				provisionName = resourceBundle.getString("job_provisioning_operation");
			}catch(MissingResourceException e){
				
			}
		}
		
		return provisionName;
	}
	
	/**
	 * The activity identifier is "<bundle symbolic name>/<item id>", for example ".../launch". A
	 * disabled identifier hides the item, but this never makes a hidden item visible.
	 */
	private void activitySupported(IContributionItem item){
		IActivityManager manager = PlatformUI.getWorkbench().getActivitySupport().getActivityManager();
		String plugID = Activator.getDefault().getBundle().getSymbolicName();
		IIdentifier identifier = manager.getIdentifier(new StringBuffer().append(plugID).append("/").append(item.getId()).toString());
		if(!identifier.isEnabled()){
			item.setVisible(false);
		}
	}
	
	/**
	 * The requested visibility is applied first, so a disabled activity can still override it to
	 * hidden.
	 */
	private void addActionWithActivitySupport(IAction action,boolean isDefault,boolean isVisible){
		ActionContributionItem item = new ActionContributionItem(action);
		item.setVisible(isVisible);
		activitySupported(item);
		tray.addContextAction(item,isDefault);
	}
	
	public void dispose(){
		// The listeners are removed before the tray is disposed; when no tray exists, there are
		// none to remove.
		if(tray != null){
			stopListenProvisionJob();
			unRegisterLanguageChanged();
			tray.dispose();
			tray = null;
		}
		
		if(image != null){
			image.dispose();
			image = null;
		}
		hasCreated = false;
		hasRestartAction = false;
	}
	
	final void stopListenProvisionJob(){
		Job.getJobManager().removeJobChangeListener(jobListener);
	}
	
	/**
	 * Popup the tray message.
	 */
	public void popMessage(){
		if(tray != null){
			if(restartInfoList.size()>0){
				tray.popMessage(assembleRestartMessage());
			}else{
				String prodName = productName;
				tray.popMessage(NLS.bind(Message.S_SYMPHONY_RUNNING,prodName));//$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Needs a tray from create. The field is null before create and after dispose.
	 */
	public void setCalloutable(boolean enable){
		tray.setCalloutable(enable);
	}

}
