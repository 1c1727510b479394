/*
 * Holds copy-count and collate settings; the setters keep nothing, so getCopyCount always returns
 * null and isCollate always returns false.
 */
package com.ibm.symphony.javaapi.document;

public class MailMergePrintOption
{
  public Integer getCopyCount()
  {
    return null;
  }

  public void setCopyCount(Integer count)
  {
  }

  public boolean isCollate()
  {
    boolean c = false;

    return c;
  }

  public void setCollate(boolean collate)
  {
  }
}
