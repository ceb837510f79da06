/*
 * What MainTabs shows on the home, calendar and presets tabs: each screen with the application's stores and
 * the callbacks that carry its actions out. The project list is read from the application's
 * project store and read again after every rename or delete; new photos come from the system
 * picker through ImagePickResultHandler.
 */
package app.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.home.HomeScreen
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.currentComposer
import app.studio.jobs.ImportPhotoRequest
import app.theme.StudioModel
import app.ui.calendar.VintageCalendarScreen
import app.ui.presets.PresetsScreen
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import app.ui3.SyncPresetRef
import app.studio.jobs.copy
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Reads the project list from the store on the IO dispatcher into state. */
suspend fun reloadProjects(app: PelvaVanApplication, state: MutableState<List<StudioProject>>) {
    // The store is read on the IO dispatcher. The result is assigned only after withContext
    // returns, in the caller's context, so every reader of state.value recomposes with the whole
    // new list at once.
    state.value = withContext(Dispatchers.IO) { app.projects.load() }
}

/**
 * Every action here ends in either the shared StudioViewModel or the application's project store.
 * Store changes go through update, so the list on screen is read again once each change has
 * finished.
 */
@Composable
fun HomeTab(application: PelvaVanApplication, onOpenTab: (EditorScreen) -> Unit, onEraYear: (String) -> Unit, onFilterCopy: () -> Unit = {}, onProClick: (() -> Unit)? = null, onIxvoRio: () -> Unit = {}, onVideo: () -> Unit = {}, onCamera: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    val studio: StudioViewModel = viewModel()
    // Until the first load returns, HomeScreen draws an empty list. LaunchedEffect(Unit) loads
    // only once per entry into composition; later reloads come from update.
    val projects = remember { mutableStateOf(emptyList<StudioProject>()) }
    LaunchedEffect(Unit) { reloadProjects(application, projects) }
    // The filter the next picked photos open with: a hot effect's, or none for a plain new edit.
    val pendingFilter = remember { mutableStateOf<String?>(null) }
    // The handler below is remembered once and holds this State, so it always calls the newest
    // lambda. The lambda reads pendingFilter when the result arrives, not when the picker opened.
    // An empty list imports nothing and stays on this tab. Every photo of one pick gets the same
    // adjustments; the remaining request fields are passed as fixed values.
    val onPicked = rememberUpdatedState<(List<Uri>) -> Unit> { uris ->
        if (uris.isNotEmpty()) {
            // Example: onHotEffect("x") sets pendingFilter to "x", so each imported photo gets
            // PhotoAdjustments(filterId = "x"). onNewProject sets null, so the photos are imported
            // with no adjustments.
            val adjustments = pendingFilter.value?.let { PhotoAdjustments(filterId = it) }
            studio.importPhotos(uris.map { ImportPhotoRequest(it, adjustments, null, null, null, false, null, null, 420) }, false)
            onOpenTab(EditorScreen.Studio)
        }
    }
    // The remembered handler keeps the same instance across recompositions. That is why it takes
    // the State from rememberUpdatedState rather than a lambda captured once.
    val picker = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember { ImagePickResultHandler(true, 20, onPicked) },
    )
    // pendingFilter must be set before launch, because the picked photos arrive later and onPicked
    // reads it then. A second pick before the first returns replaces the filter for both.
    fun pick(filterId: String?) {
        pendingFilter.value = filterId
        picker.launch(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true),
        )
    }
    // The stored preview is tried first and the full photo only when there is none. The result is
    // null when neither exists or when BitmapFactory cannot decode the bytes.
    val loadThumbnail = remember<(StudioProject) -> ImageBitmap?> {
        { project -> (application.projects.preview(project.id) ?: application.projects.photo(project.id))?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap() }
    }
    // The reload starts only after work has finished on the IO dispatcher, so the list it reads
    // already shows the rename or delete.
    fun update(work: () -> Unit) {
        scope.launch {
            withContext(Dispatchers.IO) { work() }
            reloadProjects(application, projects)
        }
    }
    // A project open in Studio is dropped there unsaved first, so that no later save writes it again.
    fun delete(list: List<StudioProject>) {
        if (list.any { it.id == studio.uiState.value.projectId }) studio.resetSession(false)
        update { list.forEach { application.projects.delete(it.id) } }
    }
    // Opening a project loads it into the shared StudioViewModel with both numeric arguments at 0
    // before switching tabs, so the Studio tab shows it straight away. A hot effect and a new
    // project share the same picker and differ only in the filter passed to pick.
    HomeScreen(
        projects = projects.value,
        loadThumbnail = loadThumbnail,
        catalog = application.catalog,
        onNewProject = { pick(null) },
        onOpenAlbum = {},
        onOpenSettings = {},
        onOpenProject = { project ->
            studio.openProject(project, 0L, 0L)
            onOpenTab(EditorScreen.Studio)
        },
        onRenameProject = { project, name ->
            // The project open in Studio takes the name too, so that no later save writes the old one.
            if (project.id == studio.uiState.value.projectId) studio.uiState.update { it.copy(name = name.trim()) }
            update { application.projects.rename(project.id, name) }
        },
        onDeleteProject = { project -> delete(listOf(project)) },
        onDeleteProjects = { list -> delete(list) },
        isVisible = true,
        onIxvoRioClick = onIxvoRio,
        onProClick = onProClick,
        onViewAllProjects = null,
        api = application.api,
        onExport = null,
        onDuplicate = null,
        onShare = null,
        onImport = null,
        onCamera = onCamera,
        onFilterCopy = onFilterCopy,
        onVideo = onVideo,
        onHotEffect = { filterId -> pick(filterId) },
        onEraYear = onEraYear,
    )
}

/**
 * Both view models come from viewModel(), so under the same ViewModelStoreOwner they are the
 * instances HomeTab uses. Applying a filter or a preset changes that studio session before the tab
 * switches to Studio.
 */
@Composable
fun PresetsTab(application: PelvaVanApplication, onOpenTab: (EditorScreen) -> Unit) {
    val presets: PresetViewModel = viewModel()
    val studio: StudioViewModel = viewModel()
    val ui by presets.ui.collectAsState()
    // The adjustments are collected as state, so canSave follows the editor. While they are null,
    // canSave is false and saving a preset does nothing.
    val edited = studio.uiState.collectAsState().value.adjustments
    PresetsScreen(
        catalog = application.catalog,
        onApplyFilter = { filter ->
            studio.applyFilter(filter.id)
            onOpenTab(EditorScreen.Studio)
        },
        presets = ui.items,
        onApplyPreset = { preset ->
            studio.applyAdjustments(preset.adjustments)
            onOpenTab(EditorScreen.Studio)
        },
        onRenamePreset = presets::rename,
        onDeletePreset = presets::delete,
        onSavePreset = { name -> edited?.let { presets.save(name, it) } },
        canSave = edited != null,
        activePresetId = null,
        onReset = SyncPresetRef(presets) as () -> Unit,
    )
}

/**
 * Theme and membership are collected, so a theme switch or a membership change redraws the
 * calendar. The trailing empty lambda fills the calendar's header slot with nothing.
 */
@Composable
fun CalendarTab(application: PelvaVanApplication, eraYear: String?, onOpenCamera: (String) -> Unit) {
    val theme by application.theme.collectAsState()
    val membership by application.membership.state.collectAsState()
    VintageCalendarScreen(
        I18n.stringResource(currentComposer, 0, "时光日历"),
        onOpenCamera,
        application.catalog,
        theme as StudioModel,
        application.exportQuota(),
        isSystemInDarkTheme(),
        membership.isMember,
        eraYear,
    ) {}
}
