package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.FillFormat;
import com.ibm.symphony.javaapi.presentation.FillGradient;
import com.ibm.symphony.javaapi.presentation.FillHatch;
import com.ibm.symphony.uno.presentation.XFillFormat;
import com.sun.star.awt.Gradient;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.Hatch;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fill actions call XFillFormat methods directly, while reads go through the XPropertySet view of
 * the same object.
 */
public class FillFormatImpl implements FillFormat
{
    private static Logger logger = Logger.getLogger(FillFormatImpl.class
        .getPackage().getName());

    private XFillFormat xFillFormat;

    public FillFormatImpl(XFillFormat xFillFormat)
    {
        this.xFillFormat = xFillFormat;
    }

    /**
     * Determines filling by background color off
     */
    public void fillNone()
    {
        try
        {
            this.xFillFormat.FillNone();
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Determines filling by a bitmap file
     */

    public void fillByBitmapFile(String bitmapFileName, int mode)
    {
        try
        {
            this.xFillFormat.FillByBitmapFile(bitmapFileName, mode);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Determines filling by background color
     */
    public void fillByColor(int value, short transparence)
    {
        try
        {
            this.xFillFormat.FillByColor(value, transparence);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Returns the Application object that represents the Symphony Presentation Application.
     * 
     * @return Application object.
     */
    public Application getApplication()
    {
        return Application.getInstance();
    }

    /**
     * Gets a value that represents the background color of the specified fill. 
     * BackColor is valid only if the FillFormat.Visible property is set to true.
     * 
     * @return The color long value that represents the BackColor of the fill.
     */
    public int getBackColor()
    {
        // If the fill format has no XPropertySet view, the read below fails inside the try and
        // surfaces as a Symphony exception.
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xFillFormat);
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("BackColor");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;

    }

    /**
     * Gets a bitmap fill mode of MsoBitmapFillMode type.
     * 
     * @return The bitmap fill mode of MsoBitmapFillMode type.
     */
    public int getBitmapMode()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xFillFormat);
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("BitmapMode");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;

    }

    /**
     * Gets fill mode of the specified fill.
     * 
     * @return The fill mode of the specified fill.
     */
    public int getFillMode()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xFillFormat);
        int ret = 0;
        // FillMode alone among these getters logs a failed read and returns 0 instead of throwing.
        // A missing property set is not caught here.
        try
        {
            ret = (Integer) xset.getPropertyValue("FillMode");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }

    /**
     * Gets a value that represents the transparency of the specified fill. 
     * Transparency is valid only if the FillFormat.Visible property is set to true.
     * 
     * @return The transparency percentage of the fill. Value 1 is 0.01 percent 
     */
    public short getTransparence()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xFillFormat);
        short ret = 0;
        try
        {
            // The value is in 0.01 percent steps, so 5000 means 50 percent transparency.
            ret = (Short) xset.getPropertyValue("Transparence");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;

    }

    /**
     * Sets the fill to a bitmap using the Name property of the Fill object.
     * 
     * @param name
     *        A bitmap path name.        
     * @param mode
     *        The fill mode of the pattern fill.The fill mode is: MsoBitmapFillMode
     */
    public void fillByBitmapName(String name, int mode)
    {

        try
        {
            this.xFillFormat.FillByBitmapName(name, mode);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Sets the fill to a gradient fill. 
     * Determines how the object is filled by a gradient
     */
    public void fillByGradient(int gradientType, int beginColor,
        short beginIntensity, int endColor, int endIntensity, int angle,
        int border, short centerX, short centerY)
    {

        try
        {
            // Arguments pass through in this order with no range checks on angle, border,
            // intensities or centers.
            this.xFillFormat.FillByGradient(gradientType, angle, (short) border,
                beginColor, beginIntensity, endColor, endIntensity, centerX,
                centerY);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Sets the fill to a gradient fill using the specified gradient.
     * 
     * @param name
     *        A string representing the name of an existing gradient.             
     */
    public void fillByGradientName(String name)
    {

        try
        {
            this.xFillFormat.FillByGradientName(name);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Sets the fill to a hatch fill using hatch patterns. 
     * Determines how the object is filled by a hatch pattern 
     * 
     * @param lineType
     *        style - MsoPatternType          
     * @param lineColor
     *        The color of the hatch pattern
     * @param spacing
     *        The distance between lines of the hatch pattern.             
     * @param angle
     *         1/100 degree angle of lines of the hatch pattern.  
     */
    public void fillByHatch(int lineType, int lineColor, int spacing, int angle)
    {

        try
        {
            // Spacing, angle, type and color go through unchecked.
            this.xFillFormat.FillByHatch(spacing, angle, lineType, lineColor);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Sets the fill to a hatch fill using the specified hatch pattern.
     * 
     * @param name
     *        A hatch path name.
     */
    public void fillByHatchName(String name)
    {
        try
        {
            this.xFillFormat.FillByHatchName(name);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Returns the gradient of the fill.
     */
    public FillGradient getGradient()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xFillFormat);
        Object o = null;
        try
        {
            o = xset.getPropertyValue("Gradient");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        Gradient gradient = (Gradient) UnoRuntime.queryInterface(
            Gradient.class, o);
        // The returned FillGradient reads the fields of this struct, not the property.
        return new FillGradientImpl(gradient);
    }

    /**
     * Returns hatch pattern
     */
    public FillHatch getHatch()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xFillFormat);
        Object o = null;
        try
        {
            o = xset.getPropertyValue("Hatch");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        Hatch hatch = (Hatch) UnoRuntime.queryInterface(Hatch.class, o);
        // The returned FillHatch reads the fields of this struct, not the property.
        return new FillHatchImpl(hatch);
    }

    public void fillByBitmapFile(String bitmapFileName)
    {
        // Mode 0 is used when no bitmap fill mode is given.
        fillByBitmapFile(bitmapFileName, 0);
    }

    public void fillByColor(int value)
    {
        // Transparence 0, that is 0 percent, so the color is drawn without transparency.
        fillByColor(value, (short) 0);
    }

    @Override
    public void fillByBitmapName(String name)
    {
        try
        {
            // Calls FillByBitmapName with mode 0 directly; this is the same call the two-argument
            // form makes with mode 0.
            this.xFillFormat.FillByBitmapName(name, 0);
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

}
