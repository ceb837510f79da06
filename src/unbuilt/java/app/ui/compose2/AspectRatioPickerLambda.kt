/*
 * Picks one of two callbacks by caseIndex and shares three MutableState holders with whatever it
 * builds. Case 0 passes the three states and the incoming LayoutCoordinates to TimePickerKt.x. Any
 * other case treats the argument as a LazyListScope and adds one lazy item per preset ratio. Each
 * item is drawn by a FilterScreenLambda that gets the ratio value, its label and the same three
 * states.
 */
package app.ui.compose2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TimePickerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.LayoutCoordinates
import app.util.ListUtils
import app.util.callbacks.ValueCallback
import app.util.core.Pair2

class AspectRatioPickerLambda(
    val ratioState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val previewState: MutableState<Any?>,
    val caseIndex: Byte,
) : ValueCallback<Any>
{
    override fun invoke(p1: Any?): Any?
    {
        // Every caseIndex other than 0 goes to the ratio-list branch, so the argument must have
        // the type that case casts to, or a ClassCastException is thrown.
        return when(caseIndex) {
            0 -> TimePickerKt.x(
                ratioState,
                dialogState,
                previewState,
                p1 as LayoutCoordinates
            )
            else -> {
                // Each ratio is width over height as a Float, so 16:9 gives about 1.778 and 3:4
                // gives 0.75. The first entry carries null instead of a number, and the list order
                // is the order in which the items appear.
                val ratios = ListUtils.asList(
                    arrayOf(
                        Pair2("自由", null),
                        Pair2("1:1", 1f),
                        Pair2("4:3", 4f / 3f),
                        Pair2("3:4", 3f / 4f),
                        Pair2("16:9", 16f / 9f),
                        Pair2("9:16", 9f / 16f)
                    )
                )
                val lazyListScope: LazyListScope = p1 as LazyListScope
                // The list is rebuilt on every call, and items are added in index order without
                // keys, so each item is identified by its position.
                for (index in ratios.indices)
                {
                    val next = ratios[index]
                    lazyListScope
                        .item(
                            content = composableLambdaInstance(
                                -1431474916,
                                true,
                                FilterScreenLambda(
                                    next.second as Float?,
                                    ratioState,
                                    dialogState,
                                    previewState,
                                    next.first as String
                                )
                            )
                        )
                }
                Unit
            }
        }
    }

}
