/*
 * Prunes stale library path entries from the RCP install properties file once the Eclipse update
 * framework finishes configuring a feature; the install and complete hooks only delegate to the
 * base handler. configureCompleted loads the file from the configuration area, filters both
 * library path keys through clearInvalidatePath, and writes the file back only if a value changed.
 * Errors during this rewrite are printed and swallowed rather than thrown.
 */
package com.ibm.symphony.fixpack.installhandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeatureContentConsumer;

public class BaseHandler extends BaseInstallHandler {
	public static final String RCP_INSTALL_FILE = "rcpinstall.properties";
    public static final String LIBRARY_APPEND_KEY = "library.path.append";
    public static final String LIBRARY_PREAPPEND_KEY = "library.path.preappend";

    public void completeInstall(IFeatureContentConsumer consumer) throws CoreException
    {
        super.completeInstall(consumer);
    }
    
    public void installCompleted(boolean success) throws CoreException
    {
        super.installCompleted(success);

    }

    public void configureCompleted(boolean success) throws CoreException
    {
        super.configureCompleted(success);
        // The file name is joined directly to this path, so the configuration URL path must end
        // with a separator.
        String configPath = Platform.getConfigurationLocation().getURL().getPath();
        String rcpFilePath = configPath + RCP_INSTALL_FILE;
        try {
	        File propertiesFile = new File(rcpFilePath);
	        // A missing, unreadable or read-only file leaves everything unchanged.
	        if(propertiesFile.exists() && propertiesFile.canRead() && propertiesFile.canWrite()) {
	            boolean bChanged = false;
		        Properties props = readProperties(propertiesFile);
		        if(props == null) {
		            return;
		        }
		        String appendPath = props.getProperty(LIBRARY_APPEND_KEY);
		        // An absent append key is left absent rather than created.
		        String newAppendPath = appendPath == null ? null : clearInvalidatePath(appendPath);
		        if(appendPath != null && !appendPath.equals(newAppendPath)) {
		            bChanged = true;
		            props.setProperty(LIBRARY_APPEND_KEY, newAppendPath);
		        }
		        String preAppendPath = props.getProperty(LIBRARY_PREAPPEND_KEY);
		        String newPreAppendPath = clearInvalidatePath(preAppendPath);
                if(!preAppendPath.equals(newPreAppendPath)) {
                    bChanged = true;
                    props.setProperty(LIBRARY_PREAPPEND_KEY, newPreAppendPath);
                }
                // Saving only on change avoids rewriting the file, since store drops any original
                // comments and ordering.
                if(bChanged) {
                    writeProperties(props, propertiesFile);
                }
	        }
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    // Keeps only path entries that still hold an unresolved variable or that exist on disk.
    private String clearInvalidatePath(String oriPath) {
         String newPath = "";
         String rcp_home = System.getProperty("rcp.home");
         rcp_home = rcp_home.replace('\\', '/');
         String[] pathList = oriPath.split(File.pathSeparator);
         for(int i=0;i<pathList.length;i++) {
             String aPath = pathList[i];
             // Substitution is only for the existence check; e.g. with rcp.home "C:\rcp",
             // "${rcp.home}/lib" is tested as "C:/rcp/lib" but kept in its original form. Empty
             // entries fail the check and are dropped.
             aPath = aPath.replaceAll("\\$\\{rcp.home\\}", rcp_home);
             if(aPath.indexOf("${") >= 0 || new File(aPath).exists()) {
                 newPath += pathList[i] + File.pathSeparator;
             }
         }
         // Strips the separator left by the last kept entry; if nothing was kept the result is the
         // empty string.
         if(newPath.endsWith(File.pathSeparator)) {
             newPath = newPath.substring(0, newPath.length()-1);
         }
         return newPath;
    }

    protected void writeProperties(Properties prop, File file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			prop.store(fos, "");
		} catch(Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}
	}

    protected Properties readProperties(File file) {
		Properties properties = new Properties();
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);
			properties.load(fis);
		} catch(Throwable e) {
			e.printStackTrace();
			// The caller treats null as a load failure and returns without writing.
			properties = null;
		} finally {
			try {
				fis.close();
			} catch(Throwable e) {
				e.printStackTrace();
			}
		}

		// If loading fails, null is returned.
		return properties;
	}
    
}
