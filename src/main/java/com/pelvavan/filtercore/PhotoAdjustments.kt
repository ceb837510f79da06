/*
 * Holds one photo's serializable edit settings, and clamped turns possibly malformed input into a
 * bounded copy. It first validates the base64 copied table, then decides whether a copied look
 * applies, and uses that one decision to pick the filter id and to keep or drop both copied
 * fields.
 */
package com.pelvavan.filtercore

import app.util.clampOrDefault
import kotlinx.serialization.Serializable
import java.util.Base64

@Serializable
data class PhotoAdjustments(
    val filterId: String,
    val strength: Float = 1f,
    val texture: TextureAdjustments = TextureAdjustments(),
    val basic: BasicAdjustments = BasicAdjustments(),
    val faceRegions: List<FaceRegion> = emptyList(),
    val personIndependent: Boolean = false,
    val copiedLUT: String? = null,
    val copiedStyle: SpatialStyle? = null,
    val zones: List<FilterZone> = emptyList(),
    val transform: ImageTransform = ImageTransform(),
    val dateStamp: String? = null,
) {
    /**
     * An empty filterIds accepts any id other than "filter-copy"; dateStamp and personIndependent
     * pass through unchanged.
     */
    fun clamped(
        filterIds: Set<String> = emptySet(),
        fallbackId: String = "portrait-400",
    ): PhotoAdjustments {
        // The length cap stops oversized strings before decoding, and any decode or index
        // exception becomes false through getOrDefault.
        val safeCopiedLut = copiedLUT
            ?.takeIf { it.length <= 3_000_000 }
            ?.takeIf { encoded ->
                runCatching {
                    val bytes = Base64.getDecoder().decode(encoded)
                    // Header: "FDXL" magic, version 1, cube size 2..65, 3 channels, 8- or 16-bit samples
                    if (bytes.size < 8 || bytes[0] != 'F'.code.toByte() || bytes[1] != 'D'.code.toByte() ||
                        bytes[2] != 'X'.code.toByte() || bytes[3] != 'L'.code.toByte()
                    ) return@runCatching false
                    // Masking with 0xff reads each byte as unsigned, so header values from 128 to
                    // 255 stay positive.
                    val version = bytes[4].toInt() and 0xff
                    val size = bytes[5].toInt() and 0xff
                    val channels = bytes[6].toInt() and 0xff
                    val bitDepth = bytes[7].toInt() and 0xff
                    if (version != 1 || size !in 2 until 66 || channels != 3 || (bitDepth != 8 && bitDepth != 16)) {
                        return@runCatching false
                    }
                    // For example, size 33 with 16-bit samples needs 33*33*33*3*2 = 215622 data
                    // bytes, so at least 215630 bytes in total; trailing bytes are allowed.
                    val dataSize = size * size * size * 3 * (if (bitDepth == 16) 2 else 1)
                    bytes.size >= dataSize + 8
                }.getOrDefault(false)
            }
        val hasCopiedLook = filterId == "filter-copy" && (safeCopiedLut != null || copiedStyle != null)
        // A "filter-copy" id without a valid table or style, or an id missing from a non-empty
        // filterIds, becomes fallbackId.
        return copy(
            filterId = if (hasCopiedLook || (filterId != "filter-copy" && (filterIds.isEmpty() || filterId in filterIds))) filterId else fallbackId,
            strength = clampOrDefault(strength, 0f, 1f, 1f),
            texture = texture.clamped(),
            basic = basic.clamped(),
            faceRegions = faceRegions
                .take(64)
                .mapNotNull { region ->
                    if (!region.regionX.isFinite() || !region.regionY.isFinite() || !region.regionWidth.isFinite() || !region.regionHeight.isFinite()) return@mapNotNull null
                    // Regions with zero or negative size are dropped rather than clamped, and at
                    // most 64 are kept.
                    if (region.regionWidth <= 0f || region.regionHeight <= 0f) return@mapNotNull null
                    // The width and height bounds of 1 minus left and 1 minus top keep the region
                    // inside the unit square.
                    val left = clampOrDefault(region.regionX, 0f, 1f, 0f)
                    val top = clampOrDefault(region.regionY, 0f, 1f, 0f)
                    FaceRegion(
                        left,
                        top,
                        clampOrDefault(region.regionWidth, 0f, 1f - left, 0f),
                        clampOrDefault(region.regionHeight, 0f, 1f - top, 0f),
                    )
                },
            copiedLUT = safeCopiedLut?.takeIf { hasCopiedLook },
            copiedStyle = copiedStyle?.takeIf { hasCopiedLook },
            zones = zones.take(8).map { it.clamped(filterIds) },
            transform = transform.normalize(),
        )
    }
}
