/*
 * Composable camera-screen chrome: a category pill, a horizontal filter rail with a strength
 * slider, a searchable lens-picker dialog, and a lens thumbnail that chooses among several image
 * sources. None of these composables holds the selection: callers pass the selected filter,
 * strength and look in, and changes come back through callbacks. Only the picker keeps its own
 * state, the search query and category. It filters its lens list against that state on every
 * recomposition and hands the same state holders to a second `CameraLensPicker` overload, which
 * renders inside a dialog.
 */
package app.camera2

import a.x7.aa
import app.strings.localized
import app.ui.clickable.FilterIcon
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.AppCatalog
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.filtercore.Recipe
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

val warmAccentColor = Color(0xFFF5C76B)
val coolAccentColor = Color(0xFF99F0CB)

/**
 * Pairs each category key with its display label, kept in list order.
 */
val filterCategories = listOf(
    "body" to "经典机身",
    "apple" to "原生与早期数码",
    "leica" to "徕卡风格",
    "film" to "胶片",
    "monochrome" to "黑白",
    "retro" to "复古",
    "softFocus" to "柔焦",
    "filmShooting" to "经典镜头",
    "dslrShooting" to "单反镜头",
    "creative" to "创意",
    "filter" to "更多滤镜",
)

@Composable
fun CameraCategoryPill(text: String, selected: Boolean, onClick: () -> Unit) {
    // A selected pill shows black text on a solid white background; an unselected one shows dimmed
    // white text on a faint white background.
    val textColor = if (selected) androidx.compose.ui.graphics.Color.Black else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.78f)
    // Modifier order matters: clip comes before background so the fill is rounded, and clickable
    // comes before padding so the padded area is also tappable; the semantics block exposes the
    // selected state to accessibility services.
    Text(
        text,
        color = textColor,
        fontSize = 12.sp,
        modifier = Modifier
            .clip(CircleShape)
            .background(if (selected) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.08f))
            .semantics(mergeDescendants = false) { this.selected = selected }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}

@Composable
fun CameraFilmRail(
    recipes: List<Recipe>,
    appCatalog: AppCatalog,
    selectedFilterId: String?,
    strength: Float,
    canAdjust: Boolean,
    onSelectFilter: (String) -> Unit,
    onStrengthChange: (Float) -> Unit,
) {
    // The rail order is recomputed only when the recipe list or catalog instance changes, not on
    // every strength or selection change.
    val filterRailItems = remember(recipes, appCatalog) {
        val recipeIds = recipes.map { it.id }.toSet()
        // Featured ids come from the catalog, or from EditAction.DefaultFeaturedIds when the
        // catalog returns null. Ids with no matching recipe are dropped so the rail never shows a
        // featured entry without a recipe.
        val featured = (appCatalog.featuredIds(EditAction.DefaultFeaturedIds) ?: EditAction.DefaultFeaturedIds).filter { it in recipeIds }
        // Featured recipes come first and the rest keep their original order, e.g. recipes [a, b,
        // c] with featured [c, x] gives [c, a, b].
        val orderedIds = (featured + recipes.map { it.id }.filter { it !in featured.toSet() }).toList()
        // Recipe items get keys prefixed with "recipe:", and the two legacy film entries are
        // always appended after them. onSelectFilter therefore receives the prefixed key, not the
        // raw recipe id.
        orderedIds.map { id -> ItemKey("recipe:$id", recipeId = id, legacy = null) } +
            listOf(
                ItemKey("legacy:yellowed", null, LegacyKind.YellowedFilm),
                ItemKey("legacy:dated", null, LegacyKind.DatedYellowedFilm),
            )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 14.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each item's key doubles as the LazyRow item key and the selection value, so a chip
            // is selected only when selectedFilterId equals its full prefixed key.
            items(filterRailItems, key = { it.key }) { item ->
                CameraChip(
                    appCatalog = appCatalog,
                    item = item,
                    recipes = recipes,
                    selected = selectedFilterId == item.key,
                    onClick = { onSelectFilter(item.key) },
                )
            }
        }
        // The strength row appears only while some filter is selected; with a null selection the
        // rail shows chips alone.
        if (selectedFilterId != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.height(44.dp),
            ) {
                Text(
                    localized("强度"),
                    color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.72f),
                    fontSize = 10.sp,
                )
                // When adjustment is not allowed, the thumb and track are drawn at 38% opacity,
                // alongside the slider's own disabled state.
                val sliderColor = androidx.compose.ui.graphics.Color.White.copy(alpha = if (canAdjust) 1f else 0.38f)
                val strengthLabel = localized("强度")
                // No valueRange is given, so the slider uses its default 0..1 range. The custom
                // track draws its fill as that same fraction of the width, e.g. 0.4 fills 40% of
                // the track.
                Slider(
                    value = strength,
                    onValueChange = onStrengthChange,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .padding(horizontal = 8.dp)
                        .semantics { contentDescription = strengthLabel },
                    enabled = canAdjust,
                    thumb = {
                        Box(Modifier.size(16.dp).background(sliderColor, CircleShape))
                    },
                    track = {
                        Box(Modifier.fillMaxWidth(strength).height(2.dp).background(sliderColor))
                    },
                )
                // The percentage is truncated rather than rounded, so a strength of 0.555 shows as
                // 55%; the fixed width and monospace font keep the slider from shifting as the
                // digits change.
                Text(
                    "${(strength * 100).toInt()}%",
                    color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.72f),
                    fontSize = 10.sp,
                    modifier = Modifier.width(34.dp),
                    fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace,
                )
            }
        }
    }
}

@Composable
fun CameraLensPicker(
    lenses: List<CameraLook>,
    selectedLook: CameraLook,
    categories: List<String>,
    appCatalog: AppCatalog,
    creativeCatalog: CreativeCatalog,
    isPro: Boolean,
    favoriteLensIds: List<String>,
    recentLensIds: List<String>,
    onSelect: (String) -> Unit,
    onTogglePro: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // The search text and chosen category live here across recompositions and are passed to the
    // inner picker as MutableState, so that picker can both read and write them.
    val query = remember { mutableStateOf("") }
    val category = remember { mutableStateOf<String?>(null) }
    // 先按 categories 给出的 id 顺序排列，其余镜头保持原顺序
    val resolvedLenses = remember(lenses, categories) {
        val categorySet = categories.toSet()
        // Categories entries are matched against lens ids; unknown ids are skipped and repeats
        // removed, e.g. categories [b, z, b] with lenses [a, b, c] gives [b], then [a, c] is
        // appended, giving [b, a, c].
        val ordered = categories.mapNotNull { id -> lenses.firstOrNull { it.id == id } }.distinctBy { it.id }
        ordered + lenses.filter { it.id !in categorySet }
    }
    // This filter is not remembered, so it runs again on every recomposition and picks up each
    // change to query or category at once.
    val visibleLenses = resolvedLenses.filter { lens ->
        val matchesCategory = when (category.value) {
            // A null category shows every lens. "favorites" and "recent" test membership in the
            // passed id lists, and any other value must equal the lens's own category exactly.
            null -> true
            "favorites" -> lens.id in favoriteLensIds
            "recent" -> lens.id in recentLensIds
            else -> lens.category == category.value
        }
        // A blank query matches everything. Otherwise the trimmed query is searched
        // case-insensitively in title, subtitle, detail and effect, and any one match is enough.
        matchesCategory && (
            query.value.isBlank() || listOf(lens.title, lens.subtitle, lens.detail, lens.effect).any { it.contains(query.value.trim(), ignoreCase = true) }
        )
    }
    // The dialog closes on back press or an outside tap, and because platform default width is
    // off, the inner content decides its own width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false),
    ) {
        // Only the pre-filtered visibleLenses and favoriteLensIds reach the inner picker;
        // recentLensIds is applied only in the filter above.
        CameraLensPicker(
            onDismiss = onDismiss,
            lenses = lenses,
            visibleLenses = visibleLenses,
            selectedLook = selectedLook,
            isPro = isPro,
            onTogglePro = onTogglePro,
            appCatalog = appCatalog,
            creativeCatalog = creativeCatalog,
            categories = categories,
            favoriteLensIds = favoriteLensIds,
            onSelect = onSelect,
            query = query,
            category = category,
        )
    }
}

@Composable
fun LookThumbnail(look: CameraLook, appCatalog: AppCatalog, creativeCatalog: CreativeCatalog?, modifier: Modifier) {
    // A null creativeCatalog simply skips the creative-asset source.
    val creativeItem = creativeCatalog?.item(look.id)
    val creativeAsset = creativeItem?.asset
    // Only the "look-iphone-modern" look has a bundled lens image; every other id yields null
    // here.
    val lensAsset = when (look.id) {
        "look-iphone-modern" -> "filter-icons/camera-lens-look-iphone-modern.jpg"
        else -> null
    }
    // 按镜头 id 中的关键词选择兜底滤镜
    val fallbackProfile = when {
        "85" in look.id || "portrait" in look.id -> "portrait-400"
        "night" in look.id || "sigma" in look.id -> "tungsten-night-800"
        "ultra" in look.id || "24" in look.id || "landscape" in look.id -> "mountain-haze"
        "mono" in look.id || "silver" in look.id -> "red-sensitive-mono-400"
        else -> "golden-hour"
    }
    // A null filterId and a filterId the catalog does not know both fall back to the keyword
    // profile. In that keyword match the first branch wins, so "sigma-24" picks the night profile
    // before the "24" rule is checked.
    val matchedProfile = look.filterId?.let(appCatalog::app) ?: appCatalog.app(fallbackProfile)
    // Image sources are tried in a fixed priority: creative asset, then the bundled lens image,
    // then the matched filter icon, and finally a drawn camera icon.
    when {
        // The creative branch passes the catalog's model for the asset, a null second argument, a
        // faint background and Crop scaling to `aa.a`.
        creativeAsset != null ->
            aa.a(
                creativeCatalog?.assetModel(creativeAsset),
                null,
                modifier.background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.07f)),
                ContentScale.Crop,
            )
        lensAsset != null ->
            aa.a(
                "file:///android_asset/$lensAsset",
                null,
                modifier.background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.07f)),
                ContentScale.Crop,
            )
        // The matched filter's icon is drawn with FilterIcon, passing 0 as its third argument.
        matchedProfile != null -> FilterIcon(matchedProfile, modifier, 0)
        else -> {
            // remember has no keys, so the vector is built once per composition slot instead of on
            // each recomposition.
            val icon = remember {
                ImageVector.Builder(
                    name = "Outlined.CameraAlt",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                ).apply {
                    // The black fill is only a base; the Icon below tints the whole path white at
                    // 70% opacity.
                    path(
                        fill = SolidColor(Color.Black),
                        strokeLineWidth = 1f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        strokeLineMiter = 1f,
                    ) {
                        moveTo(20f, 4f)
                        horizontalLineToRelative(-3.17f)
                        lineTo(15f, 2f)
                        lineTo(9f, 2f)
                        lineTo(7.17f, 4f)
                        lineTo(4f, 4f)
                        curveToRelative(-1.1f, 0f, -2f, .9f, -2f, 2f)
                        verticalLineToRelative(12f)
                        curveToRelative(0f, 1.1f, .9f, 2f, 2f, 2f)
                        horizontalLineToRelative(16f)
                        curveToRelative(1.1f, 0f, 2f, -.9f, 2f, -2f)
                        lineTo(22f, 6f)
                        curveToRelative(0f, -1.1f, -.9f, -2f, -2f, -2f)
                        close()
                        moveTo(20f, 18f)
                        lineTo(4f, 18f)
                        lineTo(4f, 6f)
                        horizontalLineToRelative(4.05f)
                        lineToRelative(1.83f, -2f)
                        horizontalLineToRelative(4.24f)
                        lineToRelative(1.83f, 2f)
                        lineTo(20f, 6f)
                        verticalLineToRelative(12f)
                        close()
                        moveTo(12f, 7f)
                        curveToRelative(-2.76f, 0f, -5f, 2.24f, -5f, 5f)
                        reflectiveCurveToRelative(2.24f, 5f, 5f, 5f)
                        reflectiveCurveToRelative(5f, -2.24f, 5f, -5f)
                        reflectiveCurveToRelative(-2.24f, -5f, -5f, -5f)
                        close()
                        moveTo(12f, 15f)
                        curveToRelative(-1.65f, 0f, -3f, -1.35f, -3f, -3f)
                        reflectiveCurveToRelative(1.35f, -3f, 3f, -3f)
                        reflectiveCurveToRelative(3f, 1.35f, 3f, 3f)
                        reflectiveCurveToRelative(-1.35f, 3f, -3f, 3f)
                        close()
                    }
                }.build()
            }
            // The drawn icon sits centred at 22dp on a faint background that fills the caller's
            // modifier bounds, and it has no content description.
            Box(modifier = modifier.background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.08f)), contentAlignment = Alignment.Center) {
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                )
            }
        }
    }
}
