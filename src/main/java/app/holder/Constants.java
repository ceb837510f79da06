/*
 * Holds one shared Defaults instance, created once when this class initializes.
 */
package app.holder;

public abstract class Constants {
    public static final Defaults Companion = new Defaults();
}
