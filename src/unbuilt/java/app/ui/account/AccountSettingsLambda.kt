/*
 * Wraps a two-argument content function and dispatches on kind. Kind 0 acts as a composable body
 * that places the content inside a full-width Column. Kinds 1 and 2 pass the content, a SaverScope
 * and the second argument to a and b respectively and return their result.
 */
package app.ui.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.a
import androidx.compose.runtime.saveable.b
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class AccountSettingsLambda(val content: Function2<Any?, Any?, Any?>, val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping; otherwise skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        // Trace start and end are each emitted only while tracing is active, so
                        // they stay paired.
                        traceEventStart(
                            -487707969,
                            changed,
                            -1,
                            "com.pelvavan.app.ui.account.SettingsGroup.<anonymous>.<anonymous> (AccountComponents.kt:53)",
                        )
                    }
                    Column(Modifier.fillMaxWidth()) {
                        // The content receives the same composer and 0 as its changed flags.
                        content(composer, 0)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> a(content, first as SaverScope, second)
            else -> b(content, first as SaverScope, second)
        }
    }
}
