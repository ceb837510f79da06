/*
 * A single callback whose behaviour is fixed per instance by kind. Several kinds cast target and
 * the argument to fixed types and forward them with index to helpers on other classes. Kind 4
 * fills in pager-page semantics. Any other kind draws a panel backdrop from a DrawScope, plus the
 * current ScopeSamples held in a State. For those panels, index 0 draws a waveform, 1 a histogram
 * and anything higher a circular vector plot.
 */
package app.indicator

import app.callbacks.ValueCallback
import app.layout.RowColumnLayouts
import app.state.ChangeFlag
import app.state.ResultHolder
import app.ui.ixvorio.ScopeSamples
import app.ui.ixvorio.IxvoRioPanels

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import kotlin.math.max
import kotlin.math.min

class PagerIndicatorDrawer(val target: Any, val index: Int, val kind: Byte) : ValueCallback {

	/**
	 * Takes the same values in a different order and delegates, so both constructors yield
	 * identical fields.
	 */
	constructor(index: Int, target: Any, kind: Byte) : this(target, index, kind)

	/**
	 * The argument must match what the chosen kind expects, or the cast throws ClassCastException.
	 */
	override fun invoke(p1: Any): Any {
		return when (kind.toInt()) {
			0 -> FocusOwnerImpl.f(target as ChangeFlag, index, p1 as FocusTargetNode)
			1 -> LazyListState.d(target as LazyListState, index, p1 as NestedPrefetchScope)
			2 -> LazyGridState.b(target as LazyGridState, index, p1 as NestedPrefetchScope)
			3 -> AndroidComposeView.l(target as ResultHolder, index, p1 as FocusTargetNode)
			4 -> {
				val state = target as PagerState
				val scope = p1 as SemanticsPropertyReceiver
				// The label is one-based, so page 0 reads as 1.
				scope.contentDescription = "第 ${index + 1} 张照片"
				// Only the page whose index equals currentPage is marked selected.
				scope.selected = state.currentPage == index
				Unit
			}
			5 -> SnapshotStateList.a(index, target as Collection<*>, p1 as List<*>)
			else -> {
				val state = target as State<*>
				val context = p1 as DrawScope
				// With no sample, only the grid or rings are drawn.
				val sample = state.value as ScopeSamples?
				if (index < 2) {
					// grid lines at a quarter, half and three quarters of the height
					for (line in 1..3) {
						// With a height of 200 the lines fall at 50, 100 and 150.
						val y = context.size.height * line.toFloat() / 4f
						context.drawLine(
							Color.White.copy(alpha = 0.08f),
							Offset(0f, y),
							Offset(context.size.width, y)
						)
					}
					if (index == 0) {
						if (sample != null) {
							for (point in sample.waveform) {
								val x = context.size.width * point.x
								// Sample coordinates are fractions, and y is flipped so that 0 is
								// the bottom: height 200 with y 0.25 gives 150.
								val y = context.size.height * (1f - point.y)
								// The dot width is at least 0.8, so a canvas 128 wide (128/256 =
								// 0.5) still gets 0.8.
								context.drawRect(
									IxvoRioPanels.ACCENT_TEXT_COLOR.copy(alpha = 0.16f),
									Offset(x, y),
									Size(max(0.8f, context.size.width / 256f), 1.4f)
								)
							}
						}
					} else if (sample != null) {
						// The channel position picks the fill color from the three-entry list
						// below.
						sample.histogram.forEachIndexed { channel, levels ->
							val path = Path()
							// Starting at the bottom-left and ending at the bottom-right lets
							// close() fill the whole area under the curve.
							path.moveTo(0f, context.size.height)
							// columns 0..63 span the full width
							levels.forEachIndexed { column, level ->
								path.lineTo(
									context.size.width * (column / 63f),
									RowColumnLayouts.mapToY(level, 0.95f, 1f, context.size.height)
								)
							}
							path.lineTo(context.size.width, context.size.height)
							path.close()
							context.drawPath(
								path,
								listOf(Color(2365539910L), Color(2353463160L), Color(2354089215L))[channel]
							)
						}
					}
				} else {
					// This is half the smaller side with a 4-pixel inset: a 100 by 80 canvas gives
					// 36.
					val radius = min(context.size.width, context.size.height) / 2f - 4f
					for (multiplier in listOf(0.5f, 1f)) {
						context.drawCircle(
							Color.White.copy(alpha = 0.12f),
							radius * multiplier,
							style = Stroke(width = 0.6f)
						)
					}
					// The two lines below form a crosshair spanning the outer ring.
					context.drawLine(
						Color.White.copy(alpha = 0.08f),
						Offset(context.center.x - radius, context.center.y),
						Offset(context.center.x + radius, context.center.y)
					)
					context.drawLine(
						Color.White.copy(alpha = 0.08f),
						Offset(context.center.x, context.center.y - radius),
						Offset(context.center.x, context.center.y + radius)
					)
					if (sample != null) {
						for (point in sample.vectors) {
							// Points are scaled by 1.6, so 0.5 lands at 0.8 of the radius. y is
							// subtracted because screen y grows downward.
							context.drawRect(
								IxvoRioPanels.ACCENT_TEXT_COLOR.copy(alpha = 0.5f),
								Offset(
									point.x * radius * 1.6f + context.center.x,
									context.center.y - point.y * radius * 1.6f
								),
								Size(1.2f, 1.2f)
							)
						}
					}
				}
				Unit
			}
		}
	}
}
