/*
 * Declares an abstract holder that must supply an Android Context and accept an enabled flag.
 * Subclasses provide both behaviours.
 */
package app.util;

import android.content.Context;

public abstract class ContextHost {
    public abstract Context getContext();

    public abstract void setEnabled(boolean enabled);
}
