/*
 * Wraps one auto-saved file as a row of the recovery table. The constructor runs organize, which
 * splits the file name at its last dot into a title and an extension, maps the extension's
 * document type to a localized application label, and records the file's modification time. Any
 * failure there is swallowed, which leaves those fields null. The date and time getters format
 * that recorded time for display.
 */
package com.ibm.symphony.autosave.ui;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.symphony.autosave.internal.Messages;
import com.ibm.symphony.ui.common.FileExtensionUtil;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public class RecoverItem
{
  private File autoSavedFile;
  private String appType;
  private String title;
  private String extension;

  private static final Logger logger = 
    Logger.getLogger(RecoverItem.class.getPackage().getName());
  private static final String CLASS_NAME = RecoverItem.class.getName();

  private Date time;
  
  /**
   * Never throws: a path that is not a file, or an unsupported type, leaves title, extension,
   * appType or time null, so callers must cope with missing values.
   */
  public RecoverItem(File file)
  {
    this.autoSavedFile = file;
    try
    {
      organize();
    }
    catch(Exception e)
    {
      
    }
  }
  
  /**
   * Returns true when the platform locale starts with ar, he or iw; for example, "he_IL" gives
   * true and "en_US" gives false.
   */
  public static boolean isBiDi()
  {
    String locale = Platform.getNL(); 
    if(locale.startsWith("ar") || locale.startsWith("he") || locale.startsWith("iw"))
      return true;
    else
      return false;
  } 
  
  /**
   * A name without any dot sets nothing and throws nothing.
   */
  private void organize() throws Exception
  {
    logger.info(this.autoSavedFile.getAbsolutePath());
    if(this.autoSavedFile.isFile())
    {
      String name = autoSavedFile.getName();
      if(name.indexOf(".") >= 0){
    	try
	      {
	        // Splitting at the last dot keeps inner dots in the title, so "report.v2.odt" gives
	        // the title "report.v2" and the extension "odt".
	        title = name.substring(0, name.lastIndexOf("."));
	        extension = name.substring(name.lastIndexOf(".") + 1);
	        
			String docType = FileExtensionUtil.getDocTypeByExtension(this.extension);
			
			// Any document type other than these three throws, so time stays unset for that file.
			if("writer".equalsIgnoreCase(docType))
			    appType = Messages.getString("app.type.document");
			  else if("presentation".equalsIgnoreCase(docType))
			    appType = Messages.getString("app.type.presentation");
			  else if("spreadsheet".equalsIgnoreCase(docType))
			    appType = Messages.getString("app.type.spreadsheet");
			  else
			    throw new Exception();
			  
	        time = new Date(this.autoSavedFile.lastModified());
	      }
	      catch(Exception e)
	      {
	        logger.info("Not Supported Document Type");
	        throw e;
	      }
      }
      
    }
    else
    {
      throw new Exception();
    }
  }
  
  /**
   * @return the title
   */
  public String getTitle()
  {
    return title;
  }
    
  /**
   * @return the extension
   */
  public String getExtension()
  {
    return extension;
  }

  /**
   * @return the autoSavedFile
   */
  public File getAutoSavedFile()
  {
    return autoSavedFile;
  }
  
  /**
   * Returns the date part only, in the default locale's medium style, or null when organize
   * recorded no time.
   */
  public String getFTime()
  {
    if(time != null){
	      // format the date into a medium format string
      DateFormat format = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
      String fTime = format.format(time); 
	    return fTime; 
    }
    else
      return null;
  }
  
  /**
   * Returns the time-of-day part of the same timestamp, also in medium style, or null when no time
   * was recorded.
   */
  public String getSTime()
  {
    if(time != null){
	      // format the time of day into a medium format string
      DateFormat format = SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
      String sTime = format.format(time);
	    return sTime; 
    }
    else
      return null;
  }
  
  /**
   * @return the time
   */
  public Date getTime()
  {
    return time;
  }
  
  /**
   * @return the appType
   */
  public String getAppType()
  {
    return appType;
  }
}
