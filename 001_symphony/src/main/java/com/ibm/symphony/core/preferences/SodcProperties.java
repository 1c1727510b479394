/*
 * Wraps one updatable configuration view opened at a root path and reads or writes values by
 * hierarchical names relative to that root. setPropertyValue commits each write immediately
 * through XChangesBatch. getSubNodeList turns a node's children into an array in getElementNames
 * order, and getSubPropertyValue reads a value from one such child. dispose releases the view,
 * after which no method here can be used.
 */
package com.ibm.symphony.core.preferences;

import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XHierarchicalPropertySet;
import com.sun.star.container.XNameAccess;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;
import com.sun.star.util.XChangesBatch;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SodcProperties 
{
    /**
     * Named after the same package as SODCConfigSettings, so both classes log through one logger.
     */
    private static Logger logger = Logger.getLogger( SODCConfigSettings.class.getPackage().getName() );
    private XHierarchicalPropertySet rootProperties;
    private Object xViewRoot;

    public SodcProperties(String rootPath) throws com.sun.star.uno.Exception {
        SODCViewRoot xRoot = new SODCViewRoot();
        xViewRoot = xRoot.createUpdatableView(rootPath);
        
        // Null if the view does not support XHierarchicalPropertySet, in which case every accessor
        // below fails.
        rootProperties = (XHierarchicalPropertySet)UnoRuntime.queryInterface(XHierarchicalPropertySet.class, xViewRoot);
    }
          
    public Object getPropertyValue(String propertyName) throws com.sun.star.uno.Exception 
    {
        // The name is a hierarchical path relative to the root, so nested values are read without
        // walking child nodes.
        return rootProperties.getHierarchicalPropertyValue( propertyName );
    }

    public void setPropertyValue(String propertyName, Object value) 
    {
        try{
            rootProperties.setHierarchicalPropertyValue(propertyName, value);
            // Committing after each set makes the change persistent right away; without
            // XChangesBatch the value is set but stays uncommitted.
            XChangesBatch commiter = (XChangesBatch)UnoRuntime.queryInterface(XChangesBatch.class, rootProperties);
            if(commiter != null){
                commiter.commitChanges();
            }
        } catch (UnknownPropertyException ex) {
            // All four failure types are only logged, so the caller cannot tell whether the write
            // succeeded.
            logger.log(Level.WARNING, ex.getMessage());
        } catch (PropertyVetoException ex) {
            logger.log(Level.WARNING, ex.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException ex) {
            logger.log(Level.WARNING, ex.getMessage());
        } catch (WrappedTargetException ex) {
            logger.log(Level.WARNING, ex.getMessage());
        }
    }

    public Object[] getSubNodeList(String subPath) throws com.sun.star.uno.Exception
    {
        // The value at subPath must be a node object, not a leaf value, or this cast fails.
        XInterface xElement = (XInterface)rootProperties.getHierarchicalPropertyValue( subPath);

        XNameAccess xChildAccess = (XNameAccess)UnoRuntime.queryInterface(XNameAccess.class, xElement);
        String aElementNames[] = xChildAccess.getElementNames();

        // One slot per child in the same order, e.g. three child names give a three-element array;
        // a node without children gives an empty array.
        Object list[] = new Object[aElementNames.length];
        for (int i = 0; i < aElementNames.length; i++)
            list[i] = xChildAccess.getByName( aElementNames[i] );

        return list;
    }

    public Object getSubPropertyValue(Object subNode, String propertyName) throws com.sun.star.uno.Exception
    {
        // subNode is expected to be a node such as one element of getSubNodeList, queried for
        // hierarchical access.
        XHierarchicalPropertySet subProperties = 
            (XHierarchicalPropertySet)UnoRuntime.queryInterface(XHierarchicalPropertySet.class, subNode);

        return subProperties.getHierarchicalPropertyValue(propertyName);
    }

    public void dispose() {
        // Disposes the whole view root, which ends access through rootProperties as well.
        XComponent xcomp = (XComponent)UnoRuntime.queryInterface( XComponent.class, xViewRoot );
        xcomp.dispose();
    }	

    

}
