/*
 * Holds mail-merge settings and actions in a plain class that keeps no state. Every setter
 * discards its argument. Every getter returns a fixed value: null for objects, false for booleans
 * and 1 for the merge type. So a value passed to any setter never shows up in the matching getter.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public class MailMerge
{
  public Application getApplication()
  {
    return null;
  }

  public Document getDocument()
  {
    return null;
  }

  public int getMailMergeType()
  {
    // Always 1, whatever was passed to setMailMergeType, because that setter stores nothing.
    int type = 1;

    return type;
  }

  public void setMailMergeType(int mailMergeType)
  {
  }

  public boolean isMergeAsOneFile()
  {
    boolean isone = false;

    return isone;
  }

  public void setMergeAsOneFile(boolean mergeAsOneFile)
  {
  }

  public boolean isMergeSilent()
  {
    boolean mergeSilent = false;

    return mergeSilent;
  }

  public void setMergeSilent(boolean mergeSilent)
  {
  }

  /**
   * Returns null, not an empty array, so callers that iterate the result must check for null
   * first.
   */
  public MailMergeFieldMap[] getFieldMaps()
  {
    return null;
  }

  public void setFieldMaps(MailMergeFieldMap[] fieldMaps)
  {
  }

  public Integer[] getSelections()
  {
    return null;
  }

  public void setSelections(Integer[] selections)
  {
  }

  /**
   * The return type is Integer rather than int, so null is possible; here it is always null, and
   * unboxing it into an int throws NullPointerException.
   */
  public Integer getOutputFrom()
  {
    return null;
  }

  public void setOutputFrom(Integer outputFrom)
  {
  }

  public Integer getOutputTo()
  {
    return null;
  }

  public void setOutputTo(Integer outputTo)
  {
  }

  public String getOutputURL()
  {
    return null;
  }

  public void setOutputURL(String url)
  {
  }

  public String getFileFilterName()
  {
    return null;
  }

  public void setFileFilterName(String filterName)
  {
  }

  public String getFileColumnName()
  {
    return null;
  }

  public void setFileColumnName(String columnName)
  {
  }

  public String getMailAddressFieldName()
  {
    return null;
  }

  public void setMailAddressFieldName(String fieldName)
  {
  }

  public String[] getMailCopyTo()
  {
    return null;
  }

  public void setMailCopyTo(String mailCopyTo)
  {
  }

  public String[] getMailBlindCopyTo()
  {
    return null;
  }

  public void setMailBlindCopyTo(String[] mailBlindCopyTo)
  {
  }

  public String[] getMailAttachmentName()
  {
    return null;
  }

  public void setMailAttachmentName(String[] attachmentNames)
  {
  }

  public String getMailSubject()
  {
    return null;
  }

  public void setMailSubject(String subject)
  {
  }

  public boolean isSinglePrintJobs()
  {
    boolean isjob = false;

    return isjob;
  }

  public void setSinglePrintJobs(boolean singlePrintJobs)
  {
  }

  public MailMergePrintOption getPrintOption()
  {
    return null;
  }

  public void setPrintOption(MailMergePrintOption printOption)
  {
  }

  public String getDataSourceName()
  {
    return null;
  }

  public String getCommand()
  {
    return null;
  }

  public String getCommandType()
  {
    return null;
  }

  /**
   * Returns null, so a chained call such as getFields().item(0) throws NullPointerException.
   */
  public MailMergeFields getFields()
  {
    return null;
  }

  public void showMailMergeSideBar(boolean show)
  {
  }

  /**
   * Returns false for every url, command and commandType, as does openDataSourceWithProperty.
   */
  public boolean openDataSource(String url, String command, Integer commandType)
  {
    return false;
  }

  public boolean openDataSourceWithProperty(String url, DataSourceProperty[] infoProperties, String command, Integer commandType)
  {
    return false;
  }

  /**
   * Does nothing; no setting or data source changes its effect.
   */
  public void execute()
  {
  }
}
