/*
 * Renders one lazy-list row: mode 0 draws a SavedPreset as a PresetCard inside a SurfaceCard, and
 * mode 1 draws a SocialProfilePreset as avatar, username, style with location, and a check mark
 * when the composition has it selected. Both public constructors fill the same nine fields with
 * different types, and invoke casts them back by mode. Each field's meaning therefore depends on
 * which constructor built the instance. The row is chosen by index into items on every invocation.
 */
package app.ui.presets

import app.ui.clickable.pressable
import app.ui.clickable.SurfaceCard
import app.ui.studio.ApplySocialProfileAction
import app.ui.studio.socialProfileAvatar
import app.theme.ThemeColors
import app.ui3.I18n
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.SavedPreset

/**
 * Lazy-list item content, shared by the saved-preset list (mode 0) and the
 * social-profile list (mode 1). The mode decides how the shared fields are read.
 */
class PresetListItem private constructor(
    val mode: Byte,
    val items: List<*>,
    val catalogOrAction: Any?,
    val theme: ThemeColors,
    val compact: Boolean,
    val onSelect: (Nothing) -> Unit,
    val targetState: MutableState<*>,
    val editStateOrComposition: Any?,
    val exportStateOrCatalog: Any?,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Mode 0 stores catalog in catalogOrAction, rename in targetState, editText in
     * editStateOrComposition and exportTarget in exportStateOrCatalog.
     */
    constructor(
        presets: List<SavedPreset>,
        catalog: AppCatalog,
        theme: ThemeColors,
        compact: Boolean,
        onSelect: (SavedPreset) -> Unit,
        rename: MutableState<SavedPreset?>,
        editText: MutableState<String>,
        exportTarget: MutableState<SavedPreset?>,
    ) : this(
        mode = 0, items = presets, catalogOrAction = catalog, theme = theme, compact = compact,
        onSelect = onSelect, targetState = rename, editStateOrComposition = editText,
        exportStateOrCatalog = exportTarget,
    )

    /**
     * Mode 1 stores profileSelectedId in catalogOrAction, onRequestSelect in targetState, creative
     * in editStateOrComposition and tokens in exportStateOrCatalog, with its arguments in a
     * different order from the fields.
     */
    constructor(
        profiles: List<SocialProfilePreset>,
        compact: Boolean,
        profileSelectedId: () -> Any?,
        onSelectProfile: (SocialProfilePreset) -> Unit,
        creative: CreativeComposition,
        onRequestSelect: MutableState<SavedPreset?>,
        tokens: CreativeCatalog,
        theme: ThemeColors,
    ) : this(
        mode = 1, items = profiles, catalogOrAction = profileSelectedId, theme = theme, compact = compact,
        onSelect = onSelectProfile, targetState = onRequestSelect, editStateOrComposition = creative,
        exportStateOrCatalog = tokens,
    )

    /**
     * The casts hold only while mode matches the constructor that set the fields; the composable
     * lambda is cast to a two-argument function and called with the composer and pass received
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, pass: Int) {
        (@Composable {
            // Any mode other than 0 takes the social-profile branch.
            when (mode.toInt()) {
                0 -> {
                    val preset = items[index] as SavedPreset
                    // The filter comes from the catalog by the preset's adjustments.filterId.
                    val filter = (catalogOrAction as AppCatalog).app(preset.adjustments.filterId)
                    val colors = theme
                    SurfaceCard(Modifier.fillMaxWidth()) {
                        // compact is passed on as cardEnabled, and the built PresetCard is invoked
                        // at once with the trailing ().
                        PresetCard(
                            presetItem = preset, cardTheme = colors, filter = filter, cardEnabled = compact,
                            onCardClick = onSelect as (SavedPreset) -> Unit,
                            nameState = targetState as MutableState<List<SavedPreset>>,
                            strengthState = editStateOrComposition as MutableState<SavedPreset?>,
                            filterState = exportStateOrCatalog as MutableState<SavedPreset?>,
                        )()
                    }
                }
                else -> {
                    val profile = items[index] as SocialProfilePreset
                    val creative = editStateOrComposition as CreativeComposition
                    // Only non-compact rows react to taps.
                    val tapModifier = if (!compact) {
                        // Keyed on selector, callback, composition and profile, so the action
                        // survives recomposition; a new targetState alone does not rebuild it.
                        val tapAction = remember(catalogOrAction, onSelect, creative, profile) {
                            ApplySocialProfileAction(
                                catalogOrAction as () -> Any?, onSelect as (SocialProfilePreset) -> Unit,
                                creative, profile, targetState as MutableState<SavedPreset?>,
                            )
                        }
                        Modifier.pressable(onClick = tapAction)
                    } else {
                        Modifier
                    }
                    // tapModifier comes before padding, so the pressable area includes the
                    // vertical padding.
                    Row(
                        Modifier.fillMaxWidth().then(tapModifier).padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically,
                    ) {
                        socialProfileAvatar(profile, exportStateOrCatalog as CreativeCatalog, Modifier.size(42.dp))
                        // weight(1f) gives the text the space left beside the 42 dp avatar and the
                        // check mark, so long text is ellipsized.
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            Text(
                                profile.username, color = theme.textPrimary, fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                            )
                            Text(
                                "${profile.style.I18n()} · ${profile.location}", color = theme.textSecondary,
                                fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
                            )
                        }
                        // Selection is read from the composition's socialProfileID, not from the
                        // profileSelectedId function.
                        if (creative.socialProfileID == profile.id) {
                            Text("✓", color = theme.accent, fontSize = 20.sp)
                        }
                    }
                }
            }
        } as (Composer, Int) -> Unit)(composer, pass)
    }
}
