/*
 * Gives each of the four caller kinds one shared constant and an int code from 0 to 3, which
 * fromInt maps back, so values compare by identity.
 */
package com.ibm.symphony;

/**
 * Office-side UNO enum com.ibm.symphony.Method: the Java call that stores or closes a model,
 * passed to XSymphonyModel.setCaller.
 */
public final class Method extends com.sun.star.uno.Enum
{
    /**
     * Private, so the four constants below are the only instances.
     */
    private Method(int value)
    {
        super(value);
    }

    public static Method getDefault()
    {
        return store;
    }

    public static final Method store = new Method(0);

    public static final Method storeAs = new Method(1);

    public static final Method storeSelf = new Method(2);

    public static final Method close = new Method(3);

    public static final int store_value = 0;

    public static final int storeAs_value = 1;

    public static final int storeSelf_value = 2;

    public static final int close_value = 3;

    public static Method fromInt(int value)
    {
        switch (value)
        {
        case 0:
            return store;
        case 1:
            return storeAs;
        case 2:
            return storeSelf;
        case 3:
            return close;
        default:
            // Any other code, such as 4 or -1, yields null rather than the default.
            return null;
        }
    }
}
