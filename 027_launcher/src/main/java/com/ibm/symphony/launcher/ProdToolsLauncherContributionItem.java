/*
 * Launcher item that carries one document-type string and offers it as the single command
 * parameter. Attributes from the launcher definition reach the item through addAttribute, which
 * calls the matching String setter by reflection. The first instance created registers one shared
 * ProdToolsLauncherItemHandler with LauncherManager under this class's name for
 * "ProdToolsLaunchCommand".
 */
package com.ibm.symphony.launcher;

import com.ibm.rcp.ui.launcher.LauncherContributionItem;
import com.ibm.rcp.ui.launcher.LauncherItemParameter;
import com.ibm.rcp.ui.launcher.LauncherManager;
import com.ibm.rcp.ui.launcher.Param;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.Parameterization;

public class ProdToolsLauncherContributionItem extends LauncherContributionItem
{
    private static Logger logger = Logger.getLogger(ProdToolsLauncherContributionItem.class.getPackage().getName());
    
    public ProdToolsLauncherContributionItem()
    {
        super();
        // The handler is static, so registration happens once per loaded class. If LauncherManager
        // has no instance, the field stays null and the next construction tries again.
        if (prodToolsLauncherItemHandler == null)
        {
            LauncherManager lm = LauncherManager.getInstance();
            if (lm != null)
            {
                prodToolsLauncherItemHandler = new ProdToolsLauncherItemHandler();
                lm.setCommandHandler(this.getClass().getName(), "ProdToolsLaunchCommand",
                        "Command for launching editors", prodToolsLauncherItemHandler);
            }
        }
    }

    /**
     * Returns null only when the type is null. Otherwise it returns one parameter under
     * DOCUMENT_TYPE_KEY, even for the default empty string.
     */
    public Parameterization[] getParameters()
    {
        Parameterization[] theParameterizations = (Parameterization[]) null; 
        String docTypeStr = getDocumentType();
        if (docTypeStr != null) 
        {
            theParameterizations = new Parameterization[1];

            LauncherItemParameter docTypeParamKey = new LauncherItemParameter(DOCUMENT_TYPE_KEY, "Document Type attribute.");
            theParameterizations[0] = new Parameterization( docTypeParamKey, docTypeStr );
        }
        return theParameterizations;
    }

    public void setDocumentType(String valueString)
    {
        documentType = valueString;
    }

    public String getDocumentType()
    {
        return documentType;
    }
    
    /**
     * setValue and getValue are aliases for the document type, so a "value" attribute and a
     * "documentType" attribute write the same field.
     */
    public void setValue(String valueString)
    {
        documentType = valueString;
    }

    public String getValue()
    {
        return documentType;
    }
    
    /**
     * Builds the setter name by upper-casing the key's first character with Locale.US, for example
     * "documentType" gives "setDocumentType" and "value" gives "setValue". The method must be
     * public and take one String. An unknown key throws NoSuchMethodException, and a failing
     * invoke throws too; both are caught and logged as a warning, leaving the item unchanged.
     */
    public void addAttribute(Param param)
    {
        Class [] argtypes = new Class[1]; 
        argtypes[0] = String.class; 
        Object [] argvalues = new Object[1];  
        Class cls = this.getClass();
        
        String key = param.getName();
        int len = key.length();
        if (len == 0)
        {
            // an empty key has no matching setter
            return;
        }
        String methodName = "set";
        
        try 
        {
            // A one-character key is simply upper-cased, for example "x" gives "setX".
            if (len == 1) 
            {
                methodName += key.toUpperCase(Locale.US);
            }
            else 
            {
                methodName += key.substring(0,1).toUpperCase(Locale.US) + key.substring(1);
            }
            
            Method mthd = cls.getMethod(methodName, argtypes);            
            argvalues[0] = param.getValue();
            mthd.invoke(this, argvalues);
        } 
        catch (Exception e) 
        {
            logger.log(Level.WARNING, e.getMessage());
        } 
    }
    
    /**
     * Starts as the empty string, not null, so getParameters always yields a parameter unless a
     * setter stores null.
     */
    private String documentType = ""; //$NON-NLS-1$

    private static IHandler prodToolsLauncherItemHandler = null;
    /**
     * Parameter key shared with ProdToolsLauncherItemHandler, which reads the type back from the
     * execution event under this name.
     */
    static String DOCUMENT_TYPE_KEY = "documentType"; //$NON-NLS-1$
    
}
