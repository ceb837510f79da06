package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** A linked identity: its provider and an optional e-mail address. */
@Serializable
data class Identity(
    val provider: String,
    val email: String? = null,
)
