/*
 * Builds the home screen's carousel of popular effects and the bottom sheet that lists all of them
 * and shows their details. HotEffectsSection reads remote presets from the application's
 * hot-effect store, removes duplicates with dedupeHotPresets, and orders them with local era packs
 * and one paper item into a list of entries. It shows up to eight entries in an auto-advancing
 * row, each drawn by the card composable for its entry type. Taps go through selectPreset, which
 * either hands an era year to navigation or opens HotEffectDetail. HotEffectDetail fetches the
 * full preset and enables its button only for filters the registry supports.
 */
package app.ui.home

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.filter.EraFilterPack
import app.filter.FilterPackRegistry
import app.theme.PaletteLocal as LocalPalette
import app.ui.clickable.motionEnabled
import app.ui.clickable.pressable
import app.ui.image.AssetImage
import app.ui.I18n
import coil3.compose.SubcomposeAsyncImage
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeItem
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.RemoteHotPreset
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Era years that get a fixed slot at the front of the list, in this order.
val FeaturedEraYears = listOf("2020", "2016", "2018")

// Era years whose presets are left out of the list.
val HiddenEraYears = setOf("1980", "1990", "2010")

/**
 * Routes a tap on a remote preset. A preset whose era year names a registered pack goes straight
 * to the era callback. Any other preset opens in the detail view. At both call sites the callback
 * is onEraYear, so a null onEraYear always ends in the detail view.
 */
internal fun selectPreset(
    effectClick: ((String) -> Unit)?,
    showSheet: MutableState<Boolean>,
    selectedForDetail: MutableState<RemoteHotPreset?>,
    preset: RemoteHotPreset
) {
    // Blank or whitespace-only years, and years with no registered pack, give null here. For
    // example, " 2016 " trims to "2016" and is kept only if FilterPackRegistry has a pack for it.
    val packId = preset.eraYear?.trim()?.takeIf { it.isNotEmpty() && FilterPackRegistry.packOrNull(it) != null }
    // Both sheet flags are cleared before navigating, so the sheet closes rather than staying over
    // the next screen.
    if (packId != null && effectClick != null) {
        showSheet.value = false
        selectedForDetail.value = null
        effectClick(packId)
    } else {
        // Setting the detail preset is enough to open the sheet, because the sheet is shown
        // whenever selected is non-null, even if showSheet is false.
        selectedForDetail.value = preset
    }
}

/**
 * Draws a card for a paper item as a simple mock-up: a white paper in the canvas's aspect ratio,
 * with a dark rectangle where the photo window sits. The position badge and the title strip sit on
 * top.
 */
@Composable
fun HotPaperCard(
    item: CreativeItem,
    catalog: CreativeCatalog,
    index: Int,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    // Only the first window is drawn, and it must have exactly four numbers. Otherwise the whole
    // paper counts as the window (0, 0, 1, 1), so a malformed window never indexes out of range
    // below.
    val windows = item.windows.firstOrNull()?.takeIf { it.size == 4 } ?: listOf(0f, 0f, 1f, 1f)
    // A missing canvas width or height falls back to 3 and 4, giving an aspect of 0.75.
    val canvasW = item.canvas.getOrNull(0) ?: 3f
    val canvasH = item.canvas.getOrNull(1) ?: 4f
    // Paper aspect ratio from the canvas size, kept from getting too narrow.
    val outerAspect = (canvasW / canvasH).coerceAtLeast(0.1f)
    val palette = LocalPalette.current

    Box(
        modifier = modifier
            .height(258.dp)
            .clip(shape)
            .background(palette.card)
            .pressable(0.98f, onClick)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF242926))
                .padding(top = 20.dp, bottom = 76.dp),
            contentAlignment = Alignment.Center
        ) {
            // The paper takes the full height left after the 20dp and 76dp padding of the 258dp
            // card, which is 162dp. Its width comes from the aspect ratio: at 0.75 it is 121.5dp
            // wide.
            BoxWithConstraints(Modifier.fillMaxHeight().aspectRatio(outerAspect)) {
                // Paper with its photo window (left, top, right, bottom as fractions of the paper).
                Box(Modifier.fillMaxSize().background(Color.White))
                // The window is scaled by the paper's measured size. With a window of (0.1, 0.1,
                // 0.9, 0.7) on a 150 by 200dp paper, it is offset by 15dp and 20dp and is 120dp
                // wide and 120dp tall.
                Box(
                    Modifier
                        .offset(x = maxWidth * windows[0], y = maxHeight * windows[1])
                        .size(maxWidth * (windows[2] - windows[0]), maxHeight * (windows[3] - windows[1]))
                        .background(Color(0xFF3A3A3A))
                )
            }
        }
        // The index is the 1-based position passed in by the caller, zero-padded to two digits, so
        // 3 shows as "03".
        Text(
            text = "%02d".format(index),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.5.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 12.dp, top = 10.dp)
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
                .padding(horizontal = 9.dp, vertical = 3.dp)
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.65f))
                .padding(horizontal = 16.dp, vertical = 11.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = item.title,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // An empty subtitle is replaced by a localized default caption.
            Text(
                text = item.subtitle.ifEmpty { I18n.stringResource(currentComposer, 0, "经典即时相纸") },
                color = Color.White.copy(alpha = 0.88f),
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Draws a card for a local era pack that has no remote preset. It shows the pack's cover, a
 * darkening gradient, the position badge, a badge with the pack's filter count and the localized
 * title and subtitle. The test tag includes the pack year.
 */
@Composable
fun HotEraPackCard(
    pack: EraFilterPack,
    catalog: AppCatalog,
    index: Int,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    // Counting the pack's filters is remembered per year and catalog, so it is not redone on every
    // recomposition.
    val packFilterCount = remember(pack.year, catalog) {
        FilterPackRegistry.filters(pack, catalog).size
    }
    val palette = LocalPalette.current
    Box(
        modifier = modifier
            .height(258.dp)
            .clip(shape)
            .background(palette.card)
            .pressable(0.98f, onClick)
            .testTag("home.hot-effects.era." + pack.year)
    ) {
        AssetImage(pack.coverAsset, null, Modifier.fillMaxSize(), ContentScale.Crop)
        // The gradient runs from transparent at the top to 68% black at the bottom, so the white
        // title text stays readable over bright covers.
        Box(
            Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.68f))))
        )
        Text(
            text = "%02d".format(index),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.5.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 12.dp, top = 10.dp)
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
                .padding(horizontal = 9.dp, vertical = 3.dp)
        )
        // The count is formatted into a localized template, so the wording comes from I18n and the
        // number from the registry.
        Text(
            text = I18n.formatString("%ld 款 · 年份日历", arrayOf(packFilterCount), currentComposer),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 12.dp, top = 10.dp)
                .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(50))
                .border(0.5.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(50))
                .padding(horizontal = 10.dp, vertical = 4.dp)
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = I18n.stringResource(currentComposer, 0, pack.title),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = I18n.stringResource(currentComposer, 0, pack.subtitle),
                color = Color.White.copy(alpha = 0.88f),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Draws a card for a remote preset. It prefers the remote cover image and falls back to the cover
 * of the pack named by the preset's era year. The filter-count badge appears only when that year
 * resolves to a pack.
 */
@Composable
internal fun HotEffectCard(
    preset: RemoteHotPreset,
    api: PelvaVanApi?,
    catalog: AppCatalog,
    index: Int,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    // The pack lookup is remembered per era year. A year that is null or matches no pack leaves
    // filterPack null, which hides both the fallback cover and the count badge.
    val filterPack = remember(preset.eraYear) {
        preset.eraYear?.trim()?.let(FilterPackRegistry::packOrNull)
    }
    val packFilterCount = remember(filterPack, catalog) {
        filterPack?.let { FilterPackRegistry.filters(it, catalog).size }
    }
    val palette = LocalPalette.current
    Box(
        modifier = modifier
            .height(258.dp)
            .clip(shape)
            .background(palette.card)
            .pressable(0.98f, onClick)
    ) {
        // With no api or a blank cover URL, the card uses the pack cover. If there is no pack
        // either, only the card background shows behind the text.
        if (api != null && preset.coverURL.isNotBlank()) {
            HotEffectCover(
                preset = preset,
                api = api,
                modifier = Modifier.fillMaxSize()
            )
        } else if (filterPack != null) {
            AssetImage(filterPack.coverAsset, null, Modifier.fillMaxSize(), ContentScale.Crop)
        }
        Text(
            text = "%02d".format(index),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.5.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 12.dp, top = 10.dp)
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(50))
                .padding(horizontal = 9.dp, vertical = 3.dp)
        )
        packFilterCount?.let { count ->
            Text(
                text = I18n.formatString("%ld 款 · 年份日历", arrayOf(count), currentComposer),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 12.dp, top = 10.dp)
                    .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(50))
                    .border(0.5.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(50))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.65f))
                .padding(horizontal = 16.dp, vertical = 11.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = preset.title,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Strength is shown as a percentage. Non-finite values count as 1, and the range is
            // limited to 0–2. So 0.85 shows 85%, 2.5 shows 200% and NaN shows 100%.
            val strength = ((preset.adjustments.strength.takeIf { it.isFinite() } ?: 1f)
                .coerceIn(0f, 2f) * 100f).roundToInt()
            Text(
                text = preset.description.ifEmpty {
                    val effectName = catalog.app(preset.filterId)?.displayName ?: preset.filterId
                    "$effectName · $strength%"
                },
                color = Color.White.copy(alpha = 0.88f),
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Loads a preset's remote cover through the api's URL builder. While loading it shows an empty
 * box, and on error it shows a tap-to-retry button. Passing fit = true shows the whole image
 * instead of cropping it.
 */
@Composable
internal fun HotEffectCover(
    preset: RemoteHotPreset,
    api: PelvaVanApi,
    modifier: Modifier,
    fit: Boolean = false
) {
    // The retry counter is remembered per cover URL, so a new URL starts again from zero.
    var retryKey by remember(preset.coverURL) { mutableStateOf(0) }
    // A new retry key restarts the image request.
    key(preset.coverURL, retryKey) {
        SubcomposeAsyncImage(
            model = api.hotEffectCoverUrl(preset.coverURL),
            contentDescription = null,
            modifier = modifier,
            contentScale = if (fit) ContentScale.Fit else ContentScale.Crop,
            loading = { Box(modifier, contentAlignment = Alignment.Center) {} },
            error = {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // Incrementing the counter changes the key around the image, which throws away
                    // the failed image composable and starts a fresh request.
                    TextButton(onClick = { retryKey++ }) { Text("加载失败，点击重试") }
                }
            }
        )
    }
}

/**
 * Shows one preset in the sheet and fetches its full record in the background. Until the fetch
 * returns, it draws the list's copy of the preset. The status string moves from loading to
 * ready, removed or failed. The "use" button works only when the fetch succeeded and the filter is
 * supported.
 */
@Composable
fun HotEffectDetail(
    preset: RemoteHotPreset,
    api: PelvaVanApi,
    catalog: AppCatalog,
    modifier: Modifier,
    onEffectClick: (String) -> Unit
) {
    // All three states are keyed on the preset id, so opening a different preset resets the shown
    // data, the status and the retry count.
    val fetched = remember(preset.id) { mutableStateOf<RemoteHotPreset?>(null) }
    val current = fetched.value ?: preset
    val statusState = remember(preset.id) { mutableStateOf("loading") }
    val status by statusState
    var retryKey by remember(preset.id) { mutableStateOf(0) }
    // The effect runs again when the id changes or when the retry button increments retryKey. Each
    // run sets the status back to loading first.
    LaunchedEffect(preset.id, retryKey) {
        fetchPresetCoroutine(api, preset, statusState, fetched)
    }
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    val classicRevision by application.remoteConfig.classicRevision.collectAsState()
    // A preset is supported only when the filter registry knows its filter id and the adjustments
    // name the same filter. This is checked again whenever the classic store's revision changes,
    // so newly available filters enable the button without reopening the sheet.
    val supportsClassic = remember(current, classicRevision) {
        application.catalog.app(current.filterId) != null &&
            current.filterId == current.adjustments.filterId
    }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The weighted, scrolling column takes the space left over, so the spinner and the button
        // below always stay visible at the bottom of the sheet.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
                .widthIn(max = 700.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The cover's real aspect ratio is used when both sizes are positive. Otherwise it
            // falls back to 4:3, which avoids dividing by zero.
            val ratio = if (current.coverWidth > 0 && current.coverHeight > 0) current.coverWidth.toFloat() / current.coverHeight else 4f / 3f
            HotEffectCover(
                preset = current,
                api = api,
                modifier = Modifier.fillMaxWidth().aspectRatio(ratio).clip(RoundedCornerShape(18.dp)),
                fit = true
            )
            Text(current.title, color = LocalPalette.current.text, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            if (current.description.isNotEmpty()) Text(current.description, color = LocalPalette.current.textSecondary)
            val strength = ((current.adjustments.strength.takeIf { it.isFinite() } ?: 1f)
                .coerceIn(0f, 2f) * 100f).roundToInt()
            val effectName = catalog.app(current.filterId)?.displayName ?: current.filterId
            Text("$effectName · $strength%", color = LocalPalette.current.textSecondary)
            if (status == "removed") {
                Text(I18n.stringResource(currentComposer, 0, "这个效果已下架"), color = LocalPalette.current.textSecondary)
            } else if (status == "failed") {
                TextButton({ retryKey++ }) { Text("加载失败，点击重试") }
            } else if (status == "ready" && !supportsClassic) {
                Text(I18n.stringResource(currentComposer, 0, "当前版本暂不支持此效果"), color = LocalPalette.current.textSecondary)
            }
        }
        // The spinner sits outside the scrolling area, so it shows even when the content is
        // scrolled.
        if (status == "loading") {
            CircularProgressIndicator(
                Modifier.align(Alignment.CenterHorizontally).size(22.dp)
            )
        }
        // The button passes the detailed preset's filter id, not the era year, to the effect
        // callback.
        Button(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp).heightIn(min = 48.dp),
            enabled = status == "ready" && supportsClassic,
            onClick = {
                onEffectClick(current.filterId)
            }
        ) { Text("使用这个效果") }
    }
}

/**
 * Shows the popular-effects section and its sheet, and keeps the carousel's autoplay in step with
 * lifecycle, accessibility, dragging and the sheet. Presets are loaded when the api or the store
 * changes, and again on every resume. With no api, the preset list stays empty, so only local
 * packs and the paper item can appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HotEffectsSection(
    api: PelvaVanApi?,
    catalog: AppCatalog,
    onEffectClick: (String) -> Unit,
    onEraYear: ((String) -> Unit)?,
    onPaperClick: ((CreativeItem) -> Unit)?
) {
    val palette = LocalPalette.current
    val context = LocalContext.current
    val application = context.applicationContext as PelvaVanApplication
    val creativeCatalog by application.creativeCatalog.catalog.collectAsState()
    // Paper card: instax first, then polaroid, then whatever comes first.
    val paperItem = remember(creativeCatalog) {
        // Only items from these two catalog sections are considered. If none of the preferred ids
        // is found, the first item is used. If the list is empty, the result is null and no paper
        // card is added.
        val items = creativeCatalog.items("paper", "studio")
        items.firstOrNull { it.id == "instax" } ?: items.firstOrNull { it.id == "polaroid" } ?: items.firstOrNull()
    }
    // The store belongs to the application, so presets survive leaving this screen. Reading
    // presets.value during composition makes the section recompose when it changes.
    val hotEffects = remember(application) { application.hotEffects }
    val presets = if (api != null) hotEffects.presets.value else emptyList()
    // Entries are built in a fixed order: featured years first, in FeaturedEraYears order, then
    // other dated presets, then the paper card, then undated presets. Take presets A and B (2016),
    // C (1995), D (no year) and E (1990). The result is the 2020 pack, A, the 2018 pack, C, paper,
    // D. B is dropped because 2016 is already taken, and E is hidden.
    val entries = remember(paperItem, presets) {
        val unique = dedupeHotPresets(presets)
        val featured = LinkedHashMap<String, RemoteHotPreset>()
        val others = ArrayList<RemoteHotPreset>()
        val undated = ArrayList<RemoteHotPreset>()
        for (preset in unique) {
            // A year that is blank after trimming is treated the same as no year, so the preset
            // goes to the undated group.
            val year = preset.eraYear?.trim()?.takeIf { it.isNotEmpty() }
            if (year != null) {
                if (year !in HiddenEraYears) {
                    if (year in FeaturedEraYears) {
                        // Only the first preset for each featured year is kept. Later ones for
                        // that year are not added anywhere.
                        featured.putIfAbsent(year, preset)
                    } else {
                        others.add(preset)
                    }
                }
            } else {
                undated.add(preset)
            }
        }
        // A featured year with neither a remote preset nor a registered pack is skipped, so the
        // list can have fewer than three featured entries.
        val result = ArrayList<EffectItem>()
        // A featured year without a remote preset falls back to its local era pack.
        for (year in FeaturedEraYears) {
            val preset = featured[year]
            if (preset != null) {
                result.add(PresetItem(preset))
                continue
            }
            val pack = FilterPackRegistry.packOrNull(year)
            if (pack != null) {
                result.add(HotEraEntry(pack))
            }
        }
        for (preset in others) {
            result.add(PresetItem(preset))
        }
        if (paperItem != null) {
            result.add(PaperItem(paperItem))
        }
        for (preset in undated) {
            result.add(PresetItem(preset))
        }
        result
    }
    val scope = rememberCoroutineScope()
    val showSheet = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<RemoteHotPreset?>(null) }
    var paused by remember { mutableStateOf(false) }
    var resumed by remember { mutableStateOf(true) }
    val animationsEnabled = motionEnabled()
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Touch exploration is read once here and then kept current by the listener below. While it is
    // on, autoplay stops and the pause button is hidden.
    var touchExploration by remember(accessibilityManager) {
        mutableStateOf(accessibilityManager.isTouchExplorationEnabled)
    }
    // The listener is removed on dispose, so an old composition never writes into stale state.
    DisposableEffect(accessibilityManager) {
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { touchExploration = it }
        accessibilityManager.addTouchExplorationStateChangeListener(listener)
        onDispose { accessibilityManager.removeTouchExplorationStateChangeListener(listener) }
    }
    // Loading starts again whenever the api or the store instance changes. The store is given the
    // api even when it is null.
    LaunchedEffect(api, hotEffects) {
        if (api != null) hotEffects.refresh()
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The observer is registered again when its keys change. Resume sets the resumed flag and
    // reloads when an api is present. Pause clears the flag, which stops autoplay while the screen
    // is in the background.
    DisposableEffect(lifecycle, api, hotEffects) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    resumed = true
                    if (api != null) scope.launch { hotEffects.refresh() }
                }
                Lifecycle.Event.ON_PAUSE -> resumed = false
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    Column(
        Modifier.fillMaxWidth().padding(top = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = I18n.stringResource(currentComposer, 0, "热门"),
                modifier = Modifier.weight(1f),
                color = palette.text,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold
            )
            if (entries.isNotEmpty()) {
                TextButton(onClick = { showSheet.value = true }) { Text("查看全部") }
            }
        }
        // The spinner shows only while a load is pending and nothing can be shown yet. A paper
        // item or a local pack is enough to skip it.
        if (api != null && !hotEffects.hasPresets.value && entries.isEmpty()) {
            Box(Modifier.fillMaxWidth().height(258.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(24.dp))
            }
        } else if (entries.isNotEmpty()) {
            // The carousel shows at most the first eight entries. The sheet lists all of them.
            val visible = remember(entries) { entries.take(8) }
            val listState = rememberLazyListState()
            // If the list shrinks so that the first visible index is past the end, the row jumps
            // back to the start.
            LaunchedEffect(visible.size) {
                if (listState.firstVisibleItemIndex > visible.lastIndex) listState.scrollToItem(0)
            }
            // The page index is limited to the visible range, so the dots and the counter never
            // point past the last entry.
            val currentIndex by remember(listState, visible.size) {
                derivedStateOf { listState.firstVisibleItemIndex.coerceIn(0, visible.lastIndex) }
            }
            val isDragged by listState.interactionSource.collectIsDraggedAsState()
            // The drag-end time is also set on first composition, because isDragged starts false.
            var lastDragEndedAt by remember { mutableStateOf(0L) }
            LaunchedEffect(isDragged) {
                if (!isDragged) lastDragEndedAt = System.currentTimeMillis()
            }
            // Autoplay only while nothing else needs the user's attention.
            val autoplay = !paused && resumed && animationsEnabled && !touchExploration &&
                !showSheet.value && selected.value == null && !isDragged
            // Entry keys are part of the autoplay effect's keys, so any change in the list
            // restarts the timer from zero.
            val entryKeys = visible.map { it.key() }
            // Autoplay needs at least two entries. Any change in the autoplay conditions cancels
            // the loop and starts it again.
            LaunchedEffect(autoplay, entryKeys) {
                if (!autoplay || visible.size < 2) return@LaunchedEffect
                while (true) {
                    delay(4_000L)
                    // A tick is skipped if a drag ended less than four seconds ago, so a manual
                    // swipe always gets a full interval before the row moves again.
                    if (System.currentTimeMillis() - lastDragEndedAt < 4_000L) continue
                    // Advancing wraps around: with eight entries, index 7 moves to 0.
                    listState.animateScrollToItem((currentIndex + 1) % visible.size)
                }
            }
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // Each card's width is the row's width minus the 24dp padding on each side, so
                // exactly one card fills the space between the paddings.
                val cardWidth = maxWidth - 48.dp
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    itemsIndexed(visible) { index, entry ->
                        val cardModifier = Modifier.width(cardWidth)
                        // The position numbers are 1-based and follow the order of the entries.
                        when (entry) {
                            is PresetItem -> HotEffectCard(
                                entry.preset, api, catalog, index + 1, cardModifier
                            ) { selectPreset(onEraYear, showSheet, selected, entry.preset) }
                            is HotEraEntry -> HotEraPackCard(
                                entry.pack, catalog, index + 1, cardModifier
                            ) { onEraYear?.invoke(entry.pack.year) }
                            is PaperItem -> HotPaperCard(
                                entry.item, creativeCatalog, index + 1, cardModifier
                            ) { onPaperClick?.invoke(entry.item) }
                        }
                    }
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                    // There is one dot per visible entry. The current one is drawn 16dp wide in
                    // the accent color.
                    for (i in 0 until visible.size) {
                        Box(
                            Modifier
                                .size(if (i == currentIndex) 16.dp else 5.dp, 5.dp)
                                .clip(RoundedCornerShape(50))
                                .background(if (i == currentIndex) palette.accent else palette.indicator)
                        )
                    }
                }
                // The pause control appears only under the same conditions in which autoplay can
                // run at all.
                if (visible.size > 1 && animationsEnabled && !touchExploration) {
                    val label = I18n.stringResource(currentComposer, 0, if (paused) "继续轮播" else "暂停轮播")
                    IconButton(
                        onClick = { paused = !paused },
                        modifier = Modifier
                            .size(44.dp)
                            .testTag("home.hot-effects.autoplay")
                            .semantics { contentDescription = label }
                    ) {
                        Text(if (paused) "▶" else "❚❚", color = palette.textSecondary)
                    }
                }
                // The counter is 1-based and zero-padded, so the third of eight shows "03 / 08".
                Text(
                    text = "%02d / %02d".format(currentIndex + 1, visible.size),
                    modifier = Modifier.testTag("home.hot-effects.position"),
                    color = palette.textSecondary,
                    fontSize = 11.sp
                )
            }
        } else {
            Column(Modifier.padding(horizontal = 24.dp)) {
                // The empty message differs depending on whether the store reports an error.
                Text(
                    I18n.stringResource(currentComposer, 0, if (hotEffects.loadFailed) "热门效果暂时无法加载" else "暂时没有热门效果"),
                    color = palette.textSecondary
                )
                if (api != null) {
                    // Retry calls the store's refresh. It is disabled, with a loading label, while
                    // a load is in progress.
                    TextButton(
                        onClick = { scope.launch { hotEffects.refresh() } },
                        enabled = !hotEffects.isRefreshing.value
                    ) {
                        Text(if (hotEffects.isRefreshing.value) "加载中…" else "重试")
                    }
                }
            }
        }
    }
    // The sheet opens for either the full list or a selected preset. Dismissing it clears both, so
    // it closes completely.
    if (showSheet.value || selected.value != null) {
        ModalBottomSheet(
            onDismissRequest = {
                selected.value = null
                showSheet.value = false
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = palette.sheetBackground
        ) {
            val chosen = selected.value
            // The detail view needs an api. Without one, a selection falls back to showing the
            // full list.
            if (chosen != null && api != null) {
                HotEffectDetail(chosen, api, catalog, Modifier.fillMaxWidth()) { filterId ->
                    selected.value = null
                    showSheet.value = false
                    onEffectClick(filterId)
                }
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    itemsIndexed(entries) { index, entry ->
                        val cardModifier = Modifier.fillMaxWidth()
                        when (entry) {
                            is PresetItem -> HotEffectCard(
                                entry.preset, api, catalog, index + 1, cardModifier
                            ) { selectPreset(onEraYear, showSheet, selected, entry.preset) }
                            is HotEraEntry -> HotEraPackCard(
                                entry.pack, catalog, index + 1, cardModifier
                            ) {
                                // Era and paper taps close the sheet before calling out. Preset
                                // taps go through selectPreset, which either closes the sheet or
                                // switches it to the detail view.
                                showSheet.value = false
                                onEraYear?.invoke(entry.pack.year)
                            }
                            is PaperItem -> HotPaperCard(
                                entry.item, creativeCatalog, index + 1, cardModifier
                            ) {
                                showSheet.value = false
                                onPaperClick?.invoke(entry.item)
                            }
                        }
                    }
                    // Reaching the end of the full list asks the store for the next page, if any.
                    item {
                        LaunchedEffect(entries.size) { carouselRunCoroutine(3, hotEffects) }
                    }
                }
            }
        }
    }
}

// Drops presets with a repeated id or the same title, filter, strength and era.
fun dedupeHotPresets(presets: List<RemoteHotPreset>): ArrayList<RemoteHotPreset> {
    val seenIds = HashSet<String>()
    val seenContent = HashSet<PresetContentSignature>()
    val result = ArrayList<RemoteHotPreset>(presets.size)
    for (preset in presets) {
        // The first preset seen with a given id wins, and later copies are skipped before their
        // content is even checked.
        if (seenIds.add(preset.id)) {
            val title = preset.title.trim()
            // Here the percentage is not limited to a range, unlike the cards. So strengths of 2.5
            // and 3.0 give different signatures, 250 and 300.
            val percent = ((preset.adjustments.strength.takeIf { it.isFinite() } ?: 1f) * 100f).roundToInt()
            val era = preset.eraYear?.trim()?.takeIf { it.isNotEmpty() }
            // A preset is kept only when its signature of percent, trimmed title, filter id and
            // trimmed era is new. The input order is kept.
            if (seenContent.add(PresetContentSignature(percent, title, preset.filterId, era))) {
                result.add(preset)
            }
        }
    }
    // The result is a new list sized to the input, and the input is never changed.
    return result
}
