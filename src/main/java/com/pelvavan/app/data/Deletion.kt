package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/** 계정 삭제 신청 결과 — 시각은 문자열 그대로 보존. */
@Serializable
data class Deletion(val requestedAt: String, val effectiveAt: String)
