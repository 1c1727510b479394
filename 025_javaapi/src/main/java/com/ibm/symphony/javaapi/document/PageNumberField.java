/*
 * Declares a Field that adds only a read-only int value.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface PageNumberField extends Field
{
  public abstract int getValue();
}
