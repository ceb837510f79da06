/*
 * Holds one saved editing project as a flat record that kotlinx.serialization can encode and
 * decode. Most fields mirror PhotoAdjustments; id, name, composition, the heart sticker and seed,
 * motion data, lockedEraFilter and updatedAt belong only to the project. The adjustments property
 * gathers the mirrored fields into a PhotoAdjustments, and withAdjustments writes one back.
 */
package com.pelvavan.app.data

import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.HeartStickerStyle
import com.pelvavan.app.imaging.motion.MotionPhotoMetadata
import com.pelvavan.app.studio.MotionEraseMask
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.FaceRegion
import com.pelvavan.filtercore.FilterZone
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.SpatialStyle
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from decoded input. id, name, filterId and updatedAt have no
 * default, so decoding fails without them.
 */
@Serializable
data class StudioProject(
    val id: String,
    val name: String,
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
    val composition: CreativeComposition? = null,
    val heartSticker: HeartStickerStyle? = null,
    val heartStickerSeed: Long? = null,
    val motionErase: MotionEraseMask? = null,
    val motion: MotionPhotoMetadata? = null,
    val lockedEraFilter: Boolean = false,
    val dateStamp: String? = null,
    val updatedAt: Long,
) {
    /**
     * Built afresh on each read, so it always shows the current field values. The project-only
     * fields are left out.
     */
    val adjustments: PhotoAdjustments
        get() = PhotoAdjustments(
            filterId = filterId,
            strength = strength,
            texture = texture,
            basic = basic,
            faceRegions = faceRegions,
            personIndependent = personIndependent,
            copiedLUT = copiedLUT,
            copiedStyle = copiedStyle,
            zones = zones,
            transform = transform,
            dateStamp = dateStamp,
        )

    /**
     * updatedAt comes from the caller, not from adjustments. Project-only fields keep this
     * instance's values. For example, p.withAdjustments(p.adjustments, t) equals p except that
     * updatedAt is t.
     */
    fun withAdjustments(adjustments: PhotoAdjustments, updatedAt: Long): StudioProject = copy(
        filterId = adjustments.filterId,
        strength = adjustments.strength,
        texture = adjustments.texture,
        basic = adjustments.basic,
        faceRegions = adjustments.faceRegions,
        personIndependent = adjustments.personIndependent,
        copiedLUT = adjustments.copiedLUT,
        copiedStyle = adjustments.copiedStyle,
        zones = adjustments.zones,
        transform = adjustments.transform,
        dateStamp = adjustments.dateStamp,
        updatedAt = updatedAt,
    )
}
