/*
 * Renders the studio's filter picker. A header switches between category tabs with an AI-pick
 * button and a search field, and below it sits a horizontal strip or an adaptive grid of filter
 * thumbnail cards. FilterPanel builds the visible filter list from the catalog, the search text,
 * the selected category and the favorites, then keeps the selected card and the selected category
 * tab scrolled into view. Choosing the original-image card sets intensity to zero. Choosing a
 * filter card reports its id and restores intensity when it was zero. FilterThumbnailCard loads
 * each thumbnail lazily and picks a label colour that contrasts with the background, while
 * LockedEraFilterCard shows a single filter that cannot be swapped.
 */
package app.ui.studio

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.data.FilterCategory as FilterTag
import app.theme.PelvaVan
import app.theme.cinemaFontFamily
import app.theme.labelFontFamily
import app.filter.Era
import app.filter.FilterCategory
import app.filter.FilterPackRegistry
import app.filter.FilterPreset
import app.studio.jobs.StudioUiState
import app.i18n.localized
import app.ui.camera2.CameraPresets
import app.ui.clickable.FilterIcon
import app.ui.clickable.motionEnabled
import app.ui.clickable.pressable
import app.ui.image.AssetImage
import kotlin.math.max
import kotlin.math.min

/**
 * One category tab with a minimum touch height of 48dp. Its test tag embeds the category id, and
 * its semantics carry the localized title and the selected flag so the tab reads as one selectable
 * item.
 */
@Composable
fun BrowseButton(category: FilterCategory, selected: Boolean, onClick: () -> Unit) {
    val palette = PelvaVan.palette
    val title = localized(category.title)
    Row(
        Modifier
            .heightIn(min = 48.dp)
            .testTag("filters.category.${category.id}")
            .semantics {
                contentDescription = title
                this.selected = selected
            }
            .selectableSurface(RoundedCornerShape(10.dp), selected)
            .pressable(onClick = onClick)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the Favorites tab gets a heart glyph, and it is tinted with the same selected or
        // unselected colour as the label.
        if (category == FilterCategory.Favorites) {
            Icon(
                Icons.Filled.Favorite,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = if (selected) palette.accent else palette.textSecondary,
            )
        }
        Text(
            title,
            color = if (selected) palette.accent else palette.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * Builds the whole filter panel. The caller owns selection, intensity, expansion and category, and
 * this composable only reports changes through the callbacks.
 */
@Composable
fun FilterPanel(
    state: StudioUiState,
    catalog: AppCatalog,
    selectedId: String,
    intensity: Float,
    onFilterSelected: (String) -> Unit,
    onIntensityChange: (Float) -> Unit,
    onAiPick: () -> Unit,
    onFilterReselected: (String) -> Unit,
    thumbnails: FilterThumbnails,
    expanded: Boolean,
    scrollable: Boolean,
    selectedCategory: FilterCategory?,
    onCategoryChange: (FilterCategory?) -> Unit,
    modifier: Modifier,
) {
    val palette = PelvaVan.palette
    // Favorites and the classic-filter revision come from app-wide flows, so the filter list below
    // is recomputed whenever either one emits.
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    val favorites by application.filterFavorites.favorites.collectAsState()
    val classicRevision by application.remoteConfig.classicRevision.collectAsState()
    val aiLabel = localized("AI 挑选")
    // Both search values are keyed on the source image key, so loading another image closes the
    // search field and clears its text.
    var searching by remember(state.projectId) { mutableStateOf(false) }
    var search by remember(state.projectId) { mutableStateOf("") }
    // The preview bitmap is used before the original, so cards show the current edit when one
    // exists.
    val bitmap = state.preview ?: state.original
    // Featured ids follow the order of the camera style presets and are recomputed when the
    // catalog or its classic revision changes.
    val featured = remember(catalog, classicRevision) { @Suppress("UNCHECKED_CAST") catalog.featuredIds((CameraPresets.styleIds as Set<String>).toList()) }
    // Excluded studio ids are always dropped first. Non-blank search text then overrides the
    // category, and a null category shows every result. For example, searching while on Favorites
    // still lists matches that are not favorites.
    val filters = remember(catalog, classicRevision, selectedCategory, search, favorites, featured) {
        val excluded = FilterPackRegistry.studioExcludedFilterIds(catalog)
        val results = catalog.search(search).filter { it.id !in excluded }
        val featuredSet = featured.toSet()
        val matching = results.filter {
            search.isNotBlank() || selectedCategory == null || selectedCategory.matches(it, featuredSet, favorites)
        }
        if (search.isBlank() && selectedCategory == FilterCategory.Featured && matching.isEmpty()) {
            // Nothing featured matched: fall back to every search result
            results
        } else if (search.isBlank() && selectedCategory == FilterCategory.Featured) {
            // Featured results follow their position in the featured list, so featured [a, b, c]
            // with matching [c, a] gives [a, c].
            matching.sortedWith(compareBy { featured.indexOf(it.id) })
        } else {
            matching
        }
    }
    val categoryListState = rememberLazyListState()
    // The strip and the grid each keep their own scroll state, and both are always remembered, so
    // each list keeps its position across expand and collapse.
    val rowState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val reduceMotion = !motionEnabled()
    // The category row lists FilterCategory.entries in order, so a category's ordinal equals its
    // item index. A null category leaves the row where it is.
    LaunchedEffect(selectedCategory, reduceMotion) {
        val index = selectedCategory?.ordinal ?: return@LaunchedEffect
        if (reduceMotion) categoryListState.scrollToItem(index) else categoryListState.animateScrollToItem(index)
    }
    // Zero intensity is how the original image is chosen, so this flag drives both which card is
    // highlighted and the selected index.
    val intensityZero = intensity == 0f
    // The original-image card leads the list unless searching or browsing favorites
    val showOriginal = search.isEmpty() && selectedCategory != FilterCategory.Favorites
    // When AI picks arrive, the panel switches to Featured so the picked filters, which their
    // cards mark with a badge, are in view. An empty pick set changes nothing.
    val aiPicks = state.aiChoices.mapNotNull { (it as? AiSuggestionChoice)?.filterId }.toSet()
    LaunchedEffect(aiPicks) {
        if (aiPicks.isNotEmpty() && filters.isNotEmpty()) {
            onCategoryChange(FilterCategory.Featured)
        }
    }
    // Gives the index of the highlighted card, counting the original card when it leads. Zero
    // intensity highlights the original at 0. Otherwise a filter at position 2 becomes 3 with the
    // original shown and stays 2 without it. The result is null when the selected filter is not in
    // the list.
    val selectedIndex = remember(search, filters, catalog, selectedId, intensityZero, showOriginal) {
        if (intensityZero && showOriginal) {
            0
        } else {
            // selectedId is mapped through catalog.visibleId before matching, because the cards
            // compare against the visible id as well.
            filters.indexOfFirst { it.id == catalog.visibleId(selectedId) }
                .takeIf { it >= 0 }
                ?.plus(if (showOriginal) 1 else 0)
        }
    }
    // Scrolls whichever list is on screen, jumping instead of animating when motion is reduced. A
    // null index leaves both lists untouched.
    LaunchedEffect(selectedIndex, filters, expanded, reduceMotion) {
        val index = selectedIndex ?: return@LaunchedEffect
        if (expanded) {
            if (reduceMotion) gridState.scrollToItem(index) else gridState.animateScrollToItem(index)
        } else {
            if (reduceMotion) rowState.scrollToItem(index) else rowState.animateScrollToItem(index)
        }
    }
    // Expanded mode fills the available space for the grid, and the outer vertical scroll is added
    // only when the caller asks for it.
    Column(
        modifier
            .then(if (expanded) Modifier.fillMaxSize() else Modifier.fillMaxWidth())
            .then(if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Search mode replaces the category row, the search button and the AI button with the
            // text field and a cancel button.
            if (searching) {
                OutlinedTextField(
                    value = search,
                    onValueChange = { search = it },
                    modifier = Modifier.weight(1f),
                    textStyle = LocalTextStyle.current.copy(fontSize = 12.sp),
                    placeholder = { Text("搜索滤镜", fontSize = 12.sp) },
                    leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
                    trailingIcon = {
                        if (search.isNotEmpty()) {
                            // Clearing only empties the text; the field stays open.
                            IconButton(onClick = { search = "" }) {
                                Icon(Icons.Outlined.Close, contentDescription = null)
                            }
                        }
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                )
                // Cancel closes the field and clears the text, which brings back category
                // filtering and the original card.
                TextButton(
                    onClick = {
                        searching = false
                        search = ""
                    },
                ) {
                    Text("取消")
                }
            } else {
                LazyRow(
                    Modifier.weight(1f),
                    state = categoryListState,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    items(FilterCategory.entries) { category ->
                        BrowseButton(category, category == selectedCategory) { onCategoryChange(category) }
                    }
                }
                IconButton(
                    onClick = { searching = true },
                    modifier = Modifier
                        .size(48.dp)
                        .selectableSurface(RoundedCornerShape(10.dp)),
                ) {
                    Icon(Icons.Outlined.Search, contentDescription = null, tint = palette.textSecondary)
                }
                // The AI control is clickable only while no analysis is running, so a second
                // request cannot start from here. During analysis a spinner and a status label
                // replace the sparkle icon and the short label.
                Row(
                    Modifier
                        .heightIn(min = 48.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .then(if (!state.aiBusy) Modifier.pressable(onClick = onAiPick) else Modifier)
                        .semantics { contentDescription = aiLabel }
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (state.aiBusy) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(12.dp),
                            color = palette.accent,
                            strokeWidth = 1.5.dp,
                        )
                    } else {
                        Icon(
                            Icons.Outlined.AutoAwesome,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = palette.accent,
                        )
                    }
                    Text(
                        localized(if (state.aiBusy) "分析中" else "AI"),
                        color = palette.accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
        // Converts the current bitmap again whenever it changes. The value stays null until it is
        // produced, and both the original card and any filter card without a thumbnail draw it.
        val previewImage by produceState<ImageBitmap?>(null, bitmap) {
            value = bitmap?.asImageBitmap()
        }
        // The original card selects no filter by setting intensity to zero, and its accent border
        // appears exactly when intensity is zero.
        val originalCard = @Composable {
            Column(
                Modifier
                    .width(106.dp)
                    .pressable { onIntensityChange(0f) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                Box(
                    Modifier
                        .width(106.dp)
                        .height(68.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(palette.surface),
                ) {
                    val image = previewImage
                    if (image != null) {
                        Image(
                            image,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    if (intensity == 0f) {
                        Box(
                            Modifier
                                .matchParentSize()
                                .border(2.dp, palette.accent.copy(alpha = 0.9f), RoundedCornerShape(8.dp)),
                        )
                    }
                }
                Text(
                    localized("原图"),
                    color = palette.textSecondary,
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            }
        }
        // A filter card counts as selected only while intensity is non-zero. At zero intensity no
        // filter card is highlighted, even if selectedId still names one.
        val filterCard = @Composable { filter: FilterPreset ->
            val selected = intensity != 0f && filter.id == catalog.visibleId(selectedId)
            FilterThumbnailCard(
                filter,
                thumbnails,
                bitmap,
                selected,
                filter.id in aiPicks,
                previewImage,
            ) {
                // Tapping the card that is already selected reports a reselection instead of
                // selecting it again.
                if (selected) {
                    onFilterReselected(filter.id)
                } else {
                    onFilterSelected(filter.id)
                    // Coming from the original card, intensity is raised to 1 so the newly chosen
                    // filter is visible.
                    if (intensity == 0f) {
                        onIntensityChange(1f)
                    }
                }
            }
        }
        if (filters.isEmpty()) {
            // When the panel does not scroll as a whole, this section takes the remaining height
            // and scrolls on its own. When the panel does scroll, the weight is left off.
            Column(
                Modifier
                    .fillMaxWidth()
                    .then(if (scrollable) Modifier else Modifier.weight(1f).verticalScroll(rememberScrollState()))
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The favorites hint appears only for an empty Favorites tab with no search text.
                // Every other empty result shows the generic no-match message.
                val emptyFavorites = selectedCategory == FilterCategory.Favorites && search.isEmpty()
                Text(
                    localized(if (emptyFavorites) "还没有收藏滤镜" else "没有找到符合条件的滤镜"),
                    color = palette.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    localized(
                        if (emptyFavorites) "在滤镜强度右侧点心形，即可收藏当前滤镜" else "试试其他分类",
                    ),
                    color = palette.textSecondary,
                    fontSize = 11.sp,
                )
            }
        } else if (expanded) {
            // Adaptive columns are at least 106dp wide, the same as the card width, so the number
            // of columns follows the available width.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(106.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = gridState,
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // When shown, the original card takes item 0, which is why selectedIndex adds one
                // to filter positions.
                if (showOriginal) {
                    item { originalCard() }
                }
                items(filters) { filterCard(it) }
            }
        } else {
            // The horizontal strip follows the same remaining-height rule as the empty state.
            Box(
                Modifier
                    .fillMaxWidth()
                    .then(if (scrollable) Modifier else Modifier.weight(1f).verticalScroll(rememberScrollState())),
            ) {
                LazyRow(
                    state = rowState,
                    contentPadding = PaddingValues(horizontal = 18.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (showOriginal) {
                        item { originalCard() }
                    }
                    items(filters) { filterCard(it) }
                }
            }
        }
    }
}

/**
 * One 106dp filter tile: an image area with optional badges and a selection border, then the
 * English name and the localized name.
 */
@Composable
fun FilterThumbnailCard(
    filter: FilterPreset,
    thumbnails: FilterThumbnails,
    bitmap: Bitmap?,
    selected: Boolean,
    featured: Boolean,
    imageBitmap: ImageBitmap? = null,
    onClick: () -> Unit,
) {
    val palette = PelvaVan.palette
    // Starts from the thumbnail cache so cached cards draw at once. Both state values reset when
    // the thumbnails source or the filter changes.
    var thumbnail by remember(thumbnails, filter.id) { mutableStateOf(thumbnails.cache[filter.id]) }
    var loading by remember(thumbnails, filter.id) { mutableStateOf(thumbnail == null) }
    // Loads a missing thumbnail once per key. loading is cleared afterwards whether or not load
    // returned an image.
    LaunchedEffect(thumbnails, filter.id) {
        if (thumbnail == null) {
            thumbnail = thumbnails.load(filter)
        }
        loading = false
    }
    // A supplied ImageBitmap is used as it is. Otherwise the raw bitmap is converted and
    // remembered per bitmap.
    val fallbackImage = if (imageBitmap == null) {
        remember(bitmap) { bitmap?.asImageBitmap() }
    } else {
        imageBitmap
    }
    // The label colour is recomputed only when the filter or the background colour changes.
    val labelColor = remember(filter.id, palette.background) {
        val background = palette.background
        // "sunset-rose" takes its last icon colour and every other filter takes its first. Without
        // icon colours, the label starts as black on a light background (luminance above 0.18) and
        // as white on a dark one.
        val preferred = if (filter.id == "sunset-rose") filter.iconColors.lastOrNull() else filter.iconColors.firstOrNull()
        var color = if (preferred != null) {
            Color(preferred)
        } else if (background.luminance() > 0.18f) {
            Color.Black
        } else {
            Color.White
        }
        // The check below is the WCAG contrast ratio, (lighter + 0.05) / (darker + 0.05). For
        // example, luminance 0.5 against 0.05 gives 0.55 / 0.10 = 5.5, which passes.
        val luminance = color.luminance()
        val backgroundLuminance = background.luminance()
        // Below a 5:1 contrast ratio, binary-search a blend toward black or white that reaches it
        if (!((max(luminance, backgroundLuminance) + 0.05f) / (min(luminance, backgroundLuminance) + 0.05f) >= 5f)) {
            val target = if (background.luminance() > 0.18f) Color.Black else Color.White
            // mid is the fraction moved from the starting colour toward the target: 0 keeps the
            // colour and 1 reaches pure black or white. best starts at the target, so if no tested
            // blend passes, the full target colour is used.
            var high = 1f
            var best = target
            var low = 0f
            // Fourteen halvings narrow the fraction to within 1/16384. Each passing blend lowers
            // high, so best ends as the smallest tested shift that still reaches 5:1.
            repeat(14) {
                val mid = (low + high) / 2f
                val candidate = Color(
                    (target.red - color.red) * mid + color.red,
                    (target.green - color.green) * mid + color.green,
                    (target.blue - color.blue) * mid + color.blue,
                )
                val candidateLuminance = candidate.luminance()
                val currentBackgroundLuminance = background.luminance()
                if ((max(candidateLuminance, currentBackgroundLuminance) + 0.05f) /
                    (min(candidateLuminance, currentBackgroundLuminance) + 0.05f) >= 5f
                ) {
                    high = mid
                    best = candidate
                } else {
                    low = mid
                }
            }
            color = best
        }
        color
    }
    // The font is keyed on the filter id alone, and the first matching rule wins. A filter tagged
    // both mono and cinema gets Monospace.
    val labelFont: FontFamily = remember(filter.id) {
        if (filter.categories.contains(FilterTag.mono)) {
            FontFamily.Monospace
        } else if (filter.categories.contains(FilterTag.cinema) || filter.categories.contains(FilterTag.night)) {
            cinemaFontFamily
        } else if (filter.era == Era.y2010sLate) {
            FontFamily.Serif
        } else if (filter.categories.contains(FilterTag.portrait) ||
            listOf("sunset-rose", "japan-cream", "pastel-haze").contains(filter.id)
        ) {
            FontFamily.Serif
        } else {
            labelFontFamily
        }
    }
    // The selected flag is exposed through semantics so accessibility services can report which
    // card is chosen.
    Column(
        Modifier
            .width(106.dp)
            .semantics { this.selected = selected }
            .pressable(0.97f, onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Box(
            Modifier
                .width(106.dp)
                .height(68.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(palette.surface),
        ) {
            // Image priority is the filter thumbnail first, then the unfiltered preview, then the
            // filter's icon.
            val image = thumbnail
            if (image != null) {
                Image(
                    image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    filterQuality = FilterQuality.High,
                )
            } else if (fallbackImage != null) {
                Image(
                    fallbackImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                FilterIcon(filter, Modifier.fillMaxSize(), 8)
            }
            // The spinner appears only while a thumbnail is loading and a source bitmap exists.
            if (loading && bitmap != null) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(5.dp)
                        .size(11.dp),
                    color = palette.accent,
                    strokeWidth = 1.5.dp,
                )
            }
            // The panel sets this flag for AI-picked filters, and it draws a badge in the top-left
            // corner.
            if (featured) {
                Text(
                    localized("推荐"),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(palette.accent)
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    color = palette.onAccent,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            if (selected) {
                Box(
                    Modifier
                        .matchParentSize()
                        .border(2.dp, palette.accent.copy(alpha = 0.9f), RoundedCornerShape(8.dp)),
                )
            }
        }
        Text(
            filter.englishName,
            modifier = Modifier.fillMaxWidth(),
            color = labelColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = labelFont,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            localized(filter.name),
            modifier = Modifier.fillMaxWidth(),
            color = palette.textSecondary,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Shows the one filter that a locked era pack allows, with its icon, name, pack chip and notice,
 * as a single merged accessibility node.
 */
@Composable
fun LockedEraFilterCard(catalog: AppCatalog, filterId: String, modifier: Modifier = Modifier) {
    val palette = PelvaVan.palette
    // The card displays the visible id, but the pack lookup below uses the id as given.
    val visibleId = catalog.visibleId(filterId)
    val filter = catalog.app(visibleId)
    val pack = FilterPackRegistry.packForFilter(filterId, catalog)
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(palette.surface)
            .border(0.6.dp, palette.outline, RoundedCornerShape(14.dp))
            .padding(12.dp)
            .semantics(mergeDescendants = true) {}
            .testTag("studio.lockedEraFilter"),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a catalog item, the icon path is built from the visible id, and the name further
        // down also falls back to that id.
        AssetImage(
            filter?.iconAsset ?: "filter-icons/$visibleId.jpg",
            null,
            Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(10.dp))
                .border(0.6.dp, palette.outline, RoundedCornerShape(10.dp)),
            ContentScale.Crop,
        )
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Outlined.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = palette.accent,
                )
                Text(
                    filter?.displayName ?: visibleId,
                    modifier = Modifier.weight(1f, fill = false),
                    color = palette.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The pack chip appears only when the registry finds a pack for the filter.
                if (pack != null) {
                    Text(
                        localized(pack.title),
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(palette.accentSoft)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = palette.accent,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                }
            }
            Text(
                localized("年份包专属滤镜 · 当前不支持更换其他滤镜"),
                color = palette.textSecondary,
                fontSize = 12.sp,
            )
        }
    }
}

/** The tab's surface: the accent tint when selected, the plain surface otherwise, in the shape. */
@Composable
private fun Modifier.selectableSurface(shape: androidx.compose.ui.graphics.Shape, selected: Boolean = false): Modifier {
    val palette = PelvaVan.palette
    return this.clip(shape).background(if (selected) palette.accentSoft else palette.surface).border(0.6.dp, if (selected) palette.accent else palette.outline, shape)
}
