/*
 * Declares a public class with no fields or methods.
 */
package com.pritetix.nddb.common;

public class Utils
{
}
