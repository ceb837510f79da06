/*
 * Bakes the requested rotation and mirroring into a bitmap on Dispatchers.Default, then writes the
 * result into the caller's shared states. If that succeeds, the applied pair is recorded as the
 * rollback point. If it fails, the transform rolls back to that point and the crop and selection
 * are reset, or onBack is called when no point exists.
 */
package app.ui.studio

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop

import app.ui.camera2.transformBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将当前旋转/镜像烘焙进位图；失败时提示并回退到上次成功的变换，没有可回退的变换则返回。
 */
internal suspend fun ApplyTransformCoroutine(
    source: Bitmap,
    context: Context,
    transformFailedText: String,
    onBack: () -> Unit,
    transform: MutableState<ImageTransform>,
    transformedBitmap: MutableState<Bitmap?>,
    lastAppliedTransform: MutableState<Pair<Int, Boolean>?>,
    crop: MutableState<NormalizedCrop>,
    localSelection: MutableState<MaskSelection?>,
) {
    // Reads the transform once, so the result and the recorded pair stay consistent even if the
    // state changes during background work.
    val current = transform.value
    val targetRotation = current.quarterTurns
    val targetMirror = current.mirrored
    // An identity transform (0 turns, not mirrored) reuses source directly and skips the copy.
    val transformed: Bitmap? = if (targetRotation != 0 || targetMirror) {
        withContext(Dispatchers.Default) { source.transformBitmap(targetRotation, targetMirror) }
    } else {
        source
    }
    if (transformed == null) {
        Toast.makeText(context, transformFailedText, Toast.LENGTH_SHORT).show()
        val restore = lastAppliedTransform.value
        // With no transform ever applied successfully, there is nothing to restore, so the screen
        // is left.
        if (restore == null) {
            onBack()
        } else {
            transform.value = transform.value.copy(quarterTurns = restore.first, mirrored = restore.second)
            crop.value = NormalizedCrop()
            localSelection.value = null
        }
        return
    }
    transformedBitmap.value = transformed
    // This is recorded only after success, so it always holds the last pair that was actually
    // baked.
    lastAppliedTransform.value = Pair(targetRotation, targetMirror)
}
