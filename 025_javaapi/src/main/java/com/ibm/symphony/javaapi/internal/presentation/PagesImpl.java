/*
 * Wraps a UNO XPages collection. It adds pages by converting each Page argument back to its XPage,
 * and it builds PageImpl wrappers for items read by index; every failure is wrapped with
 * ExceptionUtil.creatSymphonyException and thrown.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.presentation.Page;
import com.ibm.symphony.javaapi.presentation.Pages;
import com.ibm.symphony.uno.presentation.XPage;
import com.ibm.symphony.uno.presentation.XPages;
import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.UnoRuntime;

public class PagesImpl implements Pages {
    
    private XPages xPages = null;
    
    public PagesImpl(XPages xPages){
        this.xPages = xPages;
    }
    
    public void addTo(Page page) {
        // One page, at the end.
        addTo(page,getCount()+1);

    }

    
    public void addTo(Page page, int index) {
       // Defaults displayMasterShapes to true.
       addTo(page,index,true);
    }

    
    public void addTo(Page page, int index, boolean displayMasterShapes) {
        try{
        		// The cast sits inside the try, so a page that is not a UNOObject surfaces as a
        		// wrapped exception.
        		UNOObject obj = (UNOObject)page;
				XPage xPage = (XPage) UnoRuntime.queryInterface(
						XPage.class, obj.getUNOObject());
                         
            xPages.AddTo(xPage, index,displayMasterShapes);
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }
    
    
    public int getCount() {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
                XPropertySet.class, xPages);

        int ret = 0;
        try{
             // Count is read as an Integer; unlike PageImpl's logging getters, a failure here is
             // thrown.
             ret = ((Integer)xset.getPropertyValue("Count")).intValue();
             
             return ret;
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    
    public Page item(int index) {
        Page page = null;
        
        try{
            XPage xPage = xPages.Item(index);
            
            page = new PageImpl(xPage);
        }catch(Exception e){
            throw ExceptionUtil.creatSymphonyException(e);
        }
       
        return page;
    }

}
