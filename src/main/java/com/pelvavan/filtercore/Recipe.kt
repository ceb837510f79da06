package com.pelvavan.filtercore

import kotlinx.serialization.Serializable

/**
 * 配方模型。保存配方文件字段，外加 `id`/`name`/`description` 元数据。
 * 可选字段为 null 时，序列化是否写出由编码器的默认值策略决定。
 */
@Serializable
data class Recipe(
    val id: String,
    val name: String,
    val description: String? = null,
    val groupId: String? = null,
    /** 该滤镜卡片是否启用。 */
    val enabled: Boolean? = null,
    /** 卡片的排列顺序。 */
    val order: Int? = null,
    val lutFile: String? = null,
    val spatialStyle: SpatialStyle? = null,
    /** 后置色彩渐变强度。 */
    val postColorFade: Float? = null,
    val params: PartialParams? = null
)
