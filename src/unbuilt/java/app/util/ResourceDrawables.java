/*
 * Loads a drawable resource by id through the shared DrawableLoader instance for the given
 * Context.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.drawables.DrawableLoader;

public abstract class ResourceDrawables {
    public static Drawable getDrawable(Context context, int resId) {
        return DrawableLoader.getInstance().getDrawable(context, resId);
    }
}
