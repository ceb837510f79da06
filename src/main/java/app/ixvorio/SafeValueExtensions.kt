/*
 * The SafeValues checks as String extensions, the form the Kotlin callers use.
 */
package app.ixvorio

fun String.safeText(maxLength: Int): String = SafeValues.safeText(this, maxLength)

fun String.validIdentifier(): Boolean = SafeValues.validIdentifier(this)
