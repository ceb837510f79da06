/*
 * Serializable build thresholds, store link and force and optional messages; only platform has a
 * default, so every other field must be present.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionInfo(
    val platform: String = "android",
    val minimumBuild: Int,
    val latestBuild: Int,
    val latestVersion: String,
    val storeUrl: String,
    val force: AppVersionMessage,
    val optional: AppVersionMessage,
)
