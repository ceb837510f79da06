/*
 * Models a speech reply whose audio arrives as one serializable string.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraSpeechResponse(val audio: String)
