/*
 * Renders the home screen: a title row, an animated entry card and, when projects exist, a
 * horizontally scrolling film strip of project cards that ends with an add tile. HomeScreen owns
 * all dialog and selection state (the rename target, the delete target and the selected ids). It
 * passes that state and per-project callbacks down through FilmStrip to FilmProjectCard. Taps,
 * long-press menu choices and selection toggles flow back up as state changes that open
 * AlertDialogs. Confirmed actions leave only through the caller's rename and delete callbacks, so
 * the projects list is never changed here. Thumbnails load off the main thread through
 * ProjectThumbnail and the shared thumbnailCache, and relativeDate formats each card's edit time.
 */
package app.ui.home

import android.icu.text.RelativeDateTimeFormatter
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import app.ui.clickable.motionEnabled
import app.ui.clickable.pressable
import app.ui.I18n
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.StudioProject
import app.theme.PelvaVan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.sin

/**
 * Stateful root of the home UI; the caller supplies the project list and performs every rename,
 * delete and navigation, and this function only collects user intent into local state and dialogs.
 */
@Composable
fun HomeScreen(
    projects: List<StudioProject>,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    catalog: AppCatalog,
    onNewProject: () -> Unit,
    onOpenAlbum: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenProject: (StudioProject) -> Unit,
    onRenameProject: (StudioProject, String) -> Unit,
    onDeleteProject: (StudioProject) -> Unit,
    onDeleteProjects: (List<StudioProject>) -> Unit,
    isVisible: Boolean,
    onIxvoRioClick: () -> Unit,
    onProClick: (() -> Unit)?,
    onViewAllProjects: (() -> Unit)?,
    api: PelvaVanApi?,
    onExport: ((StudioProject) -> Unit)?,
    onDuplicate: ((StudioProject, String) -> Unit)?,
    onShare: ((StudioProject) -> Unit)?,
    onImport: ((StudioProject) -> Unit)?,
    onCamera: () -> Unit,
    onFilterCopy: () -> Unit,
    onVideo: () -> Unit,
    onHotEffect: (String) -> Unit,
    onEraYear: ((String) -> Unit)?,
) {
    val palette = PelvaVan.palette
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    // Read on every recomposition; a changed value re-keys the remember below, so isLoggedIn drops
    // back to null (unknown) until the effect reads it again.
    val sessionVersion = api?.sessionVersion()
    var isLoggedIn by remember(api, sessionVersion) { mutableStateOf<Boolean?>(null) }

    // Keyed on lifecycle state as well, so coming back to RESUMED re-reads the login flag; while
    // the screen is below RESUMED, or with no api, the previous value is kept.
    LaunchedEffect(api, sessionVersion, lifecycleState) {
        if (api == null || !lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            return@LaunchedEffect
        }
        isLoggedIn = api.hasSession()
    }

    // The title is two spans in different palette colours.
    val homeTitle = buildAnnotatedString {
        withStyle(SpanStyle(color = palette.textSecondary)) { append("Old") }
        withStyle(SpanStyle(color = palette.accent)) { append("Hue") }
    }

    var renameTarget by remember { mutableStateOf<StudioProject?>(null) }
    var renameText by remember { mutableStateOf("") }
    var deleteTarget by remember { mutableStateOf<StudioProject?>(null) }
    var selectionMode by remember { mutableStateOf(false) }
    // Selection is held as project ids rather than objects, so it survives the caller handing in
    // fresh StudioProject instances for the same projects.
    var selectedIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var showMultiDelete by remember { mutableStateOf(false) }
    // Recomputed against the current list on every recomposition, so ids whose projects have
    // disappeared no longer count as selected; for example, 3 selected ids with one project
    // deleted elsewhere yield 2 selected projects.
    val selectedProjects = projects.filter { it.id in selectedIds }
    // True only when every listed project is selected; an empty list is never "all selected",
    // which keeps the header checkbox unchecked.
    val allSelected = projects.isNotEmpty() && selectedProjects.size == projects.size
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // offset change.
    val isAtTop by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }

    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // Item order matters: index 0 is the title row, and isAtTop tests exactly that index.
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = homeTitle,
                        modifier = Modifier.weight(1f),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    if (onProClick != null) {
                        HueProHeaderBadge(onClick = onProClick)
                    }
                }
            }
            // Narrow screens and large font scales stack the four feature cards.
            item(key = "features") {
                EditActionsItem(maxWidth < 360.dp || LocalDensity.current.fontScale >= 1.3f, onNewProject, onCamera, onFilterCopy, onVideo)(this)
            }
            // The entry animates only while the screen is visible and the title row is still the
            // first visible item; scrolling it off pauses the particles.
            item {
                IxvoRioEntry(Modifier, onIxvoRioClick, isVisible && isAtTop)
            }
            item(key = "hot-effects") {
                HotEffectsSection(api, catalog, onHotEffect, onEraYear, null)
            }
            // The section header and film strip are omitted entirely for an empty list, so the add
            // tile inside the strip is then not shown either.
            if (projects.isNotEmpty()) {
                item {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = I18n.stringResource(currentComposer, 0, "最近编辑胶卷"),
                            modifier = Modifier.weight(1f),
                            color = palette.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        if (selectionMode) {
                            // Toggles between all and none: if everything is selected it clears
                            // the set, otherwise it replaces the set with every current id, so a
                            // partial selection becomes a full one.
                            Checkbox(
                                checked = allSelected,
                                onCheckedChange = {
                                    selectedIds = if (allSelected) emptySet() else projects.map { it.id }.toSet()
                                },
                            )
                            // Disabled while nothing is selected, so the multi-delete dialog can
                            // only open with at least one target.
                            IconButton(
                                onClick = { showMultiDelete = true },
                                enabled = selectedProjects.isNotEmpty(),
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Delete,
                                    contentDescription = I18n.stringResource(currentComposer, 0, "删除项目"),
                                    tint = palette.textSecondary,
                                )
                            }
                        }
                        // Entering or leaving selection mode always starts from an empty
                        // selection, so stale ids never carry across sessions.
                        IconButton(
                            onClick = {
                                selectionMode = !selectionMode
                                selectedIds = emptySet()
                            },
                        ) {
                            Icon(
                                imageVector = if (selectionMode) Icons.Filled.Close else Icons.Filled.CheckCircle,
                                contentDescription = null,
                                tint = palette.textSecondary,
                            )
                        }
                    }
                }
                item {
                    FilmStrip(
                        modifier = Modifier,
                        projects = projects,
                        loadThumbnail = loadThumbnail,
                        catalog = catalog,
                        isSelectionMode = selectionMode,
                        selectedIds = selectedIds,
                        onNewProject = onNewProject,
                        onOpen = onOpenProject,
                        onToggleSelection = { project ->
                            selectedIds = if (project.id in selectedIds) {
                                selectedIds - project.id
                            } else {
                                selectedIds + project.id
                            }
                        },
                        onRename = { project ->
                            renameText = project.name
                            renameTarget = project
                        },
                        onDelete = { project -> deleteTarget = project },
                    )
                }
            }
        }
    }

    // Copied to a local val so the null check smart-casts and the confirm lambda captures a
    // non-null project.
    val renameProjectTarget = renameTarget
    if (renameProjectTarget != null) {
        AlertDialog(
            onDismissRequest = { renameTarget = null },
            title = { Text(I18n.stringResource(currentComposer, 0, "编辑名称")) },
            text = {
                OutlinedTextField(
                    value = renameText,
                    onValueChange = { renameText = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onRenameProject(renameProjectTarget, renameText.trim())
                        renameTarget = null
                    },
                    enabled = renameText.isNotBlank(),
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { renameTarget = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
        )
    }

    // Confirming calls the single-project delete callback, then clears the target so the dialog
    // closes.
    deleteTarget?.let { project ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            title = { Text(I18n.stringResource(currentComposer, 0, "删除项目")) },
            text = { Text(project.name) },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDeleteProject(project)
                        deleteTarget = null
                    },
                ) {
                    Text(I18n.stringResource(currentComposer, 0, "删除项目"), color = palette.accent)
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
        )
    }

    // Shown only while the flag is set and at least one selected project still exists in the
    // current list.
    if (showMultiDelete && selectedProjects.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { showMultiDelete = false },
            title = { Text(I18n.stringResource(currentComposer, 0, "删除项目")) },
            text = { Text(selectedProjects.joinToString(", ") { it.name }) },
            confirmButton = {
                TextButton(
                    onClick = {
                        onDeleteProjects(selectedProjects)
                        showMultiDelete = false
                        selectionMode = false
                        selectedIds = emptySet()
                    },
                ) {
                    Text(I18n.stringResource(currentComposer, 0, "删除项目"), color = palette.accent)
                }
            },
            dismissButton = {
                TextButton(onClick = { showMultiDelete = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
        )
    }
}

/**
 * One film frame: a thumbnail under a dark gradient with the name and subtitle, plus selection
 * overlays and a long-press menu whose actions are forwarded to the parent through parameterless
 * callbacks.
 */
@Composable
private fun FilmProjectCard(
    project: StudioProject,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    catalog: AppCatalog,
    width: Dp,
    height: Dp,
    isSelectionMode: Boolean,
    isSelected: Boolean,
    onOpen: () -> Unit,
    onToggleSelection: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    val palette = PelvaVan.palette
    // Keyed on the project id, so a lazy-list slot reused for a different project starts with its
    // menu closed.
    var showMenu by remember(project.id) { mutableStateOf(false) }
    // Fallback chain for the label: the catalog's display name, then a localized label for the
    // "filter-copy" id, and otherwise the raw filter id as given.
    val filterName = catalog.app(project.filterId)?.displayName
        ?: if (project.filterId == "filter-copy") {
            I18n.stringResource(currentComposer, 0, "滤镜复制")
        } else {
            project.filterId
        }
    // Joins the filter label and relative edit time with a middle dot through the shared format
    // string, e.g. a filter label and "3 hours ago".
    val subtitle = I18n.formatString(
        "%@ · %@",
        arrayOf<Any>(filterName, relativeDate(project.updatedAt)),
        currentComposer,
    )
    // In selection mode a tap toggles selection instead of opening the project.
    val onCardClick = if (isSelectionMode) onToggleSelection else onOpen
    // A null long-click removes the long-press action, so the rename/delete menu cannot open
    // during selection.
    val onCardLongClick: (() -> Unit)? = if (isSelectionMode) {
        null
    } else {
        { showMenu = true }
    }

    Box(modifier = Modifier.size(width, height)) {
        // Accessibility label for the long-press action, naming both menu entries; it is null when
        // long-press is disabled.
        val longClickLabel = if (isSelectionMode) {
            null
        } else {
            "${I18n.stringResource(currentComposer, 0, "编辑名称")} / ${I18n.stringResource(currentComposer, 0, "删除项目")}"
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(5.dp))
                .combinedClickable(
                    onLongClickLabel = longClickLabel,
                    onLongClick = onCardLongClick,
                    onClick = onCardClick,
                )
                .semantics {
                    contentDescription = project.name
                    selected = isSelected
                },
        ) {
            ProjectThumbnail(project, loadThumbnail, Modifier.fillMaxSize())
            // The gradient darkens toward the bottom, up to 72% black, so the white text drawn
            // over the thumbnail stays readable.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.72f),
                            ),
                        ),
                    ),
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(7.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = project.name,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Selection overlays are drawn over the clickable content: a thicker accent border and
        // filled check badge when selected, a thin translucent outline and empty circle otherwise.
        if (isSelectionMode) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        if (isSelected) 2.5.dp else 1.dp,
                        if (isSelected) palette.accent else Color.White.copy(alpha = 0.55f),
                        RoundedCornerShape(5.dp),
                    ),
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(
                        if (isSelected) palette.accent else Color.Black.copy(alpha = 0.45f),
                    )
                    .border(1.dp, Color.White.copy(alpha = 0.9f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (isSelected) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = palette.onAccent,
                    )
                }
            }
        }

        // The menu is anchored in the card's outer Box; each item closes the menu before calling
        // the parent, which then opens the matching dialog.
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
        ) {
            DropdownMenuItem(
                text = { Text(I18n.stringResource(currentComposer, 0, "编辑名称")) },
                onClick = {
                    showMenu = false
                    onRename()
                },
            )
            DropdownMenuItem(
                text = { Text(I18n.stringResource(currentComposer, 0, "删除项目")) },
                onClick = {
                    showMenu = false
                    onDelete()
                },
            )
        }
    }
}

/**
 * Turns an epoch-millisecond timestamp into a localized relative phrase for the last week, or a
 * yyyy-MM-dd date beyond that.
 */
@Composable
private fun relativeDate(epochMillis: Long): String {
    val now = System.currentTimeMillis()
    val language = (LocalContext.current.applicationContext as PelvaVanApplication).resolveLanguage()
    // The locale comes from the app's selected language rather than the system default; the
    // formatter and date format are rebuilt only when that language changes.
    val locale = remember(language) { Locale.forLanguageTag(language.tag) }
    val formatter = remember(locale) { RelativeDateTimeFormatter.getInstance(locale) }
    val dateFormat: DateFormat = remember(locale) { SimpleDateFormat("yyyy-MM-dd", locale) }
    // Timestamps in the future clamp to zero elapsed and therefore read as "now".
    val elapsed = (now - epochMillis).coerceAtLeast(0L)
    // Older than a week: show the plain date
    if (elapsed > 604_800_000L) {
        return dateFormat.format(Date(epochMillis))
    }
    // LAST renders past-tense phrases such as "5 minutes ago".
    val direction = RelativeDateTimeFormatter.Direction.LAST
    // Branches use integer division, so values truncate: 90 seconds gives 1 minute, 2 h 59 min
    // gives 2 hours, and exactly 7 days (604,800,000 ms) still reaches the DAYS branch as 7 days
    // because only larger values switch to the date.
    return when {
        // Anything under one minute is shown as the absolute "now" instead of "0 minutes ago".
        elapsed < 60_000L -> formatter.format(
            RelativeDateTimeFormatter.Direction.PLAIN,
            RelativeDateTimeFormatter.AbsoluteUnit.NOW,
        )
        elapsed < 3_600_000L -> formatter.format(
            (elapsed / 60_000L).toDouble(),
            direction,
            RelativeDateTimeFormatter.RelativeUnit.MINUTES,
        )
        elapsed < 86_400_000L -> formatter.format(
            (elapsed / 3_600_000L).toDouble(),
            direction,
            RelativeDateTimeFormatter.RelativeUnit.HOURS,
        )
        else -> formatter.format(
            (elapsed / 86_400_000L).toDouble(),
            direction,
            RelativeDateTimeFormatter.RelativeUnit.DAYS,
        )
    }
}

/**
 * Film-strip styled horizontal list holding one card per project followed by the add tile, drawn
 * between two perforation bands.
 */
@Composable
private fun FilmStrip(
    modifier: Modifier,
    projects: List<StudioProject>,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    catalog: AppCatalog,
    isSelectionMode: Boolean,
    selectedIds: Set<String>,
    onNewProject: () -> Unit,
    onOpen: (StudioProject) -> Unit,
    onToggleSelection: (StudioProject) -> Unit,
    onRename: (StudioProject) -> Unit,
    onDelete: (StudioProject) -> Unit,
) {
    val palette = PelvaVan.palette
    val filmBase = palette.filmBase
    val perforationColor = palette.filmPerforation
    val description = "${I18n.stringResource(currentComposer, 0, "最近编辑胶卷")}, ${I18n.stringResource(currentComposer, 0, "左右滑动浏览")}"
    // Card size follows the user's font scale but never drops below the base size; at scale 1.3 a
    // card is 118 × 1.3 = 153.4 dp wide and 86 × 1.3 = 111.8 dp tall.
    val fontScale = LocalDensity.current.fontScale.coerceAtLeast(1f)
    val cardWidth = 118.dp * fontScale
    val cardHeight = 86.dp * fontScale

    // The fixed 42 dp equals 2 × 9 dp vertical padding plus 2 × 4 dp perforations plus 2 × 8 dp
    // spacing, so the strip exactly fits the cards.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp + cardHeight)
            .clip(RoundedCornerShape(14.dp))
            .background(filmBase)
            .semantics { contentDescription = description }
            .padding(vertical = 9.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Perforation band drawn above and below the frames
        val perforations: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(perforationColor),
            )
        }
        perforations()
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardHeight),
            contentPadding = PaddingValues(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by id keeps each card's remembered state, such as its menu and thumbnail,
            // attached to the same project when the list reorders.
            items(projects, key = { it.id }) { project ->
                FilmProjectCard(
                    project = project,
                    loadThumbnail = loadThumbnail,
                    catalog = catalog,
                    width = cardWidth,
                    height = cardHeight,
                    isSelectionMode = isSelectionMode,
                    isSelected = project.id in selectedIds,
                    onOpen = { onOpen(project) },
                    onToggleSelection = { onToggleSelection(project) },
                    onRename = { onRename(project) },
                    onDelete = { onDelete(project) },
                )
            }
            // The add tile matches the card size so the strip keeps a uniform rhythm.
            item {
                val frameShape = RoundedCornerShape(5.dp)
                Box(
                    modifier = Modifier
                        .size(cardWidth, cardHeight)
                        .clip(frameShape)
                        .border(1.dp, palette.border, frameShape)
                        .clickable(onClick = onNewProject),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = null,
                        tint = palette.textSecondary,
                    )
                }
            }
        }
        perforations()
    }
}

/**
 * Feature card with two layouts: compact places the icon beside the text with a 64 dp minimum
 * height, otherwise the icon sits above the text with a 96 dp minimum.
 */
@Composable
internal fun HomeFeatureCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    val cardShape = RoundedCornerShape(6.dp)
    // Icon and text are built once as lambdas and placed into whichever layout isCompact selects.
    val iconContent: @Composable () -> Unit = {
        Icon(imageVector = icon, contentDescription = null, tint = palette.accent)
    }
    val textContent: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = palette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(subtitle, color = palette.textSecondary, fontSize = 12.sp)
        }
    }
    // The card's only click handling is the onClick passed through pressScale.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = if (isCompact) 64.dp else 96.dp)
            .clip(cardShape)
            .background(palette.surface)
            .border(1.dp, palette.border, cardShape)
            .pressable(0.92f, onClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        if (isCompact) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                iconContent()
                Box(modifier = Modifier.weight(1f)) {
                    textContent()
                }
            }
        } else {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                iconContent()
                textContent()
            }
        }
    }
}

/**
 * Entry card whose background shows drifting particles animated from frame time, drawn under its
 * title row.
 */
@Composable
private fun IxvoRioEntry(
    modifier: Modifier,
    onClick: () -> Unit,
    isVisible: Boolean,
) {
    val palette = PelvaVan.palette
    val motionEnabled = motionEnabled()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    // Animation runs only when the caller marks it visible, motion is enabled, and the lifecycle
    // is at least RESUMED.
    val animationEnabled = isVisible && motionEnabled && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    // Re-keyed on the enable flag; when it turns false the producer returns at once and the last
    // time value stays.
    val animationTime = produceState(0f, animationEnabled) {
        if (!animationEnabled) return@produceState
        // The first frame's timestamp is the zero point, so time counts seconds since the
        // animation was last enabled.
        val start = withFrameNanos { it }
        while (true) {
            // Each frame publishes elapsed seconds, e.g. 1.5e9 ns after start gives 1.5.
            withFrameNanos { frameNanos ->
                value = (frameNanos - start) / 1_000_000_000f
            }
        }
    }
    // Remembered without keys and derived from seededRandom, so the same 14 particles with the
    // same parameters appear on every composition.
    val particles = remember {
        List(14) { index ->
            UltraHomeParticle(
                colorIndex = (seededRandom(index, 7) * accentColors.size).toInt() % accentColors.size,
                xSpeed = 0.020f + (0.028f * seededRandom(index, 1)),
                yOffset = seededRandom(index, 2),
                xStart = 0.07f + (0.86f * seededRandom(index, 3)),
                ySpeed = 2.2f + (2.6f * seededRandom(index, 4)),
                thetaOffset = 2f * PI_FLOAT * seededRandom(index, 5),
                radiusThetaOffset = 2f * PI_FLOAT * seededRandom(index, 6),
            )
        }
    }

    val shape = RoundedCornerShape(6.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 88.dp)
            .clip(shape)
            .background(palette.surface)
            .border(1.dp, palette.border, shape)
            .then(Modifier.pressable(0.92f, onClick)),
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // Reading the state inside the draw lambda means each new frame only redraws the
            // canvas rather than recomposing the card; with motion disabled the particles are
            // drawn frozen at time 0.
            val time = if (motionEnabled) animationTime.value else 0f
            particles.forEach { particle ->
                val x = ((particle.xStart + particle.xSpeed * time) % 1f) * size.width
                // Vertical position bobs within ±10% of the height around yOffset.
                val y = (particle.yOffset + 0.1f * sin(particle.ySpeed * time + particle.thetaOffset)) * size.height
                drawCircle(
                    color = accentColors[particle.colorIndex].copy(alpha = 0.5f),
                    radius = 2.dp.toPx() * (1f + 0.5f * sin(time + particle.radiusThetaOffset)),
                    center = Offset(x, y),
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    "Ultra Hue",
                    color = palette.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.6.sp,
                )
                Text(I18n.stringResource(currentComposer, 0, "AI 自动分析 · 生成调色成片"), color = palette.textSecondary, fontSize = 12.sp)
            }
            Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = palette.textSecondary)
        }
    }
}

/**
 * Small monospace badge in the title row; HomeScreen composes it only when a pro click handler is
 * supplied.
 */
@Composable
private fun HueProHeaderBadge(
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    val shape = RoundedCornerShape(4.dp)
    Box(
        modifier = Modifier
            .heightIn(min = 34.dp)
            .clip(shape)
            .background(palette.surfaceAlt)
            .border(1.dp, palette.accent.copy(alpha = 0.6f), shape)
            .pressable(0.95f, onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "hue PRO",
            color = palette.accent,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
        )
    }
}

/**
 * Shows a project's thumbnail cropped to fill, with a plain surface-coloured box while no bitmap
 * is available.
 */
@Composable
private fun ProjectThumbnail(
    project: StudioProject,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(5.dp)
    // The key joins id and last-edit time, so each saved version of a project has its own cache
    // entry.
    val cacheKey = "${project.id}:${project.updatedAt}"
    val cached = thumbnailCache.get(cacheKey) as ImageBitmap?
    // A cache hit becomes the initial value, so the image appears on the first frame with no
    // loading pass.
    val bitmap by produceState(initialValue = cached, key1 = cacheKey, key2 = loadThumbnail) {
        // The load runs only when the cache has no entry for this key; it happens on the IO
        // dispatcher to keep decoding off the main thread.
        if (cached != null) {
            value = cached
        } else {
            val loaded = withContext(Dispatchers.IO) { loadThumbnail(project) }
            // A null result is neither cached nor shown, leaving the placeholder box.
            if (loaded != null) {
                thumbnailCache.put(cacheKey, loaded)
                value = loaded
            }
        }
    }

    val image = bitmap
    if (image != null) {
        Image(
            bitmap = image,
            contentDescription = null,
            modifier = modifier.clip(shape),
            contentScale = ContentScale.Crop,
        )
    } else {
        val palette = PelvaVan.palette
        Box(
            modifier = modifier
                .clip(shape)
                .background(palette.surfaceAlt),
        )
    }
}

/**
 * Per-particle constants: positions and speeds are fractions of the canvas size, and the two theta
 * offsets are phases in radians.
 */
private data class UltraHomeParticle(
    val colorIndex: Int,
    val xSpeed: Float,
    val yOffset: Float,
    val xStart: Float,
    val ySpeed: Float,
    val thetaOffset: Float,
    val radiusThetaOffset: Float,
)

/**
 * π as a Float, used to scale random values to full-turn phase offsets.
 */
private const val PI_FLOAT = 3.1415927f

/**
 * Shared palette the particle colorIndex values point into; its size bounds those indexes.
 */
val accentColors = listOf(
    Color(0.769f, 0.694f, 0.478f, 1f),
    Color(0.800f, 0.620f, 0.350f, 1f),
    Color(0.671f, 0.553f, 0.329f, 1f),
)

// Deterministic pseudo-random value in [0, 1) for a particle index and seed
private fun seededRandom(index: Int, seed: Int): Float {
    // The sine-based hash gives the same output for the same index and seed, and the particles use
    // a different seed per property so their values differ.
    val value = sin((seed * 78233 + index * 12989829).toDouble()) * 43758.5453
    // Subtracting the floor keeps only the fractional part, which places the result in [0, 1) even
    // for negative sine values.
    return (value - floor(value)).toFloat()
}

/**
 * Top-level, so one cache instance is shared by every ProjectThumbnail for the life of the
 * process, with entries keyed by "id:updatedAt" strings.
 */
val thumbnailCache = BitmapCache(16 * 1024 * 1024, 0)
