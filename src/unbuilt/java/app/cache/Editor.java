/*
 * One class serves several unrelated roles, chosen by the constructor: watching the Android
 * Spatializer, editing a DiskLruCache2 entry, wrapping a p output, handling an HTTP call for an
 * AnalyticsEvent batch, and holding matrices or handlers. The fields owner, state and payload hold
 * a different type in each role. Each method casts them to the type its own role expects, so
 * calling it on an instance built by another constructor throws ClassCastException. In the cache
 * role, newFile and commit run under the cache lock, and closed makes the editor single-use.
 */
package app.cache;

import a.bn.n;
import a.fe.Call;
import a.fe.f0;
import a.fe.r;
import a.j5.q;
import a.o5.aa;
import a.o5.ah;
import a.o5.p;
import a.qe.am;
import a.v4.ac;
import a.v4.ae;
import a.yc.u;
import app.filter.AccessStatus;
import app.filter.AnalyticsEvent;
import app.filter.RepositoryState;
import app.util.Closeables;
import app.util.FileSystemUtil;

import android.content.Context;
import android.media.AudioManager;
import android.media.Spatializer;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class Editor implements r, p {

    public final Object owner;
    public final Object state;
    public final Object payload;
    /**
     * Its meaning depends on the role: a nonzero immersive level, a finished edit, a non-3 type
     * seen by w, or a batch that is already a retry.
     */
    public boolean closed;

    public Editor(Context context, q listener, Boolean disabled) {
        AudioManager audioManager;
        boolean immersive = false;
        if (context == null) {
            audioManager = null;
        } else {
            audioManager = a.t4.d.a(context);
        }
        // A missing AudioManager, or disabled set to true, leaves every field null and closed
        // false, so no listener is registered.
        if (audioManager == null || (disabled != null && disabled.booleanValue())) {
            this.owner = null;
            this.closed = false;
            this.state = null;
            this.payload = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.owner = spatializer;
        if (spatializer.getImmersiveAudioLevel() != 0) {
            immersive = true;
        }
        this.closed = immersive;
        a.j5.l stateListener = new a.j5.l(listener);
        this.payload = stateListener;
        // On a thread without a Looper this throws NullPointerException. The Handler, wrapped in
        // a.a7.h, is given as the executor argument of addOnSpatializerStateChangedListener.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.state = handler;
        spatializer.addOnSpatializerStateChangedListener(new a.a7.h(handler, (byte) 1), stateListener);
    }

    public static void applyRotation(float[] matrix, float[] rotation) {
        // Starts from identity and uses only elements 8 and 10 of rotation, scaled to unit length,
        // which gives a rotation about the y axis. With rotation[8]=3 and rotation[10]=4 the
        // length is 5, so matrix[0] and matrix[10] become 0.8, matrix[2] becomes 0.6 and matrix[8]
        // becomes -0.6. When both inputs are 0, the division yields NaN entries.
        Matrix.setIdentityM(matrix, 0);
        float m10 = rotation[10];
        float m8 = rotation[8];
        float length = (float) Math.sqrt((double) ((m8 * m8) + (m10 * m10)));
        matrix[0] = rotation[10] / length;
        matrix[2] = rotation[8] / length;
        matrix[8] = (-rotation[8]) / length;
        matrix[10] = rotation[10] / length;
    }

    public void commit(boolean success) {
        DiskLruCache2 cache = (DiskLruCache2) this.payload;
        synchronized (cache.lock) {
            if (this.closed) {
                throw new IllegalStateException("editor is closed");
            } else if (u.c(((Entry) this.owner).editor, this)) {
                cache.completeEdit(this, success);
                this.closed = true;
            } else {
                this.closed = true;
            }
        }
    }

    public am newFile(int index) {
        am file;
        DiskLruCache2 cache = (DiskLruCache2) this.payload;
        synchronized (cache.lock) {
            // Only indexes 0 and 1 are valid, since the flag array and the file lists both have
            // size 2. The slot is flagged as written before its .tmp file is created.
            if (!this.closed) {
                ((boolean[]) this.state)[index] = true;
                file = (am) ((Entry) this.owner).dirtyFiles.get(index);
                FileSystemUtil.createFileIfAbsent(cache.fileSystem, file);
            } else {
                throw new IllegalStateException("editor is closed");
            }
        }
        return file;
    }

    public void detach() {
        // Acts only while closed is true: it hands an n built from this and byte 19 to the
        // payload's c, then clears the flag. A repeat call does nothing until the flag is set
        // again.
        if (this.closed) {
            ((ae) this.payload).c(new n(this, (byte) 19));
            this.closed = false;
        }
    }

    @Override // a.o5.p
    public void n(aa data) {
        ((p) this.owner).n(data);
    }

    @Override // a.o5.p
    public void o() {
        SparseArray sparseArray = (SparseArray) this.payload;
        p output = (p) this.owner;
        output.o();
        // w sets closed for any type other than 3. Once it is set, every wrapper cached so far
        // gets its i field set to true after the output's o runs.
        if (this.closed) {
            for (int i = 0; i < sparseArray.size(); i++) {
                a.l6.l trackOutput = (a.l6.l) sparseArray.valueAt(i);
                trackOutput.i = true;
            }
        }
    }

    @Override // a.fe.r
    public void onFailure(Call call, IOException exception) {
        Objects.requireNonNull(call);
        AnalyticsEvent events = (AnalyticsEvent) this.owner;
        synchronized (events.lock) {
            events.pendingCalls.remove(call);
            // A cancelled call is dropped; any other failure passes the same token and list to
            // retryLater.
            if (!call.isCanceled()) {
                events.retryLater((String) this.state, (List) this.payload);
            }
        }
    }

    @Override // a.fe.r
    public void onResponse(Call call, f0 response) {
        int code;
        Objects.requireNonNull(call);
        Objects.requireNonNull(response);
        // If reading the status code throws, the response is closed with that throwable attached
        // as suppressed, and the throwable is rethrown.
        try {
            code = response.d;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeWithSuppressed(response, th);
            }
        }
        response.close();
        boolean retry = false;
        AnalyticsEvent events = (AnalyticsEvent) this.owner;
        synchronized (events.lock) {
            events.pendingCalls.remove(call);
            RepositoryState authState;
            // A 401 causes one resend only if this call is not already a retry, access is ALLOWED
            // and u.c(authState.token, token) holds. A 5xx or 429 goes to retryLater, and any
            // other code is dropped. For example, a first 401 resends with retried set to true, so
            // a 401 on that resend is dropped.
            if (code == 401 && !this.closed && (authState = events.authState).status == AccessStatus.ALLOWED && u.c(authState.token, (String) this.state)) {
                retry = true;
            } else if (code >= 500 || code == 429) {
                events.retryLater((String) this.state, (List) this.payload);
            }
        }
        // The resend runs after the synchronized block ends, so send is not called while
        // events.lock is held.
        if (retry) {
            AnalyticsEvent resendEvents = (AnalyticsEvent) this.owner;
            resendEvents.send((List) this.payload, true, (String) this.state);
        }
    }

    @Override // a.o5.p
    public ah w(int id, int type) {
        SparseArray sparseArray = (SparseArray) this.payload;
        p output = (p) this.owner;
        // Any type other than 3 is passed straight through and sets closed. Type 3 outputs are
        // wrapped once per id and cached, so w(5, 3) called twice returns the same wrapper and
        // calls the output's w only once.
        if (type != 3) {
            this.closed = true;
            return output.w(id, type);
        }
        a.l6.l existing = (a.l6.l) sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        ah trackOutput = output.w(id, type);
        a.l6.i factory = (a.l6.i) this.state;
        a.l6.l created = new a.l6.l(trackOutput, factory);
        sparseArray.put(id, created);
        return created;
    }

    public Editor(p output, a.l6.i factory) {
        this.owner = output;
        this.state = factory;
        this.payload = new SparseArray();
    }

    public Editor(Context context, Looper player, Looper main, a.a5.ah callback, ac handlerFactory) {
        this.owner = context.getApplicationContext();
        this.payload = handlerFactory.a(player, null);
        this.state = new a.t4.a_2(this, handlerFactory.a(main, null), callback);
    }

    public Editor() {
        this.owner = new float[16];
        this.state = new float[16];
        this.payload = new a.n5.f();
    }

    /**
     * retried marks a batch that was already resent after a 401, which blocks a further resend.
     */
    public Editor(AnalyticsEvent events, String token, List list, boolean retried) {
        this.owner = events;
        this.state = token;
        this.payload = list;
        this.closed = retried;
    }

    public Editor(DiskLruCache2 cache, Entry entry) {
        this.payload = cache;
        this.owner = entry;
        this.state = new boolean[2];
    }
}
