/*
 * Holds a serializable user profile and derives display values from it; initials and preferredName
 * both prefer a non-empty displayName, then the first identity email, and preferredName finally
 * falls back to phoneNumber.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Me(
    val id: String, val createdAt: String,
    val identities: List<Identity> = emptyList(),
    val deletion: Deletion? = null,
    val displayName: String? = null,
    val avatarUpdatedAt: String? = null,
    val phoneNumber: String? = null,
    val phoneVerified: Boolean? = null,
) {
    private val email: String? get() = identities.firstOrNull { it.email != null }?.email

    val initials: String get() {
        val src = displayName?.takeIf { it.isNotEmpty() } ?: email ?: ""
        val s = src.trim().toString()
        // An empty or all-blank source yields a fixed placeholder character.
        val first = s.firstOrNull() ?: return "你"
        // CJK and later scripts: show the single character as is
        if (first.code > 0x2e80) return first.toString()
        val letters = s.split("@").first()
            .split(' ', '.', '_', '-')
            .filter { it.isNotEmpty() }
            .take(2)
            .map { it.first().uppercaseChar() }
        return if (letters.isEmpty()) first.uppercaseChar().toString() else letters.joinToString("")
    }

    val preferredName: String? get() = displayName?.takeIf { it.isNotEmpty() } ?: email ?: phoneNumber
}
