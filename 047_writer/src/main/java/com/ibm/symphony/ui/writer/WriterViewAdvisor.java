/*
 * Drives writer views through open and close. After a view opens, it activates a context, either
 * the configured id or a document default, and adds a shared header/footer listener to the
 * window's create menu. After the view closes, it deactivates that same context through the stored
 * token, which getIContextActivation also exposes.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.ui.internal.IEditorViewConfigurer;
import com.ibm.symphony.ui.views.SEditorSwitcherViewAdvisor;
import com.ibm.symphony.ui.writer.menu.HeaderFooterListener;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.internal.WorkbenchWindow;

public class WriterViewAdvisor extends SEditorSwitcherViewAdvisor
{
  private IContextActivation contextToken = null;
  /**
   * A single static listener instance is passed to the create menu by every advisor on each open.
   */
  private static HeaderFooterListener menuListener = new HeaderFooterListener();
  private static final String CREATE_MENU = "com.ibm.rcp.ui.createmenu"; //$NON-NLS-1$
  
  public WriterViewAdvisor(IEditorViewConfigurer configurer)
  {
    super(configurer);
  }

  @Override
  public void postViewOpen()
  {
    super.postViewOpen();

    String contextID = getContextID();
    if(contextID==null) {
      contextID = "com.ibm.symphony.context.document";
    }
    contextToken = enableContext(contextID);
    
    // add headers & footers to create new menu
    IMenuManager menuCreateManager = null;
    // Scans the window's top-level menu items for the first MenuManager whose id equals
    // CREATE_MENU.
    IContributionItem[] items = ((WorkbenchWindow)getEditorViewConfigurer().getViewPart().getViewSite().getWorkbenchWindow()).getMenuManager().getItems();
    for (int i = 0; i < items.length; i++) {
      if (items[i].getId().equals(CREATE_MENU) && items[i] instanceof MenuManager) {
        menuCreateManager = (IMenuManager)items[i];
        break;
      }
    }
    menuCreateManager.addMenuListener(menuListener);
  }

  @Override
  public void postViewClose()
  {
    super.postViewClose();
    // Uses the token saved in postViewOpen, so close must follow open on the same advisor.
    disableContext(contextToken);
  }
  
  public IContextActivation getIContextActivation(){
    return contextToken;
  }
}
