/*
 * Serializable wrapper whose version and announcement both default to null when absent.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementEnvelope(
    val version: String? = null,
    val announcement: RemoteAnnouncement? = null,
)
