/*
 * Builds initial values through a single Function0, picking what to build by a byte fixed at
 * construction. Most branches create a new mutableStateOf on every call. A caller must therefore
 * keep the result, for example behind remember or lazy, or it loses the state. Other branches
 * return objects, clear caches or force class initialisation. Index 16 always throws.
 */
package app.state2

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.tooling.CompositionErrorContextKt
import androidx.compose.runtime.tooling.InspectionTablesKt
import androidx.compose.ui.MediaQueryKt
import androidx.compose.ui.text.SpanStyleKt
import app.ui.home.bitmapCache
import app.ui.home.thumbnailCache
import com.pelvavan.app.PelvaVanApplication
import kotlin.reflect.KClass

/**
 * index values 0 to 28 pick fixed branches. Any other value gives a new false state.
 */
class InitProvider(
    val index: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (index.toInt()) {
                0 -> SpanStyleKt.a()
                // Work posted to this Handler runs on the main thread.
                1 -> Handler(Looper.getMainLooper())
                2 -> TextContextMenuProviderKt.a()
                3 -> TextContextMenuProviderKt.b()
                4 -> {
                    // read only so that its class is initialized first
                    a.nd.ao.a_5
                    // The value of field d is what this branch returns.
                    a.sd.p.a_5.d
                }
                5 -> a.a8.l.a.value as a.a8.k
                6 -> {
                    // The result holds one pair per sorted element, each with a newly built first
                    // value and the same class. Three targets give three pairs.
                    val targets = (a.o8.p.a.value as List<a.j8.e>).sortedWith(a.af.e(8))
                    val factories = ArrayList<Pair<a.g8.p, KClass<a.w7.aa>>>()
                    repeat(targets.size) {
                        factories.add(Pair(a.g8.p(a.i.c(7)), a.w7.aa::class))
                    }
                    factories
                }
                7 -> {
                    val targets = (a.o8.p.b.value as List<Any>).sortedWith(a.af.e(9))
                    val result = ArrayList<Any>()
                    // An empty list gives an empty ArrayList. Otherwise a.g2.a_2.d() is called and
                    // the branch returns null.
                    if (targets.size <= 0) {
                        result
                    } else {
                        a.g2.a_2.d()
                        null
                    }
                }
                // Indices 8 to 11 and 18 to 20 each return a separate new state that starts as
                // false.
                8 -> mutableStateOf(false)
                9 -> mutableStateOf(false)
                10 -> mutableStateOf(false)
                11 -> mutableStateOf(false)
                12 -> CompositionErrorContextKt.a()
                13 -> InspectionTablesKt.a()
                14 -> a.x7.e.a_5
                15 -> {
                    a.x7.q.Companion
                    a.x7.o.a_5
                }
                // This index never returns a value.
                16 -> throw a.xd.i(
                    "It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory",
                )

                17 -> MediaQueryKt.a()
                18 -> mutableStateOf(false)
                19 -> mutableStateOf(false)
                20 -> mutableStateOf(false)
                // This state starts at 1.0f, unlike the boolean and nullable states around it.
                21 -> mutableStateOf(1.0f)
                22 -> mutableStateOf<Any?>(null)
                23 -> mutableStateOf<Any?>(null)
                24 -> Unit
                25 -> mutableStateOf("")
                26 -> a.z.bv()
                27 -> {
                    // ensures PelvaVanApplication is initialized
                    PelvaVanApplication.initMarker
                    // Branches 27 and 28 clear the bitmap cache and the thumbnail cache
                    // respectively, and both return Unit.
                    bitmapCache.evictAll()
                    Unit
                }

                28 -> {
                    // ensures PelvaVanApplication is initialized
                    PelvaVanApplication.initMarker
                    thumbnailCache.evictAll()
                    Unit
                }

                else -> mutableStateOf(false)
            }
}
