package app.ui3

import androidx.compose.runtime.mutableStateOf

/** Supplies [value] itself for kind 0, otherwise a new mutable state holding it. */
class StringStateSupplier(
    val value: String,
    val kind: Byte,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> value
            // Each call builds a fresh state, so callers must remember the result or its edits are
            // lost.
            1 -> mutableStateOf(value)
            else -> mutableStateOf(value)
        }
    }
}
