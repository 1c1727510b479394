package com.ibm.symphony;

/**
 * Office-side UNO interface of the suite's document models (com.ibm.symphony.XSymphonyModel).
 * The model is told that a load came from Java and which Java call stores or closes it.
 */
public interface XSymphonyModel extends com.sun.star.uno.XInterface
{
    void setLoadFromJava(boolean bLoadFromJava);

    void setCaller(Method eMethod, boolean bSet);

    public static final com.sun.star.lib.uno.typeinfo.TypeInfo UNOTYPEINFO[] = {
        new com.sun.star.lib.uno.typeinfo.MethodTypeInfo("setLoadFromJava", 0, 0),
        new com.sun.star.lib.uno.typeinfo.MethodTypeInfo("setCaller", 1, 0)
    };
}
