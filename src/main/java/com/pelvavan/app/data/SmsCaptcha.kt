/*
 * Serializable record that pairs a captcha ID with its Base64-encoded image and an expiry value.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class SmsCaptcha(
    val captchaId: String,
    val imageBase64: String,
    val expiresIn: Int,
)
