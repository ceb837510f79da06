/*
 * Packs several composable lambda bodies into one Function3 object. The primary constructor stores
 * a kind code, three untyped captured values and a boolean, and invoke switches on the kind to
 * cast the captures back and run the matching body. The secondary constructors fix the kind and
 * decide which slot each captured value goes into, so each branch of invoke must read its slots in
 * the same order the constructor wrote them. Kinds 0 to 2 forward the captures plus the call's own
 * arguments to helper functions, kind 3 lays out the home feature cards, and every other kind
 * draws the engine preview screen with its parameter panel and processing overlay.
 */
package app.ui.lambda

import app.filter.IxvoRioUiState
import app.ui.home.homeFeatureCard
import app.ui.icons.CameraIcon
import app.ui.icons.CopyIcon
import app.ui.icons.SettingsIcons
import app.ui.studio.EmptySemantics
import app.ui.ixvorio.EnginePreview
import app.ui.ixvorio.InitialStateFactory
import app.ui.ixvorio.accentColor
import app.ui.ixvorio.ixvoRioPanels
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.ToggleableKt
import androidx.compose.foundation.text.TextFieldScrollKt
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

// Several lambda bodies share this class; kind picks the body that runs.
class ComposeLambda3(
    private val kind: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flag: Boolean
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Uses kind 4, which falls to the else branch of invoke. The UI state, show-parameters flag
     * and processing flag go into first, second and third, and isLoading becomes flag, which that
     * branch reads inverted as showOriginal.
     */
    constructor(
        state: State<IxvoRioUiState>,
        showParameters: MutableState<Boolean>,
        isLoading: Boolean,
        isProcessing: MutableState<Boolean>
    ) : this(4, state, showParameters, isProcessing, isLoading)

    /**
     * Kind 0 stores label, role and click callback in that order and keeps enabled in flag,
     * matching the order the kind 0 branch passes them on.
     */
    constructor(
        enabled: Boolean,
        label: String?,
        role: Role?,
        onClick: () -> Unit
    ) : this(0, label, role, onClick, enabled)

    /**
     * The callbacks are stored out of parameter order, with camera in first, match in second and
     * tone in third, and the kind 3 branch unpacks them by that same mapping. Enabled becomes
     * flag, which there picks the stacked layout.
     */
    constructor(
        enabled: Boolean,
        onToneSelected: () -> Unit,
        onCameraSelected: () -> Unit,
        onMatchSelected: () -> Unit
    ) : this(3, onCameraSelected, onMatchSelected, onToneSelected, enabled)

    /**
     * The call arguments mean different things per kind: kinds 0 to 2 cast them to Modifier,
     * Composer and Int and pass them on, kind 3 runs its body with the last two, and the other
     * kinds do too and treat first as the BoxWithConstraintsScope. A slot holding the wrong type
     * throws ClassCastException at its cast.
     */
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?
    ): Any {
        // Any kind outside 0 to 3, not only 4, reaches the else branch.
        return when (kind.toInt()) {
            0 -> ClickableKt.a(
                this.flag,
                this.first as String?,
                this.second as Role?,
                this.third as Function0<Unit>,
                first as Modifier,
                second as Composer,
                third as Int
            )
            // Kind 1 is built through the primary constructor with the ToggleableState in first.
            // Flag is passed second here, ahead of role and callback.
            1 -> ToggleableKt.a(
                this.first as ToggleableState,
                this.flag,
                this.second as Role?,
                this.third as Function0<Unit>,
                first as Modifier,
                second as Composer,
                third as Int
            )
            // Follows the kind 1 pattern, with the TextFieldScrollerPosition in first and the
            // nullable overscroll effect and interaction source in second and third.
            2 -> TextFieldScrollKt.b(
                this.first as TextFieldScrollerPosition,
                this.flag,
                this.second as OverscrollEffect?,
                this.third as MutableInteractionSource?,
                first as Modifier,
                second as Composer,
                third as Int
            )
            3 -> (@Composable {
                val toneSelected = this.third as Function0<Unit>
                val cameraSelected = this.first as Function0<Unit>
                val matchSelected = this.second as Function0<Unit>

                Column(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // When flag is true, each card is a direct child of the 24dp-padded column
                    // with fillAvailableHeight set, so the three stack vertically 12dp apart.
                    if (this@ComposeLambda3.flag) {
                        homeFeatureCard(
                            title = "\u8c03\u8272",
                            description = "\u9009\u56fe \u00b7 \u6ee4\u955c \u00b7 \u5fae\u8c03",
                            icon = SettingsIcons.icon(),
                            fillAvailableHeight = true,
                            onClick = toneSelected
                        )
                        homeFeatureCard(
                            title = "\u62cd\u7167",
                            description = "\u5b9e\u65f6\u6ee4\u955c \u00b7 \u590d\u53e4\u62cd\u6444",
                            icon = CameraIcon.icon(),
                            fillAvailableHeight = true,
                            onClick = cameraSelected
                        )
                        homeFeatureCard(
                            title = "\u6ee4\u955c\u590d\u5236",
                            description = "\u4ece\u53c2\u8003\u56fe\u5b66\u8272\u5f69",
                            icon = CopyIcon.icon(),
                            fillAvailableHeight = true,
                            onClick = matchSelected
                        )
                    } else {
                        // IntrinsicSize.Min sizes the row to its tallest card's minimum intrinsic
                        // height, and each card's fillMaxHeight stretches to that, so paired cards
                        // match in height. Weight 1 gives each card an equal half of the width
                        // left after the 12dp gap.
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            homeFeatureCard(
                                title = "\u8c03\u8272",
                                description = "\u9009\u56fe \u00b7 \u6ee4\u955c \u00b7 \u5fae\u8c03",
                                icon = SettingsIcons.icon(),
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .fillMaxHeight(),
                                fillAvailableHeight = false,
                                onClick = toneSelected
                            )
                            homeFeatureCard(
                                title = "\u62cd\u7167",
                                description = "\u5b9e\u65f6\u6ee4\u955c \u00b7 \u590d\u53e4\u62cd\u6444",
                                icon = CameraIcon.icon(),
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .fillMaxHeight(),
                                fillAvailableHeight = false,
                                onClick = cameraSelected
                            )
                        }
                        // The lone card here still carries weight 1, so it takes the full row
                        // width rather than half.
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            homeFeatureCard(
                                title = "\u6ee4\u955c\u590d\u5236",
                                description = "\u4ece\u53c2\u8003\u56fe\u5b66\u8272\u5f69",
                                icon = CopyIcon.icon(),
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .fillMaxHeight(),
                                fillAvailableHeight = false,
                                onClick = matchSelected
                            )
                        }
                    }
                }
                Unit
            } as (Composer, Int) -> Unit)(second as Composer, third as Int)
            else -> (@Composable {
                val boxWithConstraints = first as BoxWithConstraintsScope
                val state = this.first as State<IxvoRioUiState>
                val showParametersState = this.second as State<Boolean>
                val processingState = this.third as State<Boolean>
                // Panel height is 48% of the available height clamped to 240..390dp. For example,
                // 800dp gives 384dp, 1000dp gives 480dp capped to 390dp, and 400dp gives 192dp
                // raised to 240dp.
                val panelHeight = (boxWithConstraints.maxHeight * 0.48f).coerceIn(240.dp, 390.dp)
                // Parameters show only once a source exists, and then while phase is anything but
                // "complete", or after completion when the show-parameters flag is on.
                val shouldShowParameters = state.value.source != null &&
                    (state.value.phase != "complete" || showParametersState.value)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The preview gets what the panel leaves, never less than 160dp. With 800dp
                    // available and the 384dp panel shown it gets 416dp, while 300dp minus the
                    // 240dp minimum panel gives 60dp, which is raised to 160dp. Without the panel
                    // it takes the full height.
                    EnginePreview(
                        source = state.value.source,
                        preview = state.value.preview,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                (boxWithConstraints.maxHeight -
                                    (if (shouldShowParameters) panelHeight else 0.dp))
                                    .coerceAtLeast(160.dp)
                            ),
                        showOriginal = !this@ComposeLambda3.flag,
                        onTap = remember { InitialStateFactory(19) }
                    )
                    if (shouldShowParameters) {
                        ixvoRioPanels(
                            state = state.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(panelHeight),
                            callbacks = remember { EmptySemantics(19) }
                        )
                    }
                }

                // The overlay is emitted after the column, so it draws on top of it.
                // matchParentSize covers the box without changing its measured size, and the 60%
                // black backdrop dims the content behind the centered spinner.
                if (processingState.value) {
                    Box(
                        modifier = with(boxWithConstraints) { Modifier.matchParentSize() }.background(
                            color = Color.Black.copy(alpha = 0.6f)
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = accentColor)
                    }
                }
                Unit
            } as (Composer, Int) -> Unit)(second as Composer, third as Int)
        }
    }
}
