/*
 * Runs one of several suspended jobs chosen by kind, taking its inputs from the untyped receiver
 * and three argument slots, which each branch casts to the types it expects. Kinds 0 through 9
 * have their own branches and any other kind takes the final branch. The caller must fill the
 * slots to match the kind, or the casts throw ClassCastException. Most branches end in Unit; kinds
 * 3, 8 and 9 return a computed value.
 */
package app.analytics

import app.async.AppSuspendTask
import app.studio.chain.a0
import app.studio.chain.ab
import app.studio.chain.ae
import app.studio.chain.ao
import app.studio.chain.bi
import app.studio.chain.r
import a.ap.bb
import app.editor.VideoEditorSession
import app.ui.login.CreativeTask
import app.session.PlanningCallbacks
import app.session.EmptySemantics
import app.flow.h
import app.flow.k
import app.ui.home.thumbnailCache
import app.video.capture.SuspendTask
import app.video.capture.VideoSaveJob
import app.video.export.VideoExportStore
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.video.VideoProject
import android.content.Context
import android.widget.Toast
import java.io.File

class TaskCoroutine(
    val kind: Byte,
    var receiver: Any?,
    var firstArg: Any?,
    var secondArg: Any?,
    var thirdArg: Any?
) {
    suspend fun run(): Any? {
        when (kind.toInt()) {
            0 -> {
                ae.l(800L)
                val manager = receiver as AnalyticsManager
                val call = thirdArg as a.zc.aj<Any?>
                // Under the manager's lock, the entry for this key is removed only if it is still
                // the job held in the shared reference, so a newer call registered under the same
                // key stays in place.
                synchronized(manager.lock) {
                    val key = firstArg as String
                    val current = manager.paywallCalls[key]
                    // Throws if the shared reference was never given a job.
                    val job = call.a ?: throw UninitializedPropertyAccessException("job")
                    if (current === job) {
                        manager.paywallCalls.remove(key)
                    }
                    // Tracking is skipped unless consent is ALLOWED and an installation id exists.
                    if (manager.state.consent != ConsentState.ALLOWED || manager.state.installationId == null) {
                        return Unit
                    }
                }
                // Tracking runs after the lock is released, with the key, the second slot and the
                // literal "try".
                AnalyticsManager.track(receiver as AnalyticsManager, firstArg as String, secondArg as String, "try")
            }

            1 -> {
                val writing = secondArg as MutableState<Boolean>
                val currentItem = thirdArg as MutableState<VideoProject?>
                // The finally block resets the writing flag and clears the current item whether
                // finishExport returns or throws.
                try {
                    (receiver as VideoExportStore).finishExport(firstArg as VideoProject)
                } finally {
                    writing.value = false
                    currentItem.value = null
                }
            }

            2 -> {
                ae.aj(a0.a_5, VideoSaveJob(receiver as bi, firstArg as VideoExportStore, secondArg as VideoProject, thirdArg as MutableState<Float?>, null))
            }

            3 -> {
                ae.n(receiver as ab)
                val result = (firstArg as VideoEditorSession).block(secondArg)
                (thirdArg as a.zc.aj<Any?>).a = a.mb.i(result)
                return result
            }

            4 -> {
                val collector = secondArg as a.qd.aj<Any?>
                // ordinal 1 needs no action
                when ((receiver as a.qd.`as`).ordinal) {
                    0 -> (firstArg as h<Any?>).collect(collector)
                    1 -> {}
                    2 -> if (thirdArg === k.c_2) collector.b() else collector.c(thirdArg)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            5 -> {
                val recorder = thirdArg as MutableState<Any?>
                val result = ae.aj(ao.a_5, AppSuspendTask(firstArg as String, secondArg as MutableState<Any?>, null, 19))
                recorder.value = result
            }

            6 -> {
                val key = firstArg as String
                val scope = receiver as ProduceStateScope<ImageBitmap?>
                // A cache hit sets the state and returns at once, so SuspendTask does not run.
                if (thumbnailCache.get(key) != null) {
                    scope.value = thumbnailCache.get(key)
                    return Unit
                }
                val result = ae.aj(a.ud.e.a_5, SuspendTask(secondArg as a.yc.b<*, *>, thirdArg as StudioProject, null, 8)) as ImageBitmap?
                if (result != null) {
                    thumbnailCache.put(key, result)
                }
                scope.value = result
            }

            7 -> {
                val recorder = secondArg as MutableState<ImageBitmap?>
                val key = firstArg as String?
                if (key != null && recorder.value == null) {
                    recorder.value = ae.aj(a.ud.e.a_5, CreativeTask(thirdArg as CreativeCatalog, key, null, 1)) as ImageBitmap?
                }
            }

            8 -> {
                val next = (receiver as PlanningCallbacks).m()
                return next.j(firstArg as Map<*, *>, secondArg as EmptySemantics, thirdArg as bb).i()
            }

            9 -> {
                val next = (receiver as PlanningCallbacks).m()
                return (next.c(firstArg as List<*>, secondArg as List<*>, thirdArg as List<*>) as r).q()
            }

            else -> {
                // The toast with the first slot's text is shown only after SuspendTask returns.
                val context = secondArg as Context
                val session = receiver as File
                val isSharing = thirdArg as MutableState<Boolean>
                ae.aj(a.ud.e.a_5, SuspendTask(context, session, isSharing, null))
                Toast.makeText(context, firstArg as String, Toast.LENGTH_SHORT).show()
            }
        }
        return Unit
    }
}
