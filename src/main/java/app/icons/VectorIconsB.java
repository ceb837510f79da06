/*
 * Same shape: one public static ImageVector field, null until something assigns it.
 */
package app.icons;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class VectorIconsB {
    public static ImageVector icon;
}
