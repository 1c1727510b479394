/*
 * Creates a fresh WriterViewAdvisor for each configurer, so every writer view gets its own advisor
 * and its own context token.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.ui.internal.EditorViewAdvisor;
import com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory;
import com.ibm.symphony.ui.internal.IEditorViewConfigurer;

public class WriterViewAdvisorFactory implements IEditorViewAdvisorFactory
{
  /*
   * (non-Javadoc)
   * @see com.ibm.symphony.ui.internal.IEditorViewAdvisorFactory#create(com.ibm.symphony.ui.internal.IEditorViewConfigurer)
   */
  public EditorViewAdvisor create(IEditorViewConfigurer configurer)
  {
    return new WriterViewAdvisor(configurer);
  }
}
