/*
 * Shared numeric codes: three scope levels as shorts, and document view kinds, with -1 meaning
 * unknown.
 */
package com.ibm.symphony.javaapi.util;

public final class ConstantsHelper {

	public static final short SCOPE_CURRENT = 0;

	public static final short SCOPE_SAMETYPE = 1;

	public static final short SCOPE_APPLICATION = 2;
	
	public static final int VIEW_WRITER = 2;

	public static final int VIEW_CALC = 1;
	
	public static final int VIEW_IMPRESS = 3;
	
	public static final int VIEW_UNKNOWN = -1;
}
