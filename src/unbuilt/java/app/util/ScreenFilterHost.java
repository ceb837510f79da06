/*
 * Abstract hooks for wrapping input filters and for toggling all-caps and enabled state.
 */
package app.util;

import android.text.InputFilter;

public abstract class ScreenFilterHost {
    public abstract InputFilter[] wrapFilters(InputFilter[] filters);

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);
}
