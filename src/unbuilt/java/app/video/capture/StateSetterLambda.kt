/*
 * Routes a single callback argument into one Compose MutableState, with a byte id picking how the
 * argument is cast and stored. Most ids assign the cast argument directly. Some first pass it
 * through a helper together with a number. Two replace a set held in the state, and some hand the
 * state and argument to a shared function and return that function's result. Any other id fills a
 * lazy list of filter presets.
 */
package app.video.capture

import app.ui.camera2.IndexedListGetter
import app.ui.camera2.setFlagState
import app.ui.presets.FilterChipItem
import com.pelvavan.app.data.FilterPreset
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.video.VideoProject

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.material3.DateInputKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntSize

/**
 * Single-argument callback that writes into one [MutableState]; [id] selects the behaviour.
 */
class StateSetterLambda(state: MutableState<Any?>, id: Byte) : a.yc.b<Any?, Any?> {
    /**
     * Fixed at construction. Any value outside 0 to 28, negatives included, falls through to the
     * lazy-list branch at the end of invoke.
     */
    @JvmField
    val id: Byte = id

    /**
     * Every branch uses this one state, so the argument type and the state's expected value type
     * must both match id. A mismatched argument fails with ClassCastException at the cast.
     */
    @JvmField
    val state: MutableState<Any?> = state

    override fun invoke(o1: Any?): Any? {
        // Setter branches return this shared value. The delegating branches (3, 14, 15, 17, 18,
        // 22) instead return whatever the called function returns.
        val unit = a.jc.af.a
        when (id.toInt()) {
            0 -> {
                state.value = o1 as Boolean
                return unit
            }
            1 -> {
                state.value = o1 as Boolean
                return unit
            }
            2 -> {
                state.value = o1 as VideoProject
                return unit
            }
            // The state and the semantics receiver go to DateInputKt.c, and its result is passed
            // back unchanged.
            3 -> return DateInputKt.c(state, o1 as SemanticsPropertyReceiver)
            4 -> {
                state.value = o1 as Boolean
                return unit
            }
            5 -> {
                state.value = o1 as Boolean
                return unit
            }
            6 -> {
                state.value = o1 as Boolean
                return unit
            }
            7 -> {
                state.value = o1 as String
                return unit
            }
            8 -> {
                state.value = o1 as IntSize
                return unit
            }
            9 -> {
                val s = o1 as String
                // The argument and the number 100 go through a.jd.o.at, and that result is stored
                // rather than the raw string. Ids 12 and 19 do the same with 240 and 80.
                state.value = a.jd.o.at(100, s)
                return unit
            }
            10 -> {
                state.value = o1 as String
                return unit
            }
            11 -> {
                // Toggles membership of the string in the selected set
                val s = o1 as String
                // The state must already hold a Set, or the cast throws. a.kc.al.b is chosen when
                // s is present and a.kc.al.e when it is absent, and the returned value replaces
                // the state value.
                state.value = if ((state.value as Set<*>).contains(s)) a.kc.al.b(state.value as Set<*>, s)
                else a.kc.al.e(state.value as Set<*>, s)
                return unit
            }
            12 -> {
                val s = o1 as String
                state.value = a.jd.o.at(240, s)
                return unit
            }
            13 -> {
                // Unlike the other Boolean branches, this write goes through setFlagState instead
                // of a direct assignment.
                setFlagState(state, o1 as Boolean)
                return unit
            }
            14 -> return BasicTextKt.a(state, o1 as List<*>)
            15 -> return BasicTextKt.n(state, o1 as TextAnnotatedStringNode.TextSubstitutionValue)
            16 -> {
                val s = o1 as String
                // Strings over 40 characters are dropped and the state keeps its previous value. A
                // 41-character input changes nothing, while a 40-character one is stored. Branch
                // 27 applies the same limit.
                if (s.length <= 40) {
                    state.value = s
                }
                return unit
            }
            17 -> return AndroidTextContextMenuToolbarProvider_androidKt.d(state, o1 as LayoutCoordinates)
            18 -> return PlatformDefaultTextContextMenuProviders_androidKt.b(state, o1 as LayoutCoordinates)
            19 -> {
                val s = o1 as String
                state.value = a.jd.o.at(80, s)
                return unit
            }
            20 -> {
                val s = o1 as String
                // Same selection logic as branch 11, for another state that must hold a Set.
                state.value = if ((state.value as Set<*>).contains(s)) a.kc.al.b(state.value as Set<*>, s)
                else a.kc.al.e(state.value as Set<*>, s)
                return unit
            }
            21 -> {
                state.value = o1 as StudioProject
                return unit
            }
            22 -> return BasicTextContextMenuProviderKt.b(state, o1 as LayoutCoordinates)
            23 -> {
                state.value = o1 as Boolean
                return unit
            }
            24 -> {
                state.value = o1 as Boolean
                return unit
            }
            25 -> {
                // Only the focused flag is kept, so this state holds a Boolean rather than the
                // FocusState. Branch 26 does the same.
                state.value = (o1 as FocusState).isFocused
                return unit
            }
            26 -> {
                state.value = (o1 as FocusState).isFocused
                return unit
            }
            27 -> {
                val s = o1 as String
                if (s.length <= 40) {
                    state.value = s
                }
                return unit
            }
            28 -> {
                state.value = o1 as String
                return unit
            }
            else -> {
                // In this fallback the argument must be a LazyListScope. One leading item is
                // added, then one item per FilterPreset entry, each rendered by FilterChipItem
                // sharing this same state.
                val scope = o1 as LazyListScope
                scope.item(
                    null, null,
                    ComposableLambdaKt.composableLambdaInstance(305010841, true, ComposeSlotLambda(state, 9))
                )
                val entries = FilterPreset.entries
                // With a null key argument, Compose gives these items its default position-based
                // keys.
                scope.items(
                    entries.size,
                    null,
                    IndexedListGetter(entries, 1),
                    ComposableLambdaKt.composableLambdaInstance(802480018, true, FilterChipItem(entries, state, 0))
                )
                return unit
            }
        }
    }
}
