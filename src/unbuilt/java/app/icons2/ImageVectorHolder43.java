/*
 * Provides one mutable static slot for an ImageVector, null until assigned.
 */
package app.icons2;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class ImageVectorHolder43 {
    public static ImageVector vector;
}
