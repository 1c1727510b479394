/*
 * Holds XML fragments for a configuration document's I18N settings: tags for the Locale and
 * CTLTextNumerals properties, value start and end tags, and the opening of the I18N node.
 */
package com.ibm.symphony.core.internal.core.postcfg;

public class G11NConstant {

    public static final String LOCALENODE = "<prop oor:name=\"Locale\" oor:type=\"xs:string\">";
    public static final String VALUESTART = "<value>";
    public static final String VALUEEND = "</value>";
    public static final String CTLNUMBER = "<prop oor:name=\"CTLTextNumerals\" oor:type=\"xs:int\">";
    public static final String I18NNODE = "<node oor:name=\"I18N\">";
    
    /**
     * Builds a complete CTL node that sets CTLFont to true and CTLTextNumerals to 0. The result
     * begins with a newline and ends at the closing tag with no newline after it.
     */
    public static final String CTLOPTION() {
    		StringBuffer s = new StringBuffer();
        s.append("\n  <node oor:name=\"CTL\">\n");
        s.append("   <prop oor:name=\"CTLFont\" oor:type=\"xs:boolean\">\n");
        s.append("    <value>true</value>\n");
        s.append("   </prop>\n");
        s.append("   <prop oor:name=\"CTLTextNumerals\" oor:type=\"xs:int\">\n");
        s.append("    <value>0</value>\n");
        s.append("   </prop>\n");
        s.append("  </node>");
    		return s.toString();
    }

}
