/*
 * Hosts an embedded WebBrowser that shows a home page and turns link clicks into editor commands.
 * The constructor builds the browser and the command map; open then loads _url and calls
 * initialize to attach the location listener. Each navigation except a file URL ending in the home
 * page file name is cancelled and handled later on the UI thread. Links to the special http host
 * run the mapped ClickAction, other http links go to the default external launcher, and file URLs
 * or unparseable locations open the file if it exists or else offer to drop it from the
 * recent-file list.
 */
package com.ibm.symphony.homepage.browser;

import com.ibm.rcp.browser.service.LocationEvent;
import com.ibm.rcp.browser.service.LocationListener;
import com.ibm.rcp.browser.service.WebBrowser;
import com.ibm.rcp.ui.browser.launcher.BrowserLauncher;
import com.ibm.symphony.homepage.HomepageConstants;
import com.ibm.symphony.homepage.actions.ClickAction;
import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.actions.CommonAction;
import com.ibm.symphony.ui.internal.RecentFileManager;
import com.ibm.symphony.ui.ui.UIMessage;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class BrowserContent
{

	private String LAUNCH_DOCUMENT_PROTOCOL = "http"; //$NON-NLS-1$
	private String DNDOPEN_DOCUMENT_PROTOCOL = "file"; //$NON-NLS-1$
	private String LAUNCH_DOCUMENT_HOST =
		"symphony.standalone.gettingstarted"; //$NON-NLS-1$
	private String _url;
	private int _style;
	Composite _parent;
	private WebBrowser _browser;

	public WebBrowser getBrowser()
	{
		return _browser;
	}

	/**
	 * Maps an action id to its ClickAction; filled once by makeActions and only read by
	 * handleChanging.
	 */
	private Map _actionMap = new HashMap();

	public BrowserContent(Composite parent, String url)
	{
		_style = SWT.NONE;
		_url = url;
		_parent = parent;
		_browser = new WebBrowser(_parent, _style);
		makeActions();
	}

	/**
	 * Called only from open, after setUrl, so the listener is attached once the URL is set.
	 */
	protected void initialize()
	{
		_browser.addLocationListener(new LocationListener()
		{
			public void changed(LocationEvent event)
			{
				handleChanged(event);
			}

			public void changing(LocationEvent event)
			{
				handleChanging(event);
			}
		});
	}

	public Control getControl()
	{
		return _browser;
	}

	private void handleChanged(LocationEvent event)
	{
	}

	private void handleChanging(LocationEvent event)
	{
		final String location = event.getLocation();
		// let the home page file itself load in the browser
		if (location.startsWith(DNDOPEN_DOCUMENT_PROTOCOL)
				&& location.endsWith(HomepageConstants.HTML_FILENAME)) {
			return;
		}

		// The real work runs through asyncExec, so dialogs and document opening happen after this
		// listener callback has returned rather than inside it.
		event.setDoit(false);
		final LocationEvent lEvent = event;
		Display.getDefault().asyncExec(new Runnable() {
			public void run()
			{
				URL url = null;
				try {
					// Escaping '#' keeps a file name such as a#b.odt from being cut at a fragment.
					// If the string is not a URL at all, it is treated as a plain file path.
					url = new URL(encodeURL(location));
				} catch (MalformedURLException e) {
					// try open file;
					File file = new File(location);
					if (file.exists()) {
						openRecentFile(file);
					} else {
						removeRecentFile(file);
					}
				}
				if (url != null) {
					String protocol = url.getProtocol();
					if (protocol.equals(LAUNCH_DOCUMENT_PROTOCOL)) {
						String host = url.getHost();
						if (host.equals(LAUNCH_DOCUMENT_HOST)) {
							String path = url.getPath();
							// Drops the leading slash so "/document" becomes the map key
							// "document".
							path = path.substring(1);
							Object objAction = _actionMap.get(path);
							if (objAction != null) {
								((ClickAction) objAction).run();
								return;
							}
						}
						// Reached for any other host, or for a path on the special host with no
						// mapped action.
						BrowserLauncher.getLauncher().launchURLasDefault(
								lEvent.getLocation());
					} else if (protocol.equals(DNDOPEN_DOCUMENT_PROTOCOL)) {
						File file;
						try {
							// If the URL cannot become a URI, the path is used directly after
							// undoing the '#' escaping.
							file = new File(url.toURI());
						} catch (URISyntaxException e) {
							String path = url.getPath();
							path = decodeURL(path);
							file = new File(path);
						}
						if (file.exists()) {
							openRecentFile(file);
						} else {
							removeRecentFile(file);
						}
					}
				}
			}
		});
	}

	/**
	 * remove the file entry from preference store
	 * 
	 * @param file
	 */
	private void removeRecentFile(File file)
	{
		// The index selects the preference key to remove; nothing changes unless the user confirms
		// the dialog.
		int keyNum =
			RecentFileManager.getDefault().getFileNumber(
				file.getPath());

		IWorkbenchWindow window =
			SEditorPlugin.getDefault().getWorkbench()
				.getActiveWorkbenchWindow();
		Shell shell = window.getShell();

		// display dialog box to (re)confirm user intend to remove this
		// file from Recent File list
		boolean rtnVal = UIMessage.confirmRMRecentFile(shell);
		if (rtnVal) {
			RecentFileManager.getDefault().updatePrefSotreAfterRM(
				RecentFileManager.RECENTFILES_KEY[keyNum]);

			// notify recent file manager of the change
			RecentFileManager.getDefault().notifyRecentFileChanges(
				true);

			// refresh the UI
			_browser.refresh();
		}
	}

	/**
	 * @param file
	 */
	private void openRecentFile(File file)
	{
		CommonAction.OpenAction action =
			new CommonAction.OpenAction();
		action.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		action.setURI(file.toURI());
		action.run(null);
	}

	public void open()
	{
		try
		{
			// If this throws, an error label is added to the parent. For an SWTError other than
			// ERROR_NO_HANDLES the method returns without loading the URL.
			_browser.getSecuritySettings().setScriptsPolicy( 1 );

		}
		catch( SWTError e )
		{
			if( e.code != SWT.ERROR_NO_HANDLES )
				return;

			CLabel label = new CLabel(_parent, SWT.NONE);
			label.setAlignment(SWT.CENTER);
			label.setImage(label.getDisplay().getSystemImage(
					SWT.ICON_ERROR));
			label.setText("org.eclipse.swt.browser.Browser: "+e.getLocalizedMessage());
		}
		catch( Throwable t )
		{
			CLabel label = new CLabel(_parent, SWT.NONE);
			label.setAlignment(SWT.CENTER);
			label.setImage(label.getDisplay().getSystemImage(
					SWT.ICON_ERROR));
			label.setText("org.eclipse.swt.browser.Browser: "+t.getLocalizedMessage());
		}
		// _browser is set in the constructor, so after a non-SWTError failure the URL is still
		// loaded and the listener attached.
		if (_browser != null) {
			_browser.setUrl(_url);
			initialize();
		}

	}

	/**
	 * @param jsUnencryptedFileJarPath
	 * @return
	 * Check if the path contains /usr/lib or /usr/lib/
	 */
	private boolean containsLib(String jsUnencryptedFileJarPath) {
		// Splits the path list on ':' and matches case-insensitively, so "/opt:/usr/lib/" returns
		// true.
		StringTokenizer st = new StringTokenizer(jsUnencryptedFileJarPath, ":");
		while (st.hasMoreTokens()){
			String token = st.nextToken();
			if (token.equalsIgnoreCase("/usr/lib") || token.equalsIgnoreCase("/usr/lib/")){
				return true;
			}
		}
		return false;
	}

	public void update()
	{
		if (_browser != null)
			_browser.update();
	}

	public int getStyle()
	{
		return _style;
	}

	public void setStyle(int _style)
	{
		this._style = _style;
	}

	/**
	 * Registers three actions under their getId() keys; each one runs the matching CommonAction
	 * with a null action argument.
	 */
	private void makeActions()
	{
		ClickAction documentAction = new ClickAction("document")
		{ //$NON-NLS-1$
			@Override
			public void run()
			{
				CommonAction.NewDocumentAction action = new CommonAction.NewDocumentAction();
				action.run(null);
			}
		};
		ClickAction presentationAction = new ClickAction(
				"presentation")
		{ //$NON-NLS-1$
			@Override
			public void run()
			{
				CommonAction.NewPresentationAction action = new CommonAction.NewPresentationAction();
				action.run(null);
			}
		};
		ClickAction spreadsheetAction = new ClickAction(
				"spreadsheet")
		{
			@Override
			public void run()
			{
				CommonAction.NewSpreadsheetAction action = new CommonAction.NewSpreadsheetAction();
				action.run(null);
				
			}
		};

		_actionMap.put(documentAction.getId(), documentAction);
		_actionMap.put(presentationAction.getId(), presentationAction);
		_actionMap.put(spreadsheetAction.getId(), spreadsheetAction);
	}

	/**
	 * partial encode needed for file URI
	 * 
	 * @param link
	 * @return
	 */
	private String encodeURL(String link)
	{
		// Only '#' is escaped; decodeURL reverses exactly this replacement.
		link = link.replace("#", "%23"); //$NON-NLS-1$ //$NON-NLS-2$
		return link;
	}

	private String decodeURL(String path)
	{
		path = path.replace("%23", "#"); //$NON-NLS-1$ //$NON-NLS-2$
		return path;
	}
}
