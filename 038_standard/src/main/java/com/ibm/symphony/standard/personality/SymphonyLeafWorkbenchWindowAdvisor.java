/*
 * Adjusts leaf workbench windows once they exist. After the product advisor finishes, every
 * control in the status line is hidden, disabled and given zero width. The status line then
 * receives a StatusLineLayout. On macOS it also asks Startup to enable the application menu. The
 * configurer is kept from construction because postWindowCreate needs its action bar configurer.
 */
package com.ibm.symphony.standard.personality;

import com.ibm.symphony.personality.ProdLeafWorkbenchWindowAdvisor;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.StatusLineLayoutData;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class SymphonyLeafWorkbenchWindowAdvisor extends
		ProdLeafWorkbenchWindowAdvisor {

	IWorkbenchWindowConfigurer configurer;
	public SymphonyLeafWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer){
		super(configurer);
		this.configurer = configurer;
	}
	
	@Override
	public void postWindowCreate()
	{
		super.postWindowCreate();
		
		StatusLineManager statuslineManager = (StatusLineManager)configurer.getActionBarConfigurer().getStatusLineManager();
		Control statusLineControl = statuslineManager.getControl();
		
		// Status line children are hidden only when the status line control is a Composite. The
		// cast below assumes each child's layout data is either null or a StatusLineLayoutData.
		if(statusLineControl instanceof Composite)
		{
			Composite statusLine = (Composite)statusLineControl;
			Control[] children = statusLine.getChildren();
			for(int i=0; i < children.length; i++)
			{
				Control control = children[i];
				control.setVisible(false);
				control.setEnabled(false);
				StatusLineLayoutData data = (StatusLineLayoutData)control.getLayoutData();
				if(data == null)
				{
					data = new StatusLineLayoutData();
				}
				// A width hint of zero, together with hiding, keeps each child from taking
				// horizontal space in the layout.
				data.widthHint = 0;
				control.setLayoutData(data);
			}
			statusLine.setLayout(new StatusLineLayout());
		}
        if (Platform.OS_MACOSX.equals(Platform.getOS())) {
        		Startup.getInstance().enableAppMenu(true);
        }
	}
	
	/************** Returns the simple class name of an object ***********************/
	private String getClassName(Object a)
    {
        String ret = "";
        if(a != null && a.getClass() != null)
        {
            Class c = a.getClass();
            ret = c.getName();
            int idx = ret.lastIndexOf(".");
            if(idx > -1)
            {
                ret = ret.substring(idx +1);
            }
            
                
            if(c.isArray())
            {
                ret = ret.substring(0, ret.length() - 1) + "[]";
            }
        }
        
        return ret;
    }
}
