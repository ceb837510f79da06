package app.util

/**
 * Mainland China mobile numbers, the only ones SMS login takes: 11 digits starting with 1 and a
 * second digit from 3 to 9, typed with or without the +86 country code and with spaces, dashes or
 * brackets between the digits.
 */
object PhoneNumbers {
    private val mainland = Regex("1[3-9][0-9]{9}")

    /** The number as +86 and its 11 digits, or null when it is no mainland mobile number. */
    @JvmStatic
    fun normalize(input: String?): String? {
        val digits = input?.replace(Regex("[\\s()-]"), "")?.removePrefix("+86") ?: return null
        val national = if (digits.length == 13 && digits.startsWith("86")) digits.substring(2) else digits
        return if (mainland.matches(national)) "+86$national" else null
    }
}
