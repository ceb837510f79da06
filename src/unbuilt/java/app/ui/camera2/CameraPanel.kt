/*
 * Draws the camera's bottom control panel: a row of filter-category chips with a frame-style
 * toggle, and under it a strip of recipes chosen by the current category. Every input comes in as
 * a Compose state holder through the constructor. Reading a holder's value inside invoke makes the
 * panel recompose when that value changes. Clicks and selections go to handler objects that hold
 * the same holders, so what they write shows up on the next recomposition. invoke must run in a
 * composable context.
 */
package app.ui.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter.FilterCategory
import app.ui.actions.AppStateAction
import app.ui.actions.RecipeSelectionHandler
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.filtercore.Recipe

/**
 * The panel keeps no state of its own, only references to holders and services, so each invoke
 * works from current values.
 */
class CameraPanel(
    val app: PelvaVanApplication,
    val recipeRepository: AppCatalog,
    val filterState: MutableState<FilterCategory>,
    val isLoading: MutableState<Boolean>,
    val isHidden: State<Boolean>,
    val frameStyle: MutableState<FrameStyle>,
    val selectedRecipe: MutableState<Any?>,
    val scrollIndex: State<Int>,
    val favoriteIds: State<Set<String>>,
    val selectedRecipeId: MutableState<String?>,
    val legacyMode: MutableState<FilmPreset?>,
    val intensity: MutableFloatState,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().height(168.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val chipsModifier = Modifier.weight(1f)
                val chipsArrangement = Arrangement.spacedBy(6.dp)
                // Without keys, remember builds the chip content once. Because it keeps the
                // holders themselves rather than their values, it still sees later changes without
                // being rebuilt.
                val chipsContent = remember { FilterChipsContent(filterState, isLoading, isHidden) }
                LazyRow(
                    modifier = chipsModifier,
                    horizontalArrangement = chipsArrangement,
                    content = chipsContent,
                )
                // Any frame style other than Standard gets the accent background, with black text
                // below so the label stays readable. Standard uses a faint white tint with white
                // text.
                val frameBackground = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (frameStyle.value != FrameStyle.Standard) AccentColor
                        else Color.White.copy(alpha = 0.08f)
                    )
                // Clicks are accepted only while isLoading is true and isHidden is false. The
                // recipe strip below uses the same rule through stripEnabled.
                val frameToggleEnabled = isLoading.value && !isHidden.value
                // Keyed on app alone, so the handler survives recomposition. It holds the
                // frameStyle and selectedRecipe holders rather than snapshots of their values.
                val onFrameClick = remember(app) { AppStateAction(app, frameStyle, selectedRecipe, 18) }
                Box(
                    modifier = frameBackground
                        .clickable(enabled = frameToggleEnabled, onClick = onFrameClick)
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = frameStyle.value.displayName,
                        color = if (frameStyle.value != FrameStyle.Standard) Color.Black else Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            val recipes = app.recipeStore().allRecipes()
            val category = filterState.value
            val scrollPosition = scrollIndex.value
            val favorites = favoriteIds.value
            // The list is recomputed only when one of the four keys changes; the category is keyed
            // by its ordinal. Any category other than Featured, Favorites and the five decades
            // leaves orderedIds null and include false, so it yields an empty list.
            val visibleRecipes = remember(recipes, category.ordinal, scrollPosition, favorites) {
                val featuredIds = recipeRepository.featuredIds(CameraFeaturedScope).toSet()
                // Decade categories show a fixed set of recipes in this order.
                val orderedIds = when (filterState.value) {
                    FilterCategory.Y1980s -> listOf("seventies-summer", "aged-paper-v2")
                    FilterCategory.Y1990s -> listOf("mono-contrast", "analog-weekend", "warm-gold-200")
                    FilterCategory.Y2000s -> listOf(
                        "old-jpeg-summer", "cross-process", "redscale", "portrait-400",
                        "warm-fade-200", "deep-fade-100",
                    )
                    FilterCategory.Y2010s -> listOf("flash-pop", "dusk-violet", "warm-skin", "lakeveil")
                    FilterCategory.Y2020s -> listOf("iphone-modern", "lilac-tide")
                    else -> null
                }
                val matching = ArrayList<Recipe>()
                // A decade id that no stored recipe has is simply absent from the result. For
                // example, Y1990s with only mono-contrast in the store yields one recipe.
                for (recipe in app.recipeStore().allRecipes()) {
                    val include = when (filterState.value) {
                        FilterCategory.Featured -> featuredIds.contains(recipe.id)
                        FilterCategory.Favorites -> favoriteIds.value.contains(recipe.id)
                        else -> orderedIds != null && orderedIds.contains(recipe.id)
                    }
                    if (include) {
                        matching.add(recipe)
                    }
                }
                // Featured and Favorites keep the store's order. Decade lists are sorted with
                // IndexComparator over orderedIds; sortedWith is stable and returns a new list.
                if (orderedIds == null) matching else matching.sortedWith(IndexComparator(orderedIds, 0))
            }
            val recipeId = selectedRecipeId.value
            // Legacy presets take precedence over the selected recipe.
            val selectionKey = when (legacyMode.value) {
                FilmPreset.LEGACY_YELLOWED -> "legacy:yellowed"
                FilmPreset.LEGACY_DATED -> "legacy:dated"
                else -> if (recipeId != null) "recipe:$recipeId" else null
            }
            val intensityValue = intensity.floatValue
            val stripEnabled = isLoading.value && !isHidden.value
            val showingFeatured = filterState.value == FilterCategory.Featured
            // Keyed on app like the frame handler. It is given the three holders a selection
            // touches: the recipe id, the legacy mode and the selected recipe.
            val onRecipeSelected = remember(app) {
                RecipeSelectionHandler(app, selectedRecipeId, legacyMode, selectedRecipe)
            }
            // Created once and kept for the panel's lifetime in composition. It holds the
            // intensity and selectedRecipe holders, and intensityValue above reads the current
            // float on each recomposition.
            val onIntensityChanged = remember { IntensityChangeHandler(intensity, selectedRecipe) }
            RecipeStrip(
                visibleRecipes,
                recipeRepository,
                selectionKey,
                intensityValue,
                stripEnabled,
                showingFeatured,
                onRecipeSelected,
                onIntensityChanged,
            )
        }
    }
}
