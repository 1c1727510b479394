/*
 * Declares the page-style collection, which exposes only the standard style.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface PageStyles
{
  public abstract PageStyle getStandard();
}
