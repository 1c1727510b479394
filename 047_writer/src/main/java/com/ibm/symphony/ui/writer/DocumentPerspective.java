/*
 * Builds the document perspective's starting layout: the editor area is hidden, and one standalone
 * placeholder receives the writer views.
 */
package com.ibm.symphony.ui.writer;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class DocumentPerspective implements IPerspectiveFactory
{
  public static final String ID = "com.ibm.symphony.ui.documentperspective";
  /*
   * (non-Javadoc)
   * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
   */
  public void createInitialLayout(IPageLayout layout)
  {
    defineLayout(layout);
  }

  /**
   * @param layout Layout
   */
  private void defineLayout(IPageLayout layout)
  {
    // The ":*" wildcard matches writer views with any secondary id, so many documents can share
    // this slot; the final false hides the standalone view's title.
    layout.addStandaloneViewPlaceholder(
        WriterView.ID+":*",
        IPageLayout.BOTTOM,
        1f,
        IPageLayout.ID_EDITOR_AREA, 
        false);
    layout.setEditorAreaVisible(false);
  }
}
