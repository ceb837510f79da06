package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** 이메일 챌린지 — 챌린지 id와 만료 값. */
@Serializable
data class EmailChallenge(val challengeId: String, val expiresIn: Int)
