package com.pelvavan.filtercore

import kotlinx.serialization.Serializable

/** Where a zone's mask came from. */
@Serializable
enum class ZoneSource {
    aiDraft,
    gradientLinear,
    gradientRadial,
}
