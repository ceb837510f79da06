/*
 * Bakes the current quarter turns and mirror flag into a preview bitmap on the IO dispatcher, then
 * records them as the baseline when it succeeds. When it fails, it shows the message and rolls the
 * transform back to the last baseline, or calls onFailure if there is none.
 */
package app.ui.studio

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun applyTransform(
    context: Context,
    message: String,
    onFailure: () -> Unit,
    transform: MutableState<ImageTransform>,
    source: Bitmap,
    preview: MutableState<Bitmap?>,
    baseline: MutableState<Pair<Int, Boolean>?>,
    imageCrop: MutableState<NormalizedCrop?>,
    atelierCommittedEditSnapshot: MutableState<Any?>,
) {
    // Both values are read once, so the baseline saved on success matches exactly the settings the
    // bitmap was built from.
    val turns = transform.value.quarterTurns
    val mirroredFrame = transform.value.mirrored
    val transformed = withContext(Dispatchers.IO) {
        generateBakedPreview(
            source = source,
            quarterTurns = turns,
            mirrored = mirroredFrame,
        )
    }

    if (transformed != null) {
        preview.value = transformed
        baseline.value = turns to mirroredFrame
        return
    }

    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    val previous = baseline.value
    if (previous == null) {
        onFailure()
        return
    }

    transform.value = transform.value.copy(
        quarterTurns = previous.first,
        mirrored = previous.second,
    )
    // A rollback also resets the crop and drops the committed snapshot, because both were made for
    // the rejected orientation.
    imageCrop.value = NormalizedCrop()
    atelierCommittedEditSnapshot.value = null
}
