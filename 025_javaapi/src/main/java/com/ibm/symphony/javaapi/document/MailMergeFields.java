/*
 * getCound always reports 1, yet item and Add return null for every input, so a loop up to the
 * count gets a null element.
 */
package com.ibm.symphony.javaapi.document;

public class MailMergeFields
{
  public int getCound()
  {
    int count = 1;

    return count;
  }

  public MailMergeField item(int index)
  {
    return null;
  }

  public MailMergeField Add(TextRange range, String fieldName)
  {
    return null;
  }
}
