/*
 * Stand-in for the office core's UNO interface com.sun.star.util.XModificationHistory, which
 * stock LibreOffice lacks: tells whether a model was changed after it was last saved.
 */
package com.sun.star.util;

public interface XModificationHistory extends com.sun.star.uno.XInterface
{
    boolean isModifiedAfterLastSaving();

    public static final com.sun.star.lib.uno.typeinfo.TypeInfo UNOTYPEINFO[] = {
        new com.sun.star.lib.uno.typeinfo.MethodTypeInfo("isModifiedAfterLastSaving", 0, 0)
    };
}
