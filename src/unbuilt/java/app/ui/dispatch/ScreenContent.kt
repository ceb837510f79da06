/*
 * Draws one of three screen bodies from a single class, chosen by the kind byte set in the
 * constructors. The secondary constructors pack typed arguments into the five untyped slots, and
 * invoke casts each slot back to the type that branch expects. Kind 1 shows an SMS login page,
 * kind 2 shows a submit text button, and any other kind shows a full-screen bitmap viewer with a
 * top toolbar. In every branch the enabled flag switches controls off, so true greys them out.
 */
package app.ui.dispatch

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.auth.SmsLoginController
import app.auth.SmsLoginState
import app.ui.common.StateLabel
import app.ui.compose2.MultiAction
import app.ui.imaging.ViewUpdateAction
import app.ui.login.SmsLoginPage
import app.ui.presets.ComposeLambdas
import app.ui.studio.SingleArgLambda
import app.ui.studio.ToggleStateAction
import app.ui.ixvorio.ComposableSingletons
import app.ui.ixvorio.InitialStateFactory
import app.ixvorio.IxvoRioUi

// kind selects which screen's content this instance draws; the other fields hold the captured values
internal class ScreenContent(
    private val kind: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val enabled: Boolean
) {
    /**
     * Builds a kind 1 instance; the slot order here must match the casts in the kind 1 branch of
     * invoke.
     */
    constructor(
        state: SmsLoginState,
        controller: SmsLoginController,
        sendCode: () -> Unit,
        verify: () -> Unit,
        enabled: Boolean,
        onClearError: (String) -> Unit
    ) : this(1, state, controller, sendCode, verify, onClearError, enabled)

    /**
     * Builds a kind 2 instance, storing the arguments in a different order from the parameter
     * list: onSave first, inputState second, toggleState third, onSubmit fourth, resultState
     * fifth.
     */
    constructor(
        enabled: Boolean,
        onSave: (String) -> Unit,
        onSubmit: Function2<Any?, Any?, Unit>,
        inputState: MutableState<String>,
        toggleState: MutableState<Boolean>,
        resultState: MutableState<String?>
    ) : this(2, onSave, inputState, toggleState, onSubmit, resultState, enabled)

    /**
     * Picks a branch from kind and casts each slot back to its type, so a slot built with another
     * type fails with a ClassCastException here.
     */
    @Composable
    operator fun invoke() {
        when (kind.toInt()) {
            1 -> {
                val state = first as SmsLoginState
                val controller = second as SmsLoginController
                val sendCode = third as () -> Unit
                val verify = fourth as () -> Unit
                val onClearError = fifth as (String) -> Unit
                // Each method reference is remembered with controller as the key, so it is the
                // same instance across recompositions and is only rebuilt when a different
                // controller is passed in.
                val onUpdatePhone = remember(controller) { controller::updatePhone }
                val onUpdateCaptchaAnswer = remember(controller) { controller::updateCaptchaAnswer }
                val onUpdateCode = remember(controller) { controller::updateCode }
                val onRefreshCaptcha = remember(controller) { controller::refreshCaptcha }
                val onSendCode = remember(controller) { controller::sendCode }
                val onVerify = remember(controller) { controller::verify }
                // The page gets both the controller's own sendCode and verify and the separately
                // passed sendCode and verify callbacks.
                SmsLoginPage(
                    state,
                    onUpdatePhone,
                    onUpdateCaptchaAnswer,
                    onUpdateCode,
                    onRefreshCaptcha,
                    onSendCode,
                    onVerify,
                    sendCode,
                    verify,
                    enabled,
                    onClearError
                )
                return
            }
            2 -> {
                val onSave = first as (String) -> Unit
                val inputState = second as State<String>
                val toggleState = third as MutableState<Boolean>
                val onSubmit = fourth as Function2<Any?, Any?, Unit>
                val resultState = fifth as MutableState<String?>
                // Example: an input of "  " is blank, so the button is off; "abc" with enabled
                // false turns it on; enabled true turns it off whatever the input is.
                val canSubmit = inputState.value.isNotBlank() && !enabled
                // Only onSave and onSubmit are keys, so the action is rebuilt only when a callback
                // changes; the three state objects are not keys.
                val send = remember(onSave, onSubmit) {
                    MultiAction(onSave, toggleState, inputState, resultState, onSubmit, 6.toByte())
                }

                TextButton(onClick = send, enabled = canSubmit, content = ComposeLambdas.textButtonContent)
                return
            }
            else -> {
                // Fallback branch for any kind other than 1 or 2; either bitmap slot may be null.
                val previous = first as Bitmap?
                val latest = second as Bitmap?
                val exportState = third as MutableState<Boolean>
                val exitState = fourth as MutableState<Boolean>
                val controlState = fifth as State<IxvoRioUi>
                // rememberSaveable keeps the compare toggle through configuration changes, unlike
                // plain remember.
                val compareState = rememberSaveable(init = InitialStateFactory(0.toByte())) as MutableState<Boolean>
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The factory is remembered once, so the same factory object is used on every
                    // recomposition; the update action is rebuilt whenever the compare state or
                    // either bitmap changes.
                    AndroidView(
                        factory = remember { SingleArgLambda(28.toByte()) },
                        modifier = Modifier.fillMaxSize(),
                        update = remember(compareState, previous, latest) {
                            ViewUpdateAction(previous, latest, compareState, 6.toByte())
                        }
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The leading button toggles exitState and is off while enabled is true.
                        IconButton(
                            onClick = remember(exitState) { ToggleStateAction(exitState, 11.toByte()) },
                            enabled = !enabled,
                            content = ComposableSingletons.leadingIcon
                        )
                        // The weighted spacer takes the free width, which pushes the compare and
                        // export buttons to the row's end.
                        Spacer(Modifier.weight(1f))
                        // This toggle has no enabled argument, so it stays usable even while
                        // enabled is true.
                        TextButton(
                            onClick = remember(compareState) { ToggleStateAction(compareState, 12.toByte()) },
                            content = StateLabel(compareState, 11.toByte())
                        )
                        // Export is only allowed once the phase is exactly "complete" and enabled
                        // is false.
                        IconButton(
                            onClick = remember(exportState) { ToggleStateAction(exportState, 13.toByte()) },
                            enabled = controlState.value.phase == "complete" && !enabled,
                            content = ComposableSingletons.trailingIcon
                        )
                    }
                    // A second export button appears at the bottom only in the "complete" phase;
                    // it and the top export button work on the same exportState.
                    if (controlState.value.phase == "complete") {
                        Button(
                            onClick = remember(exportState) { ToggleStateAction(exportState, 14.toByte()) },
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .navigationBarsPadding()
                                .padding(24.dp),
                            enabled = !enabled,
                            content = ComposableSingletons.bottomButtonContent
                        )
                    }
                }
            }
        }
    }
}
