/*
 * Installs and removes the extension files and registration for this feature when the Eclipse
 * update manager configures or unconfigures it. Configuring first fills every path field through
 * getRelativePath. It then copies a script file and three .rdb files into notes_home and registers
 * two library paths. On Windows these go into the registry through reg.exe; elsewhere they go into
 * the extension section of lotus.ini. Last, it writes symphony.cfg on Windows, or a ure-link
 * symlink elsewhere. Unconfiguring reverses each step. lotus.ini is handled as an ordered map from
 * each section header line to its following lines, through readConfigFile and writeConfigFile.
 */
package com.ibm.symphony.apis.lsx.installhandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.IInstallHandlerEntry;
import org.eclipse.update.core.InstallMonitor;

public class LSXInstallHandler extends BaseInstallHandler
{
	/**
	 * One logger per package, named after this class's package.
	 */
	private static Logger logger = Logger.getLogger(LSXInstallHandler.class.getPackage().getName());
	
	/**
	 * Kept from initialize so getFeatureHome can build the feature directory from its versioned
	 * identifier.
	 */
	private IFeature feature;
	/**
	 * The path fields below stay null until getRelativePath, or getNotesHome and getPluginHome,
	 * have run.
	 */
	private String rcp_home;
	private String shared_eclipse_home;
    private String feature_home;
    private String plugin_home;
	private String ure_home;
	private String notes_home;
	
	/**
	 * Each is the basis/program directory of the highest-named matching base or system plugin.
	 */
	private String base_path;
	private String system_path;
	
    /**
     * Any OS that is neither win32 nor linux falls through to the macosx plugin IDs and to the
     * non-Windows branches.
     */
    private boolean isWin32 = "win32".equals(Platform.getOS());
    private boolean isLinux = "linux".equals(Platform.getOS());	
	
	/**
	 * Includes the brackets, because readConfigFile keys each section by its whole header line.
	 */
	private String extension_key = "[LotusScriptExtensions\\2.0]";

    private static final String LSS = "symphonylsx.lss";
    private static final String LSXSYM_SO = "liblsxsym.so";
    private static final String LSXSYM_CFG_SO = "liblsxsymcfg.so";
    private static final String LSXSYM_DLL = "lsxsym.dll";
    private static final String LSXSYM_CFG_DLL = "lsxsymcfg.dll";
    private static final String SERVERRDB = "services.rdb";
    private static final String TYPESRDB = "types.rdb";
    private static final String OFFAPIRDB = "offapi.rdb";
    private static final String LSXSYM_REGISTER_PATH = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Lotus\\Components\\LotusScriptExtensions\\2.0";    
    private static final String LOTUS_INI = "lotus.ini";
    private static final String LSXSYM_CFG = "symphony.cfg";

	/**
	 * Stores the feature before delegating, since the later configure steps read it.
	 */
	public void initialize(int type, IFeature feature, IInstallHandlerEntry entry, InstallMonitor monitor) throws CoreException
	{
		this.feature = feature;		
		super.initialize(type, feature, entry, monitor);
	}
	
	/**
	 * The order matters: paths first, then the file copies that read them, then registration and
	 * the config file, which use system_path and ure_home.
	 */
	public void completeConfigure() throws CoreException
	{
		getRelativePath();
		
		// copy file to notes install path
		copyFileToNotesHome(feature_home, LSS);
		// services.rdb and offapi.rdb come from the base plugin's basis/program, and types.rdb
		// from the URE misc directory.
		copyFileToNotesHome(base_path, SERVERRDB);
        copyFileToNotesHome(base_path, OFFAPIRDB);
        copyFileToNotesHome(ure_home + File.separator + "misc", TYPESRDB);
        
        // regist and modify lotus.ini or registry
        registLSXSYM();
		
        WriteConfigFile();
        
        // a patch feature replaces the install handler jar of the base feature
        if( feature_home.contains("patch") )
        {
			// Targets one fixed base feature directory under shared/eclipse/features, and copies
			// this feature's handler jar over the jar there.
			String feature_home_fp = new StringBuffer(shared_eclipse_home).append(File.separator).append("features").append(File.separator).append("com.ibm.symphony.apis.lsx.feature_3.0.1.20120110-2000").toString();
        	if( feature_home_fp.length() == 0 )
        		return;

        	File oldhandler = new File(feature_home_fp, "lsxinstallhandler.jar");
        	oldhandler.delete(); // delete the old lsxinstallhandler.jar
        	File source = new File( feature_home, "lsxinstallhandler.jar" );
        	File result = new File(feature_home_fp, "lsxinstallhandler.jar");

        	// Copies in 4096-byte chunks until read returns -1.
        	byte[] buf = new byte[4096];
        	try {
	    			InputStream is = new BufferedInputStream(new FileInputStream(source));
	    			OutputStream os = new BufferedOutputStream(new FileOutputStream(result));
	    			int size = 0;
	    			while ((size = is.read(buf, 0, buf.length)) != -1) {
	    				os.write(buf, 0, size);
	    			}
	    			is.close();
	    			os.close();
			}
			catch (FileNotFoundException e) {} 
			catch (IOException e) {}        	
        }       
	}
	
	/**
	 * getNotesHome must run first because it sets shared_eclipse_home, which plugin_home and
	 * feature_home are built from. The base, system and URE lookups all search plugin_home.
	 */
	private void getRelativePath() 
	{
		getNotesHome();
		getPluginHome();
		getFeatureHome();
        getBasePluginHome();
        getSystemHome();
		getUREHome();
	}
	
	private void getPluginHome()
	{
		plugin_home = new StringBuffer(shared_eclipse_home).append(File.separator).append("plugins").toString();		
	}
	
	/**
	 * Uses the rcp.home property if it is set. Otherwise it cuts the install URL's path at the
	 * last "/eclipse/" and takes the parent. For example, "/opt/app/fw/rcp/eclipse/" gives
	 * rcp_home "/opt/app/fw", notes_home "/opt/app" and shared_eclipse_home
	 * "/opt/app/fw/shared/eclipse". Without "/eclipse/" in that path, substring throws.
	 */
	private void getNotesHome()
	{		
		rcp_home = System.getProperty("rcp.home");
		if (null == rcp_home) 
		{
			URL installURL = Platform.getInstallLocation().getURL();
			String htmlPath = installURL.getFile();
			rcp_home = new File(htmlPath.substring(0, htmlPath.lastIndexOf("/eclipse/"))).getParent();
		}
		
		notes_home = new File(rcp_home).getParent();		
		
		shared_eclipse_home = new StringBuffer(rcp_home).append(File.separator).append("shared").append(File.separator).append("eclipse").toString();
	}
	
	private void getFeatureHome()
	{		
		feature_home = new StringBuffer(shared_eclipse_home).append(File.separator).append("features").append(File.separator).append(feature.getVersionedIdentifier()).toString();
	}

	private void getBasePluginHome() 
	{
		// autoMatchPath returns null when no plugin matches, and building a StringBuffer from a
		// null String throws NullPointerException. So the base plugin directory must exist. The
		// same holds for the system and URE lookups.
		base_path = new StringBuffer(autoMatchPath(plugin_home, getBasePluginID())).append(File.separator).append("basis").append(File.separator).append("program").toString();
	}

    private String getBasePluginID()
    {
        String basePluginId = null;
        if (isWin32) {
            basePluginId = new String("com.ibm.symphony.basis.base.win32");
        } 
        else if (isLinux) {
            basePluginId = new String("com.ibm.symphony.basis.base.linux");
        }
        else {
            basePluginId = new String("com.ibm.symphony.basis.base.macosx");
        }
        return basePluginId;
    }
	
	/**
	 * Copies under the same file name into notes_home and overwrites any existing file. A missing
	 * source or an I/O error ends the method without a copy and without a log entry.
	 */
	private void copyFileToNotesHome(String sourceHome, String fileName)
	{
		File source = new File( sourceHome, fileName );
		File result = new File( notes_home, fileName );
		
		byte[] buf = new byte[4096];
		try {
			InputStream is = new BufferedInputStream( new FileInputStream( source ) );
			OutputStream os = new BufferedOutputStream( new FileOutputStream( result ) );
			int size = 0;
			while( ( size = is.read( buf, 0, buf.length ) ) != -1 )
			{
				os.write( buf, 0, size );
			}
			is.close();
			os.close();
		} 
		catch (FileNotFoundException e) {} 
		catch (IOException e) {}
	}
    
    /**
     * The Windows layout uses a URE subdirectory; other platforms use ure/share inside the
     * highest-named URE plugin.
     */
    private String getUREHome()
    {
		if ( isWin32 ) {
			ure_home = new StringBuffer(autoMatchPath(plugin_home, getUREPluginID())).append(File.separator).append("URE").toString();
    	}
    	else {
    		ure_home = new StringBuffer(autoMatchPath(plugin_home, getUREPluginID())).append(File.separator).append("ure").append(File.separator).append("share").toString();
    	}
    	return ure_home;
    }
    
    private String getUREPluginID()
    {
        String urePluginId = null;
        if (isWin32) {
            urePluginId = new String("com.ibm.symphony.ure.win32");
        } 
        else if (isLinux) {
            urePluginId = new String("com.ibm.symphony.ure.linux");
        }
        else {
        	urePluginId = new String("com.ibm.symphony.ure.macosx");
        }
        return urePluginId;    	
    }

    /**
     * Returns the absolute path of the entry in path whose name starts with partName and compares
     * greatest as a string. It returns null if path is null, does not exist, or has no match.
     */
    private String autoMatchPath(String path, final String partName)
    {
		if (path == null) {
			return null;
    	}
    	
		File f = new File(path);
		if ( f == null || !f.exists()) {
			return null;
    	}

    	File[] list = f.listFiles(new FilenameFilter(){
			public boolean accept(File dir, String fileName)
			{
			    return fileName.startsWith(partName);
			}
		});
    		
		if (list.length == 0)
    		return null;
    		
		// pick the highest matching directory name
		String ret = list[0].getAbsolutePath();
		// The comparison is plain lexicographic, not numeric: "p_10.0" sorts below "p_9.0", so the
		// "p_9.0" entry is picked.
		if (list.length > 1) {
			for (int i = 1; i < list.length; i++) {
				String fullName = list[i].getAbsolutePath();
				int result = ret.compareTo(fullName);
				if (result < 0) {
					ret = fullName;
    			}
    		}
    	}
		
		return ret;
    }
    
    private String getSystemHome()
    {
    	system_path = new StringBuffer(autoMatchPath(plugin_home, getSystemPluginID())).append(File.separator).append("basis").append(File.separator).append("program").toString();
    	return system_path;
    }

    private String getSystemPluginID()
    {
        String sysPluginId = null;
        if (isWin32) {
            sysPluginId = new String("com.ibm.symphony.basis.system.win32");
        } 
        else if (isLinux) {
            sysPluginId = new String("com.ibm.symphony.basis.system.linux");
        } 
        else {
            sysPluginId = new String("com.ibm.symphony.basis.system.macosx");
        }
        return sysPluginId;
    }
	    
    /**
     * On Windows it sets two REG_SZ values under LSXSYM_REGISTER_PATH. Elsewhere it edits
     * lotus.ini in notes_home so that the extension section holds both entries.
     */
    private void registLSXSYM()
    {
    	if ( isWin32 )
    	{
    		String valData = system_path + File.separator + LSXSYM_DLL;
    		String valData_cfg = ure_home + File.separator + "bin" + File.separator + LSXSYM_CFG_DLL;

    		setRegValue(LSXSYM_REGISTER_PATH, "symphonylsx", "REG_SZ", valData);
    		setRegValue(LSXSYM_REGISTER_PATH, "symphonycfglsx", "REG_SZ", valData_cfg);
    	} 
    	else
    	{
    		boolean found = false;
    		boolean foundCfg = false;
    		String fileName = notes_home + File.separator + LOTUS_INI;
    		File ini = new File( fileName );
    		
    		// Points at ure/lib inside the URE plugin, not at ure_home, which is ure/share on
    		// these platforms.
    		String data0 = new StringBuffer(autoMatchPath(plugin_home, getUREPluginID())).append(File.separator).append("ure").append(File.separator).append("lib").append(File.separator).append(LSXSYM_CFG_SO).toString();
    		String data1 = system_path + File.separator + LSXSYM_SO;
    		
    		Map configMap = null;
    		// A missing lotus.ini yields an empty map, so the file is written with only the new
    		// section.
    		if( !ini.exists() ) 
    			configMap = new LinkedHashMap();
    		else
    			configMap = readConfigFile( fileName );

    		// Existing entries are rewritten in place and keep their position; a missing one is
    		// appended.
    		if (configMap.containsKey(extension_key))
    		{
    			List values = (List) configMap.get(extension_key);
    			// Every line with a matching prefix is rewritten, so duplicate entries all get the
    			// new path.
    			for (int i=0; i!=values.size(); i++)
    			{
    				String value = (String) values.get(i);
					if (value.startsWith("symphonylsx=")) {
						values.set(i, "symphonylsx=" + data1);
						found = true;
					}
					else if (value.startsWith("symphonycfglsx=")) {
						values.set(i, "symphonycfglsx=" + data0);
						foundCfg = true;
					}
    			}
    			if (!found)
    				values.add("symphonylsx=" + data1);
    			if (!foundCfg)
    				values.add("symphonycfglsx=" + data0);
    		}
    		else
    		{
    			List values = new ArrayList();
    			values.add("symphonylsx=" + data1);
    			values.add( "symphonycfglsx=" + data0);
    			// Builds a fresh LinkedHashMap so the new section comes first. putAll then appends
    			// the old sections in their original order.
    			Map newConfigMap = new LinkedHashMap();
    			newConfigMap.put(extension_key, values);
    			newConfigMap.putAll(configMap);
    			configMap = newConfigMap;    			
    		}
    		// Rewrites the whole file from the map, which drops any lines that came before the
    		// first section header.
    		writeConfigFile( fileName, configMap );
    	}
    }
    
	private void WriteConfigFile()
	{
		if ( isWin32 )
		{
			File cfg = new File( notes_home + File.separator + LSXSYM_CFG );
			String EnvPath = new StringBuffer(system_path).append(File.pathSeparator).append(ure_home).append(File.separator).append("bin").toString();

			FileWriter fw;
		
			try {
				if (!cfg.exists())
					cfg.createNewFile();

				fw = new FileWriter(cfg);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(EnvPath);
				bw.flush();
				bw.close();
			} catch (IOException e) {
				logger.log(Level.WARNING, e.getMessage());
			}  
		} 
		else 
		{
			String source = new StringBuffer(autoMatchPath(plugin_home, getUREPluginID())).append(File.separator).append("ure").toString();
			String dest = new StringBuffer(autoMatchPath(plugin_home, getSystemPluginID())).append(File.separator).append("basis").append(File.separator).append("ure-link").toString();
			File dirname = new File( dest );
			try{
				// isDirectory follows a symlink, so an existing link counts. Removing it first
				// matters: "ln -s" onto an existing directory would create the link inside it
				// instead of replacing it.
				if( dirname.isDirectory() ) { // if ure-link exists, remove the old files;
					String[] command = { "rm", "-rf", dest };
					// waitFor makes sure the removal finishes before ln runs.
					Runtime.getRuntime().exec(command).waitFor();
				}
				String[] command = { "ln", "-s", source, dest };
				Runtime.getRuntime().exec(command).waitFor();
			}
			catch (IOException e) {}
			catch (InterruptedException e) {}
		}
	}
	/**
	 * Builds a line such as: cmd /c reg add "node" /v "key" /t REG_SZ /d "value" /f. The /f switch
	 * overwrites an existing value without prompting. The process is started but not awaited, and
	 * its output is not read.
	 */
	private void setRegValue(String node, String key, String type, String value)
	{
		StringBuffer regcmd = new StringBuffer("cmd /c ");
		regcmd.append("reg add ");
		regcmd.append('\"');
		regcmd.append(node);
		regcmd.append('\"');
		regcmd.append(" /v ");
		regcmd.append('\"');
		regcmd.append(key);
		regcmd.append('\"');
		regcmd.append(" /t ");
		regcmd.append(type);
		regcmd.append(" /d ");
		regcmd.append('\"');
		regcmd.append(value);
		regcmd.append('\"');
		regcmd.append(" /f");
		
		try {
			Runtime.getRuntime().exec(regcmd.toString());
		} catch (IOException e) {}
	}

	/**
	 * Same command form as setRegValue, but with "reg delete" and no type or data, so only the
	 * named value is removed.
	 */
	private void deleteRegKey(String node, String key)
	{
		StringBuffer regcmd = new StringBuffer("cmd /c ");
		regcmd.append("reg delete ");
		regcmd.append('\"');
		regcmd.append(node);
		regcmd.append('\"');
		regcmd.append(" /v ");
		regcmd.append('\"');
		regcmd.append(key);
		regcmd.append('\"');
		regcmd.append(" /f");
		
		try {
			Runtime.getRuntime().exec(regcmd.toString());
		} catch (IOException e) {}		
	}
	
	/**
	 * Only notes_home and plugin_home are computed here, as the deletions need nothing else. The
	 * system plugin lookup for ure-link still requires that plugin to exist.
	 */
	public void completeUnconfigure() throws CoreException
	{
		getNotesHome();
		getPluginHome();
		// delete files names symphonylsx.lss, offapi.rdb, services.rdb, and types.rdb in the notes folder
		new File( notes_home, LSS ).delete();
        new File( notes_home, SERVERRDB ).delete();
        new File( notes_home, TYPESRDB ).delete();
        new File( notes_home, OFFAPIRDB ).delete();
		
		// unregist lsxsym
        if( isWin32 ) {
    		// delete symphony.cfg
    		new File( notes_home, LSXSYM_CFG ).delete();

        	// delete registry keys;
    		deleteRegKey(LSXSYM_REGISTER_PATH, "symphonylsx");
    		deleteRegKey(LSXSYM_REGISTER_PATH, "symphonycfglsx");
        }
        else {
			String fileName = notes_home + File.separator + LOTUS_INI;
			// delete entry symphonylsx and symphonycfglsx in lotus.ini;
    		Map configMap = null;
    		// A missing lotus.ini gives an empty map after a logged warning, so the section step
    		// is skipped.
    		configMap = readConfigFile( fileName );

    		if (configMap.containsKey(extension_key)) {
    			List values = (List) configMap.get(extension_key);
    			// Keeps every line except the two entries. If nothing remains, writeConfigFile
    			// leaves out the section header too.
    			List values2 = new ArrayList();
    			for (int i=0; i!=values.size(); i++) {
    				String value = (String) values.get(i);
					if (!(value.startsWith("symphonylsx=") || value.startsWith("symphonycfglsx=") )) {
						values2.add(value);
    				}
    			}
    			configMap.put(extension_key, values2);
    			writeConfigFile( fileName, configMap );
    		}
    		// delete lotus.ini if lotus.ini is empty
    		boolean bShouldDelete = false;
    	    BufferedReader iniReader = null;
    	    try {
    	    	iniReader = new BufferedReader(new FileReader(fileName));
    	    	// Reading one character is enough to test for emptiness: -1 means the rewritten
    	    	// file has no content. A missing file throws, and then nothing is deleted.
    	    	int len = iniReader.read();
    	    	if(len == -1)
    	    		bShouldDelete = true;
    	    } catch (Throwable cr) {
    	    	
    	    } finally {
    	    	try {
    	    		if(null != iniReader)
    	    			iniReader.close();
    	    	} catch (Throwable e) {		    		
    	        }
    	    }
    	    
    	    if(bShouldDelete) {
    	    	// Started without waitFor, so the removal may still be running when the method
    	    	// returns.
    	    	String[] rmCommand = { "rm", "-rf", fileName };
    	    	try {
    	    		Runtime.getRuntime().exec(rmCommand);
    	    	} catch (Throwable rmE) {
    	    	}
    	    }
        	// delete ure-link
        	String dest = new StringBuffer(autoMatchPath(plugin_home, getSystemPluginID())).append(File.separator).append("basis").append(File.separator).append("ure-link").toString();
        	String[] command = { "rm", "-rf", dest };
			try{
				Runtime.getRuntime().exec(command).waitFor();
			} 
			catch(IOException e) {}
			catch(InterruptedException e) {}
        }
	}
	
	/**
	 * Each line starting with "[" opens a new section keyed by the whole line, and the lines after
	 * it join that section's list. Lines before the first header are dropped. A repeated header
	 * keeps its first position but replaces the earlier list.
	 */
	static private Map readConfigFile( String fileName ) {
		Map map = new LinkedHashMap();
		SafeBufferedReader sourceReader = null;
		try {
			// A line over the reader's length limit throws IOException. The warning is logged and
			// the sections read so far are returned.
			sourceReader = new SafeBufferedReader( new FileReader( fileName ) );
			List curList = null;
			String line = sourceReader.readLine();
			while( line != null )
			{
				if( line.startsWith( "[" ) )
				{
					curList = new ArrayList();
					map.put( line, curList );
				} 
				else if( curList != null )
				{
					curList.add( line );
				}
				line = sourceReader.readLine();
			}
		} 
		catch (FileNotFoundException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (IOException e) {
			logger.log(Level.WARNING, e.getMessage());
		} finally {
			if( sourceReader != null )
			{
				try {
					sourceReader.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
		}
		return map;
	}	

	/**
	 * Writes each non-empty section as its header and then its lines, each ended by "\n". Write
	 * errors are ignored; only a close failure is logged.
	 */
	static private void writeConfigFile( String fileName, Map config ) {
		FileWriter writer = null;
		try {
			writer = new FileWriter( fileName );
			Iterator it = config.entrySet().iterator();
			while( it.hasNext() ) 
			{
				Map.Entry entry = (Map.Entry) it.next();
				List list = (List) entry.getValue();
				if( list.size() > 0 )
				{
					writer.write( (String) entry.getKey() );
					writer.write( "\n" );
					for( int i = 0; i < list.size(); i++ )
					{
						writer.write( (String) list.get( i ) );
						writer.write( "\n" );
					}
					writer.flush();
				}
			}
		} 
		catch (IOException e) {
		} finally {
			if( writer != null )
			{
				try {
					writer.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
		}
	}
}
