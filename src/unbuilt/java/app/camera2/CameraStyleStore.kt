/*
 * Loads saved camera style data once, at construction, from a private SharedPreferences file. It
 * reads a JSON map of memories, a favorites set and a comma-separated recent list; the last two
 * are exposed as Compose state.
 */
package app.camera2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.ui.camera.CameraStyleMemory
import kotlinx.serialization.json.Json

class CameraStyleStore(app: PelvaVanApplication) {
    val sp: SharedPreferences = app.getSharedPreferences("camera-style-library", Context.MODE_PRIVATE)

    val memories: Map<String, CameraStyleMemory>

    init {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
        // A missing key or JSON that fails to decode gives an empty map.
        memories = sp.getString("memories", null)
            ?.let { runCatching { json.decodeFromString<Map<String, CameraStyleMemory>>(it) }.getOrNull() }
            ?: emptyMap()
    }

    val favorites = mutableStateOf(sp.getStringSet("favorites", emptySet()).orEmpty().toSet())

    /**
     * Blank entries are dropped, so a stored "a,,b" becomes [a, b], and an absent key gives an
     * empty list.
     */
    val recent = mutableStateOf(
        (sp.getString("recent", null) ?: "")
            .split(',')
            .filter { !it.isBlank() }
    )
}
