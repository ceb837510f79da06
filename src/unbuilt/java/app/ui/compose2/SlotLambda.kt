/*
 * Implements a three-argument function whose invoke runs one of ten bodies, chosen by the kind
 * byte, using the three values captured at construction and the three call arguments. Kinds 0 and
 * 1 pass all six values straight to a helper and return its result. Kind 2 runs a channel
 * callback. Every other kind emits composable content from a scope, a Composer and a changed-bits
 * Int: it may fold the scope's change state into those bits, asks the composer whether to run,
 * brackets the run with trace events when tracing, and otherwise skips to the group end. Each
 * value is cast to the type its kind expects, so a mismatched value or kind throws
 * ClassCastException when invoked.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.DragHandleSizes
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.channel.ChannelSymbols
import app.channel.ElementChannel
import app.delivery.UndeliveredCallbacks
import app.filtercopy.DismissAction
import app.filtercopy.LoadState
import app.filtercopy.filterCopyAlchemy
import app.functions.ComposableFunction3
import app.functions.ValueCallback
import app.icons2.FilterIcons
import app.image.AssetImage
import app.menus.OptionTextLambda
import app.receive.ElementScope
import app.studio.StudioUiState
import app.theme.ThemeColors
import app.ui.home.HomeLambdas
import app.ui.home.IxvoRioEntry
import app.ui.studio.ExpandedPreviewLambdas
import app.ui3.I18n
import app.ui3.OverlayAction
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeItem

// Several lambda bodies folded into one class; [kind] selects the body to run.
class SlotLambda(
  val first: Any?, val second: Any?, val third: Any?, val kind: Byte,
) : ComposableFunction3 {

  /**
   * Builds a kind 5 instance, storing the callbacks in first and second and the menu state in
   * third, which is the order the kind 5 body reads them back.
   */
  constructor(menuState: MutableState<*>, onFirst: Function0<*>, onSecond: Function0<*>) :
      this(onFirst, onSecond, menuState, 5)

  /**
   * Kinds 0 and 1 return whatever their helper returns, and every other kind returns Unit. The
   * three call arguments take different types per kind, so the caller must pass the ones matching
   * the kind this instance was built with.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
      // Any kind outside 0 to 8, including negative byte values, falls through to the else body.
      when (kind) {
          // Drag handle layout
          0.toByte() -> {
              val sizes = first as DragHandleSizes
              val state = second as State<*>
              val mutableState = third as MutableState<*>
              // Passes the three captured values and then the three call arguments, in that order.
              return DragHandleKt.f(
                  sizes,
                  state,
                  mutableState,
                  p1 as MeasureScope,
                  p2 as Measurable,
                  p3 as Constraints)
          }
          // Carousel item clip path
          1.toByte() -> {
              // Passes the three captured values and then the three call arguments, in that order.
              return CarouselItemScopeImpl.a(
                  first as CarouselItemScopeImpl,
                  second as Shape,
                  third as Density,
                  p1 as Path,
                  p2 as Size,
                  p3 as LayoutDirection)
          }
          // Hands an element that was not delivered to the channel's callback
          2.toByte() -> {
              val channel = second as ElementChannel
              val scope = third as ElementScope
              // The check is by identity, so only the ChannelSymbols.NO_ELEMENT object itself is
              // skipped, and any other value, null included, is handed to the callback.
              if (first !== ChannelSymbols.NO_ELEMENT) {
                  UndeliveredCallbacks.deliver(channel.onUndelivered, first, scope.context)
              }
              return Unit
          }
          // FilterCopyAlchemy.kt:277
          3.toByte() -> {
              val bitmap = first as ImageBitmap
              val bitmap1 = second as ImageBitmap
              val label = third as String
              val scope = p1 as BoxWithConstraintsScope
              val composer = p2 as Composer
              var changed = p3 as Int
              // When neither scope bit (0x6) is set, the caller has not said whether the scope
              // changed, so the composer is asked: 0x4 marks it different and 0x2 marks it the
              // same.
              if (changed and 0x6 == 0) {
                  changed = changed or if (composer.changed(scope)) 0x4 else 0x2
              }
              // The body may be skipped only when the bits under mask 0x13 equal 18. For example,
              // 0x12 gives 18 and allows a skip, while 0x2 alone gives 2 and forces a run. Bit 0x1
              // is passed on as the flags argument.
              if (composer.shouldExecute((changed and 0x13) != 18, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(366864409, changed, -1,
                          "com.pelvavan.app.ui.filtercopy.FilterCopyGenerationOverlay.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterCopyAlchemy.kt:277)")
                  }
                  // A minimum height of the available maxHeight keeps short content centred in the
                  // full area, and the vertical scroll takes over once the content is taller than
                  // that area.
                  Box(
                      modifier = Modifier
                          .fillMaxWidth()
                          .verticalScroll(rememberScrollState())
                          .heightIn(min = scope.maxHeight),
                      contentAlignment = Alignment.Center,
                  ) {
                      // These remember calls have no keys, so each action object is made once and
                      // kept across recompositions of this Box.
                      val onFirst = remember { OverlayAction(24) }
                      val onSecond = remember { OverlayAction(25) }
                      filterCopyAlchemy(
                          bitmap, bitmap1, null, false, false, true, label, false, onFirst, onSecond, null,
                          Modifier.widthIn(max = 720.dp), true)
                  }
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
          // FilterCopyScreen.kt:284
          4.toByte() -> {
              val colors = first as ThemeColors
              val label = second as String
              val state = third as State<LoadState>
              val scope = p1 as RowScope
              val composer = p2 as Composer
              val changed = p3 as Int
              // No scope bits are folded in here because the RowScope is never read. A skip is
              // allowed only when the bits under mask 0x11 equal 16.
              if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(1867381542, changed, -1,
                          "com.pelvavan.app.ui.filtercopy.FilterCopyScreen.<anonymous>.<anonymous>.<anonymous> (FilterCopyScreen.kt:284)")
                  }
                  // Each branch has its own replace-group key, so switching between the processing
                  // and idle layouts replaces the group's slots and does not reuse them.
                  if (state.value == LoadState.Processing) {
                      composer.startReplaceGroup(-1547807782)
                      CircularProgressIndicator(
                          modifier = Modifier.size(18.dp),
                          color = colors.accent,
                          strokeWidth = 2.dp,
                      )
                      Spacer(Modifier.size(9.dp))
                      // While processing, the caller-supplied label is shown next to the spinner.
                      // The idle branch instead shows a fixed string passed through
                      // I18n.translate.
                      Text(label)
                      composer.endReplaceGroup()
                  } else {
                      composer.startReplaceGroup(-1547577886)
                      Icon(
                          imageVector = FilterIcons.filterIcon(),
                          contentDescription = null,
                          modifier = Modifier.size(18.dp),
                      )
                      Spacer(Modifier.size(8.dp))
                      Text(I18n.translate(composer, 6, "\u751f\u6210\u6ee4\u955c\u9884\u89c8"))
                      composer.endReplaceGroup()
                  }
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
          // HomeScreen.kt:630
          5.toByte() -> {
              val menuState = third as MutableState<*>
              val onFirst = first as Function0<Unit>
              val onSecond = second as Function0<Unit>
              val scope = p1 as ColumnScope
              val composer = p2 as Composer
              val changed = p3 as Int
              // Same skip rule as above: mask 0x11 must equal 16 before the composer may skip.
              if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(-1447946876, changed, -1,
                          "com.pelvavan.app.ui.home.FilmProjectCard.<anonymous>.<anonymous> (HomeScreen.kt:630)")
                  }
                  DropdownMenuItem(
                      text = HomeLambdas.homeLambda10,
                      onClick = remember(menuState, onFirst) { DismissAction(onFirst, menuState, 2) },
                      leadingIcon = HomeLambdas.homeLambda11,
                  )
                  DropdownMenuItem(
                      text = HomeLambdas.homeLambda12,
                      onClick = remember(menuState, onSecond) { DismissAction(onSecond, menuState, 3) },
                      leadingIcon = HomeLambdas.homeLambda13,
                  )
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
          // HomeScreen.kt:204
          6.toByte() -> {
              // The order of the casts here follows the constructor arguments: first is the click
              // callback, second the visibility state and third the loaded state.
              val onClick = first as Function0<Unit>
              val visible = second as State<*>
              val loaded = third as State<*>
              val scope = p1 as LazyItemScope
              val composer = p2 as Composer
              val changed = p3 as Int
              if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(-1523772791, changed, -1,
                          "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:204)")
                  }
                  IxvoRioEntry(
                      Modifier
                          .padding(horizontal = 24.dp)
                          .padding(top = 12.dp),
                      visible.value as Boolean,
                      loaded.value != false,
                      onClick,
                  )
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
          // HotEffectsSection.kt:392
          7.toByte() -> {
              val bounds = first as List<*>
              val item = second as CreativeItem
              val catalog = third as CreativeCatalog
              val scope = p1 as BoxWithConstraintsScope
              val composer = p2 as Composer
              var changed = p3 as Int
              // Same scope folding as in kind 3, since this body reads maxWidth and maxHeight from
              // the scope.
              if (changed and 0x6 == 0) {
                  changed = changed or if (composer.changed(scope)) 0x4 else 0x2
              }
              if (composer.shouldExecute((changed and 0x13) != 18, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(-1492815257, changed, -1,
                          "com.pelvavan.app.ui.home.HotPaperCard.<anonymous>.<anonymous>.<anonymous> (HotEffectsSection.kt:392)")
                  }
                  // Bounds are fractions of the available width and height
                  AssetImage.show(
                      "file:///android_asset/demo/demo.jpg",
                      null,
                      Modifier
                          .offset(
                              scope.maxWidth * (bounds[0] as Number).toFloat(),
                              scope.maxHeight * (bounds[1] as Number).toFloat())
                          .size(
                              scope.maxWidth * (bounds[2] as Number).toFloat(),
                              scope.maxHeight * (bounds[3] as Number).toFloat()),
                      ContentScale.Crop,
                  )
                  val asset = item.asset
                  if (asset == null) {
                      // An empty group is still opened when there is no asset, with a key one
                      // apart from the other branch, so the slot structure stays aligned as an
                      // item gains or loses its asset.
                      composer.startReplaceGroup(1927454734)
                      composer.endReplaceGroup()
                  } else {
                      composer.startReplaceGroup(1927454735)
                      AssetImage.show(
                          catalog.assetModel(asset) ?: "file:///android_asset/creative/${asset}.png",
                          null,
                          Modifier.fillMaxSize(),
                          ContentScale.FillBounds,
                      )
                      composer.endReplaceGroup()
                  }
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
          // StudioFilterPanel.kt:213
          8.toByte() -> {
              val options = first as List<String>
              val onSelect = second as ValueCallback
              val menuState = third as MutableState<*>
              val scope = p1 as ColumnScope
              val composer = p2 as Composer
              val changed = p3 as Int
              if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(-19947577, changed, -1,
                          "com.pelvavan.app.ui.studio.BrowseMenu.<anonymous>.<anonymous> (StudioFilterPanel.kt:213)")
                  }
                  // Emits one menu item per list entry in list order, so an empty list emits no
                  // items and duplicate entries give duplicate items.
                  for (option in options) {
                      DropdownMenuItem(
                          text = rememberComposableLambda(2009433671, true, OptionTextLambda(option, 2)),
                          onClick = remember(onSelect, option) { PresetSyncEffect(onSelect, option, menuState, 26) },
                      )
                  }
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
          // StudioTools.kt:132
          else -> {
              val onFirst = first as Function0<Unit>
              val ui = second as StudioUiState
              val onSecond = third as Function0<Unit>
              val scope = p1 as FlowRowScope
              val composer = p2 as Composer
              val changed = p3 as Int
              if (composer.shouldExecute((changed and 0x11) != 16, changed and 0x1)) {
                  if (isTraceInProgress()) {
                      traceEventStart(1541651859, changed, -1,
                          "com.pelvavan.app.ui.studio.ExportSheet.<anonymous>.<anonymous>.<anonymous> (StudioTools.kt:132)")
                  }
                  // Both buttons are disabled while ui.exporting is true and enforce a 48dp
                  // minimum height. Their content comes from the shared ExpandedPreviewLambdas
                  // values.
                  TextButton(
                      onFirst, Modifier.heightIn(min = 48.dp), !ui.exporting,
                      content = ExpandedPreviewLambdas.previewHeaderLambda)
                  TextButton(
                      onSecond, Modifier.heightIn(min = 48.dp), !ui.exporting,
                      content = ExpandedPreviewLambdas.previewToggleLambda)
                  if (isTraceInProgress()) {
                      traceEventEnd()
                  }
              } else {
                  composer.skipToGroupEnd()
              }
              return Unit
          }
      }
  }
}
