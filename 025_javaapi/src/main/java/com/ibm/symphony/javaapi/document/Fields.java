/*
 * Declares a document's field collection. Fields are counted and looked up per int type code. They
 * are created either generically by type or through typed add methods that return the matching
 * Field subtype, and they can be refreshed together.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface Fields
{
  public abstract Field itemByType(int type, int index);

  public abstract int countByType(int type);

  public abstract Field addField(TextRange range, int type);

  public abstract PageNumberField addPageNumberField(TextRange range);

  public abstract UserField addUserField(TextRange range, String name);

  public abstract HiddenTextField addHiddenTextField(TextRange range, String content, String condition);

  public abstract ShowVariableField addShowVariableField(TextRange range, String variableName);

  public abstract SetVariableField addSetVariableField(TextRange range, String variableName);

  public abstract DateTimeField addDateField(TextRange range);

  public abstract DateTimeField addTimeField(TextRange range);

  public abstract void refresh();
}
