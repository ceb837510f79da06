/*
 * A single class that adapts one of many callback and provider interfaces, picked by the byte
 * `kind` and acting on whatever object is stored in `target`. Most methods cast `target` to the
 * type they need, so each instance is only usable through the methods that match how it was built.
 * The largest parts are `t`, `l`, `x` and `y`, which feed parsed container elements into an
 * `a.g6.f` extractor. `x` starts master elements, `t` takes integers, `y` takes strings and `l`
 * takes binary payloads, including block headers and lacing. Other kinds queue `MediaCodec` input,
 * build and prune an SQLite event store, wire a preview view to a camera request, and route
 * encoder and audio errors.
 */
package app.camera.future;

import a.aj.bv;
import a.aj.p0;
import app.util.ha;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class TaggedHandler implements a.au.c, bv, a.d7.d, a.f9.b, a.z6.j, a.e9.e, a.hc.a_2, a.f5.l, a.gc.b, a.i5.d, a.ka.g, a.k8.c {
    /**
     * Chooses which branch runs in `b`, `execute`, `get` and `j`, and is fixed once the instance
     * is built.
     */
    public final byte kind;
    /**
     * The object each method casts and acts on; it is null after the byte-only constructor for any
     * kind other than 23 or 28, until `assignTarget` fills it.
     */
    public Object target;

    /**
     * Only kinds 23 and 28 get a target here; every other kind starts with a null target.
     */
    public TaggedHandler(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                this.target = new a.e4.aa((byte) 23);
                break;
            case 28:
                this.target = new CopyOnWriteArrayList();
                break;
        }
    }

    /**
     * Sets the target only while it is still null, so a second provider never replaces the first;
     * if a target is already present it calls `a.qe.ae.l()` and leaves the field unchanged. The
     * default branch of `get` reads this provider back, so this must be called before `get`.
     */
    public static void assignTarget(TaggedHandler handler, a.gc.b provider) {
        if (handler.target == null) {
            handler.target = provider;
        } else {
            a.qe.ae.l();
        }
    }

    /**
     * Queues a secure input buffer on the `MediaCodec` target, always at offset 0, with `info.i`
     * passed as the crypto info.
     */
    @Override
    public final void a(int index, a.y4.a_2 info, long timeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, info.i, timeUs, flags);
    }

    /**
     * Groups rows from the cursor into the `HashMap` target, keyed by the long in column 0. Each
     * key maps to a set of `a.e9.f` values built from columns 1 and 2. It returns null, so callers
     * read the result from the map. For example, rows (5,"a","b") and (5,"c","d") give one key 5
     * whose set holds two entries.
     */
    @Override
    public final Object apply(Object obj) {
        HashMap hashMap = (HashMap) this.target;
        Cursor cursor = (Cursor) obj;
        a.w8.b storeConstant = a.e9.g.e;
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) hashMap.get(Long.valueOf(key));
            // The set for a key is created the first time that key is seen, and later rows with
            // the same key add to the same set.
            if (set == null) {
                set = new HashSet();
                hashMap.put(Long.valueOf(key), set);
            }
            set.add(new a.e9.f(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void b(Object obj) {
        // Kinds 0 and 1 accept the value and do nothing with it. Kind 2 handles a buffer for the
        // `a.bn.y` target. Any other kind passes the value to an `a.ib.h` callback.
        switch (this.kind) {
            case 0:
                a.bn.y encoder = (a.bn.y) obj;
                break;
            case 1:
                Void result = (Void) obj;
                break;
            case 2:
                a.bn.q buffer = (a.bn.q) obj;
                a.bn.y owner = (a.bn.y) this.target;
                // The buffer is given `owner.q.g()` before its state is checked.
                buffer.b(owner.q.g());
                // Only a buffer whose flag `f` is still false is marked and used; otherwise the
                // error message is raised instead.
                if (!buffer.f.get()) {
                    buffer.h = true;
                    buffer.c();
                    // Registers a kind-1 handler that wraps this handler, so a failure reaches `j`
                    // case 1, which reads this handler's `a.bn.y` target and reports to it on
                    // `owner.h`.
                    a.au.f.a(a.au.f.e(buffer.d), new TaggedHandler(this, (byte) 1), owner.h);
                } else {
                    a.j0.v.q("The buffer is submitted or canceled.");
                }
                break;
            default:
                ((a.ib.h) this.target).invoke(obj);
                break;
        }
    }

    /**
     * Passes the bundle directly to `MediaCodec.setParameters` on the target.
     */
    @Override
    public final void c(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    /**
     * Reorders the arguments for `MediaCodec.queueInputBuffer`: the offset is always 0 and
     * `timeUs` goes before `flags`.
     */
    @Override
    public final void d(int index, int size, int flags, long timeUs) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, timeUs, flags);
    }

    /**
     * Sets up the `a.br.j` view target for a new request. When `a.ga.aq.b()` is false, it reposts
     * itself through the executor from the view's context and returns, so the rest runs only when
     * that check passes.
     */
    @Override
    public final void e(p0 request) {
        if (!a.ga.aq.b()) {
            ha.c(((a.br.j) this.target).getContext()).execute(new a.b5.j(this, request, (byte) 26));
            return;
        }
        a.ga.ah.c(3, "PreviewView");
        // The camera from the request supplies the value stored in `i_2`, and the crop rect whose
        // width and height set the transform's ratio; for example, a 1920 by 1080 rect gives width
        // over height.
        a.ap.af camera = request.e;
        ((a.br.j) this.target).i_2 = camera.s();
        a.br.l transform = ((a.br.j) this.target).h_2;
        Rect rect = camera.s().p();
        transform.getClass();
        transform.a_5 = new Rational(rect.width(), rect.height());
        // Only the rect assignment is synchronized on the transform object; the ratio is written
        // before this block, outside the lock.
        synchronized (transform) {
            transform.c = rect;
        }
        // Registers a result callback on the request before the view's implementation is chosen.
        request.b(ha.c(((a.br.j) this.target).getContext()), new PreviewCallback(this, camera, request));
        a.br.j view = (a.br.j) this.target;
        // An existing `a.br.s` implementation is kept unless `a.br.j.b(request, a_5)` is true. In
        // every other case a new one is built: `a.br.u` when that check is true and `a.br.s` when
        // it is false.
        if (!(view.b instanceof a.br.s) || a.br.j.b(request, view.a_5)) {
            a.br.j view2 = (a.br.j) this.target;
            if (a.br.j.b(request, view2.a_5)) {
                a.br.u implementation = new a.br.u(view2, view2.d);
                implementation.i = false;
                // Each new `a.br.u` starts with `i` false and an empty `AtomicReference`.
                implementation.k = new AtomicReference<>();
                view2.b = implementation;
            } else {
                view2.b = new a.br.s(view2, view2.d);
            }
        }
        // The observer is stored in `g_2` and registered on `camera.c()` before the
        // implementation's `e` is called. The same observer is passed into the callback given to
        // `e`.
        a.br.d observer = new a.br.d(camera.s(), ((a.br.j) this.target).f, ((a.br.j) this.target).b);
        ((a.br.j) this.target).g_2.set(observer);
        camera.c().a(ha.c(((a.br.j) this.target).getContext()), observer);
        ((a.br.j) this.target).b.e(request, new PreviewCallback(this, observer, camera));
        a.br.j view3 = (a.br.j) this.target;
        // Adds child view `c` only when it is missing, so repeated requests do not add it twice.
        if (view3.indexOfChild(view3.c) == -1) {
            ((a.br.j) this.target).addView(((a.br.j) this.target).c);
        }
    }

    /**
     * Runs database work for the target store: kind 9 prunes old events, and any other kind
     * reloads contexts. Each one keeps its database work in one transaction and ends the
     * transaction in `finally`, even when the work throws.
     */
    @Override
    public final Object execute() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 9: {
                a.e9.g store = (a.e9.g) target;
                // The cutoff is `store.b.q()` minus the store's `d.d`; for example, 1,000,000
                // minus 400,000 gives 600,000. A row with `timestamp_ms` 599,999 is then deleted,
                // and one with 600,000 is kept.
                long cutoff = store.b.q() - store.d.d;
                SQLiteDatabase database = store.e();
                database.beginTransaction();
                int deleted;
                try {
                    deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the deleted row count, boxed as an `Integer`.
                return deleted;
            }
            default: {
                a.ad.ak owner = (a.ad.ak) target;
                SQLiteDatabase database = ((a.e9.g) owner.c).e();
                database.beginTransaction();
                List list;
                try {
                    // Selects each context that has at least one matching row in `events`;
                    // `distinct` keeps a context with many events from appearing more than once.
                    list = (List) a.e9.g.q(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]), a.e9.d.a_5);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The callbacks run after the transaction has ended, once for each context, each
                // with the fixed arguments 1 and false.
                for (a.z8.b context : (List<a.z8.b>) list) {
                    ((a.a5.f) owner.d_2).ai(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final a.md.ag f() {
        return (a.md.ah) this.target;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final boolean g() {
        return true;
    }

    /**
     * Kind 13 builds an `a.e9.g` store over the `a.e9.i` produced by a nested handler. Kind 14
     * builds that `a.e9.i` from a context provider, with version 4 and a fixed database name. Any
     * other kind returns whatever the provider set by `assignTarget` returns.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 13:
                return new a.e9.g(new a.e4.aa((byte) 12), new a.e4.aa((byte) 11), a.e9.a_2.f, (a.e9.i) ((TaggedHandler) this.target).get());
            case 14:
                Context context = (Context) ((a.hc.a_2) this.target).get();
                List entries = a.e9.i.c;
                return new a.e9.i(context, 4, "com.google.android.datatransport.events");
            default:
                a.gc.b provider = (a.gc.b) this.target;
                // With no provider set, it calls `a.qe.ae.l()` and then returns null.
                if (provider != null) {
                    return provider.get();
                }
                a.qe.ae.l();
                return null;
        }
    }

    @Override
    public final void h() {
    }

    public final void i(a.d5.e event) {
    }

    /**
     * Routes an error by kind. Kind 0 logs and calls `b()` on its `SessionHandler`. Kind 1 reports
     * to the encoder held by the wrapped handler. Any other kind reports a failure to get an input
     * buffer to its own encoder.
     */
    @Override
    public final void j(Throwable error) {
        switch (this.kind) {
            case 0:
                a.ga.ah.c(5, "VideoEncoderSession");
                ((SessionHandler) this.target).b();
                return;
            case 1:
                a.bn.y encoder = (a.bn.y) ((TaggedHandler) this.target).target;
                // A `MediaCodec.CodecException` is reported with code 1, and any other throwable
                // with code 0; both pass the error's own message and the error itself.
                if (error instanceof MediaCodec.CodecException) {
                    Throwable codecError = (MediaCodec.CodecException) error;
                    encoder.b(codecError.getMessage(), 1, codecError);
                    return;
                } else {
                    encoder.b(error.getMessage(), 0, error);
                    return;
                }
            default:
                ((a.bn.y) this.target).b("Unable to acquire InputBuffer.", 0, error);
                return;
        }
    }

    /**
     * Whatever the code, it is passed to `setResultCode` on the receiver target.
     */
    @Override
    public final void k(int code, Object data) {
        if (code == 6 || code == 7 || code == 8) {
            Throwable error = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Handles a binary element of `size` bytes for the extractor target. Most ids store the raw
     * bytes in a field of the current track `extractor.y`, after `extractor.g(id)` is called. An
     * unknown id throws. Ids 161 and 163 run a block parser whose progress is kept in
     * `extractor.ao_2` (0, 1, then 2), so a block can be resumed across calls.
     */
    public final void l(int id, int size, a.o5.o input) throws a.s4.ao {
        a.g6.f extractor = (a.g6.f) this.target;
        a.g6.g varintReader = extractor.b_3;
        SparseArray tracks = extractor.c;
        a.v4.u idBuffer = extractor.k;
        a.v4.u headerBuffer = extractor.i;
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id != 30322) {
                                        throw a.s4.ao.a(null, "Unexpected id: " + id);
                                    }
                                    extractor.g(id);
                                    extractor.y.x = new byte[size];
                                    input.readFully(extractor.y.x, 0, size);
                                    return;
                                }
                                extractor.g(id);
                                extractor.y.l = new byte[size];
                                input.readFully(extractor.y.l, 0, size);
                                return;
                            }
                            Arrays.fill(idBuffer.a_5, (byte) 0);
                            // The bytes are read into the low end of the zeroed 4-byte buffer, so
                            // a value shorter than 4 bytes keeps zeros in its high bytes before
                            // `ab()` reads it into `extractor.aa`.
                            input.readFully(idBuffer.a_5, 4 - size, size);
                            idBuffer.am(0);
                            extractor.aa = (int) idBuffer.ab();
                            return;
                        }
                        byte[] bytes = new byte[size];
                        input.readFully(bytes, 0, size);
                        extractor.g(id);
                        extractor.y.k = new a.o5.ag(1, bytes, 0, 0);
                        return;
                    } else {
                        extractor.g(id);
                        extractor.y.j = new byte[size];
                        input.readFully(extractor.y.j, 0, size);
                        return;
                    }
                } else {
                    extractor.g(id);
                    a.g6.e track = extractor.y;
                    int codecTag = track.h;
                    // Bytes are stored in `track.ap` only for these two codec tags; for any other
                    // tag the size is handed to `input.v`.
                    if (codecTag == 1685485123 || codecTag == 1685480259) {
                        track.ap = new byte[size];
                        input.readFully(track.ap, 0, size);
                        return;
                    } else {
                        input.v(size);
                        return;
                    }
                }
            } else {
                // Id 165 is used only while a block's samples are in progress (state 2), and its
                // bytes are kept only when `ax` is 4 and the track's codec string is "V_VP9".
                // Outside state 2 the method returns without touching the input.
                if (extractor.ao_2 == 2) {
                    a.g6.e track = (a.g6.e) tracks.get(extractor.au);
                    int additionalId = extractor.ax;
                    a.v4.u additionalBuffer = extractor.p;
                    if (additionalId == 4 && "V_VP9".equals(track.c)) {
                        additionalBuffer.aj(size);
                        input.readFully(additionalBuffer.a_5, 0, size);
                        return;
                    }
                    input.v(size);
                    return;
                }
            }
            return;
        }
        // State 0: the track number is read as a variable-length integer of at most 8 bytes, its
        // byte length is kept in `av`, and the state moves to 1 with the header buffer reset.
        if (extractor.ao_2 == 0) {
            extractor.au = (int) varintReader.b(input, false, true, 8);
            extractor.av = varintReader.c;
            extractor.aq = -9223372036854775807L;
            extractor.ao_2 = 1;
            headerBuffer.aj(0);
        }
        a.g6.e track = (a.g6.e) tracks.get(extractor.au);
        // A block for a track that is not in `tracks` passes its remaining `size - av` bytes to
        // `input.v`, and the state returns to 0 so the next block starts fresh.
        if (track == null) {
            input.v(size - extractor.av);
            extractor.ao_2 = 0;
            return;
        }
        track.ba.getClass();
        if (extractor.ao_2 == 1) {
            extractor.k(input, 3);
            // Bits 1 and 2 of header byte 2 select the lacing. For example, 0x00 gives 0 (one
            // sample), 0x02 gives 1, 0x04 gives 2 and 0x06 gives 3.
            int lacing = (headerBuffer.a_5[2] & 6) >> 1;
            if (lacing == 0) {
                extractor.as = 1;
                int[] sizes = extractor.at;
                // The sizes array is reused and only replaced when it is too small, growing to at
                // least double its old length.
                if (sizes == null) {
                    sizes = new int[1];
                } else if (sizes.length < 1) {
                    sizes = new int[Math.max(sizes.length * 2, 1)];
                }
                extractor.at = sizes;
                // With no lacing, the one sample fills the rest of the block after the track
                // number and 3 header bytes; for example, size 100 with `av` 1 gives 97.
                sizes[0] = size - extractor.av - 3;
            } else {
                extractor.k(input, 4);
                // Header byte 3 holds the sample count minus one, read unsigned, so 255 gives 256
                // samples.
                int sampleCount = (headerBuffer.a_5[3] & 0xff) + 1;
                extractor.as = sampleCount;
                int[] sizes = extractor.at;
                if (sizes == null) {
                    sizes = new int[sampleCount];
                } else if (sizes.length < sampleCount) {
                    sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                }
                extractor.at = sizes;
                if (lacing == 2) {
                    // Fixed-size lacing: all samples share the remaining size equally.
                    int remaining = size - extractor.av - 4;
                    int count = extractor.as;
                    // For example, size 105, `av` 1 and 4 samples leave 100 bytes, so each size is
                    // 25. Integer division drops any remainder.
                    Arrays.fill(sizes, 0, count, remaining / count);
                } else if (lacing == 1) {
                    // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                    int totalSize = 0;
                    int headerSize = 4;
                    // Each size but the last is summed byte by byte while the bytes equal 255; for
                    // example, bytes 255 then 10 give 265 and add 2 to `headerSize`. The last size
                    // is whatever remains of the block.
                    for (int sampleIndex = 0; sampleIndex < extractor.as - 1; sampleIndex++) {
                        extractor.at[sampleIndex] = 0;
                        int byteValue;
                        do {
                            int nextHeaderSize = headerSize + 1;
                            extractor.k(input, nextHeaderSize);
                            byteValue = headerBuffer.a_5[headerSize] & 0xff;
                            extractor.at[sampleIndex] += byteValue;
                            headerSize = nextHeaderSize;
                        } while (byteValue == 255);
                        totalSize += extractor.at[sampleIndex];
                    }
                    extractor.at[extractor.as - 1] = size - extractor.av - headerSize - totalSize;
                } else if (lacing == 3) {
                    // EBML lacing: first size is a varint, the rest are signed differences.
                    int totalSize = 0;
                    int headerSize = 4;
                    for (int sampleIndex = 0; sampleIndex < extractor.as - 1; sampleIndex++) {
                        extractor.at[sampleIndex] = 0;
                        int readStart = headerSize + 1;
                        extractor.k(input, readStart);
                        // A zero first byte has no length-marker bit, so the varint length cannot
                        // be found.
                        if (headerBuffer.a_5[headerSize] == 0) {
                            throw a.s4.ao.a(null, "No valid varint length mask found");
                        }
                        long readValue = 0L;
                        int nextHeaderSize = readStart;
                        // The position of the first set bit gives the byte count. That bit is
                        // removed from the value, and the following bytes are appended.
                        for (int lengthIndex = 0; lengthIndex < 8; lengthIndex++) {
                            int lengthMask = 1 << (7 - lengthIndex);
                            if ((headerBuffer.a_5[headerSize] & lengthMask) != 0) {
                                nextHeaderSize = readStart + lengthIndex;
                                extractor.k(input, nextHeaderSize);
                                readValue = ~lengthMask & (headerBuffer.a_5[headerSize] & 0xff);
                                for (int byteIndex = readStart; byteIndex < nextHeaderSize; byteIndex++) {
                                    readValue = readValue << 8 | headerBuffer.a_5[byteIndex] & 0xff;
                                }
                                // Every size after the first is stored as a signed difference, so
                                // the bias `2^(7*len-1)-1` is subtracted. For example, one byte
                                // 0x81 gives 1, minus 63, which is -62.
                                if (sampleIndex > 0) {
                                    readValue -= (1L << lengthIndex * 7 + 6) - 1L;
                                }
                                break;
                            }
                        }
                        // The size must fit in an `int` before it is added to the previous size.
                        if (readValue < -2147483648L || readValue > 2147483647L) {
                            throw a.s4.ao.a(null, "EBML lacing sample size out of range.");
                        }
                        int sampleSize = (int) readValue;
                        int[] currentSizes = extractor.at;
                        if (sampleIndex != 0) {
                            sampleSize += currentSizes[sampleIndex - 1];
                        }
                        currentSizes[sampleIndex] = sampleSize;
                        totalSize += sampleSize;
                        headerSize = nextHeaderSize;
                    }
                    // The last sample takes the block's remaining bytes, after the lacing header
                    // and all earlier sizes.
                    extractor.at[extractor.as - 1] = size - extractor.av - headerSize - totalSize;
                } else {
                    throw a.s4.ao.a(null, "Unexpected lacing value: " + lacing);
                }
            }
            byte[] header = headerBuffer.a_5;
            // The timecode is a signed 16-bit value because `header[0]` is sign-extended before
            // the shift. For example, bytes 0xFF and 0xFE give -2, which `m` converts before the
            // cluster time is added.
            int timecode = header[1] & 0xff | header[0] << 8;
            long clusterTimecode = extractor.am_2;
            extractor.ap = extractor.m(timecode) + clusterTimecode;
            // `aw` is 1 when `track.e` is 1, or when the block is id 163 with the top bit of
            // header byte 2 set; otherwise it is 0.
            extractor.aw = track.e != 1 && (id != 163 || (headerBuffer.a_5[2] & 0x80) != 128) ? 0 : 1;
            extractor.ao_2 = 2;
            extractor.ar = 0;
        }
        // For id 163, each sample is written and passed to `h` at once. Its time is the block time
        // plus `ar * track.f / 1000`; for example, `ar` 2 and `f` 20000 add 40. The state then
        // returns to 0.
        if (id == 163) {
            while (true) {
                int sampleIndex = extractor.ar;
                if (sampleIndex >= extractor.as) {
                    break;
                }
                int written = extractor.n(input, track, extractor.at[sampleIndex], false);
                long blockTime = extractor.ap;
                extractor.h(track, extractor.ar * track.f / 1000 + blockTime, extractor.aw, written, 0);
                extractor.ar++;
            }
            extractor.ao_2 = 0;
            return;
        }
        // For id 161, each entry in `at` is replaced by the value `n` returns with its last
        // argument true, and no sample is passed to `h`. The state stays at 2.
        while (true) {
            int sampleIndex = extractor.ar;
            if (sampleIndex >= extractor.as) {
                return;
            }
            int[] sizes = extractor.at;
            sizes[sampleIndex] = extractor.n(input, track, sizes[sampleIndex], true);
            extractor.ar++;
        }
    }

    /**
     * Rebuilds the format through its builder with `ac` set to `a.s4.i.h` before the wrapped
     * selector sees it; `p` passes the format through unchanged.
     */
    @Override
    public final a.z6.n m(a.s4.t format) throws a.z6.ai_2 {
        a.z6.p selector = (a.z6.p) this.target;
        a.s4.s builder = format.a();
        builder.ac = a.s4.i.h;
        format = new a.s4.t(builder);
        a.z6.n result = selector.m(format);
        return result;
    }

    public final a.d5.j n() {
        return null;
    }

    public final a.d5.c o() {
        return (a.d5.c) this.target;
    }

    @Override
    public final a.z6.n p(a.s4.t format) throws a.z6.ai_2 {
        return ((a.z6.p) this.target).p(format);
    }

    public final UUID r() {
        return a.s4.g.a;
    }

    public final int s() {
        return 1;
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void start() {
    }

    /**
     * Handles an integer element for the extractor. Most ids call `extractor.g(id)` and copy or
     * map the value into the current track `extractor.y`. The named checks throw for any
     * unsupported encoding or version value. Ids 179, 240, 241 and 247 are ignored once
     * `extractor.z` is true.
     */
    public final void t(int id, long value) throws a.s4.ao {
        a.g6.f extractor = (a.g6.f) this.target;
        switch (id) {
            case 240:
                if (!extractor.z) {
                    extractor.f(id);
                    // `ah` is filled only while it is still -1, so the first value after `x`
                    // resets it wins; 241 does the same for `ag_2`.
                    if (extractor.ah == -1L) {
                        extractor.ah = value;
                    }
                }
                break;
            case 241:
                if (!extractor.z) {
                    extractor.f(id);
                    if (extractor.ag_2 == -1L) {
                        extractor.ag_2 = value;
                    }
                }
                break;
            case 20529:
                if (value != 0L) {
                    throw a.s4.ao.a(null, "ContentEncodingOrder " + value + " not supported");
                }
                break;
            case 20530:
                if (value != 1L) {
                    throw a.s4.ao.a(null, "ContentEncodingScope " + value + " not supported");
                }
                break;
            case 131:
                extractor.g(id);
                // Maps the raw value onto `track.e`. Values 1, 2, 17 and 33 become 2, 1, 3 and 5,
                // and anything else becomes -1.
                switch ((int) value) {
                    case 1:
                        extractor.y.e = 2;
                        break;
                    case 2:
                        extractor.y.e = 1;
                        break;
                    case 17:
                        extractor.y.e = 3;
                        break;
                    case 33:
                        extractor.y.e = 5;
                        break;
                    default:
                        extractor.y.e = -1;
                        break;
                }
                break;
            case 136:
                extractor.g(id);
                extractor.y.ay = value == 1L;
                break;
            case 155:
                extractor.aq = extractor.m(value);
                break;
            case 159:
                extractor.g(id);
                extractor.y.aq = (int) value;
                break;
            case 176:
                extractor.g(id);
                extractor.y.n = (int) value;
                break;
            case 179:
                if (!extractor.z) {
                    extractor.f(id);
                    extractor.ae_2 = extractor.m(value);
                }
                break;
            case 186:
                extractor.g(id);
                extractor.y.o = (int) value;
                break;
            case 215:
                extractor.g(id);
                extractor.y.d = (int) value;
                break;
            case 231:
                extractor.am_2 = extractor.m(value);
                break;
            case 238:
                extractor.ax = (int) value;
                break;
            case 247:
                if (!extractor.z) {
                    extractor.f(id);
                    extractor.af = (int) value;
                }
                break;
            case 251:
                extractor.ay = true;
                break;
            case 16871:
                extractor.g(id);
                extractor.y.h = (int) value;
                break;
            case 16980:
                if (value != 3L) {
                    throw a.s4.ao.a(null, "ContentCompAlgo " + value + " not supported");
                }
                break;
            case 17029:
                // Accepts only values 1 and 2.
                if (value < 1L || value > 2L) {
                    throw a.s4.ao.a(null, "DocTypeReadVersion " + value + " not supported");
                }
                break;
            case 17143:
                if (value != 1L) {
                    throw a.s4.ao.a(null, "EBMLReadVersion " + value + " not supported");
                }
                break;
            case 18401:
                if (value != 5L) {
                    throw a.s4.ao.a(null, "ContentEncAlgo " + value + " not supported");
                }
                break;
            case 18408:
                if (value != 1L) {
                    throw a.s4.ao.a(null, "AESSettingsCipherMode " + value + " not supported");
                }
                break;
            case 21420:
                // Stores the value as an absolute position by adding the segment start `s`, which
                // `x` sets for id 408125543.
                extractor.ab = value + extractor.s;
                break;
            case 21432:
                extractor.g(id);
                // Values 0, 1, 3 and 15 become 0, 2, 1 and 3; any other value leaves `y.y` as it
                // was.
                switch ((int) value) {
                    case 0:
                        extractor.y.y = 0;
                        break;
                    case 1:
                        extractor.y.y = 2;
                        break;
                    case 3:
                        extractor.y.y = 1;
                        break;
                    case 15:
                        extractor.y.y = 3;
                        break;
                }
                break;
            case 21680:
                extractor.g(id);
                extractor.y.q = (int) value;
                break;
            case 21682:
                extractor.g(id);
                extractor.y.s = (int) value;
                break;
            case 21690:
                extractor.g(id);
                extractor.y.r = (int) value;
                break;
            case 21930:
                extractor.g(id);
                extractor.y.ax = value == 1L;
                break;
            case 21938: {
                extractor.g(id);
                a.g6.e track = extractor.y;
                track.z = true;
                track.p = (int) value;
                break;
            }
            case 21945:
                extractor.g(id);
                switch ((int) value) {
                    case 1:
                        extractor.y.ac = 2;
                        break;
                    case 2:
                        extractor.y.ac = 1;
                        break;
                }
                break;
            case 21946: {
                extractor.g(id);
                // A value that `a.s4.i.j` maps to -1 leaves `ab` unchanged; 21947 works the same
                // way for `aa` and sets `z` even then.
                int mapped = a.s4.i.j((int) value);
                if (mapped != -1) {
                    extractor.y.ab = mapped;
                }
                break;
            }
            case 21947: {
                extractor.g(id);
                extractor.y.z = true;
                int mapped = a.s4.i.i((int) value);
                if (mapped != -1) {
                    extractor.y.aa = mapped;
                }
                break;
            }
            case 21948:
                extractor.g(id);
                extractor.y.ad = (int) value;
                break;
            case 21949:
                extractor.g(id);
                extractor.y.ae = (int) value;
                break;
            case 21998:
                extractor.g(id);
                extractor.y.g = (int) value;
                break;
            case 22186:
                extractor.g(id);
                extractor.y.at = value;
                break;
            case 22203:
                extractor.g(id);
                extractor.y.au = value;
                break;
            case 25188:
                extractor.g(id);
                extractor.y.ar = (int) value;
                break;
            case 30114:
                extractor.az = value;
                break;
            case 30321:
                extractor.g(id);
                // Only values 0 to 3 are copied into `t`; any other value leaves it as it was.
                switch ((int) value) {
                    case 0:
                        extractor.y.t = 0;
                        break;
                    case 1:
                        extractor.y.t = 1;
                        break;
                    case 2:
                        extractor.y.t = 2;
                        break;
                    case 3:
                        extractor.y.t = 3;
                        break;
                }
                break;
            case 2352003:
                extractor.g(id);
                extractor.y.f = (int) value;
                break;
            case 2807729:
                extractor.t = value;
                break;
        }
    }

    /**
     * Logs the error, then posts it to the dispatcher's handler. When that handler is null,
     * nothing is posted.
     */
    public final void u(Exception e) {
        a.v4.a_2.t("Audio sink error", e);
        a.c5.q eventDispatcher = ((a.c5.al) this.target).C0;
        Handler handler = eventDispatcher.a;
        if (handler != null) {
            handler.post(new a.c5.p(eventDispatcher, e, (byte) 7));
        }
    }

    public final void v(a.d5.e event) {
    }

    /**
     * Handles the start of a master element. Some ids reset extractor fields to -1 so the value
     * handlers in `t` can fill them again. Id 174 starts a new current track whose defaults are
     * set below. Id 408125543 records where the segment begins.
     */
    public final void x(long contentPosition, int id, long contentSize) throws a.s4.ao {
        a.g6.f extractor = (a.g6.f) this.target;
        extractor.bj.getClass();
        switch (id) {
            case 160:
                extractor.ay = false;
                extractor.az = 0;
                break;
            case 174:
                // The new track becomes `extractor.y`, which later element handlers fill. Its
                // `a_5` copies the `w` flag that `y` sets from the document type.
                a.g6.e track = new a.g6.e();

                track.n = -1;

                track.o = -1;

                track.p = -1;

                track.q = -1;

                track.r = -1;

                track.s = 0;

                track.t = -1;
                track.u = 0.0f;
                track.v = 0.0f;
                track.w = 0.0f;

                track.x = null;

                track.y = -1;

                track.z = false;

                track.aa = -1;

                track.ab = -1;

                track.ac = -1;

                track.ad = 1000;

                track.ae = 200;
                track.af = -1.0f;
                track.ag = -1.0f;
                track.ah = -1.0f;
                track.ai = -1.0f;
                track.aj = -1.0f;
                track.ak = -1.0f;
                track.al = -1.0f;
                track.am = -1.0f;
                track.an = -1.0f;
                track.ao_2 = -1.0f;

                track.aq = 1;

                track.ar = -1;

                track.as = 8000;

                track.at = 0;

                track.au = 0;

                track.aw = false;

                track.ay = true;

                track.az = "eng";

                extractor.y = track;

                track.a_5 = extractor.w;
                break;
            case 183:
                if (!extractor.z) {
                    extractor.f(id);

                    // Resetting these to -1 lets `t` accept the first of each value that follows.
                    extractor.af = -1;

                    extractor.ag_2 = -1;
                    extractor.ah = -1;

                    break;
                }
                break;
            case 187:
                if (!extractor.z) {
                    extractor.f(id);
                    extractor.ae_2 = -9223372036854775807L;

                    break;
                }
                break;
            case 408125543:
                long segmentPosition = extractor.s;
                // A second segment is accepted only if it starts at the same position as the
                // first.
                if (segmentPosition != -1 && segmentPosition != contentPosition) {
                    throw a.s4.ao.a(null, "Multiple Segment elements not supported");
                }
                extractor.s = contentPosition;

                extractor.r_2 = contentSize;
                break;
            case 475249515:
                if (!extractor.z) {
                    extractor.ad = true;

                    break;
                }
                break;
            case 524531317:
                if (!extractor.z) {
                    // When `d_2` is false or `ak` is -1, the output is given the value built from
                    // `v_2` and `z` is set, which stops the `!z` handlers in `t` and here from
                    // running again. Otherwise only `aj` is set.
                    if (!extractor.d_2 || extractor.ak == -1) {
                        extractor.bj.n(new a.o5.r(extractor.v_2));
                        extractor.z = true;

                        break;
                    } else {
                        extractor.aj = true;
                        break;
                    }
                }
                break;
            case 19899:
                // Both are reset to -1 so that ids 21419 in `l` and 21420 in `t` can fill them
                // anew.
                extractor.aa = -1;

                extractor.ab = -1;

                break;
            case 20533:
                extractor.g(id);
                extractor.y.i = true;
                break;
            case 21968:
                extractor.g(id);
                extractor.y.z = true;
                break;
        }
    }

    /**
     * Handles a string element. Ids 134, 21358 and 2274716 store the value on the current track
     * after `extractor.g(id)`. The document type must be "webm" or "matroska", and `w` records
     * whether it is "webm". Any other id is ignored.
     */
    public final void y(int id, String value) throws a.s4.ao {
        a.g6.f extractor = (a.g6.f) this.target;
        if (id == 134) {
            extractor.g(id);
            extractor.y.c = value;
            return;
        }
        if (id == 17026) {
            if (!"webm".equals(value) && !"matroska".equals(value)) {
                throw a.s4.ao.a(null, "DocType " + value + " not supported");
            }
            extractor.w = value.equals("webm");
            return;
        }
        if (id == 21358) {
            extractor.g(id);
            extractor.y.b = value;
            return;
        }
        if (id != 2274716) {
            return;
        }
        extractor.g(id);
        extractor.y.az = value;
    }

    /**
     * Stores the given target as it is, so the kind must match the methods that will cast it.
     */
    public TaggedHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedHandler(TextView textView) {
        this.kind = (byte) 19;
        this.target = new a.g4.g(textView);
    }

    public TaggedHandler(EditText editText) {
        this.kind = (byte) 18;
        this.target = new a.f5.w(editText, (byte) 5);
    }

    /**
     * Kind 26 keeps only the UUID as its target; the version, data and UUID array are not stored.
     */
    public TaggedHandler(UUID uuid, int version, byte[] data, UUID[] uuids) {
        this.kind = (byte) 26;
        this.target = uuid;
    }
}
