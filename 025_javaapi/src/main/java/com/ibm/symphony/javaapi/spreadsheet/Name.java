/*
 * A named entry with a settable value and a reference that can be read both as a string and as a
 * Range.
 */
package com.ibm.symphony.javaapi.spreadsheet;

public interface Name {

	public String getName();

	public void setName(String name);

	public String getRefersTo();

	public Range getRefersToRange();

	public String getValue();

	public void setValue(String value);

	public void remove();

}
