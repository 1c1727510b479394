/*
 * Supplies one shared Startup object chosen by operating system: on macOS a MacStartup class
 * loaded by name, elsewhere this class itself. Its two hook methods do nothing here, so platforms
 * without special handling get no-op startup behaviour.
 */
package com.ibm.symphony.standard.personality;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

/**
 * Startup -  Class to handle platform specific initialization
 * 
 */
public class Startup {
	private static Startup instance = null;
	private static final String CLAZZ = Startup.class.getName();
	private static final Logger logger = Logger.getLogger("com.ibm.symphony.core");
	
	/**
	 * Created on the first call. If loading or instantiating fails, the error is logged, null is
	 * returned, and the next call tries again.
	 */
	public static Startup getInstance(){
		if(instance == null){
			String className = null;
			if("macosx".equals(Platform.getOS())){
				className = "com.ibm.symphony.standard.personality.MacStartup";
			}
			else{
				className = CLAZZ;
			}
			if(className != null){
				try{
					Class clazz = Class.forName(className);
					instance = (Startup) clazz.newInstance();
				}catch(ClassNotFoundException e){
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", "Failed to find class(" + className + ")");
				}
				catch(InstantiationException e){
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", "Failed to instantiate class(" + className + ")");
				}
				catch(IllegalAccessException e){
					logger.logp(Level.SEVERE, CLAZZ, "getInstance", "Failed to access class(" + className + ")");
				}
			}
		}
		
		return instance;
	}
	
	
	/**
	 * Class.newInstance needs this public no-argument constructor.
	 */
	public Startup(){	
	}

	public void enableAppMenu(boolean isEnable){
	};
	public void installAppleEventHandler() {
	};
}
