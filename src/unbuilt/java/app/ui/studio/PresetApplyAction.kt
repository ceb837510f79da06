package app.ui.studio

import androidx.compose.runtime.MutableState

import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

/**
 * 把所选社交主页预设应用到创作组合，并关闭预设面板。
 */
fun presetApplyAction(
    onDismiss: () -> Unit,
    onCompositionChange: (CreativeComposition) -> Unit,
    composition: CreativeComposition,
    preset: SocialProfilePreset,
    showPresetSheet: MutableState<Boolean>,
): () -> Unit = {
    val id = preset.id
    onCompositionChange(composition.copy(profilePresetId = id))
    onDismiss()
    showPresetSheet.value = false
}
