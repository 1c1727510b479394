/*
 * Handles the new-document command by building a property map that asks the view service for a
 * writer document. A window-mode entry is added only when the product check passes and the active
 * window is a stand-alone leaf window. The creation is then scheduled on the SWT UI thread, and
 * the handler returns at once.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CreateDocumentHandler extends AbstractHandler
{
  public CreateDocumentHandler()
  {
    super();
  }
  
  public Object execute(ExecutionEvent event) throws ExecutionException
  {
    Map properties = new HashMap(2, 1); 
    properties.put("type", "document");
    
    IWorkbenchWindow currWin = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    if(ProductHelper.isSymphonyProduct() && WindowHelper.getInstance().isStandAloneLeafWindow(currWin)){
    	properties.put("windowmode", String.valueOf(3));
    }
    
    // asyncExec only queues the creation, so execute returns null before any view exists; the
    // runnable looks up the active window again when it runs rather than reusing currWin.
    Display.getDefault().asyncExec(new Runnable() { 
      public void run() 
      {
        SEditorPlugin.getDefault().getViewService().create(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), properties); 
      } 
    }); 
    return null;
  }
  
}
