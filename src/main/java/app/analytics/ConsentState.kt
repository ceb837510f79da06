package app.analytics

/** The user's choice about usage analytics; UNDECIDED until the consent dialog is answered. */
enum class ConsentState {
    UNDECIDED,
    ALLOWED,
    DENIED,
}
