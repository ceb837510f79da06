/*
 * Holds a serializable creative layout: optional paper and collage items, photo ids for the extra
 * collage windows, and per-window offsets. Canvas, window count and window rectangles are derived
 * from the embedded items. withExtra and withOffset return updated copies, which isComplete and
 * isValid then check.
 */
package com.pelvavan.app.creative

import kotlinx.serialization.Serializable

@Serializable
data class CreativeComposition(
    val paperID: String? = null,
    val collageID: String? = null,
    val extraPhotoIds: List<String?> = emptyList(),
    val offsets: List<List<Float>> = emptyList(),
    val catalogVersion: String = "bundled.2",
    val paper: CreativeItem? = null,
    val collage: CreativeItem? = null,
    val socialProfileID: String? = null,
) {
    /**
     * Falls back from paper to collage to a 3:4 default.
     */
    val canvas: List<Float> get() = paper?.canvas ?: collage?.canvas ?: listOf(3f, 4f)
    val count: Int get() = collage?.windows?.size ?: 1

    // Collage windows scaled and shifted into the paper's first window.
    val windows: List<List<Float>> get() {
        val pw = paper?.windows?.firstOrNull() ?: listOf(0f, 0f, 1f, 1f)
        // Each window is x, y, width, height in the paper window's frame; paper [0.1,0.1,0.8,0.8]
        // and collage [0.5,0,0.5,1] give 0.1+0.5*0.8=0.5, 0.1+0*0.8=0.1, 0.5*0.8=0.4, 1*0.8=0.8.
        return (collage?.windows ?: listOf(listOf(0f, 0f, 1f, 1f))).map { w ->
            listOf(pw[0] + w[0] * pw[2], pw[1] + w[1] * pw[3], w[2] * pw[2], w[3] * pw[3])
        }
    }

    fun isComplete(): Boolean {
        // Window 0 takes no extra id, so a three-window collage needs its first two extras
        // non-null.
        val required = count - 1
        if (extraPhotoIds.size < required) return false
        return extraPhotoIds.take(required).all { it != null }
    }

    fun isValid(): Boolean {
        // An id and its item must both be present and agree; either one alone fails.
        if (paperID != null || paper != null) {
            val item = paper
            if (item == null || item.id != paperID || item.kind != "paper" || !item.isValid()) return false
        }
        if (collageID != null || collage != null) {
            val item = collage
            if (item == null || item.id != collageID || item.kind != "collage" || !item.isValid()) return false
        }
        if (!SocialProfilePreset.isKnown(socialProfileID) || extraPhotoIds.size > 3) return false
        if (!extraPhotoIds.all { it == null || it.validPhotoId() }) return false
        return offsets.size <= 4 && offsets.all { pair ->
            pair.size == 2 && pair.all { it.isFinite() && it in 0f..1f }
        }
    }

    fun withExtra(i: Int, s: String): CreativeComposition {
        // Slot i is stored at index i-1, with any gap before it padded with nulls.
        require(i in 1 until count && s.validPhotoId())
        val next = extraPhotoIds.toMutableList()
        while (next.size < i) next.add(null)
        next[i - 1] = s
        return copy(extraPhotoIds = next)
    }

    fun withOffset(i: Int, x: Float, y: Float): CreativeComposition {
        require(i in 0 until count && x.isFinite() && y.isFinite())
        val next = offsets.toMutableList()
        // Missing offsets are padded with the centre 0.5,0.5, and the new pair is clamped to 0..1.
        while (next.size <= i) next.add(listOf(0.5f, 0.5f))
        next[i] = listOf(x.coerceIn(0f, 1f), y.coerceIn(0f, 1f))
        return copy(offsets = next)
    }

    private fun String.validPhotoId(): Boolean =
        length in 1..80 && all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' }
}
