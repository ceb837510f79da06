/*
 * Keeps one set of untyped slots and reads them as different types in each method: as photo edit
 * state with undo and redo, as a property bag checked by the two build methods, and as a per-event
 * builder inside uploadEvents. Every undoable edit follows one order: flushPending, compute and
 * normalize the new value, return false when nothing changed, otherwise push a snapshot of the old
 * state and store the new one. Composition changes skip that path and only remember the pre-change
 * snapshot, which the next other edit commits. Each slot is cast where it is used, so a method
 * works only on an instance whose slots hold the matching types.
 */
package app.camera.pipeline

import android.util.Range
import android.util.Size
import app.studio.EditSnapshot
import app.filters.AdjustmentNormalizer
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.studio.MotionEraseMask
import com.pelvavan.filtercore.PhotoAdjustments
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.Collections

/**
 * Holder of seven untyped slots, shared by several builders and by the non-destructive photo
 * edit state. For editing, [adjustments], [composition] and [eraseMask] hold the current state,
 * [undoStack] and [redoStack] hold [EditSnapshot]s (at most 50 undo steps), and [lastSnapshot]
 * holds the state before a composition change that is not yet in the undo history.
 */
class EditSession() {
    @JvmField var zones: Any? = null
    @JvmField var adjustments: Any? = null
    @JvmField var composition: Any? = null
    @JvmField var eraseMask: Any? = null
    @JvmField var undoStack: Any? = null
    @JvmField var redoStack: Any? = null
    @JvmField var lastSnapshot: Any? = null

    constructor(set: Set<*>?, primary: String?, secondary: String?) : this() {
        // A null set becomes the shared empty set; otherwise adjustments gets a read-only view of
        // the caller's set, so later changes to that set still show through it.
        val set1: Set<*> = if (set == null) Collections.EMPTY_SET else Collections.unmodifiableSet(set)
        adjustments = set1
        val map: Map<*, *> = Collections.EMPTY_MAP
        eraseMask = map
        undoStack = primary
        redoStack = secondary
        lastSnapshot = a.ia.a_2.b
        // Copied before wrapping, so composition keeps its contents even if the caller later
        // changes the original set.
        val set2 = HashSet<Any?>(set1)
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            a.fe.d.d()
            throw NullPointerException()
        }
        composition = Collections.unmodifiableSet(set2)
    }

    /**
     * Adjustments are normalized up front, so the equality checks in the edit methods compare one
     * normalized value with another; zones and lastSnapshot stay null.
     */
    constructor(adjustments: PhotoAdjustments, composition: CreativeComposition?, eraseMask: MotionEraseMask?) : this() {
        this.adjustments = AdjustmentNormalizer.normalize(adjustments)
        this.composition = composition
        // A mask without any non-zero value counts as no mask.
        this.eraseMask = eraseMask?.takeIf { mask -> mask.values.any { it != 0.toByte() } }
        // pushHistory casts these slots to ArrayDeque, so only instances built by this constructor
        // can take undoable edits.
        undoStack = ArrayDeque<EditSnapshot>()
        redoStack = ArrayDeque<EditSnapshot>()
    }

    /**
     * Adds the name of each null required slot to s, each with a leading space; redoStack is not
     * checked. Example: with only zones and lastSnapshot null, the message reads "Missing required
     * properties: sessionType zslDisabled". A slot holding a different type fails its cast with
     * ClassCastException before it is checked.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildStreamSpec(): a.ap.o {
        var s = if (adjustments as Size? == null) " resolution" else ""
        if (composition as Size? == null) {
            s += " originalConfiguredResolution"
        }
        if (eraseMask as a.aj.ag? == null) {
            s += " dynamicRange"
        }
        if (zones as Int? == null) {
            s += " sessionType"
        }
        if (undoStack as Range<Int>? == null) {
            s += " expectedFrameRateRange"
        }
        if (lastSnapshot as Boolean? == null) {
            s += " zslDisabled"
        }
        if (s.isEmpty()) {
            return a.ap.o(
                adjustments as Size?,
                composition as Size?,
                eraseMask as a.aj.ag?,
                zones as Int?,
                undoStack as Range<Int>?,
                redoStack as a.ap.bc?,
                lastSnapshot as Boolean?
            )
        }
        throw IllegalStateException("Missing required properties:$s")
    }

    /**
     * Runs the same missing-property check for the audio config, with zones supplying the profile.
     */
    fun buildAudioEncoderConfig(): a.bn.b {
        var s = if (adjustments as String? == null) " mimeType" else ""
        if (composition as a.ap.c1? == null) {
            s += " inputTimebase"
        }
        if (eraseMask as Int? == null) {
            s += " bitrate"
        }
        if (undoStack as Int? == null) {
            s += " captureSampleRate"
        }
        if (redoStack as Int? == null) {
            s += " encodeSampleRate"
        }
        if (lastSnapshot as Int? == null) {
            s += " channelCount"
        }
        if (s.isEmpty()) {
            val mimeType = adjustments as String?
            val profile = zones as Int
            val config = a.bn.b(
                mimeType,
                profile,
                composition as a.ap.c1?,
                eraseMask as Int?,
                undoStack as Int?,
                redoStack as Int?,
                lastSnapshot as Int?
            )
            // The AAC rule is tested after the config is built: mime "audio/mp4a-latm" with
            // profile -1 throws, and any other profile or mime passes.
            if (mimeType == "audio/mp4a-latm" && profile == -1) {
                throw IllegalArgumentException("Encoder mime set to AAC, but no AAC profile was provided.")
            }
            return config
        }
        throw IllegalStateException("Missing required properties:$s")
    }

    /**
     * Runs edit on the current adjustments, then applies the zones slot through withZones and
     * normalizes, so baseZones follows the zones slot whenever it is set. Returns false and
     * records nothing when the result equals the current value.
     */
    fun applyEdit(edit: (PhotoAdjustments) -> PhotoAdjustments): Boolean {
        // Commits any pending composition snapshot first, so it enters history before this edit's
        // snapshot and undo order matches edit order.
        flushPending()
        val updated = AdjustmentNormalizer.normalize(withZones(edit(adjustments as PhotoAdjustments)))
        if (updated == adjustments as PhotoAdjustments?) return false
        // The snapshot is taken before adjustments changes, so it holds the state from before the
        // edit.
        pushHistory(snapshot())
        adjustments = updated
        return true
    }

    /** Commits a pending composition change to the undo history if the state has moved since. */
    fun flushPending() {
        val pending = lastSnapshot as EditSnapshot?
        if (pending != null) {
            // Cleared before the push, so a pending snapshot is committed at most once.
            lastSnapshot = null
            // If the composition was changed and then set back, the state equals the pending
            // snapshot and no empty undo step is recorded.
            if (pending != snapshot()) {
                pushHistory(pending)
            }
        }
    }

    /**
     * Uploads the events that guard.k returns for context. It groups them by name, builds one
     * batch of log requests, sends it with up to four redirects, and passes the result, events,
     * context and attempt back to guard.k. Failures before sending give code 3, I/O errors and 404
     * or 5xx replies give code 2, and a 200 reply gives code 1 with the reply's value.
     */
    @Suppress("UNCHECKED_CAST")
    fun uploadEvents(context: a.z8.b, attempt: Int) {
        val backend = (composition as a.a9.d).a(context.a_5)
        val guard = redoStack as a.e9.g
        val events = guard.k(a.a5.ae(this, context, 26)) as Iterable<*>
        // With no events the method returns before the second guard.k call, so nothing is reported
        // for this attempt.
        if (!events.iterator().hasNext()) {
            return
        }
        // An unknown backend skips grouping and sending and reports code 3.
        val response: a.a9.a_2 = if (backend == null) {
            StringBuilder("Unknown backend for ").append(context)
            a.a9.a_2(3, -1L)
        } else run {
            val requests = ArrayList<Any?>()
            for (event in events as Iterable<a.e9.b>) {
                requests.add(event.c)
            }
            val extras = context.b
            val cctBackend = backend as a.x8.b
            // Requests are grouped by name and keep their arrival order inside each group; HashMap
            // fixes no order across groups, so request order in the batch can differ from event
            // order.
            val byName = HashMap<String, MutableList<a.z8.a_2>>()
            for (request in requests) {
                val internal = request as a.z8.a_2
                val name = internal.a_5
                if (!byName.containsKey(name)) {
                    val group = ArrayList<a.z8.a_2>()
                    group.add(internal)
                    byName[name] = group
                    continue
                }
                byName[name]!!.add(internal)
            }
            val logRequests = ArrayList<a.y8.m>()
            for ((key, group) in byName) {
                // Device fields for the whole group come from the first request only.
                val first = group[0]
                val qosTier = a.y8.x.DEFAULT
                val requestTimeMs = cctBackend.f.q()
                val requestUptimeMs = cctBackend.e.q()
                val sdkVersion = first.b("sdk-version")
                val model = first.a("model")
                val hardware = first.a("hardware")
                val device = first.a("device")
                val product = first.a("product")
                val osBuild = first.a("os-uild")
                val manufacturer = first.a("manufacturer")
                val fingerprint = first.a("fingerprint")
                val country = first.a("country")
                val locale = first.a("locale")
                val mccMnc = first.a("mcc_mnc")
                val applicationBuild = first.a("application_build")
                val deviceInfo = a.y8.i(
                    sdkVersion, model, hardware, device, product, osBuild, manufacturer,
                    fingerprint, locale, country, mccMnc, applicationBuild
                )
                val clientInfo = a.y8.k(deviceInfo)
                var sourceName: String?
                var sourceId: Int?
                try {
                    // A numeric key becomes sourceId and any other key becomes sourceName, so
                    // exactly one of the two is non-null. Example: "1000" gives sourceId 1000, and
                    // "abc" gives sourceName "abc".
                    sourceId = Integer.parseInt(key)
                    sourceName = null
                } catch (e: NumberFormatException) {
                    sourceName = key
                    sourceId = null
                }
                val logEvents = ArrayList<a.y8.l>()
                for (item in group) {
                    val payload = item.c
                    val encoding = payload.a_5
                    val bytes = payload.b
                    // A fresh EditSession serves as the event builder: adjustments, composition
                    // and redoStack hold eventTimeMs, eventUptimeMs and the timezone offset,
                    // eraseMask holds proto bytes, undoStack holds JSON text, zones holds the code
                    // and lastSnapshot holds network info.
                    val builder: EditSession
                    if (encoding == a.w8.b("proto")) {
                        builder = EditSession()
                        builder.eraseMask = bytes
                    } else {
                        // Events with any other encoding are left out of the batch without an
                        // error.
                        if (encoding != a.w8.b("json")) {
                            encoding.toString()
                            continue
                        }
                        val json = String(bytes, Charset.forName("UTF-8"))
                        builder = EditSession()
                        builder.undoStack = json
                    }
                    builder.adjustments = item.d
                    builder.composition = item.e
                    // A missing tz-offset becomes 0; a non-numeric one throws
                    // NumberFormatException out of this method.
                    val offset = item.f.get("tz-offset") as String?
                    builder.redoStack = if (offset == null) 0L else java.lang.Long.valueOf(offset).toLong()
                    val netType = item.b("net-type")
                    val networkType = a.y8.v.a.get(netType) as a.y8.v?
                    val mobileSubtype = item.b("mobile-subtype")
                    val subtype = a.y8.u.a.get(mobileSubtype) as a.y8.u?
                    builder.lastSnapshot = a.y8.o(networkType, subtype)
                    val code = item.b
                    if (code != null) {
                        builder.zones = code
                    }
                    // redoStack is always set just above, so only the two time slots can be
                    // missing. A missing one throws IllegalStateException out of uploadEvents, and
                    // guard.k is then not called with a result.
                    var missing = if (builder.adjustments as Long? == null) " eventTimeMs" else ""
                    if (builder.composition as Long? == null) {
                        missing += " eventUptimeMs"
                    }
                    if (builder.redoStack as Long? == null) {
                        missing += " timezoneOffsetSeconds"
                    }
                    if (missing.isEmpty()) {
                        logEvents.add(
                            a.y8.l(
                                builder.adjustments as Long,
                                builder.zones as Int?,
                                builder.composition as Long,
                                builder.eraseMask as ByteArray?,
                                builder.undoStack as String?,
                                builder.redoStack as Long,
                                builder.lastSnapshot as a.y8.o?
                            )
                        )
                        continue
                    }
                    throw IllegalStateException("Missing required properties:$missing")
                }
                logRequests.add(a.y8.m(requestTimeMs, requestUptimeMs, clientInfo, sourceId, sourceName, logEvents))
            }
            val batch = a.y8.j(logRequests)
            var url: URL = cctBackend.d
            var apiKey: String?
            if (extras != null) {
                try {
                    val parsed = a.x8.a_2.a(extras)
                    apiKey = parsed.b
                    url = a.x8.b.b(parsed.a_5)
                } catch (e: IllegalArgumentException) {
                    return@run a.a9.a_2(3, -1L)
                }
            } else {
                apiKey = null
            }
            try {
                var request: a.h5.b? = a.h5.b(url, batch, apiKey, 11)
                val sender = a.ka.l(cctBackend, 20)
                // The decrement comes before the comparison, so sends happen at 5, 4, 3, 2 and 1
                // and the loop stops after the fifth send. That allows at most four redirects to
                // be followed.
                var redirectsLeft = 5
                var result: a.e5.f
                do {
                    val current = request!!
                    result = sender.k(current)
                    val redirect = result.c as URL?
                    request = if (redirect != null) {
                        StringBuilder().append("Following redirect to: ").append(redirect)
                        // The redirected request carries the same batch and API key as the request
                        // that was redirected.
                        a.h5.b(redirect, current.c as a.y8.j, current.d as String?, 11)
                    } else {
                        null
                    }
                } while (request != null && --redirectsLeft >= 1)
                val status = result.a
                // Only 200 counts as success. 404 and any status of 500 or more are grouped with
                // I/O errors as code 2, and other statuses such as 400, or a redirect left over
                // when the loop runs out, give code 3.
                if (status == 200) {
                    a.a9.a_2(1, result.b)
                } else if (status < 500 && status != 404) {
                    a.a9.a_2(3, -1L)
                } else {
                    a.a9.a_2(2, -1L)
                }
            } catch (e: IOException) {
                a.a9.a_2(2, -1L)
            }
        }
        guard.k(a.ap.ay(this, response, events, context, attempt))
    }

    /**
     * Appends at the newest end and drops from the oldest end until at most 50 remain; for
     * example, the 51st push removes the first snapshot. Every new entry clears redo, so redo
     * steps left from earlier undos are discarded.
     */
    @Suppress("UNCHECKED_CAST")
    fun pushHistory(snapshot: EditSnapshot) {
        val undo = undoStack as ArrayDeque<EditSnapshot>
        undo.addLast(snapshot)
        while (undo.size > 50) {
            undo.removeFirst()
        }
        (redoStack as ArrayDeque<EditSnapshot>).clear()
    }

    fun setComposition(newComposition: CreativeComposition?): Boolean {
        // Rejects a non-null composition that fails isValid and any value equal to the current
        // one, including null when none is set; neither case touches history.
        if (newComposition != null && !newComposition.isValid() || newComposition == composition as CreativeComposition?) {
            return false
        }
        // Only the first change in a run stores a snapshot, so several composition changes in a
        // row become one undo step, which flushPending commits at the next other edit.
        if (lastSnapshot as EditSnapshot? == null) {
            lastSnapshot = snapshot()
        }
        composition = newComposition
        return true
    }

    /**
     * Replaces the motion-erase brush layer. A `null` mask, or one without any non-zero value,
     * is stored as `null`.
     */
    fun setEraseMask(mask: MotionEraseMask?): Boolean {
        flushPending()
        val normalized = mask?.takeIf { m -> m.values.any { it != 0.toByte() } }
        // The comparison comes after normalizing, so replacing no mask with an all-zero mask
        // counts as no change and records nothing.
        if (normalized == eraseMask as MotionEraseMask?) return false
        pushHistory(snapshot())
        eraseMask = normalized
        return true
    }

    /** Replaces the zones with the first eight of [list] as one undoable edit. */
    @Suppress("UNCHECKED_CAST")
    fun applyZones(list: ArrayList<*>): Boolean {
        flushPending()
        val current = adjustments as PhotoAdjustments
        // Zones go through the same withZones and normalize path as applyEdit, so equality is
        // judged on the final form.
        val updated = AdjustmentNormalizer.normalize(
            withZones(current.copy(zones = a.jc.t.bd(list, 8) as List<Nothing>))
        )
        if (updated == adjustments as PhotoAdjustments?) return false
        pushHistory(snapshot())
        adjustments = updated
        return true
    }

    /**
     * Captures only the three edit slots; zones and any pending snapshot are not included.
     * Requires adjustments to hold a PhotoAdjustments, which the edit-state constructor provides.
     */
    fun snapshot(): EditSnapshot =
        EditSnapshot(adjustments as PhotoAdjustments, composition as CreativeComposition?, eraseMask as MotionEraseMask?)

    /**
     * Sets the zones from [list]. While there are no zones yet this is not recorded in the undo
     * history; otherwise it goes through [applyZones].
     */
    @Suppress("UNCHECKED_CAST")
    fun updateZones(list: ArrayList<*>): Boolean {
        if ((adjustments as PhotoAdjustments).zones.isNotEmpty()) return applyZones(list)
        // This first-zones path skips flushPending, history and withZones, so a pending
        // composition snapshot stays pending and this change leaves no undo step.
        adjustments = AdjustmentNormalizer.normalize(
            (adjustments as PhotoAdjustments).copy(zones = a.jc.t.bd(list, 8) as List<Nothing>)
        )
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun withZones(base: PhotoAdjustments): PhotoAdjustments {
        // When the zones slot is null, base is returned unchanged, including any baseZones it
        // already had.
        val list = zones as List<Nothing>?
        return list?.let { base.copy(baseZones = it) } ?: base
    }
}
