package app.ui

import androidx.compose.runtime.compositionLocalOf
import app.ui.dispatch.ProviderDispatcher

object ComposeLocals {
    /**
     * Typed Any?, so readers must cast the provided value themselves.
     */
    val localOwner = compositionLocalOf<Any?>(defaultFactory = ProviderDispatcher(26))
}
