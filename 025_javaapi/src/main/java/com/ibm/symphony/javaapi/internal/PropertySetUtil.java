/*
 * Declares a utility class that has no members and no behavior.
 */
package com.ibm.symphony.javaapi.internal;

public class PropertySetUtil {
}
