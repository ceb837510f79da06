package app.ui.studio

import androidx.compose.runtime.MutableState
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

internal class ApplySocialProfileAction(
    private val onBefore: () -> Unit,
    private val onApply: (CreativeComposition) -> Unit,
    private val composition: CreativeComposition,
    private val profile: SocialProfilePreset,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    /**
     * The order is onApply with a copy that carries the profile id, then onBefore, and hiding
     * comes last.
     */
    override operator fun invoke() {
        val composition = composition
            .copy(socialProfileID = profile.id)
        onApply(composition)
        onBefore()

        visibleState.value = false
    }
}
