/*
 * Serializable required title and message text, used by AppVersionInfo's force and optional
 * fields.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionMessage(
    val title: String,
    val message: String,
)
