/*
 * Command handler behind the launcher items. It reads the document-type parameter from the
 * execution event and opens a blank document of that type in the active workbench window. It is
 * always enabled and handled, and its listener and dispose methods do nothing.
 */
package com.ibm.symphony.launcher;

import com.ibm.symphony.ui.actions.CommonAction;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ProdToolsLauncherItemHandler implements IHandler
{
    public void addHandlerListener(IHandlerListener handlerListener)
    {

    }

    public void dispose()
    {

    }

    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // Reads the value that ProdToolsLauncherContributionItem.getParameters supplies under
        // DOCUMENT_TYPE_KEY.
        String docTypeStr = event.getParameter(ProdToolsLauncherContributionItem.DOCUMENT_TYPE_KEY);
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        Object actionProxy=null;
        
        // Matching ignores case; a type other than "document", "presentation" or "spreadsheet"
        // opens nothing, and the result is null in every case.
        if(docTypeStr.equalsIgnoreCase("document"))
            actionProxy = new CommonAction.NewDocumentAction();
        else
            if(docTypeStr.equalsIgnoreCase("presentation"))
                actionProxy = new CommonAction.NewPresentationAction();
            else
                if(docTypeStr.equalsIgnoreCase("spreadsheet"))
                    actionProxy = new CommonAction.NewSpreadsheetAction();                
        
        // No "windowmode" property is set here, unlike the new-window listener, so the action runs
        // in its default mode after init with the active window.
        if (actionProxy != null )
        {
            ((CommonAction)actionProxy).init(window);
            
            ((CommonAction)actionProxy).run(null); 
        }
 
        return null;
    }

    public boolean isEnabled()
    {
        return true;
    }

    public boolean isHandled()
    {
        return true;
    }

    public void removeHandlerListener(IHandlerListener handlerListener)
    {
    }
}
