/*
 * Composition local of any type that reads null unless an ancestor provides it.
 */
package app.ui

import androidx.compose.runtime.compositionLocalOf

object ComposeLocals {
    val localOwner = compositionLocalOf<Any?>(defaultFactory = { null })
}
