/*
 * Acts as a four-argument function chosen by kind. Kind 0 forwards all four arguments, cast to
 * their expected types, to b. Kinds 1 and 2 do nothing. Every other kind treats the third and
 * fourth arguments as a Composer and its change bits, then either emits the centred loading
 * spinner or skips its group.
 */
package app.dispatch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.compose.foundation.text.selection.b
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp
import android.content.Context
import app.coroutine.CoroutineContextChain
import app.functional.Action

class ComposableSingletonLambda(private val kind: Byte) : Action {

    // Centered loading spinner, run with the composer handed in as the third argument
    private val loadingIndicator: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp))
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind.toInt()) {
            0 -> return b(p1 as CoroutineContextChain<*>, p2 as Context, p3 as SelectedTextType, p4 as LocaleList)
            1 -> {}
            2 -> {}
            else -> {
                val composer = p3 as Composer
                val changed = p4 as Int
                // The composer is told to execute unless changed masked with 0x81 equals 128.
                // Changed values of 129 or 0 run the spinner, and 128 skips it.
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    @Suppress("UNCHECKED_CAST")
                    (loadingIndicator as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every kind except 0 ends here and returns Unit.
        return Unit
    }
}
