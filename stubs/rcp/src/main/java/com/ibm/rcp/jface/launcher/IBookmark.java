/*
 * Stand-in for the vendor platform's launcher bookmark (an entry of the launcher's bookmark menu).
 */
package com.ibm.rcp.jface.launcher;

public interface IBookmark {
}
