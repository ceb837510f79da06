/*
 * Abstract MenuItem that adds a mutable int flags field and fluent setters returning MenuItemBase.
 * It also redeclares four MenuItem setters as abstract, so every concrete subclass must implement
 * them.
 */
package app.menu;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemBase implements MenuItem {
    /**
     * Public and non-final, so any code holding the item can read or change it.
     */
    public int flags;

    public abstract MenuItemBase setProvider(VisibilityListenerBase listener);
    public abstract MenuItemBase setTitleText(CharSequence title);
    public abstract MenuItemBase setTooltipLabel(CharSequence tooltip);

    @Override
    public abstract MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers);

    @Override
    public abstract MenuItem setIconTintList(ColorStateList tint);

    @Override
    public abstract MenuItem setIconTintMode(PorterDuff.Mode tintMode);

    @Override
    public abstract MenuItem setNumericShortcut(char numericChar, int numericModifiers);
}
