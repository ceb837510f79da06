/*
 * Gathers many small one-argument functions behind a single Function1, picking the body by a byte
 * fixed at construction. Each instance therefore always runs the same branch. The branches forward
 * to text-saver helpers, draw a backdrop, set semantics, size grid spans, pull out list keys or
 * look up a serializer for a KClass. Every branch casts its argument, so a value of the wrong type
 * throws ClassCastException rather than returning a default.
 */
package app.state2

import android.view.View
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.Savers_androidKt
import app.filter.FilterPreset
import app.ui.theme.AccentColor
import app.ui.theme.HighlightColor
import com.pelvavan.app.data.SavedPreset
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

/**
 * index values 0 to 28 pick fixed branches. Any other value, negative ones included, takes the
 * serializer lookup.
 */
class SaverDispatcher(
    val index: Byte,
) : Function1<Any?, Any?> {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(p1: Any?): Any? =
        when (index.toInt()) {
                // Indices 0 to 15 pass the argument to a saver helper and return its result
                // unchanged.
                0 -> SaversKt.f(p1)
                1 -> SaversKt.bi(p1)
                2 -> SaversKt.z(p1)
                3 -> SaversKt.af(p1)
                4 -> SaversKt.ap(p1)
                5 -> SaversKt.aa(p1)
                6 -> SaversKt.ae(p1)
                7 -> SaversKt.a(p1)
                8 -> SaversKt.y(p1)
                9 -> SaversKt.bd(p1)
                10 -> SaversKt.au(
                    p1,
                )
                11 -> Savers_androidKt.f(p1)
                12 -> Savers_androidKt.b(p1)
                13 -> Savers_androidKt.j(p1)
                14 -> Savers_androidKt.a(p1)
                15 -> Savers_androidKt.h(p1)
                16 -> {
                    // The opaque near-white fill is drawn first so that the two translucent
                    // gradients blend over it. On a 200×100 canvas, the first gradient is centred
                    // at (50, 30) with radius 52, and the second at (174, 64) with radius 44.
                    val scope = p1 as DrawScope
                    scope.drawRect(Color(0.99f, 0.98f, 0.96f))
                    scope.drawRect(
                        brush =
                            Brush.radialGradient(
                                colors = listOf(AccentColor.copy(alpha = 0.16f), Color.Transparent),
                                center = Offset(scope.size.width * 0.25f, scope.size.height * 0.3f),
                                radius = scope.size.height * 0.52f,
                            ),
                    )
                    scope.drawRect(
                        brush =
                            Brush.radialGradient(
                                colors = listOf(HighlightColor.copy(alpha = 0.09f), Color.Transparent),
                                center = Offset(scope.size.width * 0.87f, scope.size.height * 0.64f),
                                radius = scope.size.height * 0.44f,
                            ),
                    )
                    // Drawing branches return Unit, so every branch still yields a value of type
                    // Any?.
                    Unit
                }
                17 -> {
                    // Returns the argument unchanged once it is known to be a Long, which makes it
                    // suitable as an identity key function.
                    p1 as Long
                }

                18 -> {
                    val receiver = p1 as SemanticsPropertyReceiver
                    receiver.contentDescription = "alipay-login"
                    Unit
                }

                19 -> {
                    val receiver = p1 as SemanticsPropertyReceiver
                    // A polite live region lets accessibility services announce changes without
                    // breaking into speech that is already in progress.
                    receiver.liveRegion = LiveRegionMode.Polite
                    Unit
                }

                // These indices set no properties, but the cast still checks the receiver type.
                20,
                21,
                -> {
                    p1 as SemanticsPropertyReceiver
                    Unit
                }

                22 -> {
                    val view = p1 as View
                    // Returns null when the parent is missing or is a ViewParent that is not a
                    // View, such as the root of the hierarchy.
                    view.parent as? View
                }

                23 -> {
                    val receiver = p1 as SemanticsPropertyReceiver
                    receiver.liveRegion = LiveRegionMode.Polite
                    Unit
                }

                24 -> {
                    p1 as a.x7.l
                }

                25 -> {
                    val scope = p1 as LazyGridItemSpanScope
                    // A span of maxLineSpan makes the item fill a whole grid row. Branches 25 and
                    // 26 behave the same.
                    GridItemSpan(scope.maxLineSpan)
                }

                26 -> {
                    val scope = p1 as LazyGridItemSpanScope
                    GridItemSpan(scope.maxLineSpan)
                }

                // Branches 27 and 28 give the id as a stable key for lazy lists.
                27 -> {
                    (p1 as FilterPreset).id
                }

                28 -> {
                    (p1 as SavedPreset).id
                }

                else -> {
                    val kClass = p1 as KClass<*>
                    val serializer = kClass.serializerOrNull()
                    // A class that is not an interface and has no serializer gives null.
                    if (serializer == null) {
                        // interfaces without a serializer fall back to a polymorphic one
                        if (kClass.java.isInterface) a.xd.e(kClass) else null
                    } else {
                        serializer
                    }
                }
            }
}
