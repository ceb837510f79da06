/*
 * Declares an abstract class with no members, so it holds nothing and cannot be instantiated.
 */
package app.textfield;

public abstract class TextInputConstants {}
