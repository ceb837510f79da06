/*
 * Runs one of three suspend actions chosen by a kind byte, with the target and argument cast to
 * the types that action expects. Each action returns its result: the trial manager's outcome, Unit
 * after a delete, or the loader's response to a rebuilt session map.
 */
package app.camera2

import a.aj.ab
import app.util.ah
import app.collections.ag
import app.collections.t
import a.yc.aj
import app.pipeline.o0
import app.pipeline.s0
import app.pipeline.w
import app.pipeline.y0
import android.hardware.camera2.CaptureRequest
import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.data.CameraTrialManager
import com.pelvavan.app.data.ProjectRepository
import com.pelvavan.app.data.IxvoRioProject

// Kind 0 validates a capture, kind 1 deletes a project, any other kind removes capture request keys
// from the default session entry and applies the result.
class ProjectOperation(
    private val kind: Byte,
    private val target: Any?,
    private val argument: Any?,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        when (kind) {
            0.toByte() -> {
                val result = argument as aj<*>
                val validated = result.a
                // A null value stops the call with IllegalArgumentException before the trial
                // manager is reached.
                if (validated == null) {
                    throw IllegalArgumentException("Required value was null.")
                }
                val manager = target as CameraTrialManager
                val outcome = manager.validateCapture(validated as CameraTrialTicket)
                return outcome
            }
            1.toByte() -> {
                val repository = target as ProjectRepository
                val project = argument as IxvoRioProject
                repository.deleteProject(project)
                return Unit
            }
            else -> {
                val loader = target as y0
                val sessions = loader.k
                val keys = argument as List<CaptureRequest.Key<Any?>>
                val key = o0.DEFAULT
                if (ah.c(3, "CXCP")) {
                    key.toString()
                    keys.toString()
                }
                // When no entry exists for the default key, a new s0 is stored first, so the
                // rebuild below always has a bundle to read.
                val bundle = sessions[key] ?: s0(null, null, null, 15).also { sessions[key] = it }
                val builder = ab(2.toByte())
                builder.d(bundle.a_5.b)
                // Each key in the list is converted by w.a and passed to builder.b.z in list
                // order; an empty list leaves the builder with only what d received.
                for (k in keys) {
                    val setting = w.a(k)
                    builder.b.z(setting)
                }
                val tags = ag.l(bundle.b)
                val listeners = t.bo(bundle.c)
                val template = bundle.d
                // The entry is replaced rather than changed in place, keeping the old template and
                // values derived from its tags and listeners.
                sessions[key] = s0(builder, tags, listeners, template)
                val snapshot = y0.n(sessions)
                // The map snapshot goes to loader.q with a null second argument, and that call's
                // result is returned.
                return loader.q(snapshot, null)
            }
        }
    }
}
