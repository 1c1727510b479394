/*
 * Removes dead entries from the native library path settings in the configuration area's
 * rcpinstall.properties once feature configuration completes. configureCompleted finds the file,
 * loads it with readProperties and filters both path values through clearInvalidatePath. It saves
 * the file with writeProperties only when a value changed. Failures are logged as warnings, not
 * rethrown.
 */
package com.ibm.symphony.fixpack.installhandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeatureContentConsumer;

public class BaseHandler extends BaseInstallHandler {
    private static Logger logger = Logger.getLogger(BaseHandler.class.getPackage().getName());
    public static final String RCP_INSTALL_FILE = "rcpinstall.properties"; //$NON-NLS-1$
    public static final String LIBRARY_APPEND_KEY = "library.path.append"; //$NON-NLS-1$
    public static final String LIBRARY_PREAPPEND_KEY = "library.path.preappend"; //$NON-NLS-1$

    @Override
    public void completeInstall(IFeatureContentConsumer consumer) throws CoreException {
        super.completeInstall(consumer);
    }
    
    @Override
    public void installCompleted(boolean success) throws CoreException {
        super.installCompleted(success);
    }
    
    @Override
    public void configureCompleted(boolean success) throws CoreException {
        super.configureCompleted(success);
        // clear the invalid path
        String configPath = Platform.getConfigurationLocation().getURL().getPath();
        // The file name is appended with no separator, so this relies on the configuration URL
        // path ending in '/'.
        String rcpFilePath = configPath + RCP_INSTALL_FILE;
        try{
        	
        	File propertiesFile = new File(rcpFilePath);
        	// A file that cannot be both read and rewritten is left alone.
        	if(propertiesFile.exists() && propertiesFile.canRead() && propertiesFile.canWrite()){
        		boolean bChanged = false;
        		Properties props = readProperties(propertiesFile);
        		// A null result means loading failed, which differs from an empty file.
        		if(props == null){
        			return;
        		}
        		
        		String appendPath = props.getProperty(LIBRARY_APPEND_KEY);
        		String newAppendPath = appendPath == null ? null : clearInvalidatePath(appendPath);
        		// Only a value that actually changed sets bChanged, so an untouched file is never
        		// rewritten.
        		if(appendPath != null && !appendPath.equals(newAppendPath)){
        			bChanged = true;
        			props.setProperty(LIBRARY_APPEND_KEY, newAppendPath);
        		}
        		
        		String preAppendPath = props.getProperty(LIBRARY_PREAPPEND_KEY);
        		String newPreAppendPath = clearInvalidatePath(preAppendPath);
        		if(!preAppendPath.equals(newPreAppendPath)){
        			bChanged = true;
        			props.setProperty(LIBRARY_PREAPPEND_KEY, newPreAppendPath);
        		}
        		
        		if(bChanged){
        			writeProperties(props, propertiesFile);
        		}
        		
        	}
        	
        }
        catch(Throwable e){
        	// Any Throwable is logged and swallowed so the configure step itself does not fail.
        	logger.log(Level.WARNING, e.getMessage());
        }
    }
    
    /**
     * Splits on File.pathSeparator and keeps an entry if it still holds an unresolved ${...}
     * variable or its expanded path exists. For example, with ':' as separator, rcp.home=/opt/rcp
     * and "${rcp.home}/lib:/gone:${x}/y", the result is "${rcp.home}/lib:${x}/y" when /opt/rcp/lib
     * exists.
     */
    private String clearInvalidatePath(String oriPath) {
		String newPath = "";
		String rcp_home = System.getProperty("rcp.home"); //$NON-NLS-1$
		rcp_home = rcp_home.replace('\\', '/');
		String[] pathList = oriPath.split(File.pathSeparator);
		for(int i=0; i<pathList.length; i++){
			String aPath = pathList[i];
			
			//replace
			aPath = aPath.replaceAll("\\$\\{rcp.home\\}", rcp_home); //$NON-NLS-1$
			
			//check path
			//contain other variable or path exist
			if(aPath.indexOf("${")>=0 || new File(aPath).exists()){ //$NON-NLS-1$
				// The original entry is kept, not the expanded one, so ${rcp.home} stays symbolic
				// in the file.
				newPath += pathList[i]+File.pathSeparator;
			}
		}
		
		// Drops the trailing separator; if every entry was dropped the result is an empty string.
		if(newPath.endsWith(File.pathSeparator)){
			newPath = newPath.substring(0, newPath.length()-1);
		}
		
		return newPath;
	}
	protected void writeProperties(Properties prop, File file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// store replaces the whole file; comments and key order from the old file are lost.
			prop.store(fos, ""); //$NON-NLS-1$
			
		} catch (Throwable e) {
			logger.log(Level.WARNING, e.getMessage());
		} finally {
			try {
				fos.close();
			} catch (Throwable e) {
				logger.log(Level.WARNING, e.getMessage());
			}
		}
	}

	protected Properties readProperties(File file){
		Properties properties = new Properties();
		FileInputStream fis = null;
		try {
            fis = new FileInputStream( file );
            properties.load( fis );
        } catch (Throwable e) {
            logger.log(Level.WARNING, e.getMessage());
            properties = null;
        } finally {
            try {
                fis.close();
            } catch (Throwable e) {
                logger.log(Level.WARNING, e.getMessage());
            }
        }
		return properties;
	}
}
