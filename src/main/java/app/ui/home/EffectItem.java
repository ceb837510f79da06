/*
 * Base for home list entries, each supplying a string key().
 */
package app.ui.home;

public abstract class EffectItem {
   public abstract String key();
}
