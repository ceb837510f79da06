/*
 * Shows captured shots as a full-screen Compose camera roll, with a pager of large previews, a
 * strip of thumbnails, a per-shot selection toggle and bottom actions that report back through
 * callbacks. Entries come from loadRollPhoto, which puts the original into a cache copy, decodes
 * it small, crops it to the capture aspect, grades it and lays it into any composition. When the
 * pager lands on a page, renderFullPreview redraws that shot larger off the main thread. The pager
 * shows the thumbnail until that render arrives. Selection is keyed by file name and is owned by
 * the caller, and locked blocks input while the caller works.
 */
package app.camera2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.asImageBitmap
import app.filter2.ColorTransfer
import app.i18n.localized as tr
import app.image.BitmapUtils
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.R
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Items give the page order and selectedNames holds file names. While locked is true, back,
 * paging, selection, strip taps and every button stay disabled, and the studio button shows a
 * progress ring.
 */
@Composable
internal fun CameraRoll(
    items: List<CameraRollEntry>,
    selectedNames: Set<String>,
    onItemClick: (CameraRollEntry) -> Unit,
    onConfirm: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    locked: Boolean,
    onExport: () -> Unit
) {
    val rollBg = Color.Black
    val rollText = Color.White
    val rollMuted = rollText.copy(alpha = 0.7f)
    // 强调色：选中圆钮与快速导出按钮共用。
    val rollAccent = Color(0xFFE6524A)
    // Back does the same as the top back button, and calls onConfirm. While locked, this handler
    // does not intercept, so the press goes to whatever back handler lies beneath it.
    BackHandler(enabled = !locked, onBack = onConfirm)
    val scope = rememberCoroutineScope()
    // The roll opens on the last entry. For an empty list, lastIndex is -1, which is coerced to
    // page 0.
    val initialIndex = items.lastIndex.coerceAtLeast(0)
    // The page-count lambda reads items.size each time it is called, so the pager follows
    // deletions without being recreated.
    val pagerState = rememberPagerState(initialPage = initialIndex) { items.size }
    LaunchedEffect(items.size) {
        // Deleting entries can leave the current page past the end. For example, if five items
        // shrink to three while page 4 is shown, the pager jumps back to page 0.
        if (pagerState.currentPage >= items.size) pagerState.scrollToPage(0)
    }
    val filmListState = rememberLazyListState()
    // getOrNull covers an empty list and the moment before the effect above corrects an
    // out-of-range page. In both cases there is no current photo.
    val currentPhoto = items.getOrNull(pagerState.currentPage)
    val application = LocalContext.current.applicationContext as PelvaVanApplication
    // Both full-size renders share this lock, so at most one runs at a time. A render for a newer
    // page waits until the earlier one releases it.
    val previewMutex = remember { Mutex() }
    // The state is keyed by file name, so a different photo gets a fresh holder and never briefly
    // shows the previous photo's large bitmap.
    val fullPreview = remember(currentPhoto?.file?.name) { mutableStateOf<ImageBitmap?>(null) }

    // 切换到另一张时重新生成当前张的大图预览。
    LaunchedEffect(currentPhoto?.file?.name) {
        // The preview is cleared first so that the pager falls back to the thumbnail during the
        // render. A null result, meaning the file could not be read, keeps that fallback.
        fullPreview.value = null
        val photo = currentPhoto ?: return@LaunchedEffect
        fullPreview.value = previewMutex.withLock { renderFullPreview(application, photo) }
    }

    // 底片条跟随当前页滚动。
    LaunchedEffect(pagerState.currentPage) {
        // The film strip follows the pager, so the current shot's thumbnail stays scrolled into
        // view.
        filmListState.animateScrollToItem(pagerState.currentPage)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(rollBg)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // 顶部：返回、张数与勾选。
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onConfirm, enabled = !locked, contentPadding = PaddingValues(0.dp)) {
                Text(stringResource(R.string.cd_back), color = rollMuted, fontSize = 20.sp)
            }
            Spacer(Modifier.weight(1f))
            // The counter is one-based. An empty roll shows "0 / 0" instead of "1 / 0".
            Text("${if (items.isEmpty()) 0 else pagerState.currentPage + 1} / ${items.size}",
                color = rollMuted, fontSize = 14.sp)
            Spacer(Modifier.weight(1f))
            // 当前张的选中圆钮：以文件名作为选中标识，UI 只表达“选/未选”。
            val currentSelected = currentPhoto != null && selectedNames.contains(currentPhoto.file.name)
            // The 44 dp box is the touch target around the 29 dp circle. It exposes the selected
            // state to accessibility services and hands the current entry to onItemClick, leaving
            // the caller to toggle it in selectedNames.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .semantics { selected = currentSelected }
                    .clickable(enabled = !locked && currentPhoto != null) { currentPhoto?.let { onItemClick(it) } },
                contentAlignment = Alignment.Center
            ) {
                // A selected shot shows a filled accent circle with a check. An unselected one
                // shows a 2 dp outline with no fill.
                Box(
                    Modifier
                        .size(29.dp)
                        .background(if (currentSelected) rollAccent else Color.Transparent, CircleShape)
                        .border(if (currentSelected) 0.dp else 2.dp, rollText, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (currentSelected) Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = rollText)
                }
            }
        }

        // 中部：显影后的胶片预览，左右滑动切换当前底片。
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            userScrollEnabled = !locked
        ) { page ->
            val photo = items[page]
            // Only the current page uses the large render, because fullPreview holds a bitmap for
            // that photo alone. Neighbouring pages seen mid-swipe use their thumbnails.
            val bitmap = if (page == pagerState.currentPage) fullPreview.value ?: photo.thumbnail.asImageBitmap() else photo.thumbnail.asImageBitmap()
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(bitmap, null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            }
        }

        // 底片条：横向列出全部照片，点按跳转到对应一张。
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            state = filmListState,
            contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the strip, border width marks the current page and border colour marks selection.
            // Tapping a thumbnail animates the pager to that index, and the effect above then
            // scrolls the strip.
            itemsIndexed(items) { index, photo ->
                val photoSelected = photo.file.name in selectedNames
                Box(
                    Modifier
                        .size(48.dp)
                        .border(
                            if (index == pagerState.currentPage) 2.dp else 0.dp,
                            if (photoSelected) rollAccent else rollText
                        )
                        .clickable(enabled = !locked) { scope.launch { pagerState.animateScrollToPage(index) } }
                ) {
                    Image(photo.thumbnail.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
        }

        // 底部控制台：选中计数、快速导出与进入工作室。
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count comes from the caller's set, not from the items, with the surrounding
                // words passed through tr.
                Text(
                    text = "${tr("已选")} ${selectedNames.size} ${tr("张")}",
                    color = rollText.copy(alpha = 0.65f),
                    fontSize = 13.sp
                )
                Spacer(Modifier.weight(1f))
                // Delete, quick export and the studio entry all act on the caller's selection.
                // They stay disabled when that selection is empty or the screen is locked.
                TextButton(onClick = onDelete, enabled = selectedNames.isNotEmpty() && !locked) {
                    Text(stringResource(R.string.cd_delete_format, selectedNames.size), color = rollText, fontSize = 14.sp)
                }
            }
            // 主动作：全宽圆角药丸，未选中时半透明。
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(CircleShape)
                    .background(rollAccent.copy(alpha = if (selectedNames.isEmpty()) 0.45f else 1f))
                    .semantics { role = Role.Button }
                    .clickable(
                        enabled = selectedNames.isNotEmpty() && !locked,
                        onClick = onExport
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    tr("快速导出"),
                    color = rollText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // 次要动作：进入工作室精修，处理中时显示进度圈。
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .clip(CircleShape)
                    .background(rollText.copy(alpha = 0.1f))
                    .semantics { role = Role.Button }
                    .clickable(
                        enabled = selectedNames.isNotEmpty() && !locked,
                        onClick = onShare
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The ring appears whenever locked is true, whichever action caused the lock.
                if (locked) {
                    CircularProgressIndicator(
                        color = rollText, strokeWidth = 1.5.dp,
                        modifier = Modifier
                            .size(15.dp)
                            .padding(end = 5.dp)
                    )
                }
                Text(
                    tr("进入工作室精修"),
                    color = rollText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                Icon(
                    Icons.AutoMirrored.Filled.ArrowForward, null,
                    Modifier
                        .padding(start = 6.dp)
                        .size(16.dp),
                    tint = rollText
                )
            }
        }
    }
}

/**
 * Builds a roll entry for one captured shot. With no existingFile, the original is copied into the
 * cache under its manifest id. The stored reload lambda passes null, so each reload copies from
 * the original again. The thumbnail is decoded with a 320 limit and rendered with the same limit
 * for any composition.
 */
internal fun loadRollPhoto(application: PelvaVanApplication, shot: CameraOriginalEntry, existingFile: File?): CameraRollEntry {
    val manifest = shot.manifest
    val composition = manifest.composition
    val id = manifest.manifestId
    val target = if (existingFile == null) {
        // 没有现成文件时先把原片复制到缓存目录。
        val file = File(application.cacheDir, "camera/capture_$id.jpg")
        // check throws IllegalStateException if the cache subfolder is missing and cannot be
        // created, before any copy is attempted.
        check(file.parentFile!!.isDirectory || file.parentFile!!.mkdirs())
        // overwrite lets a later load replace an earlier copy of the same shot.
        shot.file.copyTo(file, overwrite = true)
        file
    } else {
        existingFile
    }
    val decoded = BitmapUtils.INSTANCE.decodeFileToRgbaImage(target, 320)
    // 有目标画幅时按比例居中裁切。
    val adjustments = manifest.captureAspect?.let { ratio ->
        val targetRatio = if (manifest.captureLandscape) 1f / ratio else ratio
        val imageRatio = decoded.width.toFloat() / decoded.height
        // The centred crop keeps the largest region with the target ratio. For example, a 4:3
        // image (1.333) with target 1.0 gives width 0.75, starting at x 0.125. A 3:4 image (0.75)
        // with target 1.0 gives height 0.75, starting at y 0.125.
        val crop = if (imageRatio > targetRatio) {
            val width = targetRatio / imageRatio
            NormalizedCrop((1f - width) / 2f, 0f, width, 1f)
        } else {
            val height = imageRatio / targetRatio
            NormalizedCrop(0f, (1f - height) / 2f, 1f, height)
        }
        // The new crop replaces any crop in the manifest adjustments, while quarterTurns and
        // mirrored are kept.
        manifest.adjustments.copy(transform = manifest.adjustments.transform.let { ImageTransform(it.quarterTurns, it.mirrored, crop) })
    } ?: manifest.adjustments
    // The image is graded with the app's recipes and the possibly re-cropped adjustments.
    val processed = ColorTransfer.applyFilterOptional(decoded, application.recipes, adjustments, null, 24)
    // When the manifest has a composition, the graded image is laid into it with the catalog's
    // current value. Otherwise the graded image is the thumbnail.
    val rendered = composition?.let {
        CreativeRenderer.render(processed, it, 320, application.creativeCatalog.catalog.value, { null }, true)
    } ?: processed
    // The content URI for the cache copy uses the app's package-based FileProvider authority.
    val uri = FileProvider.getUriForFile(application, application.packageName + ".fileprovider", target)
    // The entry stores the cropped adjustments, not the manifest's own, so renderFullPreview
    // reproduces the same crop at full size.
    return CameraRollEntry(
        CameraRollPhoto(uri, adjustments, composition, { loadRollPhoto(application, shot, null) }),
        target,
        BitmapUtils.toBitmap(rendered),
        id
    )
}

/**
 * The shown photo at up to 1600 pixels, graded with its adjustments and laid into its creative
 * composition like the roll's thumbnail; null when it can no longer be read.
 */
internal suspend fun renderFullPreview(application: PelvaVanApplication, photo: CameraRollEntry): ImageBitmap? =
    withContext(Dispatchers.Default) {
        // Any failure while reading, grading or rendering becomes null, and the caller then keeps
        // showing the thumbnail.
        runCatching {
            // The large preview decodes the entry's cache copy, not the original shot, with a 1600
            // limit.
            val decoded = BitmapUtils.INSTANCE.decodeFileToRgbaImage(photo.file, 1600)
            val processed = ColorTransfer.applyFilterOptional(decoded, application.recipes, photo.photo.adjustments, null, 24)
            val rendered = photo.photo.composition?.let {
                // The composition is rendered with the same 1600 limit as the decode, so it
                // matches the larger source.
                CreativeRenderer.render(processed, it, 1600, application.creativeCatalog.catalog.value, { null }, true)
            } ?: processed
            BitmapUtils.toBitmap(rendered).asImageBitmap()
        }.getOrNull()
    }
