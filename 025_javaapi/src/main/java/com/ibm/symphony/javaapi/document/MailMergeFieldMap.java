/*
 * Pairs a source name with a target name; both setters discard their argument, and both getters
 * return null.
 */
package com.ibm.symphony.javaapi.document;

public class MailMergeFieldMap
{
  public String getSourceName()
  {
    return null;
  }

  public void setSourceName(String sourceName)
  {
  }

  public String getTargetName()
  {
    return null;
  }

  public void setTargetName(String targetName)
  {
  }
}
