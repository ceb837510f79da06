/*
 * Renders one of eight composable slot bodies, picked by a branch byte that is fixed at
 * construction: a purchase button, the language, appearance and usage settings panel, a progress
 * overlay with two bitmaps, and several confirm or run buttons. Each secondary constructor takes
 * the arguments one screen needs and stores them in the six untyped capture slots in its own
 * order, then sets the branch byte. Content later casts the slots back in that same order. Callers
 * use an instance as a two-argument function: invoke hands the composer and change flags to the
 * stored composable, which dispatches on the branch. Click handlers are built with remember and
 * receive the same MutableState objects the slot reads.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import app.common.ClickHandlerLambda
import app.common.SettingsContentLambda
import app.common.StateContentLambda
import app.filtercopy.FilterCopyAlchemyLambdas
import app.filtercopy.FilterCopyColors
import app.filtercopy.FilterCopyScreenLambdas
import app.filtercopy.OverlayCanvasLambda
import app.graphics.StateLayerLambda
import app.preview.BitmapContentLambda
import app.semantics.TextSemanticsLambda
import app.settings.PanelDivider
import app.settings.PanelHint
import app.settings.PanelRow
import app.settings.SettingsLambdas
import app.settings.ThemeChoice
import app.studio.AiTool
import app.studio.AiToolsLambdas
import app.studio.AiToolsState
import app.theme.ThemeMode
import app.theme.ThemePalette
import app.ui.IxvoRioLambdas
import app.ixvorio.isRunning
import app.usage.UsageStats
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.ProjectRepository
import java.util.ArrayList

/**
 * Composable slot bodies of several screens; [branchId] selects which one runs.
 */
class ComposeSlotLambda private constructor(
    val branchId: Byte,
    val captureA: State<*>,
    val captureB: Any?,
    val captureC: Any?,
    val captureD: Any?,
    val captureE: Any?,
    val captureF: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Branch 0. Slot A gets purchase state, B context, C scope, D purchase manager, E dialog state
     * and F application. The parameter order differs from the slot order, so Content must read
     * each value by slot, not by parameter position.
     */
    constructor(
        scope: a.nd.ab,
        context: Context,
        purchaseState: MutableState<*>,
        dialogState: MutableState<*>,
        application: PelvaVanApplication,
        purchaseManager: MembershipPurchaseManager
    ) : this(0, purchaseState, context, scope, purchaseManager, dialogState, application)

    /**
     * Branch 7, which lands in the else arm of Content along with any byte outside 0–6. Slot A
     * gets prompt state, B repository, C scope, D run state, E result state and F error state.
     */
    constructor(
        scope: a.nd.ab,
        promptState: MutableState<*>,
        resultState: MutableState<*>,
        runState: MutableState<*>,
        errorState: MutableState<*>,
        repository: ProjectRepository
    ) : this(7, promptState, repository, scope, runState, resultState, errorState)

    /**
     * Branch 4. Slot A gets selection state, B select callback, C items, D pending state, E dialog
     * state and F palette.
     */
    constructor(
        onSelect: Function1<*, *>,
        items: ArrayList<*>,
        selectionState: MutableState<*>,
        dialogState: MutableState<*>,
        pendingState: MutableState<*>,
        palette: ThemePalette
    ) : this(4, selectionState, onSelect, items, pendingState, dialogState, palette)

    /**
     * Branch 3. Slot A gets name state, B context, C confirm callback, D file name, E dialog state
     * and F result state.
     */
    constructor(
        onConfirm: Function2<*, *, *>,
        context: Context,
        fileName: String,
        nameState: MutableState<*>,
        dialogState: MutableState<*>,
        resultState: MutableState<*>
    ) : this(3, nameState, context, onConfirm, fileName, dialogState, resultState)

    /**
     * Branch 2. Slot A gets the progress state, typed as plain State rather than MutableState, B
     * the cancel callback, C and D the two bitmaps, E the content label and F the caption.
     */
    constructor(
        progressState: State<*>,
        contentLabel: String,
        onCancel: Function0<*>,
        sourceBitmap: ImageBitmap,
        resultBitmap: ImageBitmap,
        caption: String
    ) : this(2, progressState, onCancel, sourceBitmap, resultBitmap, contentLabel, caption)

    /**
     * Branch 1. Slot A gets language-picker state, B theme state, C usage stats, D usage-enabled
     * state, E usage-dialog state and F application.
     */
    constructor(
        application: PelvaVanApplication,
        languagePickerState: MutableState<*>,
        themeState: State<*>,
        usageStats: UsageStats,
        usageEnabledState: State<*>,
        usageDialogState: MutableState<*>
    ) : this(1, languagePickerState, themeState, usageStats, usageEnabledState, usageDialogState, application)

    /**
     * General form, used for branches with no dedicated constructor such as 5 and 6. Slot A gets
     * state, B first, C second, D third, E otherState and F fourth. The branch byte comes last
     * here but first in the primary constructor. The caller must order the arguments to match the
     * chosen branch's casts, or composition throws ClassCastException.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        state: MutableState<*>,
        otherState: MutableState<*>,
        branchId: Byte
    ) : this(branchId, state, first, second, third, otherState, fourth)

    /**
     * Created once per instance, so every invoke runs the same Content dispatch.
     */
    private val content: @Composable () -> Unit = { Content() }

    /**
     * At runtime a composable function type is called with the Composer and an Int of change
     * flags. That is what lets this untyped Function2 stand in for a composable slot. If p1 and p2
     * are not exactly those two values, the casts throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs the composable body with the caller's composer and change flags.
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // The byte is widened to Int for the when. Each arm's casts assume the slot layout written
        // by its constructor, so a mismatched layout fails on the first composition.
        when (branchId.toInt()) {
            0 -> {
                val purchaseState = captureA as MutableState<*>
                val context = captureB as Context
                val scope = captureC as a.nd.ab
                val purchaseManager = captureD as MembershipPurchaseManager
                val dialogState = captureE as MutableState<*>
                val application = captureF as PelvaVanApplication
                // The handler is remembered under all six captures. It is rebuilt whenever any of
                // them changes identity and is reused across recompositions otherwise.
                TextButton(
                    onClick = remember(purchaseState, context, scope, purchaseManager, dialogState, application) {
                        ClickActionLambda(scope, context, purchaseState, dialogState, application, purchaseManager)
                    },
                    content = PurchaseLambdas.buttonContent
                )
            }

            1 -> {
                val application = captureF as PelvaVanApplication
                val languagePickerState = captureA as MutableState<*>
                val themeState = captureB as State<*>
                val usageStats = captureC as UsageStats
                val usageEnabledState = captureD as State<*>
                val usageDialogState = captureE as MutableState<*>
                val languageIcon = Icons.Outlined.Language
                val languageTitle = localized("语言")
                // When preferences hold no language entry, the localized follow-system label is
                // shown. Otherwise the label is the display name of the application's current
                // language.
                val languageLabel = if (application.preferences().getString("language", null) == null) {
                    localized("跟随系统")
                } else {
                    application.currentLanguage().displayName
                }
                // Remembered without keys, so the handler keeps the first picker state seen for as
                // long as this call site stays in the composition.
                val openLanguagePicker = remember { StateActionLambda(languagePickerState, 15) }
                PanelRow(
                    icon = languageIcon,
                    title = languageTitle,
                    value = languageLabel,
                    onClick = openLanguagePicker
                )
                PanelDivider()
                PanelRow(
                    icon = a.e1.u.a(),
                    title = localized("外观"),
                    trailing = SettingsLambdas.appearanceTrailing
                )

                // The three choices share the row equally after padding and gaps. For example, a
                // 360dp row leaves 360 − 32 − 20 = 308dp, about 102.7dp per choice.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each choice is selected only when the theme state equals its mode. The three
                    // handlers differ only in the integer passed with the application and are
                    // rebuilt only when the application instance changes.
                    ThemeChoice(
                        theme = ThemeMode.Light,
                        label = localized("白灰 · 红"),
                        selected = themeState.value == ThemeMode.Light,
                        modifier = Modifier.weight(1f),
                        onClick = remember(application) { ApplicationActionLambda(application, 6) }
                    )
                    ThemeChoice(
                        theme = ThemeMode.Coffee,
                        label = localized("灰黑 · 咖啡"),
                        selected = themeState.value == ThemeMode.Coffee,
                        modifier = Modifier.weight(1f),
                        onClick = remember(application) { ApplicationActionLambda(application, 7) }
                    )
                    ThemeChoice(
                        theme = ThemeMode.Darkroom,
                        label = localized("暗房 · 香槟金"),
                        selected = themeState.value == ThemeMode.Darkroom,
                        modifier = Modifier.weight(1f),
                        onClick = remember(application) { ApplicationActionLambda(application, 8) }
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                // The cast throws if the theme state holds anything but a ThemeMode. Because this
                // is an exhaustive when expression with no else, ThemeMode has exactly these three
                // cases. Adding a case requires a new description arm here, or this stops
                // compiling.
                val themeDescription = when (themeState.value as ThemeMode) {
                    ThemeMode.Light -> "跟随系统深浅色"
                    ThemeMode.Coffee -> "咖啡色调 · 深色背景"
                    ThemeMode.Darkroom -> "中性深灰底，香槟金主按钮，照片优先，固定深色。"
                }
                PanelHint(localized(themeDescription))
                PanelDivider()

                val usageTitle = localized("使用统计")
                // rememberComposableLambda keeps one trailing-slot instance under the fixed
                // integer key across recompositions and updates the block it wraps. The title,
                // application, stats and both usage states therefore reach the trailing content
                // without a new lambda each pass.
                PanelRow(
                    icon = Icons.Outlined.BarChart,
                    title = usageTitle,
                    trailing = rememberComposableLambda(
                        -372117146,
                        true,
                        SettingsContentLambda(usageTitle, application, usageStats, usageEnabledState, usageDialogState, 3)
                    ) as @Composable () -> Unit
                )
                PanelHint(localized("关闭后停止发送，已收集记录会在联网后请求删除。"))
            }

            2 -> {
                val progressState = captureA
                val contentLabel = captureE as String
                val onCancel = captureB as () -> Unit
                val sourceBitmap = captureC as ImageBitmap
                val resultBitmap = captureD as ImageBitmap
                val caption = captureF as String

                val view = LocalView.current
                // The window is non-null only when this view's parent provides a dialog window.
                // Otherwise null is passed to the effect.
                val window = (view.parent as? DialogWindowProvider)?.window
                // SideEffect runs after every successful composition of this arm. The effect
                // object is rebuilt only when the window or the view changes.
                SideEffect(remember(window, view) { WindowEffectLambda(window, view, 18) })
                // The progress state object goes into the layer block rather than its value. Any
                // reads it makes inside graphicsLayer are tracked at the layer stage, so progress
                // changes need not recompose this arm.
                val fadeLayer = remember(progressState) { StateLayerLambda(progressState, 13) }
                val labelSemantics = remember(contentLabel) { TextSemanticsLambda(contentLabel, 3) }
                // graphicsLayer comes before background and semantics, so the layer's properties
                // apply to the scrim and to every child drawn inside the box.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(fadeLayer)
                        .background(FilterCopyColors.overlayScrim)
                        .semantics(properties = labelSemantics)
                ) {
                    // Declared first, so it paints beneath the column and its bitmaps and button.
                    Canvas(modifier = Modifier.fillMaxSize(), onDraw = remember { OverlayCanvasLambda(0) })
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .safeDrawingPadding()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // weight(1f) gives the bitmap area all the height left after the cancel
                        // button, which takes at least 48dp. BoxWithConstraints exposes those
                        // bounds to the content.
                        BoxWithConstraints(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            content = rememberComposableLambda(
                                366864409,
                                true,
                                BitmapContentLambda(sourceBitmap, resultBitmap, caption, 3)
                            ) as @Composable BoxWithConstraintsScope.() -> Unit
                        )
                        TextButton(
                            onClick = onCancel,
                            modifier = Modifier.heightIn(min = 48.dp).padding(horizontal = 16.dp),
                            content = FilterCopyAlchemyLambdas.cancelButtonContent
                        )
                    }
                }
            }

            // Branch 3, the confirm button for a named file.
            3 -> {
                val onConfirm = captureC as Function2<*, *, *>
                val context = captureB as Context
                val fileName = captureD as String
                val nameState = captureA as MutableState<*>
                val dialogState = captureE as MutableState<*>
                val resultState = captureF as MutableState<*>
                // A blank name, such as an empty string or only spaces, disables the confirm
                // button. The cast throws if the name state holds a non-String.
                val hasName = !(nameState.value as String).isBlank()
                TextButton(
                    onClick = remember(onConfirm, context, fileName) {
                        ClickActionLambda(onConfirm, context, fileName, dialogState, nameState, resultState)
                    },
                    enabled = hasName,
                    content = FilterCopyScreenLambdas.confirmButtonContent
                )
            }

            // Branch 4, a selection button whose row content is styled with the captured palette.
            4 -> {
                val onSelect = captureB as Function1<*, *>
                val items = captureC as ArrayList<*>
                val selectionState = captureA as MutableState<*>
                val dialogState = captureE as MutableState<*>
                val pendingState = captureD as MutableState<*>
                val palette = captureF as ThemePalette
                // The handler is rebuilt only when the callback or the item list changes. The row
                // content is kept under its own fixed key.
                TextButton(
                    onClick = remember(onSelect, items) {
                        ClickHandlerLambda(onSelect, items, selectionState, dialogState, pendingState)
                    },
                    content = rememberComposableLambda(
                        185700507,
                        true,
                        ItemContentLambda(palette, 5)
                    ) as @Composable RowScope.() -> Unit
                )
            }

            // Branch 5, reachable only through the general constructor: slot B tool, C run
            // callback, D result callback, F tools state.
            5 -> {
                val tool = captureB as AiTool
                val onRun = captureC as Function0<*>
                val onResult = captureD as Function1<*, *>
                val toolsState = captureF as AiToolsState
                val selectionState = captureA as MutableState<*>
                val dialogState = captureE as MutableState<*>
                // Disabled whenever toolsState.busy is true. The handler is rebuilt only when the
                // tool or either callback changes.
                TextButton(
                    onClick = remember(tool, onRun, onResult) {
                        ClickHandlerLambda(tool, onRun, onResult, selectionState, dialogState)
                    },
                    enabled = !toolsState.busy,
                    content = AiToolsLambdas.applyButtonContent
                )
            }

            // Branch 6, reachable only through the general constructor: slot A confirm state, E
            // message state, F repository.
            6 -> {
                val context = captureB as Context
                val scope = captureC as a.nd.ab
                val purchaseManager = captureD as MembershipPurchaseManager
                val repository = captureF as ProjectRepository
                val confirmState = captureA as MutableState<*>
                val messageState = captureE as MutableState<*>
                // The handler is keyed on context, scope, purchase manager and repository. The two
                // states are passed in as objects.
                TextButton(
                    onClick = remember(context, scope, purchaseManager, repository) {
                        ClickActionLambda(context, confirmState, purchaseManager, repository, scope, messageState)
                    },
                    content = IxvoRioLambdas.buttonContent
                )
            }

            else -> {
                // Runs for byte 7 and for any value outside 0–6.
                val scope = captureC as a.nd.ab
                val repository = captureB as ProjectRepository
                val promptState = captureA as MutableState<*>
                val resultState = captureE as MutableState<*>
                val runState = captureD as MutableState<*>
                val errorState = captureF as MutableState<*>
                // Enabled only when the prompt is non-blank and isRunning reports false for the
                // run state. For example, a prompt of "  " keeps the button disabled whatever the
                // run state. The button content also receives the run state, so its label can
                // follow it.
                TextButton(
                    onClick = remember(scope, repository, promptState) {
                        ClickActionLambda(scope, resultState, runState, promptState, errorState, repository)
                    },
                    enabled = !(promptState.value as String).isBlank() && !isRunning(runState),
                    content = rememberComposableLambda(
                        -2084297312,
                        true,
                        StateContentLambda(runState, 13)
                    ) as @Composable RowScope.() -> Unit
                )
            }
        }
    }
}
