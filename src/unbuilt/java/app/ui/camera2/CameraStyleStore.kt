/*
 * Reads camera style data once from a private SharedPreferences file. The style memories are
 * decoded from JSON, and favorites and recent are exposed as Compose state. The init block runs a
 * cleanup that is guarded by a stored boolean flag.
 */
package app.ui.camera2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.camera.CameraStyleMemory
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class CameraStyleStore(
    application: PelvaVanApplication,
) {
    private val prefs: SharedPreferences =
        application.getSharedPreferences("camera-style-library", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * If the stored string is missing or fails to decode, this yields an empty map instead of
     * throwing.
     */
    var memories: Map<String, CameraStyleMemory> =
        prefs.getString("memories", null)
            ?.let { runCatching { json.decodeFromString<Map<String, CameraStyleMemory>>(it) }.getOrNull() }
            ?: emptyMap()
        private set

    /**
     * This block must stay below memories, since initializers run in declaration order.
     */
    init {
        // One-time removal of the retired iPhone 3G style memory
        if (!prefs.getBoolean("camera.style.iphone3g.v3", false)) {
            if (memories.containsKey("apple-iphone-3g")) {
                memories = memories - "apple-iphone-3g"
                prefs.edit().putString("memories", json.encodeToString(memories)).apply()
            }
            // The flag is written even when the key was absent, so the check runs only once per
            // preferences file.
            prefs.edit().putBoolean("camera.style.iphone3g.v3", true).apply()
        }
    }

    val favorites: MutableState<Set<String>> =
        mutableStateOf(prefs.getStringSet("favorites", emptySet()).orEmpty().toSet())
    /**
     * Recent is stored as one comma-separated string, and blank segments are dropped, so "a,,b"
     * becomes [a, b].
     */
    val recent: MutableState<List<String>> = mutableStateOf(
        prefs.getString("recent", null)?.split(',')?.filterNot(String::isBlank) ?: emptyList(),
    )
}
