/*
 * Describes one announcement decoded through kotlinx.serialization.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Only id and title are required; absent fields take these defaults.
 */
@Serializable
data class RemoteAnnouncement(
    val id: String,
    val title: String,
    val body: String = "",
    val imageURL: String? = null,
    val actionLabel: String? = null,
    val actionURL: String? = null,
    val frequency: String = "once",
    val updatedAt: String? = null,
)
