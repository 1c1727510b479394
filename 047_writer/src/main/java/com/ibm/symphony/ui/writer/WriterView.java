/*
 * Shows writer content inside a horizontal sash split into a left pane and a center pane. The
 * superclass builds its controls in the center pane, which starts maximized, so the left pane is
 * hidden. getAdapter hands the two panes and the sash to callers that ask by class.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.ui.ui.UIMessage;
import com.ibm.symphony.ui.views.ActionBarContributor;
import com.ibm.symphony.ui.views.SEditorAbstractView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class WriterView extends SEditorAbstractView
{
  public final static String ID = "com.ibm.symphony.ui.writer";

  /**
   * These stay null until createPartControl runs, and getAdapter returns them unchanged.
   */
  Composite leftParent = null;
  Composite centerParent = null;
  SashForm sashForm = null;
  
  protected ActionBarContributor createActionBarContributor()
  {
    return new WriterActionBarContributor();
  }
  
  @Override
  public void setPartName(String name)
  {
    // For example, "Report" becomes "Report - " followed by the type text; String.valueOf turns a
    // null name into "null".
    String typeText = UIMessage.getMessage("title.type.document");  //$NON-NLS-1$
    super.setPartName(new StringBuffer(String.valueOf(name)).append(" - ").append(typeText).toString()); //$NON-NLS-1$ //$NON-NLS-2$
  }

  
  public void createPartControl (Composite parent) {
    parent.setLayout(new FillLayout());
    sashForm = new SashForm (parent, SWT.HORIZONTAL);
    
    leftParent = new Composite(sashForm, SWT.NONE);
    leftParent.setData("position", "left");
    leftParent.setLayout(new FillLayout());
    
    centerParent = new Composite(sashForm, SWT.NONE);
    centerParent.setData("position", "right");
    centerParent.setLayout(new FillLayout());
   
    super.createPartControl(centerParent);
    
    // The 20/80 weights apply only once the maximized control is cleared; until then the center
    // pane fills the sash.
    sashForm.setWeights(new int[] {20, 80});
    centerParent.setVisible(true);
    sashForm.setMaximizedControl(centerParent);
  }
  
	/**
	 * Each Class is resolved once with Class.forName and cached; a missing class is rethrown as
	 * NoClassDefFoundError.
	 */
	static Class compositeClass;
	static Class sashFormClass;
	public Object getAdapter(Class adapter) {
		Class compositeCls = compositeClass;
		if(compositeCls==null){
			try {
			    compositeCls = Class.forName("org.eclipse.swt.widgets.Composite");
				compositeClass = compositeCls;
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		// Matching is by identity: asking for Composite yields a new array of left then center,
		// asking for SashForm yields the sash, and anything else goes to the superclass.
		if(compositeCls == adapter) {
			return new Composite[]{leftParent,centerParent};
		}

		Class sashFormCls = sashFormClass;
		if(sashFormCls==null){
			try {
				sashFormCls = Class.forName("org.eclipse.swt.custom.SashForm");
				sashFormClass = sashFormCls;
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		if(sashFormCls == adapter) {
			return sashForm;
		}
		return super.getAdapter(adapter);
	}
}
