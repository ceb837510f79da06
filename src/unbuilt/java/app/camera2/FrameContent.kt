/*
 * Draws a camera control strip: a row of tab chips with a filter-mode chip at its right end, then
 * a recipe picker below. FrameContent gets all of its state holders from its caller. Invoking it
 * reads their values during composition, so a change to any of them recomposes the strip. The
 * click and picker handlers are given the holders themselves, which lets them write back to that
 * state. The picker shows only recipes linked to the selected tab: a look matches by its
 * remote-config decade when one exists, and otherwise by tab membership.
 */
package app.camera2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

import app.compose.functions.ScreenCallback
import app.ui.compose2.ActionRunner
import app.ui.compose2.DeferredActionLambda
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.RemoteConfigStore
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.Recipe

/**
 * Reads these holders but never creates them, so the caller's state and this strip stay in step.
 */
class FrameContent(
    val client: PelvaVanApplication,
    val looks: List<CameraLook>,
    val catalog: AppCatalog,
    val selectedTab: MutableState<CameraTab?>,
    val enabled: MutableState<Boolean>,
    val ready: State<Boolean>,
    val filterMode: MutableState<FilterMode>,
    val recipeSelection: MutableState<Recipe?>,
    val lensIndex: State<Int>,
    val lookIndex: State<Int>,
    val recipeId: State<String?>,
    val legacyKind: MutableState<LegacyKind?>,
    val intensity: MutableFloatState,
) {
    /**
     * As an operator, an instance is called like a composable function, e.g. frameContent().
     */
    @Composable
    operator fun invoke() {
        // Fixed at 168dp high; the chip row and picker share that space with 4dp between them.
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
                // One chip per tab; the selected one is highlighted
                for (tab in CameraTab.entries) {
                    // selectedTab may be null, and then no tab chip is highlighted.
                    val selected = selectedTab.value == tab
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (selected) WarmAccentColor else Color.White.copy(alpha = 0.08f))
                            .clickable(
                                enabled = isReady(enabled) && !isCapturing(ready),
                                onClick = remember(selected, tab) {
                                    // Keyed on selected and tab, so a new handler is built when
                                    // this chip's selection state flips; it receives the
                                    // selectedTab holder rather than its value.
                                    DeferredActionLambda(selected, tab, selectedTab, 5.toByte())
                                },
                            )
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = tab.label,
                            color = if (selected) Color.Black else Color.White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
                // Takes the remaining width, pushing the filter-mode chip to the row's right end.
                Spacer(Modifier.weight(1f))
                // Filter mode chip, highlighted when not in the standard mode
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            if (filterMode.value != FilterMode.Standard) ModeAccentColor
                            else Color.White.copy(alpha = 0.08f)
                        )
                        .clickable(
                            enabled = isReady(enabled) && !isCapturing(ready),
                            onClick = remember(client) {
                                // Keyed on client only, so the handler is rebuilt only when client
                                // changes; it gets the filterMode and recipeSelection holders,
                                // which stay the same objects across recompositions.
                                ActionRunner(client, filterMode, recipeSelection, 15.toByte())
                            },
                        )
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = filterMode.value.label,
                        color = if (filterMode.value != FilterMode.Standard) Color.Black else Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            // Used only as a remember key below; the list is fetched again inside the block.
            val allRecipes = client.recipeRepository().recipes()
            val tab = selectedTab.value
            // lensIdx and lookIdx serve only as keys: a change recomputes the list although the
            // filter never reads them.
            val lensIdx = lensIndex.value
            val lookIdx = lookIndex.value
            // Recipes of the looks that belong to the selected tab, plus the tab's own members
            val visibleRecipes = remember(allRecipes, tab, lensIdx, looks, lookIdx) {
                val source = client.recipeRepository().recipes()
                val currentTab = selectedTab.value
                // With no tab selected, every recipe is shown unfiltered.
                if (currentTab == null) {
                    source
                } else {
                    val matchingLooks = looks.filter { look ->
                        val store: RemoteConfigStore = client.remoteConfig()
                        val lookRecipeId = look.recipeId
                        val lookId = look.id
                        // A decade from remote config takes precedence: a look with a decade is
                        // kept only if it equals the tab's decade, even when its id is a tab
                        // member.
                        val decade = store.lensDecade(lookId)
                        if (decade != null) {
                            decade == currentTab.decade
                        } else {
                            // Without a decade, the look is kept if either its own id or its
                            // recipe id is a tab member.
                            currentTab.memberIds().contains(lookId) ||
                                (lookRecipeId != null && currentTab.memberIds().contains(lookRecipeId))
                        }
                    }
                    // Example: matching looks with recipes r1 and null plus members {r2} give {r1,
                    // r2}; members join directly, so they show even with no matching look.
                    val ids = matchingLooks.mapNotNull { it.recipeId }.toSet() + currentTab.memberIds()
                    // Keeps the repository's order; ids that match no recipe are ignored.
                    source.filter { ids.contains(it.id) }
                }
            }

            val presets = legacyLookPresets
            val currentRecipeId = recipeId.value
            // A legacy kind outranks the recipe id: Dated with recipe "x" gives "legacy:dated", no
            // kind gives "recipe:x", and neither gives null.
            val selectionKey = when (legacyKind.value) {
                LegacyKind.Yellowed -> "legacy:yellowed"
                LegacyKind.Dated -> "legacy:dated"
                else -> if (currentRecipeId != null) "recipe:$currentRecipeId" else null
            }
            val currentIntensity = intensity.floatValue
            // Reads enabled.value directly, whereas the chips go through isReady(enabled).
            val pickerEnabled = enabled.value && !isCapturing(ready)
            val onRecipeSelected = remember(client) {
                // Keyed on client only; it gets the recipeId, legacyKind and recipeSelection
                // holders.
                ScreenCallback(client, recipeId, legacyKind, recipeSelection, 4.toByte())
            }
            // Has no keys, so one handler is kept for as long as this call stays in composition.
            val onIntensityChange = remember { IntensityChangeHandler(intensity, recipeSelection) }
            // Arguments are positional, so their order must follow RecipePicker's parameter order.
            RecipePicker(
                visibleRecipes,
                catalog,
                selectionKey,
                currentIntensity,
                pickerEnabled,
                onRecipeSelected,
                onIntensityChange,
            )
        }
    }
}
