/*
 * Renders one of two unrelated composables from a single class: a catalog card that builds a
 * ProjectActions pick handler, or a simulation workbench with preview, action and stage panels
 * plus a loading overlay. Each secondary constructor fixes kind and stores its typed arguments in
 * shared untyped slots, so what a slot holds depends on kind. invoke dispatches on kind, and each
 * branch casts the slots back to the types its constructor took. Event handlers are created inside
 * remember, so they survive recomposition until one of their keys changes.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.account.ProjectActions
import app.simulation.StudioSimulation
import app.text.translate
import app.ixvorio.ActionPanel
import app.ixvorio.EnginePreview
import app.ixvorio.LoadingIndicatorColor
import app.ixvorio.PreviewTapAction
import app.ixvorio.StageActionHandler
import app.ixvorio.StagesPanel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.ProjectRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Content of either a creative catalog list item (kind 0) or the IxvoRio workbench layout (kind 1).
 */
@Suppress("UNCHECKED_CAST")
internal class WorkbenchContent2 private constructor(
    private val kind: Byte,
    private val source: Any,
    private val labelState: MutableState<*>,
    private val extra: Any?,
    private val enabled: Boolean,
    private val expandedState: MutableState<*>,
    private val onClick: Any,
    private val application: Any,
    private val composition: Any,
    private val selector: Any
) {
    /**
     * Builds kind 1. The slots are filled out of name order: the repository goes in onClick, the
     * stages flag in application, the pending state in composition, the loading flag in selector
     * and the preview flag in expandedState.
     */
    constructor(
        source: State<StudioSimulation>,
        labelState: MutableState<Boolean>,
        extra: CoroutineScope,
        onClick: ProjectRepository,
        enabled: Boolean,
        expandedState: MutableState<Boolean>,
        application: MutableState<Boolean>,
        composition: MutableState<*>,
        selector: MutableState<Boolean>
    ) : this(1, source, labelState, extra, enabled, expandedState, onClick, application, composition, selector)

    /**
     * Builds kind 0, with the selected value kept in extra and the title state in labelState.
     * invokeCreative reads them back from those slots.
     */
    constructor(
        source: CreativeCatalog,
        extra: String?,
        enabled: Boolean,
        onClick: () -> Unit,
        application: PelvaVanApplication,
        composition: CreativeComposition,
        selector: (CreativeComposition) -> Unit,
        labelState: MutableState<String>,
        expandedState: MutableState<Boolean>
    ) : this(0, source, labelState, extra, enabled, expandedState, onClick, application, composition, selector)

    @Composable
    operator fun invoke(scope: Any) {
        // Any kind other than 0 takes the workbench path, and only that path casts scope. A caller
        // must pass a BoxWithConstraintsScope for kind 1, while kind 0 ignores scope.
        if (kind == 0.toByte()) invokeCreative() else (scope as BoxWithConstraintsScope).invokeWorkbench()
    }

    @Composable
    private fun invokeCreative() {
        val choice = source as CreativeCatalog
        val selected = extra as String?
        val onSelect = onClick as () -> Unit
        val app = application as PelvaVanApplication
        val base = composition as CreativeComposition
        val onCompositionChange = selector as (CreativeComposition) -> Unit
        // The String type argument is not checked at runtime, so this cast cannot fail on it. A
        // non-String value would throw only where label.value is read.
        val label = labelState as MutableState<String>
        creativeCard(
            title = label.value,
            choice = choice,
            selected = selected == null,
            labelSuffix = translate(if (label.value == "paper") "无相纸" else "单张"),
            enabled = !enabled,
            onPick = remember(app, onSelect, base, onCompositionChange, choice) {
                ProjectActions(
                    app,
                    onSelect,
                    base,
                    onCompositionChange,
                    choice,
                    label,
                    expandedState as MutableState<Boolean>
                )
            },
            Format = null
        )
    }

    @Composable
    private fun BoxWithConstraintsScope.invokeWorkbench() {
        val simulation = source as State<StudioSimulation>
        val showStages = labelState as MutableState<Boolean>
        val coroutineScope = extra as CoroutineScope
        val repository = onClick as ProjectRepository
        val stagesExpanded = application as MutableState<Boolean>
        val pendingAction = composition as MutableState<*>
        val loading = selector as MutableState<Boolean>
        val previewExpanded = expandedState as MutableState<Boolean>

        // The wide layout needs at least 600dp of width and a width greater than the height:
        // 800×400dp is wide, while 700×900dp and 500×300dp are not.
        val wide = maxWidth >= 600.dp && maxWidth > maxHeight
        // The panel gets 43% of the height, clamped to 140–300dp: 400dp gives 172dp, 800dp gives
        // 300dp, and 300dp gives 140dp instead of 129dp.
        val panelHeight = (maxHeight * 0.43f).coerceIn(140.dp, 300.dp)
        // The action panel needs a loaded source. It then shows until the phase reaches
        // "complete", after which it stays only while stages are shown.
        val showActionPanel = simulation.value.source != null &&
            (simulation.value.phase != "complete" || showStages.value)
        if (wide) {
            // Wide layout: the preview sits over the optional stages in a column that takes the
            // leftover width, with a fixed 300dp action panel to its right.
            Row(Modifier.fillMaxSize()) {
                Column(Modifier.weight(1f).fillMaxHeight()) {
                    EnginePreview(
                        simulation.value.source,
                        simulation.value.preview,
                        Modifier.weight(1f).fillMaxWidth(),
                        !enabled,
                        remember(enabled, previewExpanded) { PreviewTapAction(enabled, previewExpanded, 0) }
                    )
                    if (simulation.value.stages.isNotEmpty() && showStages.value) {
                        StagesPanel(
                            state = simulation.value,
                            vivid = stagesExpanded.value,
                            toastHost = remember { StateAction(stagesExpanded, 16) },
                            horizontal = true,
                            onAction = remember(coroutineScope, repository) {
                                // Each StageActionHandler call site passes its own last argument,
                                // 0 to 3. The keys leave out stagesExpanded and pendingAction, so
                                // new state objects are ignored until the scope or repository
                                // changes.
                                StageActionHandler(stagesExpanded, repository, coroutineScope, pendingAction, 0)
                            }
                        )
                    }
                }
                if (showActionPanel) {
                    ActionPanel(
                        state = simulation.value,
                        modifier = Modifier.width(300.dp).fillMaxHeight(),
                        onAction = remember(coroutineScope, repository) {
                            StageActionHandler(stagesExpanded, repository, coroutineScope, pendingAction, 1)
                        }
                    )
                }
            }
        } else {
            // The narrow layout stacks the preview, then the action panel at panelHeight, then the
            // stages, so the preview takes whatever height remains.
            Column(Modifier.fillMaxSize()) {
                EnginePreview(
                    simulation.value.source,
                    simulation.value.preview,
                    Modifier.weight(1f).fillMaxWidth(),
                    !enabled,
                    remember(enabled, previewExpanded) { PreviewTapAction(enabled, previewExpanded, 1) }
                )
                if (showActionPanel) {
                    ActionPanel(
                        state = simulation.value,
                        modifier = Modifier.fillMaxWidth().height(panelHeight),
                        onAction = remember(coroutineScope, repository) {
                            StageActionHandler(stagesExpanded, repository, coroutineScope, pendingAction, 2)
                        }
                    )
                }
                if (simulation.value.stages.isNotEmpty() && showStages.value) {
                    StagesPanel(
                        state = simulation.value,
                        vivid = stagesExpanded.value,
                        toastHost = remember { StateAction(stagesExpanded, 17) },
                        onAction = remember(coroutineScope, repository) {
                            StageActionHandler(stagesExpanded, repository, coroutineScope, pendingAction, 3)
                        }
                    )
                }
            }
        }
        // Dimmed overlay with a spinner while work is running
        if (loading.value) {
            // The overlay is drawn after the layout so it sits on top. matchParentSize fits it to
            // the surrounding box without changing that box's measured size.
            Box(
                Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = LoadingIndicatorColor)
            }
        }
    }
}
