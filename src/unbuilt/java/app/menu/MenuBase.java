/*
 * Extends the Menu contract with two abstract operations that every concrete subclass must
 * provide.
 */
package app.menu;

import android.view.Menu;

public abstract class MenuBase implements Menu {
    public abstract void dismiss();
    public abstract void refresh();
}
