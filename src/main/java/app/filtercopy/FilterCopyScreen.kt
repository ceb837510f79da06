/*
 * Lets the user pick a source photo and a reference photo, fits a colour filter from them on the
 * device, previews the result and hands it to `content` to be saved as a preset. Picks go through
 * `startGeneration`, and the generate button runs `copyFilter` in a coroutine that reports its
 * stage as it goes. Every pick, generation start and cancel increments one shared request token,
 * so only the newest coroutine may write back into screen state. A SharedPreferences flag is set
 * while a generation runs. If that flag is still set on entry, or the ONNX classes are not
 * packaged, `FilterCopyUnavailable` is shown instead of the screen.
 */
package app.filtercopy

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import ai.onnxruntime.OrtException
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filter2.AlignmentException
import app.filter2.FailureWithMessage
import app.filter2.InsufficientSharedCategoriesException
import app.filter2.MessageException
import app.filter2.QualityException
import app.filter2.RegionException
import app.filter2.RgbaImage
import app.filter2.StyleException
import app.filter3.ProcessStage
import app.filter3.SemanticModel
import app.i18n.localized
import app.theme.PelvaVan
import app.ui.clickable.SurfaceCard
import app.ui.compose.rememberSafeImagePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Learns the colour style of a reference photo and applies it to a source photo.
 *
 * Falls back to [FilterCopyUnavailable] when the on-device runtime is missing or a
 * previous generation did not finish.
 */
@Composable
fun showFilterCopyScreen(
    onClose: () -> Unit,
    content: (CopyInput, CopyResult) -> Unit,
) {
    var context = LocalContext.current
    val scope = rememberCoroutineScope()
    val palette = PelvaVan.palette

    // Whether the ONNX runtime classes are packaged with the app.
    val runtimeAvailable = remember {
        // Passes `false` for initialize, so `Class.forName` only checks that the class can be
        // found and runs none of its static setup. A missing class throws, and
        // `getOrDefault(false)` turns that into unavailable. Because the check sits in `remember`,
        // it runs once per composition lifetime.
        SemanticModel.runCatching {
            Class.forName("ai.onnxruntime.OrtEnvironment", false, SemanticModel::class.java.classLoader)
            true
        }.getOrDefault(false)
    }
    // Private preferences file that holds only the in-flight flag. The flag must outlive the
    // process, because it is read again the next time the screen opens.
    val prefs = remember { context.getSharedPreferences("filter-copy-runtime", Context.MODE_PRIVATE) }
    // Set while a generation runs; still set here means the last one did not finish.
    val generationInFlight = remember { prefs.getBoolean("generation-inflight", false) }
    // Mutable so that a later `UnsatisfiedLinkError` can switch the screen to the fallback view
    // during use.
    val runtimeUnavailable = remember { mutableStateOf(!runtimeAvailable || generationInFlight) }

    if (runtimeUnavailable.value) {
        // A retry action is offered only when the stale in-flight flag caused the fallback. A
        // missing runtime cannot be fixed by retrying, so that case passes `null` and no retry
        // button appears.
        val onRetry: (() -> Unit)? = if (generationInFlight) {
            {
                // Clears the persisted flag first so that the next entry does not fall back again.
                // Flipping the state then recomposes into the full screen, whose state below is
                // created fresh.
                prefs.edit().putBoolean("generation-inflight", false).apply()
                runtimeUnavailable.value = false
            }
        } else {
            null
        }
        FilterCopyUnavailable(onClose, onRetry)
        // The early return skips every `remember` below while the fallback is shown, so none of
        // the picker or generation state exists yet.
        return
    }

    // ----- local UI state (per-screen lifetime) -----
    val sourceImage = remember { mutableStateOf<CopyInput?>(null) }
    val referenceImage = remember { mutableStateOf<CopyInput?>(null) }
    val publishedPreset = remember { mutableStateOf<CopyResult?>(null) }
    // Covers photo loading (`Loading`) and filter fitting (`Processing`). Every picker and the
    // generate button act only while it is `Idle`.
    val status = remember { mutableStateOf(LoadState.Idle) }
    // Marks which slot is loading, so the picker can show progress on that slot only.
    val pickSource = remember { mutableStateOf<PickSource?>(null) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    // Example: a pick sets the token to 3 and starts a load, then a second pick sets it to 4. When
    // load 3 finishes, it sees 4, which is not 3, and discards its image.
    val requestToken = remember { mutableStateOf(0) } // increments per pick to drop stale results
    // Kept so that back, the title-bar arrow and the overlay can cancel the running fit.
    val generationJob = remember { mutableStateOf<Job?>(null) }
    // Updated by `copyFilter` callbacks and used to choose the busy label. It is `null` whenever
    // no fit is running.
    val processingStage = remember { mutableStateOf<ProcessStage?>(null) }
    // Chooses which result bitmap the preview shows. It resets to `false` on each new pick or
    // generation.
    val showAlternate = remember { mutableStateOf(false) }
    // Attached to the result column once a preset exists, so the picker's third callback can
    // scroll the result into view.
    val requester = remember { BringIntoViewRequester() }

    // The first matching branch wins, so photo loading outranks the fitting stages. Any stage
    // other than the three named ones, including `null`, falls through to the last label.
    val busyLabel = localized(
        when {
            status.value == LoadState.Loading -> "正在读取照片…"
            processingStage.value == ProcessStage.LoadingModel -> "正在准备本机语义模型…"
            processingStage.value == ProcessStage.Source -> "正在识别原图…"
            processingStage.value == ProcessStage.Reference -> "正在识别参考照片…"
            else -> "正在拟合滤镜…"
        }
    )

    // Cancels the fit before closing. The job's `finally` still runs on cancellation and clears
    // the in-flight flag.
    BackHandler(onBack = {
        generationJob.value?.cancel()
        onClose()
    })

    // Both pickers route the chosen `Uri` into `startGeneration`. They differ only in the slot
    // they fill.
    val pickTarget = rememberSafeImagePicker { uri: Uri ->
        startGeneration(
            scope, requestToken, publishedPreset, showAlternate, statusMessage, status, pickSource,
            sourceImage, referenceImage, context, PickSource.Target, uri,
        )
    }
    val pickReference = rememberSafeImagePicker { uri: Uri ->
        startGeneration(
            scope, requestToken, publishedPreset, showAlternate, statusMessage, status, pickSource,
            sourceImage, referenceImage, context, PickSource.ReferenceStyled, uri,
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().background(palette.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ---- title bar with back ---------------------------------
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, end = 20.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = {
                generationJob.value?.cancel()
                onClose()
            }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回",
                    tint = palette.text
                )
            }
            Text(
                text = localized("滤镜复制"),
                color = palette.text,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // ---- scrollable body -------------------------------------
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // header
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localized("把参考图的色彩风格迁移到你的照片"),
                    color = palette.text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = localized("从参考图中学习色调与色彩风格，保存为可复用的预设。支持不同场景，照片不会上传。"),
                    color = palette.textSecondary,
                    fontSize = 13.sp
                )
            }

            // picker for the source and reference photos
            FilterCopyAlchemy(
                sourceImage.value?.thumbnail,
                referenceImage.value?.thumbnail,
                publishedPreset.value?.thumbnail,
                pickSource.value == PickSource.Target,
                pickSource.value == PickSource.ReferenceStyled,
                false,
                busyLabel,
                status.value == LoadState.Idle,
                { dispatchAction(pickTarget, pickReference, status, PickSource.Target) },
                { dispatchAction(pickTarget, pickReference, status, PickSource.ReferenceStyled) },
                { scope.launch { requester.bringIntoView() } },
            )

            // Does nothing unless both photos are loaded. The `enabled` check below also requires
            // `Idle`, which rules out double starts.
            Button(
                onClick = {
                    val source = sourceImage.value
                    val reference = referenceImage.value
                    if (source != null && reference != null) {
                        // Takes a fresh token, so that loads or fits still running from earlier
                        // picks can no longer write state.
                        requestToken.value = readIntState(requestToken) + 1
                        val token = requestToken.value
                        publishedPreset.value = null
                        showAlternate.value = false
                        statusMessage.value = null
                        // Sets the first stage before the coroutine starts, so the overlay shows a
                        // specific label straight away.
                        processingStage.value = ProcessStage.LoadingModel
                        status.value = LoadState.Processing
                        // Written before launch and cleared in `finally`. If it survives, the fit
                        // never ended normally, and the next entry shows the fallback with a retry
                        // action.
                        prefs.edit().putBoolean("generation-inflight", true).apply()
                        generationJob.value = scope.launch {
                            try {
                                // The stage callback may run after a cancel or a newer request.
                                // The token check keeps it from relabelling a screen that has
                                // moved on.
                                val copied = copyFilter(context, source, reference) { stage ->
                                    if (readIntState(requestToken) == token) processingStage.value = stage
                                }
                                if (readIntState(requestToken) == token) publishedPreset.value = copied
                            } catch (e: CancellationException) {
                                throw e
                            } catch (t: Throwable) {
                                if (readIntState(requestToken) == token) {
                                    statusMessage.value = errorMessage(t)
                                    // A native-library failure is treated like a missing runtime:
                                    // the screen recomposes into the fallback view.
                                    if (t is UnsatisfiedLinkError) runtimeUnavailable.value = true
                                }
                            } finally {
                                // Runs on success, failure and cancellation alike. The in-flight
                                // flag is therefore cleared whenever the coroutine ends within
                                // this process, whether or not its token is current.
                                prefs.edit().putBoolean("generation-inflight", false).apply()
                                // Resets the UI only for the current request. An overlay cancel
                                // has already reset the state and raised the token, so the
                                // cancelled job leaves it alone.
                                if (readIntState(requestToken) == token) {
                                    processingStage.value = null
                                    status.value = LoadState.Idle
                                    generationJob.value = null
                                }
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                enabled = sourceImage.value != null && referenceImage.value != null &&
                    status.value == LoadState.Idle,
                shape = RoundedCornerShape(8.dp),
            ) {
                // While a fit runs, the button repeats the busy label. Otherwise it shows the
                // generate text.
                Text(
                    text = if (status.value == LoadState.Processing) busyLabel else localized("生成滤镜"),
                    fontWeight = FontWeight.SemiBold
                )
            }

            // error display
            val mMessage = statusMessage.value
            // Holds the last load or fit failure. Each new pick or generation resets it to `null`.
            if (mMessage != null) {
                SurfaceCard(Modifier.fillMaxWidth(), 8) {
                    Text(mMessage, color = palette.accent, fontSize = 13.sp)
                }
            }

            // result preview
            val mPublishedPreset = publishedPreset.value
            if (mPublishedPreset != null) {
                // Appears only once a fit for the current token has produced a result.
                Column(
                    modifier = Modifier.bringIntoViewRequester(requester),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = localized("结果预览"),
                        color = palette.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FilterChip(
                            selected = !showAlternate.value,
                            onClick = { showAlternate.value = false },
                            label = { Text(localized("效果")) }
                        )
                        FilterChip(
                            selected = showAlternate.value,
                            onClick = { showAlternate.value = true },
                            label = { Text(localized("对比")) }
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(190.dp, 420.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(palette.surface),
                        contentAlignment = Alignment.Center
                    ) {
                        // The first chip shows `thumbnail` and the second chip shows `original`
                        // from the same `CopyResult`.
                        Image(
                            bitmap = if (showAlternate.value) mPublishedPreset.original else mPublishedPreset.thumbnail,
                            contentDescription = localized("滤镜复制结果"),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                    Button(
                        onClick = { sourceImage.value?.let { source -> content(source, mPublishedPreset) } },
                        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                        enabled = sourceImage.value != null,
                        shape = RoundedCornerShape(8.dp),
                    ) {
                        Text(localized("保存为预设"))
                    }
                }
            }

            Spacer(Modifier.height(18.dp))
        }
    }

    // Full-screen progress while the filter is being fitted; cancelling drops the running job.
    FilterCopyGenerationOverlay(
        status.value == LoadState.Processing,
        sourceImage.value?.thumbnail,
        referenceImage.value?.thumbnail,
        busyLabel,
    ) {
        // The overlay cancel also raises the token. As a result, the cancelled job's stage
        // callbacks and `finally` see a stale token and change no UI state.
        generationJob.value?.cancel()
        generationJob.value = null
        requestToken.value = readIntState(requestToken) + 1
        processingStage.value = null
        status.value = LoadState.Idle
    }
}

/**
 * Returns the state's current value at the moment of the call. Coroutines and callbacks therefore
 * compare against the latest token, not a captured copy.
 */
fun readIntState(state: MutableState<Int>): Int = state.value

/**
 * Opens the picker for [source], but only while nothing is loading or processing.
 */
fun dispatchAction(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    status: MutableState<LoadState>,
    source: PickSource,
) {
    // Ignores taps while a photo loads or a fit runs, so a new pick cannot start over an active
    // request.
    if (status.value != LoadState.Idle) return        // start-state guard
    // `onConfirm` opens the source picker and `onDismiss` opens the reference picker.
    when (source) {
        PickSource.Target -> onConfirm()
        PickSource.ReferenceStyled -> onDismiss()
    }
}

/**
 * Resets the previous result and loads the picked photo into the slot for [source].
 * A monotonic token keeps a stale load from writing after a newer pick.
 */
fun startGeneration(
    scope: CoroutineScope,
    requestToken: MutableState<Int>,
    publishedPreset: MutableState<CopyResult?>,
    showAlternate: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    status: MutableState<LoadState>,
    pickSource: MutableState<PickSource?>,
    sourceImage: MutableState<CopyInput?>,
    referenceImage: MutableState<CopyInput?>,
    context: Context,
    source: PickSource,
    uri: Uri,
) {
    // A fresh token invalidates any earlier load and any running fit, so their results and
    // `finally` blocks leave this request's state alone.
    requestToken.value = readIntState(requestToken) + 1
    val token = requestToken.value
    // A new photo makes the old result, comparison choice and error stale, so all three are
    // cleared before loading.
    publishedPreset.value = null
    showAlternate.value = false
    statusMessage.value = null
    status.value = LoadState.Loading
    pickSource.value = source
    // Empties only the slot being replaced. The other photo stays, while the generate button stays
    // disabled until both slots are filled.
    when (source) {
        PickSource.Target -> sourceImage.value = null
        PickSource.ReferenceStyled -> referenceImage.value = null
    }
    scope.launch {
        try {
            val picked = loadPickedImage(context, uri)
            // A newer pick or a generation start has raised the token since this load began, so a
            // result that does not match is dropped.
            if (readIntState(requestToken) == token) {
                when (source) {
                    PickSource.Target -> sourceImage.value = picked
                    PickSource.ReferenceStyled -> referenceImage.value = picked
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Only the newest request may show an error. An older failure is dropped silently.
            if (readIntState(requestToken) == token) statusMessage.value = errorMessage(t)
        } finally {
            // Returns to `Idle` only if no newer request took over. Otherwise that request still
            // owns `status` and `pickSource`.
            if (readIntState(requestToken) == token) {
                status.value = LoadState.Idle
                pickSource.value = null
            }
        }
    }
}

/** Shown when the on-device runtime is missing or the last generation did not finish. */
@Composable
fun FilterCopyUnavailable(
    onClose: () -> Unit,
    onRetry: (() -> Unit)?,
) {
    val palette = PelvaVan.palette
    Column(
        modifier = Modifier.fillMaxSize().background(palette.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, end = 20.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both the arrow and the main button only close the screen. No state is touched here.
            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回",
                    tint = palette.text
                )
            }
            Text(
                text = localized("滤镜复制"),
                color = palette.text,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shows the same runtime-missing text for both causes of the fallback, including the
            // stale in-flight flag.
            SurfaceCard(Modifier.fillMaxWidth(), 12) {
                Text(
                    text = "当前 App 未包含本机滤镜复制运行组件，请更新版本后重试。",
                    color = palette.accent,
                    fontSize = 13.sp
                )
            }
            Button(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                shape = RoundedCornerShape(8.dp),
            ) {
                Text(localized("返回"))
            }
            // Present only when the caller passed a retry action, which happens only in the
            // stale-flag case.
            if (onRetry != null) {
                TextButton(onClick = onRetry) {
                    Text(localized("重试"), color = palette.textSecondary)
                }
            }
        }
    }
}

/** Converts an RGBA image to an opaque Compose ImageBitmap for preview. */
fun toImageBitmap(image: RgbaImage): ImageBitmap {
    val width = image.width
    val height = image.height
    // Four bytes per pixel in, one packed `Int` per pixel out. `pixels` must therefore hold at
    // least `width * height * 4` bytes.
    val count = width * height
    val intPixels = IntArray(count)
    var src = 0
    for (dst in 0 until count) {
        val pixels = image.pixels
        // `and 0xFF` turns the signed byte into 0..255. For example, byte -1 becomes 255 and does
        // not spread its sign bits into the other channels.
        val r = pixels[src].toInt() and 0xFF
        val g = pixels[src + 1].toInt() and 0xFF
        // Packs as opaque ARGB and ignores the fourth byte. For example, bytes `0x12, 0x34, 0x56,
        // 0x80` become `0xFF123456`, and `src` then skips the alpha byte to the next pixel.
        intPixels[dst] = (pixels[src + 2].toInt() and 0xFF) or ((r shl 16) or 0xFF000000.toInt() or (g shl 8))
        src += 4
    }
    // Each pixel is written with full alpha, so the `ARGB_8888` bitmap is opaque whatever the
    // source alpha was.
    return Bitmap.createBitmap(intPixels, width, height, Bitmap.Config.ARGB_8888).asImageBitmap()
}

/** User-facing message for a failure while loading or fitting. */
fun errorMessage(throwable: Throwable): String = when (throwable) {
    is OutOfMemoryError -> "本机内存不足，滤镜复制需要更多可用内存。请关闭其他应用后重试。"
    is UnsatisfiedLinkError -> "本机滤镜复制组件不可用，请重新安装 App 后重试。"
    is OrtException -> "本机语义分析未完成，请换图或稍后重试。"
    is RegionException -> "参考原图与成片构图不一致，请选择同一场景的前后版本。"
    is AlignmentException -> "这组照片无法生成稳定滤镜，请更换参考照片。"
    is StyleException -> "参考照片不完整，请重新选择。"
    is FailureWithMessage -> "滤镜参数异常，请重试。"
    is QualityException -> "本机语义分析未完成，请换图或稍后重试。"
    is InsufficientSharedCategoriesException -> "照片中可用的颜色信息不足，请更换照片。"
    is MessageException -> "颜色分析未收敛，请更换参考照片。"
    else -> throwable.message ?: "处理失败，请稍后重试。"
}
