/*
 * Wraps a UNO style-families object for the Java API and looks up style families by name. Each
 * result is wrapped in a StyleFamilyImpl, and any exception from the UNO lookup is rethrown as a
 * SymphonyException built by ExceptionUtil.
 */
package com.ibm.symphony.javaapi.internal;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.StyleFamilies;
import com.ibm.symphony.javaapi.StyleFamily;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.uno.XStyleFamilies;
import com.ibm.symphony.uno.XStyleFamily;

public class StyleFamiliesImpl implements StyleFamilies {
    private XStyleFamilies xsfs =  null;
	
	public StyleFamiliesImpl(XStyleFamilies xsfs_in) {
		this.xsfs = xsfs_in;
	}

	@Override
	public Application getApplication() {
		return Application.getInstance();
	}

	@Override
	public StyleFamily getStyleFamily(String styleFamilyName) {
        XStyleFamily xsf = null;
        try {
            xsf = xsfs.GetStyleFamily(styleFamilyName);
        } catch (Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
        
        // A new wrapper is built on every call, so two lookups of the same name give distinct
        // objects.
        return new StyleFamilyImpl(xsf);
	}

}
