/*
 * A serializable error body whose error field defaults to null when absent.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class AiServerError(val error: String? = null)
