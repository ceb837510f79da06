/*
 * Serializable record of one camera trial use, with an optional entitlement.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class CameraTrialUse(
    val id: String,
    val status: String,
    val countsTowardTrial: Boolean,
    val entitlement: CameraTrialEntitlement? = null,
)
