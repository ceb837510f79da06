/*
 * Runs one of seventeen small background tasks, chosen by the byte kind, against a single payload
 * whose expected type depends on that kind. create builds a fresh instance that keeps this payload
 * and kind, invoke runs that instance, and invokeSuspend does the work in one when branch per
 * kind. The tasks include trimming or rebuilding a recorder under its lock, computing an export
 * bitrate, tearing down a session, scaling a thumbnail, deleting stale cache files, and closing
 * and restarting a graph and then setting up its surfaces.
 */
package app.tasks

import a.ac.bc
import app.async.a1
import a.ap.ae.CLOSED
import a.ap.ae.CLOSING
import a.ap.bh
import a.ap.p0
import a.ap.q0
import a.b5.e
import app.video.capture.n0
import app.camera.ak
import app.camera.g9
import a.jc.a_2
import a.kc.t
import app.studio.jobs.n
import a.nc.c
import app.studio.chain.ae
import app.studio.chain.bv
import a.pc.i
import a.re.ap
import a.re.g
import app.hue.preset.ai_2
import app.hue.preset.ar
import app.ui.login.z
import a.yc.b
import a.yc.d
import app.session.az
import app.session.bk
import app.session.k0
import app.session.k1
import app.session.l0
import app.action.ActionHolder
import app.binding.SessionHolder
import app.camera.CoroutineContextChain
import app.camera.ToggleStateAction
import app.decode.PhotoDecoder
import app.pending.PendingHolder
import app.ui.lambda.SwitchFunction0
import app.video.export.ExportResult
import app.video.export.GradeChannel
import app.vision.ModelFileProvider

import android.content.Context
import android.graphics.Bitmap
import android.os.Trace

import androidx.compose.ui.focus.FocusRequester

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Collections

/** Suspend block whose work is selected by [kind]; [payload] is the value that block works on. */
class BackgroundJob(
    @JvmField val payload: Any?,
    completion: c<Any?>?,
    @JvmField val kind: Byte,
) : i(2, completion), d<Any?, c<Unit>, Any?> {
    /**
     * Same as the primary constructor with completion first; kinds 13 and 15 are rebuilt through
     * it.
     */
    constructor(completion: c<Any?>?, payload: Any?, kind: Byte) : this(payload, completion, kind)

    /**
     * The value argument is ignored and only payload and kind carry over. Kinds 0 to 15 keep their
     * number, and any other kind becomes 16. A payload whose type does not match its kind throws
     * ClassCastException here.
     */
    override fun create(value: Any?, completion: c<*>): c<Unit> = when (kind) {
        0.toByte() -> BackgroundJob(payload as ObjectHolder, completion as c<Any?>, 0)
        1.toByte() -> BackgroundJob(payload as a1, completion as c<Any?>, 1)
        2.toByte() -> BackgroundJob(payload as PendingHolder, completion as c<Any?>, 2)
        3.toByte() -> BackgroundJob(payload as ActionHolder, completion as c<Any?>, 3)
        4.toByte() -> BackgroundJob(payload as GradeChannel, completion as c<Any?>, 4)
        5.toByte() -> BackgroundJob(payload as ExportResult, completion as c<Any?>, 5)
        6.toByte() -> BackgroundJob(payload as SessionHolder, completion as c<Any?>, 6)
        7.toByte() -> BackgroundJob(payload as ByteArray, completion = completion as c<Any?>, kind = 7)
        8.toByte() -> BackgroundJob(payload as Context, completion = completion as c<Any?>, kind = 8)
        9.toByte() -> BackgroundJob(payload as Bitmap, completion = completion as c<Any?>, kind = 9)
        10.toByte() -> BackgroundJob(payload as q0?, completion as c<Any?>, 10)
        11.toByte() -> BackgroundJob(payload as FocusRequester, completion = completion as c<Any?>, kind = 11)
        12.toByte() -> BackgroundJob(payload as b<Boolean, Unit>, completion = completion as c<Any?>, kind = 12)
        13.toByte() -> BackgroundJob(completion as c<Any?>, payload as az, 13)
        14.toByte() -> BackgroundJob(payload as bk, completion = completion as c<Any?>, kind = 14)
        15.toByte() -> BackgroundJob(completion as c<Any?>, payload as l0, 15)
        else -> BackgroundJob(payload as String, completion = completion as c<Any?>, kind = 16)
    }

    /**
     * Runs a fresh copy, so this instance's own state is never advanced.
     */
    override fun invoke(p1: Any?, p2: c<Unit>): Any? {
        val outcome = (create(p1, p2) as BackgroundJob).invokeSuspend(Unit)
        // Only some blocks hand back their own result; the rest complete with Unit.
        return when (kind.toInt()) {
            // Kinds 0, 5, 7, 9 and 16 return what the branch produced, such as a bitrate choice, a
            // load result, JPEG bytes or a delete flag. Kind 0's branch itself returns Unit.
            0, 5, 7, 9 -> outcome
            in 1..15 -> Unit
            else -> outcome
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0.toByte() -> {
                // Every branch passes the resumed result to a_2.e before doing its own work.
                a_2.e(result)
                val recorder = payload as ObjectHolder
                // Holding the recorder's lock keeps trim and rebuild from overlapping with other
                // users of that lock. An uninitialized or closed recorder is left untouched.
                synchronized(recorder.lock) {
                    if (!recorder.initialized || recorder.closed) return@synchronized
                    try {
                        recorder.trim()
                    } catch (t: IOException) {
                        // A failed trim is only flagged, and the rebuild check below still runs.
                        recorder.trimFailed = true
                    }
                    try {
                        // A rebuild happens only once operationCount reaches 2000. For example,
                        // 1999 skips it and 2000 triggers it.
                        if (recorder.operationCount >= 2000) recorder.rebuild()
                    } catch (t: IOException) {
                        recorder.rebuildFailed = true
                        // After a failed rebuild the flag is set and the writer is replaced, so
                        // later writes do not reuse the old one.
                        recorder.writer = ap(g())
                    }
                }
                return Unit
            }
            1.toByte() -> {
                a_2.e(result)
                (payload as a1).l(true)
                return Unit
            }
            2.toByte() -> {
                a_2.e(result)
                (payload as PendingHolder).pending = null
                return Unit
            }
            3.toByte() -> {
                a_2.e(result)
                val w = payload as ActionHolder
                (w.action as SwitchFunction0).invoke()
                return Unit
            }
            4.toByte() -> {
                a_2.e(result)
                (payload as GradeChannel).updates.h(Unit)
                return Unit
            }
            5.toByte() -> {
                a_2.e(result)
                val export = payload as ExportResult
                val srcPx = export.width.toDouble() * export.height
                val safeFps = export.frameRate?.toDouble() ?: 60.0
                // Scales from 12 Mbps at 2,073,600 pixels and 30 fps, then clamps to 8 to 80 Mbps.
                // For example, 3840×2160 at 30 fps gives 8,294,400/2,073,600 = 4, and 4 × 12M =
                // 48,000,000. The same size with no frame rate assumes 60 fps and gives 96M, which
                // clamps to 80M. 640×480 at 30 fps gives about 1.78M, which clamps to 8M.
                val bitrate = (srcPx / 2_073_600.0 * 12_000_000.0 * safeFps / 30.0).coerceIn(8_000_000.0, 80_000_000.0).toInt()
                // The original frameRate, possibly null, is passed along with the computed
                // bitrate.
                return ToggleStateAction.pickBitrate(export.width, export.height, export.frameRate, bitrate)
            }
            6.toByte() -> {
                a_2.e(result)
                val controller = payload as SessionHolder
                val session = controller.session
                if (session != null) {
                    val lifecycle = session.lifecycle
                    // The session's job is cancelled before its observers leave the lifecycle. The
                    // session itself is also removed, since it was registered as an observer.
                    session.job.cancel(null)
                    val observer = session.stateObserver
                    if (observer != null && lifecycle != null) lifecycle.removeObserver(observer)
                    if (lifecycle != null) lifecycle.removeObserver(session)
                }
                // Cleared even when no session was set, so the holder always ends empty.
                controller.session = null
                return Unit
            }
            7.toByte() -> {
                a_2.e(result)
                val decoder = PhotoDecoder(context, 5.toByte())
                // The load result is handed back to the caller through invoke.
                return ModelFileProvider.load(payload as ByteArray, decoder)
            }
            8.toByte() -> {
                a_2.e(result)
                (payload as Context).cacheDir.resolve("camera").listFiles {
                    // Keeps only regular files modified more than 3,600,000 ms (one hour) ago.
                    file -> file.isFile && System.currentTimeMillis() - file.lastModified() > 3_600_000L
                }?.forEach { e -> e.delete() }
                return Unit
            }
            9.toByte() -> {
                a_2.e(result)
                val src = payload as Bitmap
                // Fits the longer side to 320 px without upscaling. For example, 1280×960 scales
                // by 0.25 to 320×240, while 200×100 keeps a scale of 1.
                val scale = minOf(1f, 320f / maxOf(src.getWidth(), src.getHeight()))
                // Each side is kept at least 1 px, so a very thin bitmap cannot scale to zero
                // width or height.
                val thumb = Bitmap.createScaledBitmap(src, (src.getWidth() * scale).toInt().coerceAtLeast(1), (src.getHeight() * scale).toInt().coerceAtLeast(1), true)
                try {
                    val out = ByteArrayOutputStream()
                    // check throws IllegalStateException if JPEG encoding at quality 75 fails.
                    check(thumb.compress(Bitmap.CompressFormat.JPEG, 75, out))
                    return out.toByteArray()
                } finally {
                    // createScaledBitmap can return the source itself when the size is unchanged.
                    // The identity check keeps the caller's bitmap from being recycled.
                    if (thumb !== src) thumb.recycle()
                }
            }
            10.toByte() -> {
                a_2.e(result)
                // A null payload is accepted and does nothing.
                val preset = payload as q0?
                if (preset != null) {
                    val listener = preset.f
                    if (listener != null) listener.a(preset)
                }
                return Unit
            }
            11.toByte() -> {
                a_2.e(result)
                (payload as FocusRequester).requestFocus()
                return Unit
            }
            12.toByte() -> {
                a_2.e(result)
                (payload as b<Boolean, Unit>).invoke(false)
                return Unit
            }
            13.toByte() -> {
                a_2.e(result)
                val imageCapture = (payload as az).c
                imageCapture?.close()
                return Unit
            }
            14.toByte() -> {
                a_2.e(result)
                val holder = (payload as bk).h
                holder?.clear()
                CoroutineContextChain.log(3, "CXCP")
                return Unit
            }
            15.toByte() -> {
                a_2.e(result)
                val supervisor = payload as l0
                // When this check is true, the branch only logs and does nothing else.
                if (supervisor.h.b()) {
                    CoroutineContextChain.log(3, "CXCP")
                } else {
                    val graph = supervisor.a_5.a()
                    val graphs = supervisor.a_5
                    // graphs.a() is called three times here, for graph, for c.b and for
                    // replacement. Each call's result is kept separately.
                    graphs.c.b = graphs.a()
                    val state = graphs.b
                    val replacement = graphs.a()
                    // Under the state lock, a state that is not already CLOSED passes through
                    // CLOSING and then CLOSED, so both transitions are reported in order. The
                    // replacement and the CLOSED marker are then stored before the lock is
                    // released.
                    synchronized(state.a_5) {
                        CoroutineContextChain.log(3, "CXCP")
                        val current = state.e
                        val closed = CLOSED
                        if (current != closed) {
                            state.c(CLOSING, null)
                            state.c(closed, null)
                        }
                        state.d = replacement
                        state.e = closed
                    }
                    if (graph.o_2.b()) {
                        e.i("Cannot start ", graph, " after calling close()")
                        // This is the only path that returns null, and invoke turns it into Unit
                        // for kind 15.
                        return null
                    }
                    // The trace section is named after the graph. If a step inside throws,
                    // endSection is skipped.
                    Trace.beginSection("$graph#start")
                    val listener = graph.b
                    listener.toString()
                    listener.e.k(bc.c)
                    for (entry in listener.d as List<ai_2>) {
                        entry.a_5.b(entry.a(), bc.c)
                    }
                    val controller = graph.e
                    // e() runs while holding the controller's q lock.
                    synchronized(controller.q) {
                        controller.e()
                    }
                    Trace.endSection()
                    val streams = supervisor.a_5.f.value as Map<*, *>
                    val config = supervisor.j.value as ar
                    val session = if ((config.e.value as p0).c()) config.f.value as q0 else null
                    if (session != null) {
                        val attached = Collections.unmodifiableList(session.g.a_5)
                        val outputs = session.b()
                        // First output that is not attached yet, if any.
                        val pending = outputs.firstOrNull { !attached.contains(it) }
                        if (pending != null) {
                            t.aj(supervisor.a_5.b(g9.g(pending)))
                        }
                    }
                    CoroutineContextChain.log(3, "CXCP")
                    if (((supervisor.j.value as ar).e.value as p0).c()) {
                        val surfaces = supervisor.i.value as k1
                        val useCaseConfig = supervisor.j.value as ar
                        val job: bv = synchronized(surfaces.e) {
                            // These three checks make surface setup a one-time step. It must
                            // happen after start and before stop, and a second call fails because
                            // f is set further down.
                            if (surfaces.f != null) throw IllegalStateException("Surfaces should only be set up once!")
                            if (surfaces.i != null) throw IllegalStateException("Surfaces being setup after stopped!")
                            if (surfaces.h != null) throw IllegalStateException("Check failed.")
                            val outputList = useCaseConfig.g.value as List<*>
                            val failure = try {
                                ak.a(outputList)
                                null
                            } catch (error: bh) {
                                error
                            }
                            if (failure != null) {
                                CoroutineContextChain.log(5, "CXCP")
                                // On a failed check the branch logs at level 5 and launches z with
                                // the failure. It uses ae.a(false) as the job, and f stays unset.
                                ae.z(surfaces.a_5.a_5, null, null, z(useCaseConfig, failure, null, 9.toByte()), 3)
                                ae.a(false)
                            } else {
                                val deferred = ae.d(surfaces.a_5.a_5, null, n0(useCaseConfig, surfaces, outputList, streams, graph, null), 3)
                                deferred.af(n(outputList, 4.toByte()))
                                // Storing the deferred in f is what makes any later setup attempt
                                // throw.
                                surfaces.f = deferred
                                deferred
                            }
                        }
                        // The k0 callback is attached outside the surfaces lock.
                        job.af(k0.a_5)
                    } else {
                        CoroutineContextChain.log(6, "CXCP")
                    }
                }
                return Unit
            }
            else -> {
                a_2.e(result)
                // Deletes the file at the payload path and returns whether the delete succeeded.
                return File(payload as String).delete()
            }
        }
    }}
