/*
 * Represents a writer document whose type is "writer" unless setType overrides it. The default
 * extension for a new document is chosen from the new-window parameters, the master-document flag
 * or the type registry. Untitled names are numbered by a class-wide counter that restarts when the
 * last workbench window closes.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.ui.common.FileExtensionUtil;
import com.ibm.symphony.ui.common.SEditorDocument;
import com.ibm.symphony.ui.ui.UIMessage;
import com.ibm.symphony.ui.views.NewWindowParam;

import java.net.URI;
import java.util.Map;

import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class WriterDocument extends SEditorDocument
{
  private static int count = 0;
  
  static {
    // Registered once, when the class loads; count resets when a window closes and at most one
    // window remains.
    PlatformUI.getWorkbench().addWindowListener(new IWindowListener(){

      public void windowActivated(IWorkbenchWindow window)
      {
      }

      public void windowClosed(IWorkbenchWindow window)
      {
        if(PlatformUI.getWorkbench().getWorkbenchWindowCount() <= 1){
          count = 0;
        }
      }

      public void windowDeactivated(IWorkbenchWindow window)
      {
        
      }

      public void windowOpened(IWorkbenchWindow window)
      {
      }
      
    });
  }
  
  
  private String docType = null;
  
  public WriterDocument(URI uri, Map properties){
    super(uri, properties);
  }
  
  public String getType(){
    if(docType == null)
      return "writer";
    return docType;
  }
  
  public void setType(String docType) {
	  this.docType = docType;
  }
  
  protected String getDefaultExtension()
  {
    // Checks run in order: valid new-window parameters win, then a new master document gets "odm",
    // and otherwise the registry default applies.
    if(NewWindowParam.getInstance().isValid())
      return NewWindowParam.getInstance().getExtension();
    if(isNewMasterDocument())
      return "odm";
    return FileExtensionUtil.getDefaultExtIDByType("writer");
  }
  
  protected String getNewPrefixName()
  {
    // count is static, so the first new document is named plainly and the third gets " 3" appended
    // to the same message.
    count ++;
    if(count==1)
      return UIMessage.getMessage("str.new.document");
    else
      return new StringBuffer(String.valueOf(UIMessage.getMessage("str.new.document"))).append(" ").append(count).toString(); 
  }

}
