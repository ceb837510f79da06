/*
 * Maps a numeric kind to a default value. Kinds 0 to 16 delegate to library or service-loading
 * helpers, and kind 17 throws. Kind 18 and above, including any unmatched kind, build a new
 * MutableState with a fixed initial value on every call, so separate calls never share one state
 * object.
 */
package app.compose

import app.util.ya
import a.hd.a_2
import a.hd.m
import a.hd.n
import app.ui3.NavItemState
import app.lifecycle.LoadableService
import app.service.BuiltInService
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.InspectionModeKt
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt
import java.util.Arrays
import java.util.ServiceConfigurationError

// 按 kind 分发的默认值工厂
class DefaultProvider(val kind: Byte) : Function0<Any?> {
    /**
     * The byte is widened with its sign, so a negative kind matches no branch. For example, kind
     * -1 falls to else and yields a state holding null.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> CompositionLocalsKt.y()
        1 -> CompositionLocalsKt.s()
        2 -> CompositionLocalsKt.f()
        3 -> CompositionLocalsKt.ab()
        4 -> CompositionLocalsKt.ac()
        5 -> CompositionLocalsKt.x()
        6 -> CompositionLocalsKt.e()
        7 -> CompositionLocalsKt.t()
        8 -> CompositionLocalsKt.u()
        9 -> CompositionLocalsKt.i()
        10 -> CompositionLocalsKt.n()
        11 -> CompositionLocalsKt.v()
        12 -> CompositionLocalsKt.b()
        13 -> InspectionModeKt.a()
        14 -> PlatformTextInputModifierNodeKt.a()
        15 -> {
            // 取迭代器失败时按服务加载错误上报
            val iterator = try {
                Arrays.asList(BuiltInService()).iterator()
            } catch (e1: Throwable) {
                throw ServiceConfigurationError(e1.message, e1)
            }
            ya.a(m.e(a_2(n(iterator, 1))))
        }
        16 -> {
            val iterator = try {
                // This is the same path as kind 15, but over an empty list, so the iterator yields
                // no elements.
                Arrays.asList(*emptyArray<LoadableService>()).iterator()
            } catch (e1: Throwable) {
                throw ServiceConfigurationError(e1.message, e1)
            }
            ya.a(m.e(a_2(n(iterator, 1))))
        }
        // error() throws IllegalStateException, so this kind has no usable default and a real
        // value must be provided explicitly.
        17 -> error("Strings 未提供，需要包在 PelvaVanRoot 里")
        18 -> mutableStateOf(NavItemState.Home)
        19 -> mutableStateOf(0)
        20 -> mutableStateOf("direct")
        // Kinds 21 to 26 all start as a nullable state holding null, the same as unlisted kinds.
        21 -> mutableStateOf<Any?>(null)
        22 -> mutableStateOf<Any?>(null)
        23 -> mutableStateOf<Any?>(null)
        24 -> mutableStateOf<Any?>(null)
        25 -> mutableStateOf<Any?>(null)
        26 -> mutableStateOf<Any?>(null)
        27 -> mutableStateOf(1)
        28 -> mutableStateOf(false)
        else -> mutableStateOf<Any?>(null)
    }
}
