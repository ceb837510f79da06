/*
 * Renders one of several Compose screen fragments from a single object whose kind byte picks the
 * renderer, with constructor arguments stored in untyped slots. Each secondary constructor fixes
 * the kind and maps its typed arguments into those slots. invoke then dispatches on kind, and the
 * chosen private function casts the slots back to the types it needs. The three MutableState slots
 * are shared with the click actions, gesture handlers and drawers each renderer builds, so changes
 * flow through those states rather than through return values. A slot holding the wrong type for
 * its kind fails only when invoke runs.
 */
package app.ui.account

import app.auth.AccountState
import app.batch.StudioBatchState
import app.concurrent.TaskScope
import app.studio.StudioUiState
import app.ui.common.ConfirmAccountAction
import app.ui.common.Localization
import app.ui.common.OverlayDrawer
import app.ui.common.StateToggleAction
import app.ui.dialogs.CropConfirmAction
import app.ui.shared.CropRatioItems
import app.ui.shared.StateClearAction
import app.ui.studio.CropLabels
import app.ui.studio.PreviewGestureHandler
import app.ui.studio.PreviewStateBlock
import app.ui.studio.StateAction
import app.ui.studio.StudioLabels
import app.ui.studio.TransformGestureHandler
import app.ui.theme.StudioColors
import app.ui.tools.CropAdjustAction
import app.ui.ixvorio.IxvoRioLabels
import app.ui.ixvorio.IxvoRioStates

import android.graphics.Bitmap

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.WorkbenchSession

// Content shared by several screens; kind selects which one an instance renders.
class ComposeScreenLambda(subject: Any?, primaryState: MutableState<*>, dependency: Any?, payload: Any?, secondaryState: MutableState<*>, tertiaryState: MutableState<*>, extra: Any?, kind: Byte) {
    /**
     * Selects the renderer in invoke: 0 gives the account button, 1 the profile buttons, 2 the
     * studio preview and 3 the crop dialog; every other value, such as the 4 set by the last
     * constructor, falls through to the workbench.
     */
    val kind: Byte
    /**
     * Untyped slot whose meaning depends on kind: it is cast to AccountState for kinds 0 and 1,
     * StudioUiState for 2, StudioColors for 3 and PelvaVanApplication for the rest.
     */
    val subject: Any?
    val dependency: Any?
    val payload: Any?
    val primaryState: MutableState<*>
    val secondaryState: MutableState<*>
    val tertiaryState: MutableState<*>
    val extra: Any?

    init {
        // Nothing is checked here; a slot of the wrong type surfaces as a ClassCastException when
        // the matching renderer casts it during composition.
        this.kind = kind
        this.subject = subject
        this.primaryState = primaryState
        this.dependency = dependency
        this.payload = payload
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        this.extra = extra
    }

    /**
     * Kind 0: scope goes to dependency, model to payload and extraState to extra, matching the
     * casts in accountButton.
     */
    constructor(state: AccountState, scope: TaskScope, model: AppViewModel, primaryState: MutableState<*>, secondaryState: MutableState<*>, tertiaryState: MutableState<*>, extraState: MutableState<*>) :
        this(state, primaryState, scope, model, secondaryState, tertiaryState, extraState, 0)

    /**
     * Kind 2: payloadState and extraState are read-only State slots that the preview passes on to
     * its transform gesture handler.
     */
    constructor(studio: StudioUiState, primaryState: MutableState<*>, batch: StudioBatchState, payloadState: State<*>, extraState: State<*>, secondaryState: MutableState<*>, tertiaryState: MutableState<*>) :
        this(studio, primaryState, batch, payloadState, secondaryState, tertiaryState, extraState, 2)

    /**
     * Kind 4: the application becomes subject, the session becomes payload and onDone becomes
     * extra, which workbench hands to its launch action.
     */
    constructor(scope: TaskScope, primaryState: MutableState<*>, secondaryState: MutableState<*>, tertiaryState: MutableState<*>, application: PelvaVanApplication, session: WorkbenchSession, onDone: () -> Unit) :
        this(application, primaryState, scope, session, secondaryState, tertiaryState, onDone, 4)

    @Composable
    operator fun invoke() {
        when (kind.toInt()) {
            0 -> accountButton()
            1 -> profileButtons()
            2 -> studioPreview()
            3 -> cropDialog()
            else -> workbench()
        }
    }

    @Composable
    private fun accountButton() {
        val state = subject as AccountState
        val scope = dependency as TaskScope
        val model = payload as AppViewModel
        val extraState = extra as MutableState<*>
        val text = primaryState
        val busy = secondaryState
        // Enabled only when the text is non-blank and neither the account state nor the local busy
        // flag reports work in progress; for example, text made only of spaces disables the button
        // whatever the flags say.
        val enabled = !(text.value as String).isBlank() && !state.busy && !(busy.value as Boolean)
        // Keyed only on scope, model and text, so the action is rebuilt when one of those changes;
        // the other states it captures are read through their MutableState references.
        val onClick = remember(scope, model, text) {
            ConfirmAccountAction(scope, busy, tertiaryState, model, text, extraState)
        }
        TextButton(onClick = onClick, enabled = enabled) {
            AccountButtonLabel(busy)
        }
    }

    @Composable
    private fun profileButtons() {
        val state = subject as AccountState
        val scope = dependency as TaskScope
        val model = payload as AppViewModel
        val application = extra as PelvaVanApplication
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The first button appears only while the account has an avatar; the dismiss button is
            // always shown.
            if (state.avatar != null) {
                val onClick = remember(primaryState, scope, state, model, secondaryState, tertiaryState, application) {
                    LaunchAction(scope, primaryState, state, model, application, secondaryState, tertiaryState)
                }
                TextButton(onClick = onClick, content = AccountLabels.primaryAction)
            }
            val onDismiss = remember(primaryState) { StateClearAction(primaryState, 26) }
            TextButton(onClick = onDismiss, content = AccountLabels.secondaryAction)
        }
    }

    @Composable
    private fun studioPreview() {
        val state = subject as StudioUiState
        val batch = dependency as StudioBatchState
        val payloadState = payload as State<*>
        val extraState = extra as State<*>
        val transform = primaryState
        Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
            // Kotlin parses this as original when showingOriginal is set, else preview ?:
            // original, so a missing preview falls back to the original; if both are null, no
            // image is drawn and only the close button remains.
            val bitmap = if (state.showingOriginal) state.original else state.preview ?: state.original
            if (bitmap != null) {
                // rememberUpdatedState returns the same State object across recompositions, so
                // handlers keyed on it are not rebuilt when the size changes but read the current
                // width and height through it.
                val imageSize = rememberUpdatedState(bitmap.width to bitmap.height)
                val semanticsBlock = remember(transform) { PreviewStateBlock(transform, 3) }
                val tapHandler = remember(imageSize, transform) { PreviewGestureHandler(imageSize, transform) }
                val gestureHandler = remember(imageSize, transform, payloadState, extraState) {
                    TransformGestureHandler(imageSize, transform, payloadState, extraState)
                }
                // Each pointerInput restarts its handler when the image id or batch id changes, so
                // gestures begun on a previous image are dropped; the tap and transform handlers
                // run as separate pointer blocks.
                Box(
                    modifier = Modifier.fillMaxSize().clipToBounds()
                        .semantics(properties = semanticsBlock)
                        .pointerInput(state.imageId, batch.id, tapHandler)
                        .pointerInput(state.imageId, batch.id, gestureHandler)
                ) {
                    val image = bitmap.asImageBitmap()
                    val description = Localization.text(currentComposer, 6, "\u653e\u5927\u9884\u89c8")
                    // Built from the same transform state as the semantics block but with a
                    // different mode argument; the layer block is applied over the Fit-scaled
                    // bitmap.
                    val layerBlock = remember(transform) { PreviewStateBlock(transform, 4) }
                    Image(bitmap = image, contentDescription = description, modifier = Modifier.fillMaxSize().graphicsLayer(layerBlock), contentScale = ContentScale.Fit, filterQuality = FilterQuality.High)
                }
            }
            // Declared after the image box, so the Box draws the close button on top of the
            // preview at the top-end corner.
            val onClose = remember(secondaryState, tertiaryState) { StateToggleAction(secondaryState, tertiaryState, 26) }
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd).padding(16.dp), content = StudioLabels.previewIcon)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun cropDialog() {
        val colors = subject as StudioColors
        val function = dependency as () -> Unit
        val onConfirm = payload as (Any?) -> Unit
        val state = extra as MutableState<*>
        // Requires primaryState to hold a non-null Bitmap and extra to hold a Float; both are cast
        // on every recomposition and throw otherwise.
        val bitmapState = primaryState
        Column(modifier = Modifier.fillMaxSize().background(colors.background).systemBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = function, content = CropLabels.dismiss)
                // weight(1f) gives the title all the row width left over by the two buttons.
                Text(text = Localization.text(currentComposer, 6, "\u88c1\u526a"), modifier = Modifier.weight(1f), color = colors.content, fontWeight = FontWeight.Bold)
                val onApply = remember(onConfirm, function) {
                    CropConfirmAction(onConfirm, function, secondaryState, tertiaryState, 21)
                }
                TextButton(onClick = onApply, content = CropLabels.confirm)
            }
            // weight(1f) lets the image area take the column height not used by the header, hint
            // text, ratio row and bottom buttons.
            Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                Image(bitmap = (bitmapState.value as Bitmap).asImageBitmap(), contentDescription = Localization.text(currentComposer, 6, "\u88c1\u526a\u9884\u89c8"), modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                // index of the corner being dragged, -1 while none is
                val dragCorner = remember { mutableStateOf(-1) }
                // Keyed on the bitmapState object, which stays the same when its value changes, so
                // the handler is built once per state object and reads the bitmap, tertiaryState,
                // the extra state and dragCorner as they change.
                val cropHandler = remember(bitmapState) {
                    TransformGestureHandler(bitmapState, tertiaryState, state, dragCorner)
                }
                // Draws the frame on the Canvas from the same bitmap and tertiaryState that the
                // gesture handler works with.
                val drawFrame = remember(bitmapState) { OverlayDrawer(bitmapState, tertiaryState, 4) }
                // The gesture block restarts whenever the bitmap width, the bitmap height or the
                // Float in the extra state changes, so a new image or a new value cancels any drag
                // in progress.
                Canvas(
                    modifier = Modifier.fillMaxSize().pointerInput(
                        (bitmapState.value as Bitmap).width,
                        (bitmapState.value as Bitmap).height,
                        state.value as Float,
                        block = cropHandler
                    ),
                    onDraw = drawFrame
                )
            }
            Text(text = Localization.text(currentComposer, 6, "\u62d6\u52a8\u753b\u9762\u79fb\u52a8\u9009\u533a\uff0c\u81ea\u7531\u6a21\u5f0f\u53ef\u62d6\u52a8\u56db\u89d2\u8c03\u6574\u3002"), modifier = Modifier.padding(horizontal = 20.dp), color = colors.secondaryContent, fontSize = 12.sp)
            // The ratio chips share the extra state and tertiaryState with the gesture handler and
            // the overlay.
            val ratioItems = remember(bitmapState) { CropRatioItems(bitmapState, state, tertiaryState, 1) }
            LazyRow(modifier = Modifier.padding(vertical = 12.dp), contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), content = ratioItems)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                // These three actions are remembered without keys, so each keeps the states
                // captured at first composition for as long as this dialog stays composed.
                val onLeading = remember { CropAdjustAction(secondaryState, tertiaryState, state, 1) }
                TextButton(onClick = onLeading, content = CropLabels.leading)
                val onMiddle = remember { StateToggleAction(secondaryState, tertiaryState, 27) }
                TextButton(onClick = onMiddle, content = CropLabels.middle)
                val onTrailing = remember { CropAdjustAction(secondaryState, tertiaryState, state, 2) }
                TextButton(onClick = onTrailing, content = CropLabels.trailing)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun workbench() {
        val application = subject as PelvaVanApplication
        val session = payload as WorkbenchSession
        val scope = dependency as TaskScope
        val function = extra as () -> Unit
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Keyed on primaryState, application, session, scope and function; secondaryState and
            // tertiaryState are captured by reference and are not keys.
            val onClick = remember(primaryState, application, session, scope, function) {
                LaunchAction(scope, secondaryState, primaryState, tertiaryState, application, session, function)
            }
            // Disabled while IxvoRioStates.isBusy reports secondaryState as busy, the same state
            // the launch action receives.
            TextButton(onClick = onClick, enabled = !IxvoRioStates.isBusy(secondaryState), content = IxvoRioLabels.primaryAction)
            val onSecondary = remember(primaryState) { StateAction(primaryState, 6) }
            TextButton(onClick = onSecondary, content = IxvoRioLabels.secondaryAction)
        }
    }
}
