/*
 * Implements a four-argument function whose behaviour is picked by the mode byte set at
 * construction. Mode 0 casts all four arguments and forwards them to b. Modes 1 and 2 only cast
 * the first two and return Unit. Every other mode lays out a full-size centred Box holding a 22 dp
 * spinner.
 */
package app.compose.lambda

import a.mc.g
import a.x7.i
import a.x7.j
import a.x7.z
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.compose.foundation.text.selection.b
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp

class ComposeLambdaHolder(val mode: Byte) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        return when (mode.toInt()) {
            0 -> b(
                p1 as g, p2 as Context,
                p3 as SelectedTextType, p4 as LocaleList
            )

            // Slot without content
            1 -> {
                // These casts only make a wrongly typed argument fail here with
                // ClassCastException; p3 and p4 are ignored.
                p1 as z
                p2 as j
                Unit
            }

            // Slot without content
            2 -> {
                p1 as z
                p2 as i
                Unit
            }

            else -> {
                // mode.toInt() keeps the sign, so negative bytes land here as well as 3 and above.
                p1 as z
                p2 as j
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(Modifier.size(22.dp))
                }
            }

        }
    }

}
