/*
 * Holds one serializable crop suggestion: labels, an aspect name, a rotation in quarter turns and
 * a normalized crop rectangle. clamped() bounds every field, and toTransform() runs it first, then
 * re-expresses the rectangle in the rotated image's coordinates.
 */
package com.pelvavan.app.data

import app.ixvorio.SafeValues
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import kotlinx.serialization.Serializable

@Serializable
data class CropRecommendation(
    val id: String = "",
    val title: String = "推荐构图",
    val composition: String = "构图优化",
    val aspect: String = "original",
    val quarterTurns: Int = 0,
    val crop: NormalizedCrop = NormalizedCrop(),
    val reason: String = "收紧取景，突出主体"
) {
    /**
     * The seed is used only when the id is blank, giving "ai-<seed>".
     */
    fun clamped(seed: Int = 0): CropRecommendation {
        // Width and height come first because the bounds passed for x and y are 1 - width and 1 -
        // height, which keeps the rectangle inside the unit square.
        val width = SafeValues.safeFloat(crop.cropWidth, 0.08f, 1f, 1f)
        val height = SafeValues.safeFloat(crop.cropHeight, 0.08f, 1f, 1f)
        val safeId = SafeValues.safeText(id, 80)
        // quarterTurns wraps into 0..3 even when negative: -1 gives ((-1 % 4) + 4) % 4 = 3, and 5
        // gives 1. An aspect outside the four listed names becomes "original".
        return copy(
            id = if (safeId.isBlank()) "ai-$seed" else safeId,
            title = SafeValues.safeText(title, 80).ifBlank { "推荐构图" },
            composition = SafeValues.safeText(composition, 100).ifBlank { "构图优化" },
            aspect = aspect.takeIf { it in listOf("original", "portrait", "square", "wide") } ?: "original",
            quarterTurns = ((quarterTurns % 4) + 4) % 4,
            crop = NormalizedCrop(
                SafeValues.safeFloat(crop.cropX, 0f, 1f - width, 0f),
                SafeValues.safeFloat(crop.cropY, 0f, 1f - height, 0f),
                width,
                height
            ),
            reason = SafeValues.safeText(reason, 600).ifBlank { "收紧取景，突出主体" }
        )
    }

    // Maps the crop rectangle into the frame of the image after it is rotated by quarterTurns.
    fun toTransform(): ImageTransform {
        val safe = clamped()
        val cropForDisplay = when (safe.quarterTurns) {
            // For one turn, x=0.1, y=0.2, w=0.3, h=0.4 becomes x = 1 - 0.2 - 0.4 = 0.4 and y =
            // 0.1, with the sizes swapped to 0.4 and 0.3.
            1 -> NormalizedCrop(
                1f - safe.crop.cropY - safe.crop.cropHeight,
                safe.crop.cropX,
                safe.crop.cropHeight,
                safe.crop.cropWidth
            )
            2 -> NormalizedCrop(
                1f - safe.crop.cropX - safe.crop.cropWidth,
                1f - safe.crop.cropY - safe.crop.cropHeight,
                safe.crop.cropWidth,
                safe.crop.cropHeight
            )
            3 -> NormalizedCrop(
                safe.crop.cropY,
                1f - safe.crop.cropX - safe.crop.cropWidth,
                safe.crop.cropHeight,
                safe.crop.cropWidth
            )
            else -> safe.crop
        }
        return ImageTransform(
            safe.quarterTurns,
            cropForDisplay.clampToBounds(),
            2
        )
    }
}
