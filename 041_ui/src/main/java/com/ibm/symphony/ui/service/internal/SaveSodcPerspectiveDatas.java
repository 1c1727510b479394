/*
 * Persists a map from perspective id to URI string in a key=value file, and keeps two in-memory
 * tables: entries recorded during the current session and entries read back from the file. Reading
 * fills the restored table, and the exit-time synchronize step prunes it to perspectives that are
 * still open. Writing merges the surviving restored entries into the session table and saves that
 * table. Lookups by URI search only the restored table.
 */
package com.ibm.symphony.ui.service.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SaveSodcPerspectiveDatas {
	
	private static Logger logger = Logger.getLogger(SaveSodcPerspectiveDatas.class.getPackage().getName());
	
	/**
	 * The path is built once, when the class loads, so the plug-in state location must be
	 * available at that time.
	 */
	private static final String SODC_PERSP_FILEPATH = Activator.getDefault().getStateLocation() + File.separator + "perspectiveMap.properties";
	
	private final static Properties preSodcSessionTabs = new Properties();
	private final static Properties restoredTabs = new Properties();
	/**
	 * Remembers the window last passed to the exit-time synchronize step, so a repeated call for
	 * the same window does nothing.
	 */
	private static IWorkbenchWindow currentClosingWindow = null;

	/**
	   * write sodc perspectiveid-->uri map file.
	    * @return true successful, otherwise false.
	    */
	public static synchronized boolean writeSodcPerspectiveMapFile() {
		boolean ret = false;
		File file = new File(SODC_PERSP_FILEPATH);
		//restore content which dynamically opened in editor.
		Enumeration keys = restoredTabs.keys();
		String key = "";
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (!preSodcSessionTabs.containsKey(key)) {
				preSodcSessionTabs.put(key, restoredTabs.get(key));
			}
		}
		OutputStreamWriter fWriter = null;
		try {
			fWriter = new OutputStreamWriter(new FileOutputStream(file),"UTF-8");
			keys = preSodcSessionTabs.keys();
			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				// Writes plain key=value lines without the escaping that Properties.store would
				// apply, which matches the hand-written parser in the read method.
				fWriter.write(key + "=" + preSodcSessionTabs.getProperty(key) + "\n");
			}
			ret = true;

		} catch (IOException e1) {

			logger.log(Level.WARNING, e1.getMessage());
		} finally {
			if (null != fWriter) {
				try {
					fWriter.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
				fWriter = null;
			}
		}
		return ret;
	}
	
	/**
	   * read sodc perspectiveid-->uri map file.
	    * @return true successful, otherwise false.
	    */
	public static synchronized boolean readSodcPerspectiveMapFile() {
		boolean ret = false;
		File file = new File(SODC_PERSP_FILEPATH);
		if (!file.exists() || file.isDirectory()) {
			return ret;
		}
		SafeBufferedReader bufReader = null;
		// The table is cleared up front, so a read that fails keeps only the entries parsed before
		// the failure.
		restoredTabs.clear();
		try {
			bufReader = new SafeBufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));

			String line = "";
			String key = "";
			String value = "";
			
			while ((line = bufReader.readLine())!=null) {
				// Splits at the first '=' and trims only the key. For p1= file:/a=b the key is
				// "p1" and the value is " file:/a=b". Lines with no '=' or with an empty key are
				// skipped.
				int idx = line.indexOf("=");
				if (-1 != idx) {
					key = line.substring(0,  idx).trim();
					value = "";
					if (line.length() > (idx+1)) {
						value = line.substring(idx+1);
					}
					if (null != key && (!key.equals(""))) {
						restoredTabs.put(key, value);
					}
				}
			}
			ret = true;
		} catch (FileNotFoundException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (IOException ie) {
			logger.log(Level.WARNING, ie.getMessage());
		} finally {
			if (null != bufReader) {
				try {
					bufReader.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
			bufReader = null;
		}
		return ret;
	}
	
	/***
	 * the perspective id -> sodc uri map should be add after sodc started
	 * @param perspectiveId
	 * @param uri
	 */
	public static void addSodcPerspective(String perspectiveId, String uri){
		// Null ids or URIs are ignored, because Properties rejects null keys and values.
		if(perspectiveId == null || uri == null){
			return;
		}
		
		synchronized(preSodcSessionTabs){
			preSodcSessionTabs.put(perspectiveId, uri);
		}
	}
	
	/***
	 * remove the perspective id from the restored sodc tabs
	 * @param perspectiveId
	 */
	public static void removeSodcPerspective(String perspectiveId){

		if(perspectiveId == null){
			return;
		}
		
		
		synchronized(restoredTabs){
			
			if(restoredTabs.containsKey(perspectiveId)){
				restoredTabs.remove(perspectiveId);
			}
		}
	}
	
	/**
	   * get restored sodc perspective id.
	   * @param uri the uri of sodc; if null, an empty id is returned.
	    * @return id.
	    */
	public static String getRestoredSodcPerspectiveIdByUri(URI uri) {
		String perspectiveId = "";
		if (uri == null) {
			return perspectiveId;
		}

			Enumeration keys = restoredTabs.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				String strUri = restoredTabs.getProperty(key);
				URI tabUri = null;
				// A string that URI.create rejects is URL-encoded and parsed again before the
				// comparison.
				try {
					tabUri = URI.create(strUri);
				} catch (IllegalArgumentException e) {
					try {
						tabUri = URI.create(URLEncoder.encode(strUri, "UTF-8"));
					} catch (UnsupportedEncodingException e1) {
					}
				}
				// The first match in the Properties enumeration order wins, and that order is not
				// defined. If two ids share a URI, either one may be returned, and no match yields
				// the empty string.
				if (null != tabUri && tabUri.equals(uri)) {
					perspectiveId = key;
					break;
				}
			}
		return perspectiveId;
	}
	
	/***
	 * when sodc was closed, synchronize restored sodc
	 * workbenchwindow and the updated workbenchWindow firstly.
	 * @param closeWin
	 */
	public static void synchronizeSodcRestoreTabsInExiting(IWorkbenchWindow closeWin) {
		if (null == closeWin) {
			return;
		}
		synchronized(restoredTabs){
			// If the same window closes twice in a row, it is handled only once.
			if (currentClosingWindow == closeWin) {
				return;
			}
			currentClosingWindow = closeWin;
			HashMap map = new HashMap();
			
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			for (int i = 0; i < windows.length; i++) {
				// Windows without an active page contribute nothing, and only the perspectives
				// open in each active page are kept.
				if (windows[i].getActivePage() == null) {
					continue;
				}
				IPerspectiveDescriptor[] persDecs = windows[i].getActivePage()
						.getOpenPerspectives();
				String persId = "";
				for (int j = 0; j < persDecs.length; j++) {
					persId = persDecs[j].getId();
					if (restoredTabs.containsKey(persId)) {
						map.put(persId, (String) restoredTabs.get(persId));
					}
				}
			}
			
			// Replacing the contents in place keeps the same table object that the write method
			// later merges.
			restoredTabs.clear();
			restoredTabs.putAll(map);
		}
	}
}
