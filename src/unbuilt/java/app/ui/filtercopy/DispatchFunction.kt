/*
 * Packs many single-argument lambdas into one class, where kind chooses which body runs on the
 * untyped argument. Kinds 0, 1 and 5 set up the receiver they are given and return Unit, 3 and 4
 * return a value, and 2 always returns null. Every other kind passes the argument to a library
 * call and returns that call's result.
 */
package app.ui.filtercopy

import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedStringKt
import androidx.compose.ui.text.MultiParagraphKt
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.SaversKt
import com.pelvavan.app.data.StudioProject
import kotlinx.serialization.json.JsonBuilder

/**
 * kind is read as an Int, so any byte from 29 upward and any negative byte falls through to the
 * final else branch.
 */
class DispatchFunction(private val kind: Byte) : (Any?) -> Any? {
    @Suppress("unchecked_cast")
    override fun invoke(p1: Any?) = when(kind.toInt()) {
        0 -> {
            // The cast throws ClassCastException if the caller passes a receiver of another type,
            // and every casting branch works the same way.
            val ctx = p1 as DrawScope
            // Два мягких радиальных свечения на фоне
            ctx.drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(AccentColor.copy(alpha = 0.07f), Color.Transparent),
                    center = Offset(ctx.size.width * 0.18f, ctx.size.height * 0.38f),
                    radius = ctx.size.minDimension * 0.85f
                )
            )
            // The second glow sits right of centre, and both radii use minDimension: on a 1000 by
            // 400 area the first radius is 340 and this one is 320.
            ctx.drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(SecondaryAccentColor.copy(alpha = 0.055f), Color.Transparent),
                    center = Offset(ctx.size.width * 0.88f, ctx.size.height * 0.52f),
                    radius = ctx.size.minDimension * 0.8f
                )
            )
            Unit
        }

        1 -> {
            val ctx = p1 as SemanticsPropertyReceiver
            // Polite lets accessibility services announce changes to this node without
            // interrupting speech already in progress.
            ctx.liveRegion = LiveRegionMode.Polite
            Unit
        }

        2 -> null

        3 -> {
            val ctx = p1 as StudioProject
            // Returns the id of the given project as is.
            ctx.id
        }

        4 -> "project"

        5 -> {
            val ctx = p1 as JsonBuilder
            // With this set, decoding skips JSON keys that have no matching property instead of
            // throwing.
            ctx.ignoreUnknownKeys = true
            Unit
        }

        // The remaining kinds pass p1 straight through and return the target's result. Kinds 7 to
        // 9 cast it first, and the rest pass it as Any?.
        6 -> GlobalSnapshot.a(p1)
        7 -> SnapshotKt.a(p1 as SnapshotIdSet)
        8 -> AnnotatedStringKt.e(p1 as AnnotatedString.Annotation)
        9 -> MultiParagraphKt.a(p1 as ParagraphInfo)
        10 -> SaversKt.x(p1)
        11 -> SaversKt.k(p1)
        12 -> SaversKt.ag(p1)
        13 -> SaversKt.bj(p1)
        14 -> SaversKt.ad(p1)
        15 -> SaversKt.ab(p1)
        16 -> SaversKt.bc(p1)
        17 -> SaversKt.w(p1)
        18 -> SaversKt.al(p1)
        19 -> SaversKt.h(p1)
        20 -> SaversKt.aj(p1)
        21 -> SaversKt.bb(p1)
        22 -> SaversKt.ai(p1)
        23 -> SaversKt.bf(p1)
        24 -> SaversKt.b(p1)
        25 -> SaversKt.d(p1)
        26 -> SaversKt.`as`(p1)
        27 -> SaversKt.at(p1)
        28 -> SaversKt.q(p1)
        else -> SaversKt.o(p1)}
}
