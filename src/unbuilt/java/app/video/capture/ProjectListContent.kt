/*
 * Packs four unrelated callbacks into one function object. Each public constructor fixes a tag
 * from 0 to 3 and stores its arguments in the same ten untyped slots, and invoke casts them back
 * according to that tag. Slot names say nothing about their contents: dragX holds a
 * VideoProjectStore in variant 0 and a plain State in variant 2. The primary constructor is
 * private, so each tag is always paired with the slot types its constructor sets and the casts in
 * invoke match.
 */
package app.video.capture

import app.studio.chain.ab
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.ImageBitmap
import app.lists.ItemKeyFunction
import app.ui.studio.IndexedCallback
import app.ui.studio.ProjectKeyFunction
import app.ui.ixvorio.ComposableSingletons
import app.ui.ixvorio.isLoadingFlag
import app.ui.writeBooleanState
import app.filter.IxvoRioUiState
import app.video.export.VideoExportStore
import app.video.export.VideoProjectStore
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject
import com.pelvavan.app.video.VideoProject

// One class for several callbacks; the variant picks which body runs
class ProjectListContent private constructor(
    val variant: Int,
    val loadingState: MutableState<*>,
    val dragOffset: MutableState<*>,
    val source: Any,
    val extra: Any,
    val aux: Any,
    val dragX: Any,
    val dragY: Any,
    val dragStart: Any,
    val dragState: Any,
) : (Any?) -> Unit {

    /**
     * Variant 0 adds one lazy-list row per element of source's list and passes the stores,
     * callback, map and both mutable states to each row's renderer.
     */
    constructor(
        source: State<*>,
        dragX: VideoProjectStore,
        dragY: (Any?) -> Unit,
        dragStart: SnapshotStateMap<*, *>,
        dragState: VideoExportStore,
        extra: State<*>,
        aux: State<*>,
        loadingState: MutableState<*>,
        dragOffset: MutableState<*>,
    ) : this(0, loadingState, dragOffset, source, extra, aux, dragX, dragY, dragStart, dragState)

    /**
     * Variant 1 applies a chosen paper through the application, then resets the states and
     * notifies extra.
     */
    constructor(
        source: PelvaVanApplication,
        extra: () -> Unit,
        loadingState: MutableState<*>,
        dragOffset: MutableState<*>,
        aux: MutableState<*>,
        dragX: MutableState<*>,
        dragY: MutableState<*>,
        dragStart: MutableState<*>,
        dragState: MutableState<*>,
    ) : this(1, loadingState, dragOffset, source, extra, aux, dragX, dragY, dragStart, dragState)

    /**
     * Variant 2 reads enabled, max, min and value from the four State arguments and copies them
     * into the float states when the range is usable.
     */
    constructor(
        source: State<*>,
        extra: State<*>,
        aux: State<*>,
        dragX: State<*>,
        dragY: MutableFloatState,
        dragStart: MutableFloatState,
        dragState: MutableFloatState,
        dragOffset: MutableFloatState,
        loadingState: MutableState<*>,
    ) : this(2, loadingState, dragOffset, source, extra, aux, dragX, dragY, dragStart, dragState)

    /**
     * Variant 3 fills a project list from UI state, and dragOffset must hold an IxvoRioProject?,
     * because invoke casts it to that type.
     */
    constructor(
        extra: ab,
        loadingState: MutableState<*>,
        dragOffset: MutableState<*>,
        dragX: MutableState<*>,
        dragY: MutableState<*>,
        dragStart: MutableState<*>,
        dragState: MutableState<*>,
        source: State<*>,
        aux: ProjectRepository,
    ) : this(3, loadingState, dragOffset, source, extra, aux, dragX, dragY, dragStart, dragState)

    /**
     * The argument's type depends on the variant: LazyListScope for 0 and 3, String for 1,
     * anything for 2. Any other type fails at the cast.
     */
    override fun invoke(content: Any?) {
        // The else branch handles tag 3, because the constructors never set any other tag.
        when (this.variant) {
            0 -> {
                val listState = this.source as State<*>
                val projectStore = this.dragX as VideoProjectStore
                val callback = this.dragY as (Any?) -> Unit
                val stateMap = this.dragStart as SnapshotStateMap<*, *>
                val exportStore = this.dragState as VideoExportStore
                val extraState = this.extra as State<*>
                val auxState = this.aux as State<*>
                val scope = content as LazyListScope
                val list = listState.value as List<*>
                // The row count is the list size at this moment. Per LazyListScope.items, the next
                // three arguments are key, content type and row content, and each is built over
                // the same list so they index it alike.
                scope.items(
                    list.size,
                    ComposedClick(ItemKeyFunction(16), list, 0),
                    SectionContent(list, 0),
                    ProjectItemRenderer.videoProjectItem(list as List<VideoProject>, projectStore, callback, stateMap as SnapshotStateMap<String, ImageBitmap>, exportStore, extraState as State<Map<String, String>>, auxState as State<Map<String, Float>>, this.loadingState as MutableState<VideoProject?>, dragOffset as MutableState<Boolean>)
                )
            }

            1 -> {
                val application = this.source as PelvaVanApplication
                val callback = this.extra as () -> Unit
                val auxState = this.aux as MutableState<Any?>
                val flagState = this.dragX as MutableState<Any?>
                val clearedState = this.dragY as MutableState<Any?>
                val paperState = this.dragStart as MutableState<Any?>
                val currentState = this.dragState as MutableState<Any?>
                val paper = content as String
                // The preference is written before any state changes and callback runs last, so by
                // then the paper, the current project and the cleared states already hold their
                // new values.
                application.preferences().set("paper", paper)
                (this.loadingState as MutableState<Any?>).value = null
                (this.dragOffset as MutableState<Any?>).value = null
                auxState.value = null
                writeBooleanState(flagState, false)
                clearedState.value = null
                paperState.value = paper
                currentState.value = application.projects().current()
                callback()
            }

            2 -> {
                val enabledState = this.source as State<Boolean>
                val maxState = this.extra as State<Number>
                val minState = this.aux as State<Number>
                val valueState = this.dragX as State<Number>
                val savedValue = this.dragY as MutableFloatState
                val savedMin = this.dragStart as MutableFloatState
                val savedMax = this.dragState as MutableFloatState
                val offsetValue = this.dragOffset as MutableFloatState
                // A snapshot is taken only when enabled is true and max is strictly above min.
                // With min 0, max 10 and value 3, the saved value, min and max become 3, 0 and 10,
                // the offset resets to 0 and loadingState gets 3.0. An equal or inverted range
                // leaves every state untouched.
                if (enabledState.value && maxState.value.toFloat() > minState.value.toFloat()) {
                    savedValue.floatValue = valueState.value.toFloat()
                    savedMin.floatValue = minState.value.toFloat()
                    savedMax.floatValue = maxState.value.toFloat()
                    offsetValue.floatValue = 0.0f
                    (this.loadingState as MutableState<Any?>).value = savedValue.floatValue
                }
            }

            else -> {
                val uiState = this.source as State<*>
                val coroutineScope = this.extra as ab
                val repository = this.aux as ProjectRepository
                val dragXState = this.dragX as MutableState<Any?>
                val dragYState = this.dragY as MutableState<Any?>
                val dragStartState = this.dragStart as MutableState<Any?>
                val dragStateHolder = this.dragState as MutableState<Any?>
                val scope = content as LazyListScope
                val loading = this.loadingState as MutableState<Any?>
                // The loading row, keyed "project-loading", comes first, and it can appear
                // alongside the empty placeholder because both checks run independently.
                if (isLoadingFlag(loading)) {
                    scope.item("project-loading", null, ComposableSingletons.projectLoadingItem)
                }
                // The placeholder has a null key. With no projects, the items call below adds zero
                // rows.
                if ((uiState.value as IxvoRioUiState).projects.isEmpty()) {
                    scope.item(null, null, ComposableSingletons.emptyProjectsItem)
                }
                val projects = (uiState.value as IxvoRioUiState).projects
                // This call has the same shape as variant 0, but keys come from ProjectKeyFunction
                // and each row renderer gets the scope, the repository and six states.
                scope.items(
                    projects.size,
                    IndexedCallback(ProjectKeyFunction(20), projects, 5),
                    SectionContent(projects, 18),
                    ProjectItemRenderer.ixvoRioProjectItem(projects, coroutineScope, repository, dragOffset as MutableState<IxvoRioProject?>, dragXState as MutableState<String>, loading as MutableState<Boolean>, dragYState as MutableState<String?>, dragStartState as MutableState<IxvoRioProject?>, dragStateHolder as MutableState<IxvoRioProject?>)
                )
            }
        }
    }
}
