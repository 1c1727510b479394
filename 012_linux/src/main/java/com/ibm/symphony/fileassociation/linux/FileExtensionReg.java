/*
 * Registers and associates one file extension's MIME type with its application's desktop entry on
 * Linux, by editing a MIME cache file and a default-applications list under a user or global root.
 * The public actions register, unRegister, associate and unAssociate each first pick the root from
 * the policy, then call the package-level file editors, which read the file as Properties, change
 * the entry for the MIME type and rewrite the whole file only when something changed. Icon
 * handling deletes old per-theme, per-size icon files and builds a single shell link command that
 * callers read back through getIconSymLink. The extension must be set before any action runs,
 * because every path and entry is derived from it.
 */
package com.ibm.symphony.fileassociation.linux;

import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.fileassociation.IRegister2;
import com.ibm.symphony.filetype.Message;
import com.ibm.symphony.filetype.extension.Extension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class manages functionalities for Linux platform:
 * MIME register, associate, unregister and unassociate. 
 *
 */
public class FileExtensionReg implements IRegister2, Constant {
    /**
     * Supplies the MIME type, the desktop name and the icon names for every operation. It is null
     * after the no-argument constructor, so setExtension must be called before any action.
     */
    private Extension extension = null;

    /**
     * Root directory that CACHE_PATH, LIST_PATH and USR_ICON_PATH are appended to. The actions
     * overwrite it through setUsrPathFromPolicy when a policy is set, so a value from setUsrPath
     * lasts only while the policy is null.
     */
    private String usrPath;
    
    /**
     * May stay null. When it is a LinuxRegister it also supplies the icon theme names.
     */
    private IPolicy policy = null;
    
    private static final String CLAZZ = FileExtensionReg.class.getName();
    
    private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");
    
    /**
     * Path suffix of the MIME cache, appended to a root such as usrPath.
     */
    private static String CACHE_PATH = SHARE_APPLICATION + "mimeinfo.cache";
    
    /**
     * Path suffix of the default-applications list, appended to a root the same way.
     */
    private static String LIST_PATH = SHARE_APPLICATION + "defaults.list";
    
    /**
     * Holds the last ln command built by addSymLinkIconFileForMimeType. It stays empty until that
     * method runs.
     */
    private String iconSymLink = "";
    
    public FileExtensionReg(){
    	
    }
    
    /**
     * Starts on the global root until a policy or setUsrPath changes it.
     */
    public FileExtensionReg(Extension extension) {
        this.extension = extension;
        this.usrPath = GLOBAL_USR;
    }
    
    public void setUsrPath(String usr){
    	this.usrPath = usr;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
        // Clears the link command so that a command built for the previous extension is not
        // returned for the new one.
        this.iconSymLink = "";
    }
    
    public void setPolicy(IPolicy policy){
    	this.policy = policy;
    }
    
    /**
     * Action bits: register 1, unregister 2, associate 8, unassociate 16. When shared and the
     * current policy is not SINGLEUSER, register and unregister (mask 3) always use GLOBAL_USR.
     * Associate and unassociate use LOCAL_USR only under MULTIUSER. With no policy, usrPath keeps
     * its last value.
     */
    private void setUsrPathFromPolicy(int action){
        if (policy != null)
        {
            if (!policy.isShared() || policy.getCurrentPolicy() == IPolicy.SINGLEUSER)
            {
                usrPath = LOCAL_USR;
            }
            else  // multi user
            {
                // single user policy
                int actions = 3;
                // Masking with 3 keeps only the register and unregister bits. For example,
                // associate (8) gives 8 & 3 = 0 and can go local, while unregister (2) gives 2 & 3
                // = 2 and always goes global.
                if ((action & actions) == 0 &&
                	policy.getCurrentPolicy() == IPolicy.MULTIUSER)
                {
                    usrPath = LOCAL_USR;
                }
                else
                {
                    usrPath = GLOBAL_USR;
                }
            }
        }
    }
    
    public boolean exists(){
    	String method = "exists";
    	logger.entering(CLAZZ, method);
    	boolean rt = false;
    	try {
    		// A local entry wins. Local I_AM_DEFAULT_SETTING means true and local
    		// OTHER_IS_DEFAULT_SETTING means false. Only local NO_DEFAULT_SETTING (no entry or no
    		// file) falls back to the global list.
    		int value = checkExists(LOCAL_USR);
    		if (value == IRegister2.NO_DEFAULT_SETTING){
    			rt = IRegister2.I_AM_DEFAULT_SETTING == checkExists(GLOBAL_USR);
    		}else if (value == IRegister2.I_AM_DEFAULT_SETTING){
    			rt = true;
    		}
		} catch (IOException e) {
			logger.logp(Level.WARNING, CLAZZ, method,
					"Error occurs when check the file extension '" +
					extension.getId() +
					"'.", e);
		}
    	logger.exiting(CLAZZ, method, Boolean.valueOf(rt));
    	return rt;
    }
    
    //Check the extension already associate with current application.
    // Returns NO_DEFAULT_SETTING when no entry exists, OTHER_IS_DEFAULT_SETTING when another
    // application is set, I_AM_DEFAULT_SETTING when this application is set.
    private int checkExists(String usrPath) throws IOException{
    	int rt = IRegister2.NO_DEFAULT_SETTING;
    	String defaultList = usrPath + LIST_PATH;
    	InputStream input = null;
    	try{
    		File listFile = new File(defaultList);
	    	if (listFile.exists()){
	    		input = new FileInputStream(listFile);
	    		Properties prop = new Properties();
	    		prop.load(input);
	    		// Properties treats the list as key=value lines, so the MIME type is looked up as
	    		// a key. The value may name several desktop entries.
	    		String mimeType = extension.getMimeType();
	    		String value = prop.getProperty(mimeType);
	    		if (value == null){
	    			rt = IRegister2.NO_DEFAULT_SETTING;
	    		}else if (value.indexOf(extension.getSupportedApp().getDesktopName()) > -1){
	    			rt = IRegister2.I_AM_DEFAULT_SETTING;
	    		}else{
	    			rt = IRegister2.OTHER_IS_DEFAULT_SETTING;
	    		}
	    	}
    	}finally{
    		if (input != null)
    			input.close();
    	}
    	return rt;
    }
    
    public boolean register() {
    	 String method = "register";
         logger.entering(CLAZZ, method);
         // Action 1 is register. Under a shared policy that is not SINGLEUSER it targets the
         // global root.
         setUsrPathFromPolicy(1);
         boolean rt = false;
         try {
             // Register and associate share one usrPath, so the cache entry and the default entry
             // land under the same root.
             rt = regMimeType(usrPath);
             if (extension.isDefault()){
                 // With &=, register reports success only if both the cache update and the
                 // association return true. An IOException from regMimeType skips the association
                 // entirely.
                 rt &= associateMimeType(usrPath);
                 // The icon command is built even when associateMimeType returned false.
                 addSymLinkIconFileForMimeType(usrPath);
             }
         } catch (IOException e) {
             logger.logp(Level.WARNING, CLAZZ, method,
                         "Error occurs when registering file extension '" +
                         extension.getId() +
                         "'.", e);
         } 
         logger.exiting(CLAZZ, method, Boolean.valueOf(rt));
         return rt;
    }

    public boolean unRegister() {
    	String method = "unregister";
        logger.entering(CLAZZ, method);
        setUsrPathFromPolicy(2);
        // Icon files are deleted outside the try block, before any cache edit, so they are gone
        // even if the cache or list update fails afterwards.
        removeSymLinkIconFileForMimeType(usrPath);
        boolean rt = false;
        try {
            rt = unregMimeType(usrPath);
            // Short-circuit: when unregMimeType returns false, for example because the cache file
            // is missing or not writable, the default-applications entry is left untouched.
            rt = rt && unassociateMimeType(usrPath);
        } catch (IOException e) {
            logger.logp(Level.WARNING, CLAZZ, method,
                        "Error occurs when unregistering file extension '" +
                        extension.getId() +
                        "'.", e);
        }   
        logger.exiting(CLAZZ, method, Boolean.valueOf(rt));
        return rt;
    }
    
    public boolean associate(){
    	String method = "associate";
    	logger.entering(CLAZZ, method);
    	// Action 8 is associate. It goes local only when the shared policy is MULTIUSER.
    	setUsrPathFromPolicy(8);
    	boolean rt = false;
    	try{
    		rt = associateMimeType(usrPath);
    		addSymLinkIconFileForMimeType(usrPath);
    	} catch (IOException e) {
    		logger.logp(Level.WARNING, CLAZZ, method,
                        "Error occurs when associate file extension '" +
                        extension.getId() +
                        "'.", e);
    	}
    	logger.exiting(CLAZZ, method, Boolean.valueOf(rt));
    	return rt;
    }
    
    public boolean unAssociate(){
    	String method = "unassocaite";
    	logger.entering(CLAZZ, method);
    	setUsrPathFromPolicy(16);
    	boolean rt = false;
    	try{
    		// Icons are removed before the list entry, so a later IOException still leaves the
    		// icon files deleted.
    		removeSymLinkIconFileForMimeType(usrPath);
    		rt = unassociateMimeType(usrPath);
    	} catch (IOException e) {
    		logger.logp(Level.WARNING, CLAZZ, method,
                        "Error occurs when unassociate file extension '" +
                        extension.getId() +
                        "'.", e);
    	}
    	logger.exiting(CLAZZ, method, Boolean.valueOf(rt));
    	return rt;
    }

   void addSymLinkIconFileForMimeType(String usrPath){
     	String method = "addSymLinkIconFileForMimeType";
     	
     	String mimeType = extension.getMimeType();
     	String iconFile = null;
     	// With an application type the icon name is the type icon plus a localized suffix.
     	// Otherwise it is the application's generic Unix icon.
     	if (extension.getApplicationType() != null)
         {
             iconFile =  extension.getSupportedApp().getTypeIcon(
                         extension.getApplicationType()) +
                     	 Message.getMessage("str.linuxicon.type");
         }
         else
         {
             iconFile = extension.getSupportedApp().getUnixIcon();
         }
        String local_mimeType = new String(mimeType);
        // Icon files are named after the MIME type with '/' turned into '-', for example
        // "text/plain" becomes "text-plain.png".
        String pngFile = local_mimeType.replace('/','-') + ".png";
     	
     	// The link target root depends only on SINGLEUSER, not on usrPath, so links under a global
     	// usrPath can still point at local icons.
     	String usr = GLOBAL_USR;
     	if (policy != null&& (policy.getCurrentPolicy() == IPolicy.SINGLEUSER)){
     		usr = LOCAL_USR;
     	}
        // The literal "$icon" is not expanded here. It stays in the command text as a shell
        // variable, so one command can be reused for each icon size.
        String shImagePath = usr + USR_ICON_PATH + File.separator + "hicolor" + File.separator
        			+ "$icon" + File.separator + "mimetypes" + File.separator + iconFile;
     	logger.logp(Level.FINE, CLAZZ, method,
                "Create symbol link icon file, the target file path is: " +
                shImagePath);
     	   
     	// The themes are fetched again for each size. This loop only makes sure each
     	// theme/size/mimetypes directory exists and deletes any file already at the link path. No
     	// link is created in Java.
     	for (int i = 0, l = ICONSIZES.length; i < l; i++){
     		String[] themes = new String[0];
     		// Without a LinuxRegister policy, only the hicolor theme is prepared.
     		if (policy != null && policy instanceof LinuxRegister ){
     			themes = ((LinuxRegister)policy).getLinuxThemes();
     		}else{
     			themes = new String[] {"hicolor"};
     		}
     		for (int j = 0; j < themes.length; j++){
	     		String iconPath = usrPath + USR_ICON_PATH + File.separator + themes[j];
	     		String symlinkDir = iconPath + File.separator + ICONSIZES[i] + File.separator
	     					+ "mimetypes" + File.separator;
	        	String symlinkfile = symlinkDir + pngFile;
	        	
	        	logger.logp(Level.FINE, CLAZZ, method,
		                "Create symbol link icon file, the symlink file path is: " +
		                symlinkfile);
	        	
				//create directory
	        	File file = new File(symlinkDir);
	        	if(!file.exists()){
	        		file.mkdirs();
	        	}
				
			
				file = new File(symlinkfile);
				if (file.exists()){
					file.delete();
				}
     		}
     	}
   
     	// build the shell command that creates the symbol links
     	String shIconPath = usrPath + USR_ICON_PATH + File.separator + "$theme";
     	String shSymlinkDir = shIconPath + File.separator + "$icon" + File.separator + "mimetypes" + File.separator;
     	String shSymlinkfile = shSymlinkDir + pngFile;
     	// for shell script the command should be
     	// ln -sf <shImagePath> <shSymlinkfile>
     	StringBuffer sBuff = new StringBuffer();
     	// ln -sf replaces an existing link. The double quotes keep paths with spaces intact while
     	// still letting the shell expand $theme and $icon.
     	sBuff.append("ln ");
     	sBuff.append("-sf ");
     	sBuff.append("\"" + shImagePath + "\" ");
        sBuff.append("\"" + shSymlinkfile + "\"\n");
     	// Only the last command is kept. Each call replaces the previous one instead of adding to
     	// it.
     	iconSymLink = sBuff.toString();
     	
    }
    
    boolean regMimeType(String usr) throws IOException{
    	String method = "regMimeType";
    	boolean rt = false;
  	  	logger.entering(CLAZZ, method);
  	  	String mimePath = usr + CACHE_PATH;
    	File fCache = new File(mimePath);
    	InputStream input = null;
    	PrintStream ps = null;
    	try{	    
    		logger.logp(Level.FINE, CLAZZ, method,
                    "Register mimetype '" +
                    extension.getMimeType() +
                    "' in file(" + mimePath + ").");
    	    // createNewFile adds an empty cache when none exists. Unlike associateMimeType, no
    	    // parent directories are created first.
    	    if(!fCache.exists() || fCache.isDirectory()){
    	    	 fCache.createNewFile();
    	    }

    	    // The method returns true only when this check passes, whether or not the file was
    	    // changed.
    	    if (fCache.exists() && fCache.canWrite()){
    	    	boolean dirty = false;
    	    	Properties pCache = new Properties();
    	    	input = new FileInputStream(fCache);
    	    	pCache.load(input);
    	    	
    	    	String mimeType = extension.getMimeType();
    	    	String desktopName = extension.getSupportedApp().getDesktopName() + ".desktop";
    	    	
    	    	if (pCache.containsKey(mimeType)){
    	    		String value = pCache.getProperty(mimeType);
    	    		// The desktop name is appended only if no existing value contains it. For
    	    		// example, "a.desktop" becomes "a.desktop;b.desktop", and "a.desktop;" gains
    	    		// no second ';'.
    	    		int idx = value.indexOf(desktopName);
    	    		if (idx == -1){
    	    			if (!value.endsWith(";"))
    	    				value += ";";
    	    			String newValue = value + desktopName;
    	    			logger.logp(Level.FINE, CLAZZ, method,
    	                        "Append '" +
    	                        desktopName +
    	                        "' for mimetype '" +
    	                        mimeType + "', new value is '" + newValue + "'.");
    	    			pCache.setProperty(mimeType, newValue);
    	    			dirty = true;
    	    		}
    	    	}else{
    	    		logger.logp(Level.FINE, CLAZZ, method,
                            "Register '" +
                            desktopName +
                            "' for new mimetype '" +
                            mimeType + "'.");
    	    		pCache.put(mimeType, desktopName);
    	    		dirty = true;
    	    	}
    	    	if (dirty){
    	    		ps = new PrintStream(new FileOutputStream(fCache));
	    	    	// Reading the "[MIME Cache]" header as Properties yields the key "[MIME" with
	    	    	// the value "Cache]", because the space acts as a separator. That is why the
	    	    	// header is written by hand here and that key is skipped below.
	    	    	ps.println("[MIME Cache]");
    	    	    // Properties iterates in hash order, so the rewritten entries can come out in
    	    	    // a different order than in the file that was read.
    	    	    Iterator iter = pCache.entrySet().iterator();
    	    	    while(iter.hasNext()){
    	    	    	Map.Entry entry = (Map.Entry)iter.next();
    	    	    	if (((String)entry.getKey()).equals("[MIME")) continue;
    	    	    	ps.println(entry.getKey() + "=" + entry.getValue());
    	    	    }
    	    	}
    	    	rt = true;
    	    }
    	}finally{
    		if (input != null)
    			input.close();
    		if (ps != null)
    			ps.close();
    	}
    	logger.exiting(CLAZZ, method);
  	  	return rt;
    }
    
    boolean unregMimeType(String usr) throws IOException{
    	String method = "unregMimeType";
    	boolean rt = false;
  	  	logger.entering(CLAZZ, method);
  	  	String mimePath = usr + CACHE_PATH;
    	File fCache = new File(mimePath);
    	InputStream input = null;
    	PrintStream ps = null;
    	try{	    
    		logger.logp(Level.FINE, CLAZZ, method,
                    "Unregister mimetype '" +
                    extension.getMimeType() +
                    "' in file(" + mimePath + ").");
    	    // A missing or read-only cache makes this return false without creating anything,
    	    // which in turn stops unRegister from unassociating.
    	    if(fCache.exists() && fCache.canWrite()){
    	    	boolean dirty = false;
    	    	Properties pCache = new Properties();
    	    	input = new FileInputStream(fCache);
    	    	pCache.load(input);
    	    	
    	    	String mimeType = extension.getMimeType();
    	    	String desktopName = extension.getSupportedApp().getDesktopName() + ".desktop";
    	    	
    	    	if (pCache.containsKey(mimeType)){
    	    		String value = pCache.getProperty(mimeType);
    	    		int idx = value.indexOf(desktopName);
    	    		if (idx != -1){
    	    			// For a list, only tokens exactly equal to the desktop name are dropped,
    	    			// and dirty is set only then. For example, "a.desktop;b.desktop;" without
    	    			// b gives "a.desktop", and "b.desktop;" gives an empty value that is still
    	    			// written.
    	    			if (value.indexOf(";") != -1){
    	    				StringTokenizer token = new StringTokenizer(value, ";");
    	    				String v = null;
    	    				String newValue = "";
    	    				while(token.hasMoreElements()){
    	    					v = token.nextToken();
    	    					if (v.equals(desktopName)){
    	    						dirty = true;
    	    						continue;
    	    					}
    	    					newValue += v + ";";
    	    				}
    	    				if (newValue.endsWith(";"))
    	    					newValue = newValue.substring(0, newValue.length() - 1);
    	    				logger.logp(Level.FINE, CLAZZ, method,
    	                            "Remove " +
    	                            desktopName +
    	                            " for mimeType '" + mimeType + "', new value is '" + newValue + "'.");
    	    				
    	    				pCache.setProperty(mimeType, newValue);
    	    			}else{
    	    				logger.logp(Level.FINE, CLAZZ, method,
	                            "Clean " +
	                            desktopName +
	                            " and mimeType '" + mimeType + "'.");
    	    				pCache.remove(mimeType);
    	    				dirty = true;
    	    			}
    	    		}
    	    	}
    	    	if (dirty){
    	    		ps = new PrintStream(new FileOutputStream(fCache));
	    	    	// The header is written again for the same reason as in regMimeType: it would
	    	    	// otherwise parse as the key "[MIME".
	    	    	ps.println("[MIME Cache]");
    	    	    Iterator iter = pCache.entrySet().iterator();
    	    	    while(iter.hasNext()){
    	    	    	Map.Entry entry = (Map.Entry)iter.next();
    	    	    	if (((String)entry.getKey()).equals("[MIME")) continue;
    	    	    	ps.println(entry.getKey() + "=" + entry.getValue());
    	    	    }
    	    	}
    	    	rt = true;
    	    }	
    	}finally{
    		if (input != null)
    			input.close();
    		if (ps != null)
    			ps.close();
    	}
    	logger.exiting(CLAZZ, method);
    	return rt;
    }
    
    boolean associateMimeType(String usrPath) throws IOException{
    	boolean rt = false;
    	String method = "associateMimeType";
    	logger.entering(CLAZZ, method);
    	String listPath = usrPath + LIST_PATH;
    	File file = new File(listPath);
    	InputStream input = null;
    	PrintStream ps = null;
    	try{
    		// The share-application directory is created first so that createNewFile has a parent
    		// directory. A directory at the list path also takes this branch.
    		if(!file.exists() || file.isDirectory()){
    			 //need create directory first
    			new File(usrPath + SHARE_APPLICATION).mkdirs();
    	    	 file.createNewFile();
    	    }
    		
	    	logger.logp(Level.FINE, CLAZZ, method,
                    "Associate mimetype '" +
                    extension.getMimeType() +
                    "' in file(" + listPath + ").");
	    	
        	if (file.exists() && file.canWrite()){
        	    	Properties props = new Properties();
        	    	input = new FileInputStream(file);
        	    	props.load(input);
        	    	boolean dirty = false;
        	    	String mimeType = extension.getMimeType();
        	    	String desktopName = extension.getSupportedApp().getDesktopName() + ".desktop";
        	    	
        	    	if (props.containsKey(mimeType)){
        	    		String value = props.getProperty(mimeType);
        	    		boolean exist = false;
        	    		if (value != null)
        	    			exist = value.indexOf(desktopName) > -1;
        	    		if (!exist){
        	    			logger.logp(Level.FINE, CLAZZ, method,
	                                "Set '" +
	                                desktopName +
	                                "' for associating mimetype '" +
	                                mimeType + "'.");
        	    			// Unlike the cache, the list value is replaced, not appended to. For
        	    			// example, "other.desktop" becomes just "b.desktop", so this
        	    			// application becomes the single default.
        	    			props.setProperty(mimeType, desktopName);
        	    			dirty = true;
        	    		}
        	    	}else{
        	    		logger.logp(Level.FINE, CLAZZ, method,
                                "Associate '" +
                                desktopName +
                                "' for new mimetype '" +
                                mimeType + "'.");
        	    		props.put(mimeType, desktopName);
        	    		dirty = true;
        	    	}
        	    	if (dirty){
        	    		ps = new PrintStream(new FileOutputStream(file));
	        	    	// The "[Default Applications]" header parses as the key "[Default", which
	        	    	// the loop below skips so the header is not written twice.
	        	    	ps.println("[Default Applications]");
        	    	    Iterator iter = props.entrySet().iterator();
        	    	    while(iter.hasNext()){
        	    	    	Map.Entry entry = (Map.Entry)iter.next();
        	    	    	if (((String)entry.getKey()).equals("[Default")) continue;
        	    	    	ps.println(entry.getKey() + "=" + entry.getValue());
        	    	    }
        	    	}
	        	    rt = true;
        	}	
    	}finally{
    		if (input != null)
    			input.close();
    		if (ps != null)
    			ps.close();
    	}

    	logger.exiting(CLAZZ, method);
    	return rt;
    }
    
    boolean unassociateMimeType(String usrPath) throws IOException{
    	boolean rt = false;
    	String method = "unassociateMimeType";
    	logger.entering(CLAZZ, method);
    	String listPath = usrPath + LIST_PATH;
    	File file = new File(listPath);
    	InputStream input = null;
    	PrintStream ps = null;
    	try{
    		logger.logp(Level.FINE, CLAZZ, method,
                    "Unassociate mimetype '" +
                    extension.getMimeType() +
                    "' in file(" + listPath + ").");
        	// No file is created here. A missing or read-only list returns false.
        	if (file.exists() && file.canWrite()){
        	    	Properties props = new Properties();
        	    	input = new FileInputStream(file);
        	    	props.load(input);
        	    	boolean dirty = false;
        	    	String mimeType = extension.getMimeType();
        	    	String desktopName = extension.getSupportedApp().getDesktopName() + ".desktop";
        	    	if (props.containsKey(mimeType)){
        	    		String value = props.getProperty(mimeType);
        	    		boolean exist = false;
        	    		if (value != null)
        	    			exist = value.indexOf(desktopName) > -1;
        	    		if (exist){
        	    			logger.logp(Level.FINE, CLAZZ, method,
                                    "Clean " +
                                    desktopName +
                                    " and mimeType '" + mimeType + "'.");
        	    			// The whole key is removed, including any other desktop names listed
        	    			// in the same value.
        	    			props.remove(mimeType);
        	    			dirty = true;
        	    		}
        	    	}
        	    	// The file is rewritten only when a key was removed. Otherwise its content and
        	    	// order stay unchanged.
        	    	if (dirty){
        	    		ps = new PrintStream(new FileOutputStream(file));
	        	    	ps.println("[Default Applications]");
	        	    	Iterator iter = props.entrySet().iterator();
	        	    	    while(iter.hasNext()){
	        	    	    	Map.Entry entry = (Map.Entry)iter.next();
	        	    	    	if (((String)entry.getKey()).equals("[Default")) continue;
	        	    	    	ps.println(entry.getKey() + "=" + entry.getValue());
	        	    	}
        	    	}
	        	    rt = true;
        	}
    	}finally{
    		if (input != null)
    			input.close();
    		if (ps != null)
    			ps.close();
    	}
    	
    	logger.exiting(CLAZZ, method);
    	return rt;
    }

    void removeSymLinkIconFileForMimeType(String usrPath){
    	String mimeType = extension.getMimeType();
        String local_mimeType = new String(mimeType);
        String pngFile = local_mimeType.replace('/','-') + ".png";
        
        for(int i = 0, l = ICONSIZES.length; i < l; i++){	
        	// Only a LinuxRegister policy supplies themes. With any other policy, or none, no icon
        	// file is deleted, unlike the add path, which falls back to hicolor.
        	if (policy != null && policy instanceof LinuxRegister ){
        		String[] themes = ((LinuxRegister)policy).getLinuxThemes();
        		for (int j = 0; j < themes.length; j++){
	        		// The path matches the layout addSymLinkIconFileForMimeType prepares, under
	        		// the same usrPath, themes, ICONSIZES and png name.
	        		String iconfile = usrPath + USR_ICON_PATH
	        			+ File.separator + themes[j] + File.separator + ICONSIZES[i]
	        			+ File.separator + "mimetypes" + File.separator + pngFile;
			       	File file = new File(iconfile);
			       	logger.logp(Level.FINE, CLAZZ, "removeSymLinkIconFileForMimeType",
	                        	"Remove symbol link file path: " + iconfile);
			       	if (file.exists())
			       		file.delete();
        		}
        	}
        }
    }
    
    /**
     * Returns "" until addSymLinkIconFileForMimeType has run for the current extension, because
     * setExtension clears it.
     */
    public String getIconSymLink(){
    	return this.iconSymLink;
    }
    
}
