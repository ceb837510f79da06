/*
 * Packs many single-argument callbacks into one class. The kind byte picks a branch, and the
 * branch casts the three captured fields and the argument to the types it needs, then usually
 * forwards them to one library or app function. The app-specific branches configure a camera
 * bundle, set selection semantics, toggle a setting and show a toast when it is refused, register
 * a lifecycle observer, and draw the camera focus frame. The two secondary constructors build
 * kinds 27 and 15, and each must put its values in the slots its branch reads.
 */
package app.ui.lambda

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionGesturesKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BottomAppBarState
import androidx.compose.material3.DragHandleColors
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.DragHandleShapes
import androidx.compose.material3.EnterAlwaysSearchBarScrollBehavior
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.material3.TooltipState
import androidx.compose.material3.TopAppBarState
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewHolder
import app.camera.MathUtils
import app.config.CameraConfig
import app.lifecycle.StudioLifecycleObserver
import app.platform.AndroidContextHelper
import app.ref.TouchState
import app.session.CameraBundle
import app.ui.camera2.FocusIndicator
import app.video.capture.ObserverDisposer
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication

/**
 * Single-argument callback that dispatches on [kind] to one of several small UI callbacks;
 * [first], [second] and [third] hold the values each callback captured.
 */
class UiCallback(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val kind: Byte,
) : a.yc.b {

  /**
   * Puts the message in first, the application in second and the context in third, which matches
   * the casts in branch 27. The parameter order here differs from the field order.
   */
  constructor(context: Context, application: PelvaVanApplication, message: String) :
    this(message, application, context, 27)

  /**
   * Fills first, second and third in parameter order with kind 15. Branch 15 then passes second
   * ahead of first when it calls ModalBottomSheetKt.h.
   */
  constructor(sheetState: SheetState, scope: a.nd.ab, onDismiss: Function0<*>) :
    this(sheetState, scope, onDismiss, 15)

  /**
   * Casts happen only here, so a callback built with values that don't fit its kind fails with
   * ClassCastException on its first invoke, not when it is constructed.
   */
  override fun invoke(o: Any?): Any? = when (kind.toInt()) {
    0 -> BasicTooltipKt.c(first as String, second as a.nd.ab, third as BasicTooltipState, o as SemanticsPropertyReceiver)
    1 -> BorderLogic.e(first as BorderLogic, second as RoundRect, third as Brush, o as DrawScope)
    2 -> BorderLogic.b(first as BorderLogic, second as Rect, third as Brush, o as DrawScope)
    3 -> SelectionGesturesKt.c(first as MouseSelectionObserver, second as SelectionAdjustment, third as TouchState, o as PointerInputChange)
    4 -> TextFieldSelectionManagerKt.g(first as State<*>, second as TextFieldSelectionManager, third as ContextMenuState, o as ContextMenuScope)
    5 -> TextFieldSelectionManager_androidKt.i(first as TextFieldSelectionManager, second as a.nd.ab, third as Context, o as TextContextMenuBuilderScope)
    // Configures the bundle from the config and a helper built from the context. It then returns
    // the argument cast to Void?, which can only be null.
    6 -> {
      val bundle = first as CameraBundle
      val config = second as CameraConfig
      val context = third as Context
      val result = o as Void?
      bundle.configure(config, AndroidContextHelper.fromContext(context))
      result
    }
    7 -> DragAndDropNode.d(first as DragAndDropEvent, second as DragAndDropNode, third as TouchState, o as DragAndDropNode)
    8 -> {
      val description = first as String
      val stateText = second as String
      val state = third as MutableState<*>
      val receiver = o as SemanticsPropertyReceiver
      receiver.contentDescription = description
      receiver.stateDescription = stateText
      // The state's value must be a non-null Boolean; any other value makes this cast throw while
      // the semantics are being built.
      receiver.selected = state.value as Boolean
      a.jc.af.a
    }
    9 -> FocusOwnerImpl.c(first as FocusTargetNode, second as FocusOwnerImpl, third as a.yc.b, o as FocusTargetNode)
    10 -> AppBarKt.x(first as a.zc.ag, second as TopAppBarState, third as a.zc.ag, o as AnimationScope<*, *>)
    11 -> AppBarKt.e(first as a.zc.ag, second as BottomAppBarState, third as a.zc.ag, o as AnimationScope<*, *>)
    12 -> DragHandleKt.b(first as DragHandleShapes, second as State<*>, third as MutableState<*>, o as GraphicsLayerScope)
    13 -> DragHandleKt.a(first as DragHandleColors, second as State<*>, third as MutableState<*>, o as DrawScope)
    14 -> EnterAlwaysSearchBarScrollBehavior.Companion.a(first as Function0<*>, second as AnimationSpec<*>, third as DecayAnimationSpec<*>, o as List<*>)
    // The argument order differs from the storage order: the value held in second goes first and
    // the sheet state from first goes second.
    15 -> ModalBottomSheetKt.h(second as a.nd.ab, first as SheetState, third as Function0<*>, o as Float)
    16 -> OutlinedTextFieldKt.d(first as Function0<*>, second as PaddingValues, third as Alignment.Horizontal, o as ContentDrawScope)
    17 -> SearchBarDefaults.h(first as String, second as SearchBarState, third as String, o as SemanticsPropertyReceiver)
    18 -> {
      val density = first as Density
      val confirmChange = second as a.yc.b
      val thresholdCallback = third as a.yc.b
      // The incoming value goes first here, ahead of the captured density and the two callbacks.
      SwipeToDismissBoxState.Companion.a(o as SwipeToDismissBoxValue, density, confirmChange, thresholdCallback)
    }
    19 -> AndroidViewHolder.d(first as AndroidViewHolder, second as LayoutNode, third as AndroidViewHolder, o as DrawScope)
    20 -> AccessibilityServiceStateProvider_androidKt.b(first as a.l4.h, second as a.yc.b, third as Function0<*>, o as DisposableEffectScope)
    21 -> androidx.compose.material3.internal.BasicTooltipKt.d(first as String, second as a.nd.ab, third as TooltipState, o as SemanticsPropertyReceiver)
    22 -> TextFieldImplKt.i(first as TextFieldLabelPosition, second as State<*>, third as MutableState<*>, o as Size)
    23 -> a.m4.h.o(first as a.l4.h, second as androidx.lifecycle.h.a_2, third as State<*>, o as DisposableEffectScope)
    24 -> a.m4.h.p(first as a.l4.h, second as a.m4.m, third as a.yc.b, o as DisposableEffectScope)
    25 -> a.m4.h.l(first as a.l4.h, second as a.m4.l, third as a.yc.b, o as DisposableEffectScope)
    26 -> LayoutNodeDrawScope.a(first as LayoutNodeDrawScope, second as DrawModifierNode, third as a.yc.b, o as DrawScope)
    27 -> {
      val application = second as PelvaVanApplication
      val context = third as Context
      val message = first as String
      val enabled = o as Boolean
      // trySetEnabled reports whether the change was accepted. Only a refusal shows the captured
      // message as a short toast; when the change is accepted, nothing else happens.
      if (!application.settings().trySetEnabled(enabled)) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
      }
      a.jc.af.a
    }
    28 -> {
      val lifecycle = first as androidx.lifecycle.h
      val model = second as AppViewModel
      val application = third as PelvaVanApplication
      // Every invoke builds a new observer and adds it to the lifecycle. The returned
      // ObserverDisposer holds both the lifecycle and that observer, so each invoke adds exactly
      // one registration.
      val appObserver = StudioLifecycleObserver(model, application, 2)
      lifecycle.addObserver(appObserver)
      ObserverDisposer(lifecycle, appObserver, 4)
    }
    else -> {
      // Draws the focus marker: a square frame with tick marks, plus corner ticks while locked.
      val expansion = first as Animatable<*, *>
      val marker = second as FocusIndicator
      val flash = third as Animatable<*, *>
      val drawScope = o as DrawScope
      // lockRing is the full frame size, 72 dp; at density 3 that is 216 px. An expansion value of
      // 1 gives a 216 px ring, and other animated values scale it in proportion.
      val lockRing = drawScope.run { 72.dp.toPx() }
      val ringDiameter = (expansion.value as Number).toFloat() * lockRing
      // The clamp margin is based on lockRing, not on the animated diameter, so the area the frame
      // may occupy stays fixed while it expands. At density 3 the margin is 12 + 216 × 1.32 / 2 =
      // 154.56 px.
      val radius = drawScope.run { 4.dp.toPx() } + lockRing * 1.32f / 2f
      val center = marker.x
      val colorVibrant = marker.locked
      val soft = marker.y
      var edge = drawScope.size.width
      var edgeBound = drawScope.size.height
      // A canvas side that is infinite, NaN, zero or negative becomes 1 px, so the halving and
      // clamping below always work on a positive extent.
      if (!(Math.abs(edge) <= Float.MAX_VALUE) || !(edge > 0f)) edge = 1f
      if (!(Math.abs(edgeBound) <= Float.MAX_VALUE) || !(edgeBound > 0f)) edgeBound = 1f
      // A NaN, infinite or negative margin becomes 0, which lets the centre reach the edge of the
      // canvas.
      val radiusPx = if (Math.abs(radius) <= Float.MAX_VALUE && radius >= 0f) radius else 0f
      val maxRadiusX = edge / 2f
      // Capping the margin at half the side keeps the clamp's lower bound at or below its upper
      // bound. For example, a 200 px wide canvas with a 154.56 px margin narrows the range to
      // exactly x = 100.
      val minRadiusX = Math.min(radiusPx, maxRadiusX)
      val maxRadiusY = edgeBound / 2f
      val minRadiusY = Math.min(radiusPx, maxRadiusY)
      // A focus coordinate that is not finite falls back to the canvas centre on that axis.
      val centreX = if (Math.abs(center) <= Float.MAX_VALUE) center else maxRadiusX
      val centreY = if (Math.abs(soft) <= Float.MAX_VALUE) soft else maxRadiusY
      // On a 1080 × 1920 canvas at density 3, a tap at x = 50 clamps to 154.56 and a tap at x =
      // 1000 clamps to 925.44, so the whole frame stays on screen.
      val centreMin = MathUtils.clampToRange(centreX, minRadiusX, edge - minRadiusX)
      val centreMax = MathUtils.clampToRange(centreY, minRadiusY, edgeBound - minRadiusY)
      val markX = centreMin.toFloat()
      val markY = centreMax.toFloat()
      val selectionDimension = ringDiameter / 2f
      val left = markX - selectionDimension
      // left and bottom are the frame's smallest x and y. DrawScope's y axis grows downward, so
      // bottom is the frame's upper edge on screen and ringBottom is its lower edge.
      val bottom = markY - selectionDimension
      val radius2 = drawScope.run { 2.dp.toPx() }
      val offsetRadius = drawScope.run { 2.dp.toPx() }
      val coupled = CornerRadius(radius2, offsetRadius)
      // Both colours use the flash animation's value as their alpha, so the whole frame fades with
      // it. The shadow is never more than 45% opaque.
      val effectColor = Color(0xFFF5C76B).copy(alpha = (flash.value as Number).toFloat())
      val shadowColor = Color.Black.copy(alpha = (flash.value as Number).toFloat() * 0.45f)
      val tickHalf = drawScope.run { 6.dp.toPx() }
      val tickWidth = drawScope.run { (if (colorVibrant) 2f else 1.5f).dp.toPx() }
      val scopedRadius = drawScope.run { (if (colorVibrant) 3.5f else 3f).dp.toPx() }
      val denscopedAlign = Offset(left, bottom)
      val denscopedColor = Size(ringDiameter, ringDiameter)
      // The shadow ring is drawn first with the wider stroke, so the narrower coloured stroke
      // lands centred on top of it. The shadow then shows as a thin dark halo on both sides of the
      // coloured stroke.
      drawScope.drawRoundRect(shadowColor, denscopedAlign, denscopedColor, coupled, Stroke(scopedRadius))
      drawScope.drawRoundRect(effectColor, Offset(left, bottom), Size(ringDiameter, ringDiameter), coupled, Stroke(tickWidth))
      // Four 6 dp ticks start at the midpoint of each side and point inward toward the focus
      // point: first top, then bottom, left and right.
      drawScope.drawLine(effectColor, Offset(markX, bottom), Offset(markX, bottom + tickHalf), tickWidth)
      val ringBottom = bottom + ringDiameter
      drawScope.drawLine(effectColor, Offset(markX, ringBottom), Offset(markX, ringBottom - tickHalf), tickWidth)
      drawScope.drawLine(effectColor, Offset(left, markY), Offset(left + tickHalf, markY), tickWidth)
      val right = left + ringDiameter
      drawScope.drawLine(effectColor, Offset(right, markY), Offset(right - tickHalf, markY), tickWidth)
      // When the marker is locked, the strokes thicken and two 8 dp diagonals cut across the
      // upper-left and upper-right corners. Each diagonal joins a point 8 dp down the side to a
      // point 8 dp along the top edge.
      if (colorVibrant) {
        val tickRadius = drawScope.run { 8.dp.toPx() }
        val digraphBase = bottom + tickRadius
        drawScope.drawLine(effectColor, Offset(left, digraphBase), Offset(left + tickRadius, bottom), tickWidth)
        val cornerStart = right - tickRadius
        drawScope.drawLine(effectColor, Offset(cornerStart, bottom), Offset(right, digraphBase), tickWidth)
      }
      a.jc.af.a
    }
  }
}
