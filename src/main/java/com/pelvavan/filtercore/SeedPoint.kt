package com.pelvavan.filtercore

import kotlinx.serialization.Serializable

/** A flood-fill seed of a zone, in normalized 0..1 image coordinates. */
@Serializable
data class SeedPoint(@JvmField val x: Float, @JvmField val y: Float)
