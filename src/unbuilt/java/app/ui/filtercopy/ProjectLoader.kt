/*
 * Runs one filter-copy attempt off the main thread and writes its outcome into shared Compose
 * state only while index still equals copyIndex.value. A preference step with argument 0 runs on
 * the IO dispatcher first, then PhotoFilterJob runs on the Default dispatcher, and a preference
 * step with argument 1 always runs last.
 */
package app.ui.filtercopy

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.video.export.PhotoFilterJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Выполняет копирование фильтра в фоне и обновляет состояние экрана,
 * только если [index] всё ещё совпадает с текущим [copyIndex].
 */
internal suspend fun ProjectLoader(
    index: Int,
    preferences: SharedPreferences,
    context: Context,
    sourceA: CopySource,
    sourceB: CopySource,
    payload: ByteArray,
    scope: CoroutineScope,
    copyIndex: MutableState<Int>,
    state: MutableState<CopyState>,
    target: MutableState<Any?>,
    result: MutableState<CopyResult?>,
    unsupported: MutableState<Boolean>,
    error: MutableState<String?>
) {
    try {
        withContext(Dispatchers.IO) {
            PreferenceTask(preferences, 0)
        }
        val outcome = withContext(Dispatchers.Default) {
            PhotoFilterJob(context, sourceA, sourceB, payload, scope, index, copyIndex, state, target)
        }
        // This is checked after the job returns, so a result from an attempt that a newer copy has
        // replaced is dropped and leaves the screen state alone.
        if (index == copyIndex.value) {
            result.value = outcome
            state.value = CopyState.Idle
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stays cancelled; otherwise the Throwable
        // branch below would catch it and show it as an error.
        throw e
    } catch (t: Throwable) {
        // Обновляем состояние, только если копирование всё ещё актуально
        if (index == copyIndex.value) {
            state.value = CopyState.Idle
            target.value = null
            // Нативная библиотека недоступна → покажем спец-экран,
            // остальные ошибки обрабатываем стандартно
            when (t) {
                is UnsatisfiedLinkError,
                is NoClassDefFoundError -> unsupported.value = true
                else -> error.value = errorMessageOf(t)
            }
        }
    } finally {
        // Выполняется всегда, даже при отмене корутины
        withContext(NonCancellable + Dispatchers.IO) {
            // NonCancellable lets this suspending call run in a cancelled coroutine, where it
            // would otherwise throw at once and be skipped.
            PreferenceTask(preferences, 1)
        }
    }
}
