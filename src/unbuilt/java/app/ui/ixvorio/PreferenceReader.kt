/*
 * Reads one value per call: kind 0 wraps the negation of intro_v2_seen in a new MutableState, and
 * any other kind returns the stored retryAtMillis Long, or 0 when it is unset.
 */
package app.ui.ixvorio

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf

/** 从偏好设置读取引导页状态或重试时间。 */
class PreferenceReader(val preferences: SharedPreferences, val kind: Byte) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0.toByte() -> mutableStateOf(!preferences.getBoolean("intro_v2_seen", false))
            else -> preferences.getLong("retryAtMillis", 0)
        }
    }
}
