/*
 * Click handler that passes onApply a copy of the composition with its social profile id set to
 * the preset's id, or null when there is no composition.
 */
package app.camera2

import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

class ApplyProfileAction(
    val onApply: (CreativeComposition?) -> Unit,
    val composition: CreativeComposition?,
    val profile: SocialProfilePreset,
) : Function0<Unit> {
    override fun invoke() {
        onApply(composition?.copy(socialProfileId = profile.id))
    }
}
