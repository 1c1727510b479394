/*
 * Handles the new-envelope command the same way as a new document. The request stays of type
 * "document" and adds a newEnvelope flag, plus the window-mode entry when the product check passes
 * and the active window is a stand-alone leaf window. Creation is queued on the UI thread, and the
 * handler returns immediately.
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

public class CreateEnvelopeHandler extends AbstractHandler 
{
  /*
   * (non-Javadoc)
   * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  public Object execute(ExecutionEvent event) throws ExecutionException
  {
    Map properties = new HashMap(1, 1); 
    properties.put("type", "document");
    // The flag is stored as the string "true" rather than a Boolean, so every value placed in this
    // map is a String.
    properties.put("newEnvelope", String.valueOf(true));
    
    IWorkbenchWindow currWin = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    if(ProductHelper.isSymphonyProduct() && WindowHelper.getInstance().isStandAloneLeafWindow(currWin)){
    	properties.put("windowmode", String.valueOf(3));
    }
    
    // The active window is fetched again inside the runnable, so creation targets whichever window
    // is active when the queued task runs.
    Display.getDefault().asyncExec(new Runnable() { 
      public void run() 
      {
        SEditorPlugin.getDefault().getViewService().create(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), properties); 
      } 
    }); 
    return null;
  }
}
