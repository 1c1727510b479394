/*
 * A unit of work that returns a value and may throw any exception.
 */
package com.ibm.symphony.javaapi.internal;

public interface JobRunnable {
    public Object run() throws Exception; 
}
