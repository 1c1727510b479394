package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.presentation.EllipseShape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is for drawing ellipse.
 */
public class EllipseShapeImpl extends AbstractShape implements EllipseShape
{
    private static Logger logger = Logger.getLogger(EllipseShapeImpl.class
        .getPackage().getName());

    public EllipseShapeImpl(XShape shape)
    {
        super(shape);
    }

    /**
     * Gets ending angle of an arc or pie in 1/100th degrees. The end angle is measured counterclockwise
     *  as an angle from 0 to 360.
     */
    public int getEndAngle()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        // On a read failure this returns 0 after logging, and 0 is also a valid angle.
        int ret = 0;
        try
        {
            // Angles are in 1/100 degree, so 90 degrees is 9000 and a full turn is 36000.
            ret = (Integer) xset.getPropertyValue("EndAngle");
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
     * Gets an integer that represents the formatting of the ellipse. The following options are available: 
     * 0, arc; 1, donut; 2, pie; 3, section.
     */
    public int getCircleType()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        // The fallback 0 on a read failure is the same value as the arc type, so a failed read
        // looks like an arc.
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("CircleType");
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
     * Gets a starting angle of an arc or pie in 1/100th degrees. The begin angle is measured counterclockwise
     *  as an angle from 0 to 360.
     */
    public int getBeginAngle()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("BeginAngle");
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
     * Sets ending angle of an arc or pie, in 1/100th degrees. The end angle is measured counterclockwise
     *  as an angle from 0 to 360.
     */
    public void setEndAngle(int endAngle)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        try
        {
            // The angle is written as given; it is not reduced or range-checked here.
            xset.setPropertyValue("EndAngle", new Integer(endAngle));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        
    }

    /**
     * Sets an integer that represents the formatting of the ellipse. The following options are available: 
     * 0, arc; 1, donut; 2, pie; 3, section.
     */
    public void setCircleType(int circleType)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        try
        {
            // The value is not checked against the four listed types before it is written.
            xset.setPropertyValue("CircleType", new Integer(circleType));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    /**
     * Sets a starting angle of an arc or pie, in 1/100th degrees. The begin angle is measured counterclockwise
     *  as an angle from 0 to 360.
     */
    public void setBeginAngle(int beginAngle)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        try
        {
            xset.setPropertyValue("BeginAngle", new Integer(beginAngle));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        
    }
}
