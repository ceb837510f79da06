/*
 * Copies the original composition under the profile's id and passes it to onResult. A null
 * original passes null.
 */
package app.ui.camera2

import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.SocialProfilePreset

class WhiteBadge constructor(
    val onResult: Function1<CreativeComposition?, Unit>,
    val originalSettings: CreativeComposition?,
    val profile: SocialProfilePreset,
) : Function0<Unit> {
    override fun invoke() {
        val updated: CreativeComposition? = originalSettings?.copy(id = profile.id)
        onResult.invoke(updated)
    }
}
