package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** Engine profile as sent by the server; version defaults to 1. */
@Serializable data class RemoteEngineProfile(
    val id: String, val engine: String, val name: String, val version: Int = 1,
    val updatedAt: String? = null,
)
