/*
 * Marker interface that adds no members, so its instances are handled only through the members of
 * Shape.
 */
package com.ibm.symphony.javaapi.presentation;

public interface UnKnownShape extends Shape {
}
