/*
 * Launcher listener that acts only before an item is launched in a new window. For a
 * ProdToolsLauncherContributionItem it cancels the default launch and opens a blank document of
 * the item's type, using the "windowmode" property for a new window. The other three callbacks are
 * empty.
 */
package com.ibm.symphony.launcher;

import com.ibm.rcp.ui.launcher.ILauncherListener;
import com.ibm.rcp.ui.launcher.LauncherEvent;
import com.ibm.symphony.ui.actions.CommonAction;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ProdToolsAPPItemListener implements ILauncherListener
{

    public void postLaunchItem(LauncherEvent launcherEvent)
    {

    }

    public void postLaunchItemInNewWindow(LauncherEvent launcherEvent)
    {

    }

    public void preLaunchItem(LauncherEvent launcherEvent)
    {

    }

    public void preLaunchItemInNewWindow(LauncherEvent launcherEvent)
    {
        // Items of any other type pass through untouched.
        if(launcherEvent.getLauncherContributionItem() instanceof ProdToolsLauncherContributionItem)
        {
            // doIt is cleared before the type is matched, so an unrecognised type cancels the
            // launch and opens nothing.
            launcherEvent.doIt = false;
            ProdToolsLauncherContributionItem item = (ProdToolsLauncherContributionItem)launcherEvent.getLauncherContributionItem();
            String docType = item.getDocumentType();
            
            Object actionProxy = null;
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            
            // Matching ignores case; "document" maps to NewDocumentAction, so for example
            // "Spreadsheet" gives NewSpreadsheetAction. The default empty type matches none of
            // them.
            if(docType.equalsIgnoreCase("document"))
            {
                actionProxy = new CommonAction.NewDocumentAction();
            }
            else if(docType.equalsIgnoreCase("presentation"))
            {
                actionProxy = new CommonAction.NewPresentationAction();
            }
            else if(docType.equalsIgnoreCase("spreadsheet"))
            {
                actionProxy = new CommonAction.NewSpreadsheetAction();                
            }
            
            if (actionProxy != null)
            {
                ((CommonAction.AbstractOpenAction)actionProxy).init(window);
                ((CommonAction.AbstractOpenAction)actionProxy).setProperty("windowmode", String.valueOf(3));
                ((CommonAction.AbstractOpenAction)actionProxy).run(null);
            }
        }
    }

}
