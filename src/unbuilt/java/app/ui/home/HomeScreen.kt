/*
 * Builds the home screen as one vertically scrolling list: a header with the title, account and
 * settings controls, a row of selection actions, a horizontally scrolling strip of recent
 * projects, an animated entry card for the IxvoRio feature and a card that starts a new project.
 * HomeScreen owns only transient UI state: which project is being renamed or deleted, whether
 * multi-select is on, and which ids are picked. It reports every user action upward through its
 * callbacks and never changes projects itself. FilmStrip and FilmProjectCard turn that state into
 * per-card tap, long-press and selection behaviour, ProjectThumbnail loads each card image, and
 * relativeDate formats the edit time under each name. The rename, single-delete and batch-delete
 * dialogs are composed after the list and appear only while their state is set.
 */
package app.ui.home

import android.icu.text.RelativeDateTimeFormatter
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.i18n.LocalLanguageSettings
import com.pelvavan.app.i18n.translate
import com.pelvavan.app.i18n.translateFormat
import com.pelvavan.app.theme.PelvaVan
import com.pelvavan.app.ui.components.animationsEnabled
import com.pelvavan.app.ui.components.pressable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.sin

// Colours the Ultra Hue particles pick from.
private val IxvoRioParticleColors = listOf(
    Color(0.769f, 0.694f, 0.478f),
    Color(0.8f, 0.62f, 0.35f),
    Color(0.671f, 0.553f, 0.329f),
)

/**
 * The caller supplies the projects and the app catalog and performs every rename and delete, so
 * this screen holds no project data of its own. Nullable callbacks change what is shown: a null
 * onLogout or onRefreshProjects hides that button, a null onAccountClick makes the account summary
 * unclickable, and a null onSelectionChange means selection changes are kept locally and not
 * reported. With a null api the header always shows the login button.
 */
@Composable
internal fun HomeScreen(
    projects: List<StudioProject>,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    apps: AppCatalog?,
    onNewProject: () -> Unit,
    onIxvoRio: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenProject: (StudioProject) -> Unit,
    onRenameProject: (StudioProject, String) -> Unit,
    onDeleteProject: (StudioProject) -> Unit,
    onDeleteProjects: (List<StudioProject>) -> Unit,
    ixvoRioEnabled: Boolean,
    onLogin: () -> Unit,
    onLogout: (() -> Unit)?,
    onRefreshProjects: (() -> Unit)?,
    api: PelvaVanApi?,
    onAccountClick: ((String) -> Unit)?,
    onSelectionChange: ((Set<String>) -> Unit)?,
) {
    val palette = PelvaVan.palette
    // Read as state so that the effect below is relaunched on every lifecycle transition, not only
    // when the api or session changes.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    val sessionVersion = api?.sessionVersion()
    // Keyed on api and sessionVersion, so a new session starts from null. The header then shows
    // the login button until the new summary arrives, instead of keeping the previous account's
    // text.
    val accountSummary = remember(api, sessionVersion) { mutableStateOf<String?>(null) }
    // Reloaded whenever the session changes or the screen comes back to the foreground.
    LaunchedEffect(api, sessionVersion, lifecycleState) {
        // Loads only while RESUMED. A pause relaunches the effect, which then does nothing and
        // keeps the last summary. Returning to RESUMED changes the key again and fetches a fresh
        // summary.
        if (api != null && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            accountSummary.value = api.accountSummary()
        }
    }
    val title = buildAnnotatedString {
        withStyle(SpanStyle(color = palette.textSecondary)) { append("Old") }
        withStyle(SpanStyle(color = palette.accent)) { append("Hue") }
    }
    var renamingProject by remember { mutableStateOf<StudioProject?>(null) }
    var renameText by remember { mutableStateOf("") }
    var deletingProject by remember { mutableStateOf<StudioProject?>(null) }
    var selectionMode by remember { mutableStateOf(false) }
    var selectedIds by remember { mutableStateOf(emptySet<String>()) }
    var confirmBatchDelete by remember { mutableStateOf(false) }
    // Derived from the current project list, so selected ids whose projects no longer exist are
    // ignored when counting, checking all-selected and deleting.
    val selectedProjects = projects.filter { it.id in selectedIds }
    // Because selectedProjects is a filter of projects, equal sizes means every project is picked.
    // An empty list never counts as all selected.
    val allSelected = projects.isNotEmpty() && selectedProjects.size == projects.size
    val listState = rememberLazyListState()
    // derivedStateOf makes HomeScreen recompose only when this boolean flips, not on every
    // scrolled pixel. It turns true as soon as the first item is partly scrolled off and is used
    // to pause the IxvoRio animation.
    val isScrolled by remember {
        derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
    }

    // Every selection change, including clearing, goes through this one helper, so the local
    // selectedIds and the value reported through onSelectionChange never diverge.
    fun updateSelection(ids: Set<String>) {
        selectedIds = ids
        onSelectionChange?.invoke(ids)
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // A box wider than tall, for example 800 × 400 dp in landscape, switches the new-project
        // card to its compact row layout; a 400 × 800 dp portrait box keeps the taller stacked
        // layout.
        val compact = maxWidth > maxHeight
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item(key = "header") {
                // The title takes all remaining width through weight, pushing the account controls
                // and the settings button to the right edge.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        fontSize = 34.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    val summary = accountSummary.value
                    // The summary is null both before the first load and right after a session
                    // change, so in both cases the login button is shown.
                    if (api == null || summary == null) {
                        IconButton(onClick = onLogin) {
                            Icon(Icons.Filled.AccountCircle, contentDescription = null, tint = palette.textSecondary)
                        }
                    } else {
                        Text(
                            text = summary,
                            color = palette.textSecondary,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.clickable(enabled = onAccountClick != null) {
                                // Passes on exactly the summary text that was displayed when the
                                // user tapped it.
                                onAccountClick?.invoke(summary)
                            },
                        )
                        if (onLogout != null) {
                            IconButton(onClick = onLogout) {
                                Icon(
                                    Icons.AutoMirrored.Filled.ExitToApp,
                                    contentDescription = null,
                                    tint = palette.textSecondary,
                                )
                            }
                        }
                    }
                    IconButton(onClick = onOpenSettings) {
                        Icon(Icons.Filled.Settings, contentDescription = null, tint = palette.textSecondary)
                    }
                }
            }

            item(key = "film-actions") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Selection mode shows three buttons: select-all or clear, batch delete, and
                    // exit. Exit also clears the selection so the next selection starts empty.
                    if (selectionMode) {
                        // Toggles between all and none. With three projects and three picked it
                        // clears them; with two of three picked it selects all three ids.
                        IconButton(onClick = {
                            updateSelection(if (allSelected) emptySet() else projects.map { it.id }.toSet())
                        }) {
                            Icon(
                                Icons.Filled.Check,
                                contentDescription = null,
                                tint = if (allSelected) palette.accent else palette.textSecondary,
                            )
                        }
                        // Only sets the confirmation flag; nothing is deleted until the dialog
                        // below is confirmed.
                        IconButton(
                            onClick = { confirmBatchDelete = true },
                            enabled = selectedProjects.isNotEmpty(),
                        ) {
                            Icon(Icons.Filled.Delete, contentDescription = null, tint = palette.textSecondary)
                        }
                        IconButton(onClick = {
                            selectionMode = false
                            updateSelection(emptySet())
                        }) {
                            Icon(Icons.Filled.Close, contentDescription = null, tint = palette.textSecondary)
                        }
                    } else {
                        if (onRefreshProjects != null) {
                            IconButton(onClick = onRefreshProjects) {
                                Icon(Icons.Filled.Refresh, contentDescription = null, tint = palette.textSecondary)
                            }
                        }
                        // Disabled with an empty list, so selection mode cannot be entered when
                        // there is nothing to select.
                        IconButton(
                            onClick = { selectionMode = true },
                            enabled = projects.isNotEmpty(),
                        ) {
                            Icon(Icons.Filled.Check, contentDescription = null, tint = palette.textSecondary)
                        }
                    }
                }
            }

            // The whole strip is left out without an app catalog, because every card needs the
            // catalog to name its filter. The other list items still appear.
            if (apps != null) {
                item(key = "film-strip") {
                    // The toggle adds the project id when it is absent and removes it when
                    // present. Rename copies the current name into renameText before setting
                    // renamingProject, so the dialog opens pre-filled. Delete only records the
                    // project; the actual deletion happens when the dialog is confirmed.
                    FilmStrip(
                        modifier = Modifier,
                        projects = projects,
                        loadThumbnail = loadThumbnail,
                        apps = apps,
                        selectionMode = selectionMode,
                        selectedIds = selectedIds,
                        onEmptyClick = onNewProject,
                        onOpen = onOpenProject,
                        onToggleSelected = { project ->
                            updateSelection(
                                if (project.id in selectedIds) selectedIds - project.id else selectedIds + project.id,
                            )
                        },
                        onRename = { project ->
                            renameText = project.name
                            renamingProject = project
                        },
                        onDelete = { deletingProject = it },
                    )
                }
            }

            item(key = "ultra-hue") {
                // animate is false once the list is scrolled, which freezes the particles. enabled
                // false removes the click handler and shows a badge.
                IxvoRioEntry(
                    modifier = Modifier,
                    animate = !isScrolled,
                    enabled = ixvoRioEnabled,
                    onClick = onIxvoRio,
                )
            }

            item(key = "new-project") {
                // Calls the same onNewProject callback as the empty placeholder card in the strip,
                // so both entry points start a project the same way.
                HomeFeatureCard(
                    title = translate("导入新原图"),
                    subtitle = translate("创建一份新的原始图片 / 视频"),
                    icon = Icons.Filled.Add,
                    compact = compact,
                    onClick = onNewProject,
                )
            }
        }
    }

    // Confirm passes renameText to the callback exactly as typed, with no trimming or empty check
    // here, and then closes the dialog. Dismissing closes it without calling the callback.
    renamingProject?.let { project ->
        AlertDialog(
            onDismissRequest = { renamingProject = null },
            confirmButton = {
                TextButton(onClick = {
                    onRenameProject(project, renameText)
                    renamingProject = null
                }) { Text(translate("确定")) }
            },
            dismissButton = {
                TextButton(onClick = { renamingProject = null }) { Text(translate("取消")) }
            },
            title = { Text(translate("编辑名称")) },
            text = {
                OutlinedTextField(
                    value = renameText,
                    onValueChange = { renameText = it },
                    singleLine = true,
                )
            },
        )
    }

    // Confirm calls onDeleteProject for the recorded project and then closes the dialog. Dismiss
    // only clears the recorded project, so nothing is deleted.
    deletingProject?.let { project ->
        AlertDialog(
            onDismissRequest = { deletingProject = null },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteProject(project)
                    deletingProject = null
                }) { Text(translate("删除"), color = palette.accent) }
            },
            dismissButton = {
                TextButton(onClick = { deletingProject = null }) { Text(translate("取消")) }
            },
            title = { Text(translate("删除项目")) },
            text = {
                Text(translateFormat("删除项目「%@」？关联的原图与成片资源会一并移除。", project.name))
            },
        )
    }

    // Also requires a non-empty selection, so if the selected projects disappear from the list
    // while the flag is set, the dialog stays hidden. Confirm deletes, leaves selection mode and
    // clears the selection through updateSelection, so the parent is notified as well. The count
    // is passed to the format as a string.
    if (confirmBatchDelete && selectedProjects.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { confirmBatchDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteProjects(selectedProjects)
                    confirmBatchDelete = false
                    selectionMode = false
                    updateSelection(emptySet())
                }) { Text(translate("删除"), color = palette.accent) }
            },
            dismissButton = {
                TextButton(onClick = { confirmBatchDelete = false }) { Text(translate("取消")) }
            },
            title = { Text(translate("批量删除项目")) },
            text = {
                Text(translateFormat("删除选中的 %@ 个项目？", selectedProjects.size.toString()))
            },
        )
    }
}

/**
 * A full-width tappable card. The compact variant places the icon left of the text in a row with a
 * 64 dp minimum height; otherwise the icon sits above the text with a 96 dp minimum height. The
 * icon and text are built once as lambdas, so both layouts render identical content.
 */
@Composable
private fun HomeFeatureCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    val shape = RoundedCornerShape(6.dp)
    val iconContent = @Composable {
        Icon(icon, contentDescription = null, tint = palette.accent)
    }
    val textContent = @Composable {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = palette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(
                subtitle,
                color = palette.textSecondary,
                fontSize = 12.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    // Clip comes before background so the fill follows the rounded corners. The border is drawn
    // with the same shape so its outline matches the clipped area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = if (compact) 64.dp else 96.dp)
            .clip(shape)
            .background(palette.surface)
            .border(1.dp, palette.border, shape)
            .pressable(0.92f, onClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        if (compact) {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconContent()
                // weight(1f) gives the text the rest of the row, so a long subtitle wraps to two
                // lines and then ellipsizes instead of pushing the icon out.
                Box(Modifier.weight(1f)) {
                    textContent()
                }
            }
        } else {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                iconContent()
                textContent()
            }
        }
    }
}

/**
 * Draws a card with drifting particles behind its text. The particles move only while animate and
 * enabled are both true, system animations are on and the screen is resumed; otherwise they stay
 * still. When disabled, the card has no click handler, the particles are dimmed and a badge is
 * shown.
 */
@Composable
private fun IxvoRioEntry(
    modifier: Modifier,
    animate: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    val motionEnabled = animationsEnabled()
    // A single false stops the frame loop, so no frames are requested while the list is scrolled,
    // the card is disabled, animations are off or the app is not resumed.
    val running = animate && motionEnabled && enabled && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    // Seconds of animation time; keeps its last value while paused.
    val time = produceState(0f, running) {
        if (running) {
            // The start is offset by the current value so that time resumes where it stopped. If
            // time paused at 3.5 s and the first new frame arrives at F ns, start is F − 3.5e9,
            // and value continues from 3.5 instead of jumping back to 0.
            val start = withFrameNanos { it } - (value * 1_000_000_000f).toLong()
            while (true) {
                // The loop has no exit of its own; it ends only when running changes or the card
                // leaves composition, which cancels the coroutine.
                withFrameNanos { frame -> value = (frame - start) / 1_000_000_000f }
            }
        }
    }
    // Built once from fixed noise, so the 14 particles have the same layout on every visit. Radius
    // is 0.02–0.048 of the width, x is 0–1 of the width, y is 0.07–0.93 of the height, the period
    // is 2.2–4.8 s and both phases are 0–2π.
    val particles = remember {
        List(14) { index ->
            val radius = ixvoRioNoise(index, 1) * 0.028f + 0.02f
            val x = ixvoRioNoise(index, 2)
            val y = ixvoRioNoise(index, 3) * 0.86f + 0.07f
            val period = ixvoRioNoise(index, 4) * 2.6f + 2.2f
            val phase = ixvoRioNoise(index, 5) * 6.2831855f
            val driftPhase = ixvoRioNoise(index, 6) * 6.2831855f
            // The modulo keeps the index below the list size even if noise × size rounds up to the
            // size itself.
            val colorIndex = (ixvoRioNoise(index, 7) * IxvoRioParticleColors.size).toInt() % IxvoRioParticleColors.size
            IxvoRioParticle(colorIndex, radius, x, y, period, phase, driftPhase)
        }
    }
    val shape = RoundedCornerShape(6.dp)
    // A disabled card gets only the disabled semantics, so accessibility services report it as
    // unavailable, and taps do nothing.
    val clickModifier = if (enabled) {
        Modifier.pressable(0.92f, onClick)
    } else {
        Modifier.semantics { disabled() }
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 88.dp)
            .clip(shape)
            .background(palette.surface)
            .border(1.dp, palette.border, shape)
            .then(clickModifier),
    ) {
        // time.value is read inside the draw lambda, so each new frame only redraws this canvas
        // and does not recompose the card.
        Canvas(Modifier.matchParentSize()) {
            // With animations off, t is forced to 0 so the particles sit at their rest positions
            // even if time still holds an older value.
            val t = if (motionEnabled) time.value else 0f
            for (particle in particles) {
                // One full sine cycle per period: with a period of 4 s and t = 1 s, the angle is
                // π/2. Horizontal sway is ±2% of the width and vertical sway ±6% of the height,
                // each with its own phase. The radius scales with width only, so circles stay
                // round.
                val angle = t / particle.period * 6.2831855f
                val center = Offset(
                    x = (particle.x + 0.02f * sin(angle + particle.phase)) * size.width,
                    y = (particle.y + 0.06f * sin(angle + particle.driftPhase)) * size.height,
                )
                // Opacity is 0.45 when enabled and drops to 0.2 when disabled, dimming the
                // particles behind the badge.
                drawCircle(
                    color = IxvoRioParticleColors[particle.colorIndex],
                    radius = particle.radius * size.width,
                    center = center,
                    alpha = if (enabled) 0.45f else 0.2f,
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    "Ultra Hue",
                    color = palette.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.6.sp,
                )
                Text(
                    translate("AI 自动分析 · 生成调色成片"),
                    color = palette.textSecondary,
                    fontSize = 12.sp,
                )
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = palette.textSecondary)
        }
        // The badge is pinned to the top-right corner and drawn only for a disabled card, on top
        // of the canvas and the text row.
        if (!enabled) {
            Text(
                translate("即将推出"),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(palette.surface)
                    .border(1.dp, palette.border, RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                color = palette.textSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

// Deterministic pseudo-random value in [0, 1) derived from an index and a salt.
private fun ixvoRioNoise(index: Int, salt: Int): Float {
    // A stateless hash: the same index and salt always give the same value. The fractional part
    // stays in range even when value is negative, because floor rounds down; for example −2.3 −
    // (−3) = 0.7.
    val value = sin((salt * 78233 + index * 12989829).toDouble()) * 43758.5453
    return (value - floor(value)).toFloat()
}

/**
 * Draws a film-style band with a perforation row above and below a horizontally scrolling row of
 * cards. An empty project list shows a single add card that calls onEmptyClick. Otherwise there is
 * one FilmProjectCard per project, and the callbacks are bound to each card's project.
 */
@Composable
private fun FilmStrip(
    modifier: Modifier,
    projects: List<StudioProject>,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    apps: AppCatalog,
    selectionMode: Boolean,
    selectedIds: Set<String>,
    onEmptyClick: () -> Unit,
    onOpen: (StudioProject) -> Unit,
    onToggleSelected: (StudioProject) -> Unit,
    onRename: (StudioProject) -> Unit,
    onDelete: (StudioProject) -> Unit,
) {
    val palette = PelvaVan.palette
    val filmBase = palette.filmBase
    val filmSprocket = palette.filmSprocket
    // The whole strip gets one content description joining two translated phrases, so
    // accessibility services read the band as a single element.
    val description = "${translate("最近编辑胶卷")}, ${translate("左右滑动浏览")}"
    // Cards grow with the font scale but never shrink below their base size.
    val fontScale = LocalDensity.current.fontScale.coerceAtLeast(1f)
    // At a font scale of 1.3, cards are 153.4 × 111.8 dp. At 0.85 the scale is clamped to 1, so
    // cards stay at 118 × 86 dp.
    val cardWidth = 118.dp * fontScale
    val cardHeight = 86.dp * fontScale
    // The fixed height 42 dp + cardHeight is made of 9 dp top and bottom padding (18), two 4 dp
    // perforation rows (8) and two 8 dp gaps (16). Changing any of these sizes requires changing
    // 42, or the card row no longer fits exactly.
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
        // Defined once and invoked twice, so the top and bottom perforation rows are identical.
        val perforations = @Composable {
            Canvas(
                Modifier
                    .fillMaxWidth()
                    .height(4.dp),
            ) {
                val holeWidth = 6.dp.toPx()
                val step = 14.dp.toPx()
                // Holes start half a step in (7 dp) and repeat every 14 dp, each 6 dp wide. On a
                // 360 dp strip the first is at 7 dp and the last starts at 357 dp, giving 26
                // holes.
                var x = step / 2
                while (x < size.width) {
                    drawRoundRect(
                        color = filmSprocket,
                        topLeft = Offset(x, 0f),
                        size = Size(holeWidth, size.height),
                        cornerRadius = CornerRadius(1.dp.toPx()),
                    )
                    x += step
                }
            }
        }
        perforations()
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardHeight),
            contentPadding = PaddingValues(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (projects.isEmpty()) {
                item {
                    Box(
                        modifier = Modifier
                            .size(cardWidth, cardHeight)
                            .clip(RoundedCornerShape(5.dp))
                            .background(palette.placeholder)
                            .clickable(onClick = onEmptyClick),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Filled.Add, contentDescription = null, tint = palette.textSecondary)
                    }
                }
            } else {
                // Items are keyed by project id. Compose requires lazy item keys to be unique, so
                // each project id must be distinct, and a card's remembered state follows its
                // project when the list reorders.
                items(projects, key = { it.id }) { project ->
                    FilmProjectCard(
                        project = project,
                        loadThumbnail = loadThumbnail,
                        apps = apps,
                        width = cardWidth,
                        height = cardHeight,
                        selectionMode = selectionMode,
                        selected = project.id in selectedIds,
                        onOpen = { onOpen(project) },
                        onToggleSelected = { onToggleSelected(project) },
                        onRename = { onRename(project) },
                        onDelete = { onDelete(project) },
                    )
                }
            }
        }
        perforations()
    }
}

/**
 * In normal mode a tap opens the project and a long press opens a menu to rename or delete it. In
 * selection mode a tap toggles selection, long press is off, and a border plus a corner check
 * badge show whether the card is selected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FilmProjectCard(
    project: StudioProject,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    apps: AppCatalog,
    width: Dp,
    height: Dp,
    selectionMode: Boolean,
    selected: Boolean,
    onOpen: () -> Unit,
    onToggleSelected: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    val palette = PelvaVan.palette
    // Keyed on the project id, so an open menu is not carried over if this card slot is reused for
    // another project.
    var menuExpanded by remember(project.id) { mutableStateOf(false) }
    // The name comes from the catalog's display name. If the catalog has no entry, the id
    // "filter-copy" gets a translated label and any other id is shown raw.
    val appName = apps.app(project.filterId)?.displayName
        ?: if (project.filterId == "filter-copy") translate("滤镜复制") else project.filterId
    val subtitle = translateFormat("%@ · %@", appName, relativeDate(project.updatedAt))
    // Tap behaviour is chosen per composition, so switching modes takes effect on the next
    // recomposition without rebuilding the card.
    val onClick = if (selectionMode) onToggleSelected else onOpen
    val onLongClick: (() -> Unit)? = if (selectionMode) null else { { menuExpanded = true } }

    Box(modifier = Modifier.size(width, height)) {
        // An accessibility long-click label is offered only when a long press actually does
        // something.
        val longClickLabel = if (selectionMode) null else "${translate("编辑名称")} / ${translate("删除项目")}"
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(5.dp))
                .combinedClickable(
                    onLongClickLabel = longClickLabel,
                    onLongClick = onLongClick,
                    onClick = onClick,
                )
                .semantics {
                    // The project name doubles as the spoken description, and the selection state
                    // is exposed to accessibility services.
                    contentDescription = project.name
                    this.selected = selected
                },
        ) {
            ProjectThumbnail(project, loadThumbnail, Modifier.fillMaxSize())
            // The gradient runs from transparent to 72% black toward the bottom, so the white name
            // and subtitle stay readable over any thumbnail.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.72f)))),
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
        // These overlays are composed after the clickable content, so they draw on top of it. A
        // selected card gets a 2.5 dp accent border and a filled check badge; an unselected one
        // gets a 1 dp translucent white border and an empty dark circle.
        if (selectionMode) {
            Box(
                Modifier
                    .fillMaxSize()
                    .border(
                        width = if (selected) 2.5.dp else 1.dp,
                        color = if (selected) palette.accent else Color.White.copy(alpha = 0.55f),
                        shape = RoundedCornerShape(5.dp),
                    ),
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(if (selected) palette.accent else Color.Black.copy(alpha = 0.45f))
                    .border(1.dp, Color.White.copy(alpha = 0.9f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                if (selected) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = palette.onAccent,
                    )
                }
            }
        }
        // The menu is always composed but only shows while menuExpanded is true. Each item closes
        // the menu before calling its callback, so the menu is already closed when a dialog opens.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
        ) {
            DropdownMenuItem(
                text = { Text(translate("编辑名称")) },
                onClick = {
                    menuExpanded = false
                    onRename()
                },
            )
            DropdownMenuItem(
                text = { Text(translate("删除项目")) },
                onClick = {
                    menuExpanded = false
                    onDelete()
                },
            )
        }
    }
}

/**
 * Shows the loaded bitmap cropped to fill the card, or a plain placeholder box while the loader
 * returns nothing.
 */
@Composable
private fun ProjectThumbnail(
    project: StudioProject,
    loadThumbnail: (StudioProject) -> ImageBitmap?,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(5.dp)
    // Keys include updatedAt, so editing a project reloads its image; the loader is a key too, so
    // a new loader triggers a reload. The value starts as null, so the placeholder shows until the
    // first load finishes, and a null result keeps the placeholder.
    val thumbnail by produceState<ImageBitmap?>(null, project.id, project.updatedAt, loadThumbnail) {
        value = loadThumbnail(project)
    }
    // Copied into a local because a delegated property cannot be smart-cast to non-null.
    val image = thumbnail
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
            modifier
                .clip(shape)
                .background(palette.placeholder),
        )
    }
}

// Relative time for the last week, a plain date for anything older.
@Composable
private fun relativeDate(timestamp: Long): String {
    // The current time is read during composition, so the label changes only when the card
    // recomposes, not on a timer.
    val now = System.currentTimeMillis()
    val language = LocalLanguageSettings.current.language
    // The locale follows the app's language setting, not the system locale. Both formatters are
    // remembered per locale, so they are rebuilt only when the language changes.
    val locale = remember(language) { Locale.forLanguageTag(language.tag) }
    val formatter = remember(locale) { RelativeDateTimeFormatter.getInstance(locale) }
    val dateFormat = remember(locale) { SimpleDateFormat("yyyy-MM-dd", locale) }
    // Timestamps in the future clamp to 0 and therefore show as "now".
    val elapsed = (now - timestamp).coerceAtLeast(0L)
    // 604,800,000 ms is 7 days. Anything older shows a yyyy-MM-dd date; exactly 7 days still falls
    // through to the relative "7 days ago".
    if (elapsed > 604_800_000L) {
        return dateFormat.format(Date(timestamp))
    }
    val direction = RelativeDateTimeFormatter.Direction.LAST
    return when {
        // Integer division truncates each unit: 59 s shows as now, 90 min (5,400,000 ms) as 1
        // hour, 23 h 59 min as 23 hours, and 6.9 days as 6 days.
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
