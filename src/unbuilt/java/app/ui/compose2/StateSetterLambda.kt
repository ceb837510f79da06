/*
 * Puts many small callbacks behind one class, picks the behavior by caseIndex and acts on the
 * single MutableState it holds. Most cases write the incoming value into that state, sometimes
 * after passing text through StringUtils.limit, dropping text that is too long, toggling whether
 * an item is in a set, or reading a focus flag. Other cases forward the state and the argument to
 * functions in Compose text and material packages, fill a LazyListScope with a header and chip
 * rows, or format a slider value as text. Each case casts both the argument and the state to its
 * own types, so a caller must pair caseIndex with matching types or a ClassCastException is
 * thrown.
 */
package app.ui.compose2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.material3.DateInputKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import app.camera2.setBoolFlag
import app.collections.CollectionOps
import app.ui.account.SlotContent
import app.ui.presets.FilterChipItem
import app.ui.presets.ListItemGetter
import app.ui.studio.BasicAdjustmentSolver
import app.ixvorio.FilmEra
import app.util.callbacks.ValueCallback
import app.util.text.StringUtils
import com.pelvavan.app.data.FilterStyle
import com.pelvavan.app.data.StudioProject
import java.util.Locale
import kotlin.enums.EnumEntries

class StateSetterLambda(
    val state: MutableState<Any?>,
    val caseIndex: Byte,
) : ValueCallback<Any>
{
    override fun invoke(p1: Any?): Any?
    {
        // Setter cases return Unit, case 27 returns a formatted String, and forwarding cases
        // return whatever the called function returns.
        return when(caseIndex) {
            0 -> DateInputKt.c(
                state as MutableState<Float>,
                p1 as SemanticsPropertyReceiver
            )
            1 -> {
                // Cases 1, 2, 16 and 17 are the same plain Boolean setter.
                state.value = (p1 as Boolean)
                Unit
            }
            2 -> {
                state.value = (p1 as Boolean)
                Unit
            }
            3 -> {
                state.value = (p1 as IntSize)
                Unit
            }
            4 -> {
                // The text goes through StringUtils.limit with a bound of 100 before it is stored.
                // Cases 7 and 25 use 240, and cases 11 and 28 use 80.
                state.value = StringUtils.limit(
                    100, p1 as String
                )
                Unit
            }
            5 -> {
                state.value = (p1 as String)
                Unit
            }
            6 -> {
                val item = p1 as String
                val set = state as MutableState<Set<String>>
                // Toggles membership. An item that is already present is removed, any other item
                // is added, and the result is assigned back to the state. With {a}, passing a
                // gives {}, and passing a again gives {a}.
                set.value = if (item in set.value) CollectionOps.remove(set.value, item) else CollectionOps.add(set.value, item)
                Unit
            }
            7 -> {
                state.value = StringUtils.limit(
                    240, p1 as String
                )
                Unit
            }
            8 -> {
                setBoolFlag(state as MutableState<Boolean>, p1 as Boolean)
                Unit
            }
            9 -> BasicTextKt.a(
                state as MutableState<String>, p1 as List<AnnotatedString.Range<String>>
            )
            10 -> BasicTextKt.n(
                state as MutableState<Int>,
                p1 as TextAnnotatedStringNode.TextSubstitutionValue
            )
            11 -> {
                state.value = StringUtils.limit(
                    80, p1 as String
                )
                Unit
            }
            12 -> {
                val item = p1 as String
                val set = state as MutableState<Set<String>>
                set.value = if (item in set.value) CollectionOps.remove(set.value, item) else CollectionOps.add(set.value, item)
                Unit
            }
            13 -> {
                state.value = (p1 as StudioProject)
                Unit
            }
            14 -> AndroidTextContextMenuToolbarProvider_androidKt.d(
                state,
                p1 as LayoutCoordinates
            )
            15 -> PlatformDefaultTextContextMenuProviders_androidKt.b(
                state, p1 as LayoutCoordinates
            )
            16 -> {
                state.value = (p1 as Boolean)
                Unit
            }
            17 -> {
                state.value = (p1 as Boolean)
                Unit
            }
            18 -> {
                // Only whether the element is focused is stored, so the state holds a Boolean
                // rather than the FocusState.
                state.value = (p1 as FocusState).isFocused
                Unit
            }
            19 -> {
                state.value = (p1 as FocusState).isFocused
                Unit
            }
            20 -> BasicTextContextMenuProviderKt.b(
                state,
                p1 as LayoutCoordinates
            )
            21 -> {
                val nextValue: String = p1 as String
                // Text longer than 40 characters is ignored as a whole and the previous value
                // stays. A 41-character paste leaves the state unchanged, while 40 characters are
                // accepted.
                if (nextValue.length <= 40) state.value = nextValue
                Unit
            }
            22 -> {
                state.value = (p1 as String)
                Unit
            }
            23 -> {
                val lazyList: LazyListScope = p1 as LazyListScope
                // One header item comes first, followed by one chip per FilterStyle entry in
                // declaration order. The key argument is null, so the chips are identified by
                // index.
                lazyList.item(
                    content = composableLambdaInstance(
                        305010841,
                        true,
                        SlotContent(
                            state,
                            8
                        )
                    )
                )
                val entries: EnumEntries<FilterStyle> = FilterStyle.entries
                lazyList.items(
                    entries.size,
                    null,
                    ListItemGetter(entries, 0),
                    composableLambdaInstance(802480018, true, FilterChipItem(entries, state, 0))
                )
                Unit
            }
            24 -> {
                val lazyList: LazyListScope = p1 as LazyListScope
                lazyList.item(
                    content = composableLambdaInstance(
                        -980971824,
                        true,
                        SlotContent(
                            state,
                            7
                        )
                    )
                )
                // Uses the same layout as case 23, but over FilmEra entries, with variant 1 of the
                // getter and chip lambda and a different header slot.
                val entries: EnumEntries<FilmEra> = FilmEra.entries
                lazyList.items(
                    entries.size,
                    null,
                    ListItemGetter(entries, 1),
                    composableLambdaInstance(802480018, true, FilterChipItem(entries, state, 1))
                )
                Unit
            }
            25 -> {
                state.value = StringUtils.limit(
                    240,
                    p1 as String
                )
                Unit
            }
            26 -> {
                val nextValue = p1 as String
                // Applies the same rule as case 21, dropping the whole edit, but with a bound of
                // 200 characters.
                if (nextValue.length <= 200) state.value = nextValue
                Unit
            }
            27 -> {
                val value = p1 as Float
                // This case only reads the state, which must hold a BasicAdjustmentSolver.
                // Temperature values are shown as they are, and other adjustments are multiplied
                // by 100 first. The format always prints a sign and no decimals, so 0.25 becomes
                // "+25", -0.5 becomes "-50" and a Temperature of 12.6 becomes "+13". Locale.US
                // keeps the digits and the minus sign fixed whatever the device locale is.
                val scaled = if ((state.value as BasicAdjustmentSolver) == BasicAdjustmentSolver.Temperature) value else value * 100f
                String.format(Locale.US, "%+.0f", scaled)
            }
            28 -> {
                state.value = StringUtils.limit(
                    80, p1 as String
                )
                Unit
            }
            else -> {
                // Every caseIndex not listed above ends here and stores the chosen FilmEra.
                state.value = (p1 as FilmEra)
                Unit
            }
        }
    }
}
