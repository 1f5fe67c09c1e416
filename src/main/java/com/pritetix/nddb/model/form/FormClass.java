/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.pritetix.nddb.model.form;

public class FormClass {
}
