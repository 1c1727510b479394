package com.ibm.symphony.launcher;

import com.ibm.rcp.ui.launcher.ILauncherListener;
import com.ibm.rcp.ui.launcher.LauncherContributionItem;
import com.ibm.rcp.ui.launcher.LauncherEvent;
import com.ibm.rcp.ui.launcher.UrlLauncherContributionItem;
import com.ibm.symphony.core.service.util.UnoURLHelper;
import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.ui.actions.CommonAction;
import com.ibm.symphony.ui.common.FileExtensionUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ProdToolsURLLauncherListener implements ILauncherListener
{
    private static Logger logger = Logger.getLogger(ProdToolsURLLauncherListener.class.getPackage().getName());
    
    /**
     * Prefix of file URIs that name a host, used in openSodcDoc to spot remote Windows files.
     */
    private final static String REMOTE_FILE = "file://";
    
    public ProdToolsURLLauncherListener()
    {
    }

    public void postLaunchItem(LauncherEvent launcherEvent)
    {

    }

    public void postLaunchItemInNewWindow(LauncherEvent launcherEvent)
    {

    }

    /**
     * An existing local file with a known extension is opened by Symphony and the default
     * handling is stopped; for an unknown extension the default handling goes on.
     */
    public void preLaunchItem(LauncherEvent launcherEvent)
    {
        LauncherContributionItem contribItem = launcherEvent.getLauncherContributionItem();
        
        if(contribItem instanceof UrlLauncherContributionItem)
        {    
            UrlLauncherContributionItem urlItem = (UrlLauncherContributionItem)contribItem;
            String urlStr = urlItem.getUrl();
            if(urlStr == null)
                return;
            
            //check if the url is file from local
            URI localUri = null;
            try
            {
                // URI.create rejects strings with characters such as spaces. The fallback parses
                // the string with java.net.URL and turns its path part into a file URI through
                // File.toURI, which escapes them; if both fail, localUri stays null.
                localUri = URI.create(urlStr);
            }
            catch(IllegalArgumentException e){
                try
                {
                    localUri = new File(new URL(urlStr).getFile()).toURI();
                }
                catch (MalformedURLException e1)
                {
                    logger.log(Level.WARNING, e1.getMessage());
                }
            }
              
            int lastIdx = urlStr.lastIndexOf('.');
            if((-1 != lastIdx) && (lastIdx < urlStr.length()))
            {   
                String extID = urlStr.substring(lastIdx+1);              
                Extension extItem = FileExtensionUtil.getExtensionByID(extID);
                if(extItem != null)
                {
                    // File(URI) throws IllegalArgumentException unless the URI is absolute,
                    // hierarchical and uses the "file" scheme; such items go to the default handling.
                    File localFile = null;
                    try
                    {
                        if(localUri != null)
                            localFile = new File(localUri);
                    }
                    catch(IllegalArgumentException e)
                    {
                        logger.log(Level.FINE, e.getMessage());
                    }
                    // A missing file, or a URI that File rejects, leaves doIt unchanged.
                    if(localFile != null && localFile.exists())
                    {
                        // A known extension whose file is not supported ends the call with
                        // IllegalArgumentException, before doIt is changed.
                        if(!FileExtensionUtil.isSupportedFile(localUri, extItem))
                            throw new IllegalArgumentException();
                        
                        launcherEvent.doIt = false; //stop file handling by symphony default handler
                        // Opens in the active workbench window with no new-window mode.
                        openSodcDoc(urlStr, false, PlatformUI.getWorkbench().getActiveWorkbenchWindow());
                    }                    
                }
                else
                {
                    //unknown file extension, let the default handler deal with it
                    launcherEvent.doIt = true;
                }                
            }
        }        
    }
    
    public void preLaunchItemInNewWindow(LauncherEvent launcherEvent)
    {
        LauncherContributionItem contribItem = launcherEvent.getLauncherContributionItem();
        if(contribItem instanceof UrlLauncherContributionItem)
        {    
            UrlLauncherContributionItem urlItem = (UrlLauncherContributionItem)contribItem;
            String urlStr = urlItem.getUrl();
            String protocol = "";
            if(urlStr == null || launcherEvent == null)
                return;
            
            //check if the url is file from local
            URI uri = null;
            // The same two-step parse as in preLaunchItem; a null uri later counts as a file that
            // cannot be opened.
            try { // the URL may contain characters that URI.create rejects
                uri = URI.create(urlStr);
            }
            catch(IllegalArgumentException e){
                try
                {
                    uri = new File(new URL(urlStr).getFile()).toURI();
                }
                catch (MalformedURLException e1)
                {
                    logger.log(Level.WARNING, e1.getMessage());
                }
            }
            
            // If java.net.URL rejects the string, isUrlStr becomes false and protocol stays "",
            // which the check below treats like "file". The extension test runs first in the same
            // try, so isOpenBySodc is already set when the URL parse fails.
            boolean isUrlStr = true, isOpenBySodc = false;
            URL url = null;
            try
            {   
            	// check if the file is sodc supported
                int lastIdx = urlStr.lastIndexOf(".");
                if((-1 != lastIdx) && (lastIdx < urlStr.length()))
                {
                    String extID = urlStr.substring(lastIdx+1);              
                    Extension extItem = FileExtensionUtil.getExtensionByID(extID);
                    // extItem can be null here and is passed on; a null uri is no local file.
                    isOpenBySodc = uri != null && FileExtensionUtil.isSupportedFile(uri, extItem);
                }
                
                url = new URL(urlStr);
            }
            catch (MalformedURLException me)
            {
                isUrlStr = false;
                logger.log(Level.WARNING, me.getMessage());
            }
            
            if(isUrlStr)
            	protocol = url.getProtocol();
            
            // Only file or protocol-less URLs of supported files are taken over; any other launch
            // keeps its default handling.
            if((protocol.equalsIgnoreCase("file") || (protocol.equals(""))) && isOpenBySodc){
                try
                {
                    launcherEvent.doIt = false; //stop file handling by symphony default handler
                    openSodcDoc(urlStr, true, null);
                }catch(Exception e){// invalid path or error getting window
                    launcherEvent.doIt = true;
                    logger.log(Level.WARNING, e.getMessage(), e);
                }
            }  
        }

    }
    
    /**
     * Open Symphony supported doc
     * @param urlStr url or path of the file
     */
    private void openSodcDoc(String urlStr, boolean bNewWin, IWorkbenchWindow win)
    {
    	URI uri = null;
    	try
        { 
			uri = URI.create(urlStr);
        }catch(IllegalArgumentException e){
            try
            {
				uri = new File(new URL(urlStr).getFile()).toURI();
            }
            catch (MalformedURLException e1)
            {
				logger.log(Level.WARNING, e1.getMessage());
            }
        }
    	// If neither parse works, nothing opens, although both callers have already set doIt to
    	// false.
    	if(uri == null) return;
    	
        CommonAction.OpenAction action = new CommonAction.OpenAction();
        // With a null window, as on the new-window path, the action is run without init.
        if(win != null)
        	action.init(win);
        
        // deal with remote win32 file
        if("win32".equals(Platform.getOS()) && uri.toString().startsWith(REMOTE_FILE))
        {
        	final String MARK = "//";
        	String p1 = uri.toString();        	
        	String p2 = p1.substring(REMOTE_FILE.length() - MARK.length()).replaceAll("/", "\\\\");
        	String p3 = decodeURIPath(p2);
        	
        	uri = new File(p3).toURI();
        }
        
        action.setURI(uri); 
            
        // The windowmode property is set only for new-window launches.
        if(bNewWin)
            action.setProperty("windowmode", String.valueOf(3));
        action.run(null);  
    }
    
    /**
     * Scans the path left to right. Each '%' together with the two characters after it is looked
     * up in UnoURLHelper.specialURLCharMap and replaced by the mapped text, or kept unchanged if
     * unmapped. Every other character is copied as is.
     */
    private String decodeURIPath(String path)
    {   
    	StringBuffer sb = new StringBuffer();
    	int i = 0;
    	Map specialCharMap = UnoURLHelper.specialURLCharMap;
    	while(i < path.length())
    	{
    		if('%' == path.charAt(i))
    		{
    			String subStr = path.substring(i, i + 3);
    			String v = (String)specialCharMap.get(subStr);
    			if(v != null)
    				sb.append(v);
    			else
    				sb.append(subStr);
    			
    			i += 3;
    		}
    		else
    			sb.append(path.charAt(i++));
    	}
    	
    	return sb.toString();
    }
    
}
