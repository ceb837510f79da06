/*
 * Counts usage events and sends them to the backend, but only while the user's analytics consent
 * is ALLOWED and an installation id exists. track adds counts into pendingCounts and starts a
 * DelayedCleanup job. flush moves a batch of entries out of the map and hands it to
 * sendProductEvents, and mergeEvents can add a batch's counts back. Consent, id and a pending list
 * live in an AnalyticsState that is saved to an AtomicFile, and a marker file keeps a revocation in force
 * when that save fails. All shared fields are guarded by lock.
 */
package app.analytics;

import app.async.UpdateGateEffect;
import app.auth3.AuthSession;
import app.net.AppOpenCallback;
import app.tasks.ProductEventsCallback;

import android.util.AtomicFile;

import com.pelvavan.app.PelvaVanApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class AnalyticsManager {
    public final AuthSession api;
    public final File revokedFile;
    public final AtomicFile stateFile;
    /**
     * Job created by track for buffered counts. A new one is created only when this is null or
     * inactive, and both flush and revocation cancel it and reset it to null.
     */
    public Job flushJob;
    /**
     * Job running UpdateGateEffect; scheduleSync keeps at most one of these active.
     */
    public Job pendingSyncJob;
    public AnalyticsState state;
    /**
     * Jobs from startTimer, keyed by its first argument. A new call with the same key cancels the
     * previous job, and revocation cancels all of them.
     */
    public final HashMap paywallCalls;
    public final LinkedHashSet openCalls;
    /**
     * sendProductEvents adds a call here only after rechecking consent and id under lock;
     * revocation cancels and clears the set, as it does for openCalls.
     */
    public final LinkedHashSet productCalls;
    public final Object lock;
    public final MutableStateFlow store;
    public final CoroutineScope scope;
    /**
     * Count per EventKey waiting to be sent, each capped at 500. track admits a new key only while
     * there are fewer than 100 keys, and mergeEvents only while there are fewer than 120.
     */
    public final LinkedHashMap pendingCounts;
    /**
     * Nothing is sent by trySendAppOpen, and nothing is scheduled by scheduleSync, while this is
     * false.
     */
    public boolean started;
    /**
     * Sanitized source from the last allowed trackPaywallView, used by trackCheckout when it gets
     * no source. It is volatile because trackCheckout reads it without taking lock.
     */
    public volatile String currentPaywallSource;

    public AnalyticsManager(PelvaVanApplication application, AuthSession billingClient) {
        this.api = billingClient;
        this.lock = new Object();
        // Both files sit in the no-backup directory, so Android backup does not restore them onto
        // another device.
        this.stateFile = new AtomicFile(new File(application.getNoBackupFilesDir(), "usage-analytics.json"));
        this.revokedFile = new File(application.getNoBackupFilesDir(), "usage-analytics-revoked");
        CompletableJob supervisor = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(supervisor, Dispatchers.getIO()));
        this.openCalls = new LinkedHashSet();
        this.productCalls = new LinkedHashSet();
        this.pendingCounts = new LinkedHashMap();
        this.paywallCalls = new HashMap();
        Object loaded;
        // Any failure while reading or decoding, including a missing file on first run, ends in
        // the catch, and the UNDECIDED fallback with no id is used instead.
        try {
            FileInputStream stream = this.stateFile.openRead();
            stream.getClass();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable th) {
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            reader.close();
            Record record = RecordCodec.decode(text);
            loaded = new AnalyticsState(record.consent, record.installationId, record.pending);
        } catch (Throwable th) {
            loaded = ResultKt.createFailure(th);
        }
        AnalyticsState fallback = new AnalyticsState(ConsentState.UNDECIDED, null, CollectionsKt.emptyList());
        AnalyticsState state = (AnalyticsState) (loaded instanceof Result.Failure ? fallback : loaded);
        // A leftover marker means a revocation was not fully saved; finish it now.
        if (this.revokedFile.exists()) {
            // Completing the revocation means DENIED consent, no id, and a pending list built from
            // the old list and the old id. The marker is deleted only after this state is saved,
            // so a failed save is retried on the next start.
            List list = CollectionsKt.toList(CollectionsKt.distinct(CollectionsKt.plus((Collection) state.pending, (Iterable) CollectionsKt.listOfNotNull(state.installationId))));
            state = new AnalyticsState(ConsentState.DENIED, null, list);
            if (persistState(state)) {
                this.revokedFile.delete();
            }
        }
        this.state = state;
        // store starts from the loaded consent, and setConsent passes every later consent value to
        // it.
        this.store = StateFlowKt.MutableStateFlow(state.consent);
    }

    /**
     * Counts one occurrence of (str, item id derived from str2, str3), and returns at once if the
     * item id is empty. The event is dropped when consent is not ALLOWED or there is no id. A key
     * already buffered, or any key while fewer than 100 are buffered, is incremented in place.
     * Otherwise the buffer is flushed outside the lock and the event is counted afterwards.
     */
    public static void track(AnalyticsManager analyticsManager, String str, String str2, String str3) {
        str.getClass();
        str2.getClass();
        String obj = StringsKt.trim((CharSequence) str2).toString();
        if (obj.length() == 0) {
            return;
        }
        boolean z = false;
        synchronized (analyticsManager.lock) {
            AnalyticsState state2 = analyticsManager.state;
            if (state2.consent != ConsentState.ALLOWED || state2.installationId == null) {
                return;
            }
            EventKey eventKey = new EventKey(str, obj, str3);
            if (analyticsManager.pendingCounts.containsKey(eventKey) || analyticsManager.pendingCounts.size() < 100) {
                LinkedHashMap linkedHashMap = analyticsManager.pendingCounts;
                Integer num = (Integer) linkedHashMap.get(eventKey);
                // Counts stop growing at 500: a key already at 500 stays at 500.
                linkedHashMap.put(eventKey, Math.min(500, (num != null ? num.intValue() : 0) + 1));
                Job job = analyticsManager.flushJob;
                // An active flushJob already covers this new count, so a second job is not
                // created.
                if (job == null || !job.isActive()) {
                    analyticsManager.flushJob = BuildersKt.launch(analyticsManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DelayedCleanup(analyticsManager).run((kotlin.coroutines.Continuation) continuation));
                }
            } else {
                z = true;
            }
        }
        // The buffer is full: send it first, then count this event.
        if (z) {
            analyticsManager.flush();
            // Consent is checked again because it may have changed while flush ran unlocked. The
            // 100-key limit is not checked again here, so the key is inserted even if the map
            // refilled in the meantime.
            synchronized (analyticsManager.lock) {
                AnalyticsState state22 = analyticsManager.state;
                if (state22.consent != ConsentState.ALLOWED || state22.installationId == null) {
                    return;
                }
                LinkedHashMap linkedHashMap2 = analyticsManager.pendingCounts;
                EventKey eventKey2 = new EventKey(str, obj, str3);
                Integer num2 = (Integer) linkedHashMap2.get(eventKey2);
                linkedHashMap2.put(eventKey2, Math.min(500, (num2 != null ? num2.intValue() : 0) + 1));
                Job job2 = analyticsManager.flushJob;
                if (job2 == null || !job2.isActive()) {
                    analyticsManager.flushJob = BuildersKt.launch(analyticsManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DelayedCleanup(analyticsManager).run((kotlin.coroutines.Continuation) continuation));
                }
            }
        }
    }

    /**
     * Lowercases the o.av result with Locale.ROOT so the output does not depend on the device
     * locale. It then replaces every character outside a-z, 0-9, dot, underscore and hyphen with
     * an underscore, so pro plan! becomes pro_plan_. The result goes through o.at with 64, and an
     * empty result becomes unknown.
     */
    public static String sanitizeId(String str) {
        String lower = StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT);
        lower.getClass();
        Pattern compile = Pattern.compile("[^a-z0-9._-]");
        compile.getClass();
        String replaceAll = compile.matcher(lower).replaceAll("_");
        replaceAll.getClass();
        String truncated = StringsKt.take(replaceAll, 64);
        return truncated.length() == 0 ? "unknown" : truncated;
    }

    /**
     * Returns the id only while consent is ALLOWED; under any other consent it returns null even
     * if an id is stored.
     */
    public final String getInstallationId() {
        String str;
        synchronized (this.lock) {
            AnalyticsState state2 = this.state;
            str = state2.installationId;
            if (state2.consent != ConsentState.ALLOWED) {
                str = null;
            }
        }
        return str;
    }

    /**
     * Sends a blocking DELETE to /api/analytics/app-installation with a JSON body of
     * installationId and platform, plus the X-PelvaVan-Internal-NoAuth header. It returns the
     * response's q value, and any exception while building or executing the request returns false
     * instead of propagating.
     */
    public final boolean deleteInstallation(String str) {
        AuthSession api = this.api;
        Object result;
        try {
            String jSONObject = new JSONObject().put("installationId", str).put("platform", "android").toString();
            jSONObject.getClass();
            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jSONObject, mediaType);
            Request.Builder builder = new Request.Builder();
            HttpUrl.Builder urlBuilder = api.baseUrl.newBuilder();
            urlBuilder.encodedPath("/api/analytics/app-installation");
            builder.url(urlBuilder.build());
            builder.header("X-PelvaVan-Internal-NoAuth", "1");
            builder.method("DELETE", body);
            Response response = api.newCall(builder.build()).execute();
            boolean successful;
            try {
                successful = response.isSuccessful();
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            result = successful;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
    }

    /**
     * Posts installationId and platform to /api/analytics/app-open without waiting for the reply.
     * z picks the NoAuth header; otherwise the current api.session value is sent. The call is
     * added to openCalls before it is enqueued, so a revocation can cancel it.
     */
    public final void sendAppOpen(String str, boolean z) {
        try {
            String jSONObject = new JSONObject().put("installationId", str).put("platform", "android").toString();
            jSONObject.getClass();
            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jSONObject, mediaType);
            Request.Builder builder = new Request.Builder();
            HttpUrl.Builder urlBuilder = this.api.baseUrl.newBuilder();
            urlBuilder.encodedPath("/api/analytics/app-open");
            builder.url(urlBuilder.build());
            builder.header("X-PelvaVan-Internal-NoSessionClear", "1");
            if (z) {
                builder.header("X-PelvaVan-Internal-NoAuth", "1");
            } else {
                builder.header("X-PelvaVan-Internal-Session", String.valueOf(this.api.getTokenGeneration()));
            }
            builder.method("POST", body);
            Call call = this.api.newCall(builder.build());
            this.openCalls.add(call);
            call.enqueue(new AppOpenCallback(this, z, str));
        } catch (Throwable th) {
            // Checked exceptions are rethrown unchanged through sneakyThrow rather than wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes each entry as an object of category, itemId, action and count into an events array,
     * and posts it together with the id.
     */
    public final void sendProductEvents(List list, boolean z, String str) {
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                EventKey eventKey = (EventKey) entry.getKey();
                int intValue = ((Number) entry.getValue()).intValue();
                JSONObject put = new JSONObject().put("category", eventKey.category).put("itemId", eventKey.itemId);
                put.put("action", eventKey.action);
                put.put("count", intValue);
                jSONArray.put(put);
            }
            JSONObject put2 = new JSONObject().put("installationId", str).put("platform", "android");
            put2.put("events", jSONArray);
            String jSONObject = put2.toString();
            jSONObject.getClass();
            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jSONObject, mediaType);
            Request.Builder builder = new Request.Builder();
            HttpUrl.Builder urlBuilder = this.api.baseUrl.newBuilder();
            urlBuilder.encodedPath("/api/analytics/product-events");
            builder.url(urlBuilder.build());
            builder.header("X-PelvaVan-Internal-NoSessionClear", "1");
            if (z) {
                builder.header("X-PelvaVan-Internal-NoAuth", "1");
            } else {
                builder.header("X-PelvaVan-Internal-Session", String.valueOf(this.api.getTokenGeneration()));
            }
            builder.method("POST", body);
            Call call = this.api.newCall(builder.build());
            // Consent and id are checked again just before the call is registered. If consent was
            // revoked, or the id changed after flush released the lock, the batch is dropped
            // rather than sent under an old id.
            synchronized (this.lock) {
                AnalyticsState state2 = this.state;
                if (state2.consent != ConsentState.ALLOWED || !Intrinsics.areEqual(state2.installationId, str)) {
                    return;
                }
                this.productCalls.add(call);
            }
            call.enqueue(new ProductEventsCallback(this, str, list, z));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Cancels any pending flush job first, so that job and this explicit flush do not both send
     * the same counts. Entries are selected and removed under lock, and the network send happens
     * only after the lock is released.
     */
    public final void flush() {
        List list;
        String str;
        synchronized (this.lock) {
            Job job = this.flushJob;
            if (job != null) {
                job.cancel(null);
            }
            this.flushJob = null;
            AnalyticsState state2 = this.state;
            if (state2.consent == ConsentState.ALLOWED && (str = state2.installationId) != null && !this.pendingCounts.isEmpty()) {
                Set set = this.pendingCounts.entrySet();
                set.getClass();
                Iterable<Map.Entry> iterable = (Iterable) CollectionsKt.take((Iterable) set, 100);
                // The entries are copied because their keys are removed from the map next, so the
                // batch handed on must not depend on the live map.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Map.Entry entry : iterable) {
                    arrayList.add(new AbstractMap.SimpleImmutableEntry(entry.getKey(), entry.getValue()));
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    this.pendingCounts.remove(((AbstractMap.SimpleImmutableEntry) it.next()).getKey());
                }
                list = arrayList;
            } else {
                // With no consent, no id or no buffered counts, nothing is sent, and the job
                // cancelled above is not recreated.
                return;
            }
        }
        sendProductEvents(list, false, str);
    }

    /**
     * setConsent calls this after a successful grant; it sends nothing until started is true.
     */
    public final void trySendAppOpen() {
        synchronized (this.lock) {
            AnalyticsState state2 = this.state;
            String str = state2.installationId;
            if (str != null && this.started && state2.consent == ConsentState.ALLOWED) {
                sendAppOpen(str, false);
            }
        }
    }

    /**
     * Uses the given source, else the last viewed paywall source, else unknown. Only the given
     * source is sanitized here, because currentPaywallSource is stored already sanitized.
     */
    public final void trackCheckout(String str) {
        String sanitizeId;
        if (str == null && (str = this.currentPaywallSource) == null) {
            sanitizeId = "unknown";
        } else {
            sanitizeId = sanitizeId(str);
        }
        track(this, "paywall", sanitizeId, "checkout");
    }

    public final void trackPaywallView(String str) {
        str.getClass();
        String sanitizeId = sanitizeId(str);
        synchronized (this.lock) {
            AnalyticsState state2 = this.state;
            if (state2.consent != ConsentState.ALLOWED || state2.installationId == null) {
                return;
            }
            // The source is remembered only while counting is allowed, so a view made without
            // consent never becomes a later checkout's source.
            this.currentPaywallSource = sanitizeId;
        }
        track(this, "paywall", sanitizeId, "view");
    }

    /**
     * Keeps at most one job per str: a repeat call cancels the earlier job before starting a
     * TaskCoroutine with the derived item id.
     */
    public final void startTimer(String str, String str2) {
        str.getClass();
        str2.getClass();
        String obj = StringsKt.trim((CharSequence) str2).toString();
        if (obj.length() == 0) {
            return;
        }
        synchronized (this.lock) {
            AnalyticsState state2 = this.state;
            if (state2.consent != ConsentState.ALLOWED || state2.installationId == null) {
                return;
            }
            Job previous = (Job) this.paywallCalls.remove(str);
            if (previous != null) {
                previous.cancel(null);
            }
            // The coroutine gets a reference to its own job.
            Ref.ObjectRef jobRef = new Ref.ObjectRef();
            Job job = (Job) (jobRef.element = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PaywallTryTimer(this, str, obj, jobRef).run((kotlin.coroutines.Continuation) continuation)));
            this.paywallCalls.put(str, job);
        }
    }

    /**
     * Adds a batch's counts back into pendingCounts for the same installation only. Example: an
     * existing 450 plus a returned 80 stores 500, not 530. It takes no lock itself, so the caller
     * must hold lock to stay consistent with track and flush.
     */
    public final void mergeEvents(String str, List list) {
        AnalyticsState state2 = this.state;
        if (state2.consent != ConsentState.ALLOWED || !Intrinsics.areEqual(state2.installationId, str)) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            EventKey eventKey = (EventKey) entry.getKey();
            int intValue = ((Number) entry.getValue()).intValue();
            LinkedHashMap linkedHashMap = this.pendingCounts;
            if (linkedHashMap.size() >= 120 && !linkedHashMap.containsKey(eventKey)) {
                continue;
            }
            Integer num = (Integer) linkedHashMap.get(eventKey);
            linkedHashMap.put(eventKey, Math.min(500, (num != null ? num.intValue() : 0) + intValue));
        }
    }

    public final void scheduleSync() {
        synchronized (this.lock) {
            // A job is started only after started is set and while the pending list is non-empty.
            if (this.started && !this.state.pending.isEmpty()) {
                Job job = this.pendingSyncJob;
                if (job != null && job.isActive()) {
                    return;
                }
                this.pendingSyncJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateGateEffect(this).run((kotlin.coroutines.Continuation) continuation));
            }
        }
    }

    /**
     * Returns whether the change was stored durably. Granting while already ALLOWED does nothing
     * and keeps the existing id. Otherwise a grant creates a new random id and saves it before
     * switching the in-memory state, so a failed save leaves consent unchanged.
     */
    public final boolean setConsent(boolean z) {
        AnalyticsState copy;
        boolean z2;
        synchronized (this.lock) {
            z2 = true;
            if (z && this.state.consent == ConsentState.ALLOWED) {
                return true;
            }
            if (z) {
                copy = AnalyticsState.copy(this.state, UUID.randomUUID().toString(), null, 4);
                if (!persistState(copy)) {
                    return false;
                }
                // A leftover marker would make the next start revert to DENIED. If it cannot be
                // deleted, the old state is written back and the grant fails.
                if (this.revokedFile.exists() && !this.revokedFile.delete()) {
                    persistState(this.state);
                    return false;
                }
                this.state = copy;
                this.store.setValue(copy.consent);
            } else {
                // Revocation first stops all work in progress (calls, timers and the flush job),
                // then drops buffered counts so nothing already counted is sent.
                Iterator it = this.openCalls.iterator();
                while (it.hasNext()) {
                    ((Call) it.next()).cancel();
                }
                this.openCalls.clear();
                Iterator it2 = this.productCalls.iterator();
                while (it2.hasNext()) {
                    ((Call) it2.next()).cancel();
                }
                this.productCalls.clear();
                Collection values = this.paywallCalls.values();
                values.getClass();
                Iterator it3 = values.iterator();
                while (it3.hasNext()) {
                    ((Job) it3.next()).cancel(null);
                }
                this.paywallCalls.clear();
                Job job = this.flushJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.flushJob = null;
                this.pendingCounts.clear();
                this.currentPaywallSource = null;
                // The marker keeps the revocation if saving the denied state fails.
                Object written;
                try {
                    FileOutputStream stream = new FileOutputStream(this.revokedFile);
                    try {
                        stream.getFD().sync();
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(stream, th);
                        throw th;
                    }
                    stream.close();
                    written = Unit.INSTANCE;
                } catch (Throwable th) {
                    written = ResultKt.createFailure(th);
                }
                // z3 is true when the marker file could not be written.
                boolean z3 = written instanceof Result.Failure;
                AnalyticsState state2 = this.state;
                // The denied state becomes current even if saving it fails, so the revocation
                // always takes effect in memory.
                copy = new AnalyticsState(ConsentState.DENIED, null, CollectionsKt.toList(CollectionsKt.distinct(CollectionsKt.plus((Collection) state2.pending, (Iterable) CollectionsKt.listOfNotNull(state2.installationId)))));
                boolean z4 = persistState(copy);
                this.state = copy;
                this.store.setValue(copy.consent);
                if (z4) {
                    this.revokedFile.delete();
                }
                // Fails only when both the state save and the marker write failed. With only the
                // marker written, the constructor completes the revocation on the next start.
                if (!z4 && z3) {
                    z2 = false;
                }
            }
        }
        // Runs outside the lock, so a non-empty pending list left by either branch gets a sync
        // job.
        scheduleSync();
        if (z && z2) {
            trySendAppOpen();
        }
        return z2;
    }

    /**
     * Writes the state as RecordCodec JSON through AtomicFile. finishWrite replaces the file only
     * after a complete write, and failWrite discards a partial one, so readers see either the old
     * content or the new. Any failure returns false instead of throwing.
     */
    public final boolean persistState(AnalyticsState state2) {
        AtomicFile stateFile = this.stateFile;
        Object result;
        try {
            File parentFile = stateFile.getBaseFile().getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            String json = RecordCodec.encode(new Record(state2.consent, state2.installationId, state2.pending));
            FileOutputStream stream = stateFile.startWrite();
            try {
                byte[] bytes = json.getBytes(Charsets.UTF_8);
                bytes.getClass();
                stream.write(bytes);
                stateFile.finishWrite(stream);
            } catch (Exception e) {
                stateFile.failWrite(stream);
                throw e;
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return !(result instanceof Result.Failure);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
