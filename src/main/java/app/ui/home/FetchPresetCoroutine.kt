/*
 * Loads one hot preset by id into payload and reports progress through subject as loading, ready,
 * removed or failed. A 404 or a preset whose source is not official counts as removed, and
 * cancellation is rethrown so the coroutine still stops.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.RemoteHotPreset
import java.util.concurrent.CancellationException

suspend fun fetchPresetCoroutine(
    source: PelvaVanApi,
    preset: RemoteHotPreset,
    subject: MutableState<String>,
    payload: MutableState<RemoteHotPreset?>,
) {
    subject.value = "loading"
    val remoteHotPreset: RemoteHotPreset
    try {
        remoteHotPreset = source.hotPreset(preset.id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        subject.value = if (e is ApiException.HttpStatusException && e.status == 404) "removed" else "failed"
        return
    }
    try {
        // A preset from any other source leaves payload unchanged and is reported as removed.
        if (remoteHotPreset.source == "official") {
            payload.value = remoteHotPreset
            subject.value = "ready"
        } else {
            subject.value = "removed"
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        subject.value = if (e is ApiException.HttpStatusException && e.status == 404) "removed" else "failed"
    }
}
