/*
 * Wraps a UNO drop-cap object behind the TextDropCap API. Each property accessor asks UnoRuntime
 * for the XPropertySet view of the wrapped object and then reads or writes one named property. The
 * clear and enable methods call the wrapped interface directly instead. Each caught UNO exception
 * is logged at WARNING, and the getters then fall back to 0, false or null. No state is kept
 * beyond the wrapped reference, so the calls need no particular order.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.TextDropCap;
import com.ibm.symphony.uno.document.XTextDropCap;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TextDropCapImpl implements TextDropCap {
    /**
     * Keyed by the package name, so Logger.getLogger hands back one instance for every class that
     * asks with that name, and a level set on it affects them all.
     */
    private static Logger logger = Logger.getLogger(TextDropCapImpl.class.getPackage().getName());
    
    /**
     * The UNO drop cap that every method works on. It is assigned only by the constructor.
     */
    private XTextDropCap xTextDrop = null;
    
    public TextDropCapImpl(XTextDropCap textDrop)
    {
        this.xTextDrop = textDrop;
    }
    

    public int getCharacterCount() {
        // This is the default when the property is unknown or its read fails, so a caller sees 0
        // both for a real count of zero and for a failed lookup.
        int ret = 0;
        // queryInterface returns the XPropertySet face of the same UNO object. Each accessor here
        // queries it again on every call instead of caching it.
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            // The value arrives as an Object and is unboxed from Integer. A value of another type
            // would raise ClassCastException, which neither catch clause handles.
            ret = ((Integer)propset.getPropertyValue("CharacterCount")).intValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }  
        return ret;
    }

    public void setCharacterCount(int charCount) {
        XPropertySet propset = (XPropertySet)
                UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            // For example, setCharacterCount(2) boxes 2 into an Integer and writes it under
            // CharacterCount. The method returns nothing, so a veto or a rejected value shows only
            // in the log.
            propset.setPropertyValue("CharacterCount", new Integer(charCount));
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        }   
    }


    public String getCharStyle() {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        String ret = null;
        try {
            // toString is used instead of a String cast, so a value of any type becomes text. ret
            // stays null when one of the two caught exceptions is thrown.
            ret = propset.getPropertyValue("CharStyle").toString();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }  
        return ret;
    }

    public void setCharStyle(String charStyle) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            // The string is passed on unchanged. Any rejection by the UNO side appears only as one
            // of the four logged exceptions.
            propset.setPropertyValue("CharStyle", charStyle);
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }    
    }

    public int getDistanceFromText() {
        int ret = 0;
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            // This follows the same pattern as getCharacterCount: an unknown or failing
            // DistanceFromText read yields 0.
            ret = ((Integer)propset.getPropertyValue("DistanceFromText")).intValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }  
        return ret;
    }


    public void setDistanceFromText(int dist) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            propset.setPropertyValue("DistanceFromText", new Integer(dist));
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        }    
    }

    public int getLinesToDrop() {
        int ret = 0;
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            ret = ((Integer)propset.getPropertyValue("LinesToDrop")).intValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }  
        return ret;
    }

    public void setLinesToDrop(int linesToDrop) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            // setLinesToDrop(3) stores Integer 3 under LinesToDrop. No range check happens here,
            // so any bounds are left to the UNO property.
            propset.setPropertyValue("LinesToDrop", new Integer(linesToDrop));
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        }      
    }

  
    public void setWholeWord(boolean wholdWord) {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        try {
            // The boolean is boxed to a Boolean because setPropertyValue takes an Object.
            propset.setPropertyValue("WholeWord", new Boolean(wholdWord));
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (PropertyVetoException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (com.sun.star.lang.IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }    
    }

    public boolean isWholeWord() {
        XPropertySet propset = (XPropertySet)
        UnoRuntime.queryInterface(XPropertySet.class, this.xTextDrop);
        boolean ret = false;
        try {
            // The value is unboxed from Boolean. A failed lookup returns false, the same value as
            // a real false.
            ret = ((Boolean)propset.getPropertyValue("WholeWord")).booleanValue();
        } catch (UnknownPropertyException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING, e.getMessage());
        }      
        return ret;
    }

    public void clear() {
        try {
            // The catch of Exception after WrappedTargetException also logs runtime exceptions
            // from the UNO call, so no Exception from Clear reaches the caller.
            this.xTextDrop.Clear();
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING,e.getMessage());
        }catch(Exception e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }        
    }

    public void enable() {
        try {
            // Enable is handled like Clear: any Exception, checked or runtime, is logged and
            // swallowed.
            this.xTextDrop.Enable();
        } catch (WrappedTargetException e) {
            logger.log(Level.WARNING,e.getMessage());
        }catch(Exception e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }     
        
    }
    
    public Application getApplication() {
        // Returns the Application from its static accessor, not anything tied to this drop cap.
        return Application.getInstance();
    }

}
