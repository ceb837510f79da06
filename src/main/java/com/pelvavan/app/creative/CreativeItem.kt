/*
 * Holds one serializable creative item of kind lens, paper or collage, with its title styling,
 * canvas size and layout windows, and checks all of these with isValid before the item is used.
 */
package com.pelvavan.app.creative

import kotlinx.serialization.Serializable
import kotlin.math.abs

/**
 * Windows are unit-square fractions of the canvas, each four floats.
 */
@Serializable
data class CreativeItem(
    val id: String,
    val kind: String,
    val title: String,
    val subtitle: String = "",
    val titleFont: String = "sans",
    val titleColor: String = "#deded5",
    val visible: List<String> = emptyList(),
    val canvas: List<Float>,
    val windows: List<List<Float>>,
    val asset: String? = null,
    val filterId: String? = null,
    val presetId: String? = null,
    val source: String = "ExampleApp"
) {
    /**
     * The abs checks reject NaN and infinity, since NaN fails every comparison. Only collage may
     * have two to four windows. The 1.00001 limit absorbs float rounding, so a window [0.5, 0,
     * 0.5, 1] passes because 0.5 + 0.5 = 1. A null asset passes.
     */
    fun isValid(): Boolean =
        id.length in 1..100 && id.all { it.isLetterOrDigit() || it == '-' } &&
        kind in listOf("lens", "paper", "collage") &&
        title.length in 1..200 && subtitle.length <= 1000 &&
        canvas.size == 2 && canvas.all { abs(it) <= Float.MAX_VALUE && it in 1f..4096f } &&
        windows.size in 1..4 && (kind == "collage" || windows.size == 1) &&
        windows.all { w -> w.size == 4 && w.all { abs(it) <= Float.MAX_VALUE } && w[0] >= 0f && w[1] >= 0f &&
            w[2] > 0f && w[3] > 0f && w[0] + w[2] <= 1.00001f && w[1] + w[3] <= 1.00001f } &&
        // asset, when present, must be a 64-character lowercase hex string
        asset?.let { it.length == 64 && it.all { c -> c in '0'..'9' || c in 'a'..'f' } } ?: true
}
