package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** Serializable body carrying a single image string. */
@Serializable
internal data class ImageRequest(val image: String)
