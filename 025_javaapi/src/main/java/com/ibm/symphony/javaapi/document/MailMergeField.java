/*
 * Models one mail-merge field; getName always returns null and remove does nothing.
 */
package com.ibm.symphony.javaapi.document;

public class MailMergeField
{
  public String getName()
  {
    return null;
  }

  public void remove()
  {
  }
}
