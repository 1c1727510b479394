/*
 * Holds the outcome of a JobRunnable: its return value, or the SymphonyException the failure was
 * converted to. Callers check the exception before trusting the result.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.exception.SymphonyException;

public class JobResult {
    private Object result;
    private SymphonyException excpeiton;

    public Object getResult() {
        return result;
    }

    
    public void setResult(Object result) {
        this.result = result;
    }

    
    public SymphonyException getExcpeiton() {
        return excpeiton;
    }

    
    public void setExcpeiton(SymphonyException excpeiton) {
        this.excpeiton = excpeiton;
    }
    
    
}
