/*
 * Holds one shared ImageVector in a mutable static field with no initializer.
 */
package app.icons;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class VectorIconsA {
    public static ImageVector icon;
}
