/*
 * Declares a type with no members, used as the element type of
 * MailMerge.openDataSourceWithProperty's property array.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface DataSourceProperty
{
}
