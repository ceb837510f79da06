/*
 * Static preset data for the camera: a fixed set of style ids, plus the featured recipe ids read
 * from FilterPackRegistry when the class loads.
 */
package app.ui.camera2;

import java.util.List;
import java.util.Set;

import app.filter.FilterPackRegistry;

public abstract class CameraPresets {

    public static final Set styleIds = kotlin.collections.ArraysKt.toSet(new String[]{"molten-halo", "dusk-veil", "faded-ember", "iphone-modern", "sunlit-grain", "golden-teal", "olive-mist", "silver-cyan"});

    public static final List featuredRecipeIds = FilterPackRegistry.INSTANCE.getFeaturedRecipeIds();
    /**
     * featuredRecipes is the same list object as featuredRecipeIds, not a copy.
     */
    public static final List featuredRecipes = featuredRecipeIds;
}
