/*
 * Runs one of five small coroutine effects on a nullable Boolean flag, picked by caseIndex when
 * invoke is called; each effect either waits and then clears the flag, or sets it to null, true or
 * false depending on resumed.
 */
package app.ui.calendar

import androidx.compose.runtime.MutableState
import app.ui.state.setFlagState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Shared body of several small effects that delay and reset or set a state flag;
 * [caseIndex] selects which one runs.
 */
public class DelayedStateLambda(
    public val caseIndex: Byte,
    public val resumed: Boolean,
    public val flashState: MutableState<Boolean?>,
) {
    /**
     * Defaults resumed to false, so cases 2 and 4 change the flag and case 3 leaves it alone.
     */
    public constructor(caseIndex: Byte, flashState: MutableState<Boolean?>) : this(caseIndex, false, flashState)

    @Suppress("UNUSED_PARAMETER")
    public suspend operator fun invoke(scope: CoroutineScope) {
        // Any index other than 0 to 3, including negative bytes, falls to the last branch.
        when (caseIndex.toInt()) {
            0 -> {
                delay(350L)
                flashState.value = false
            }
            1 -> {
                if (flashState.value == true) {
                    delay(90L)
                    flashState.value = false
                }
            }
            2 -> {
                if (!resumed) {
                    flashState.value = null
                }
            }
            3 -> {
                if (resumed) {
                    flashState.value = true
                }
            }
            else -> {
                if (!resumed) {
                    setFlagState(flashState, false)
                }
            }
        }
    }
}
