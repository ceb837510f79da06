/*
 * Carries serializable lut references whose fields are all nullable and default to null.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * The defaults let kotlinx.serialization decode input missing any of these keys.
 */
@Serializable
data class RemoteFilterLutRef(
    val lutUrl: String? = null,
    val lutHash: String? = null,
    val lutPoint: Int? = null,
    val lutSha256: String? = null,
    val lutSize: Int? = null,
)
