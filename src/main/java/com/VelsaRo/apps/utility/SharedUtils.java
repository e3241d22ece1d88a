/*
 * Declares an empty public class with no fields or methods.
 */
package com.VelsaRo.apps.utility;

public class SharedUtils {

}
