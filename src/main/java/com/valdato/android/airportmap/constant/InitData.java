/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valdato.android.airportmap.constant;

public class InitData {
}
