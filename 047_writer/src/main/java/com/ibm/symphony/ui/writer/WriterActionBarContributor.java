/*
 * Supplies the writer menu extension ids, falling back to the documentMenus id when
 * getRealMenuExtensions returns null.
 */
package com.ibm.symphony.ui.writer;

import com.ibm.symphony.ui.views.ActionBarContributor;

public class WriterActionBarContributor extends ActionBarContributor
{
  
  public String[] getMenuExtensions()
  {
    String[] ret = (String[]) null;
    ret = getRealMenuExtensions();
    if(ret == null)
      ret = new String[]{"com.ibm.symphony.ui.writer.documentMenus" };
    return ret;
  }
}
