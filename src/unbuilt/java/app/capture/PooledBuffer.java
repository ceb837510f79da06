/*
 * One class serves several unrelated roles, chosen by the constructor: a fixed-size object pool, a
 * growable list of longs, a reader for variable-length integers, a holder for a codecs string or
 * brand list, and a callback bound to a loader. The data field holds the role's payload, and size
 * holds its count or an extra integer. After construction only toString reads type. Each method
 * casts data to the type it expects, so it works only on instances from the matching constructor:
 * pop and release need the Object-array form, and push, pushAll and get need the type 6 long-array
 * form.
 */
package app.capture;

import app.bytes.BinarySearch;
import app.bytes.ByteReader;
import app.check.NullChecks;
import app.collect.IntList;
import app.extract.AnalyzeBytesBlock;
import app.extract.InputSource;
import app.layout.adapter.Logger;
import app.loader.BuiltinRecipesLoader;
import app.loader.LoadEntry;
import app.loader.LoadTracker;
import app.loader.LoaderTask;
import app.loader.TrackerTask;
import app.media.LogSink;
import app.render.ActionButton;
import app.render.RenderException;
import app.resolution.ResolutionParcel;
import app.session.TaskDispatcher;
import app.textfield.GeneralUtils;
import app.util.Checks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class PooledBuffer implements AnalyzeBytesBlock, ActionButton {
    public Object data;
    public int size;
    public final byte type;

    /**
     * With type 6 the array holds longs for push, pushAll and get and starts with capacity i; any
     * other type gets an Object array of i slots for pop and release, and i must be positive.
     */
    public PooledBuffer(int i, byte type) {
        this.type = type;
        switch (type) {
            case 6:
                this.data = new long[i];
                break;
            default:
                if (i > 0) {
                    this.data = new Object[i];
                    break;
                } else {
                    Logger.invalidArgument("The max pool size must be > 0");
                    throw null;
                }
        }
    }

    /**
     * Keeps the dispatcher in data and sets size to the available processors minus two, but at
     * least 4: 8 processors give 6, while 4 processors give 4.
     */
    public PooledBuffer(TaskDispatcher taskDispatcher) {
        this.type = 0;
        this.data = taskDispatcher;
        this.size = Math.max(4, Runtime.getRuntime().availableProcessors() - 2);
    }

    /**
     * size becomes 1 when any of the three flags is set and 0 when none is.
     */
    public PooledBuffer(boolean first, boolean second, boolean third) {
        this.type = (byte) 1;
        this.size = (first || second || third) ? 1 : 0;
    }

    /**
     * Type 9 leaves data null; every other type gets an 8-byte ByteReader, which readVarInt uses
     * as its scratch buffer.
     */
    public PooledBuffer(byte type) {
        this.type = type;
        switch (type) {
            case 9:
                break;
            default:
                this.data = new ByteReader(8);
                break;
        }
    }

    /**
     * A null parcel is rejected by NullChecks before it is stored.
     */
    public PooledBuffer(ResolutionParcel resolutionParcel, int i) {
        this.type = 4;
        NullChecks.requireNonNull(resolutionParcel);
        this.data = resolutionParcel;
        this.size = i;
    }

    /**
     * parseCodecs uses this form to hold a profile number in size and a codecs string in data.
     */
    public PooledBuffer(int i, String str) {
        this.type = (byte) 7;
        this.size = i;
        this.data = str;
    }

    /**
     * size holds the value toString prints as major, and values holds the ones it prints as
     * compatible.
     */
    public PooledBuffer(int i, int[] values) {
        this.type = 3;
        this.size = i;
        IntList list;
        if (values != null) {
            IntList empty = IntList.EMPTY;
            // Copying the array means later writes to the caller's array do not reach this list;
            // null and empty input both map to the shared IntList.EMPTY.
            list = values.length == 0 ? IntList.EMPTY : new IntList(Arrays.copyOf(values, values.length));
        } else {
            list = IntList.EMPTY;
        }
        this.data = list;
    }

    /**
     * size is the entry key that onReady marks in the loader's tracker, and onError sends errors
     * to the loader's executor.
     */
    public PooledBuffer(BuiltinRecipesLoader loader, int i) {
        this.type = (byte) 8;
        this.data = loader;
        this.size = i;
    }

    // Builds a Dolby Vision codecs string such as "dvhe.05.06" from the profile and level bytes.
    public static PooledBuffer parseCodecs(ByteReader reader) {
        // Two bytes are skipped before the profile byte. Its top seven bits are the profile, and
        // its lowest bit becomes bit 5 of the level, whose other five bits come from the top of
        // the next byte.
        reader.skipBytes(2);
        int header = reader.readUnsignedByte();
        int profile = header >> 1;
        int level = (reader.readUnsignedByte() >> 3) & 31 | (header & 1) << 5;
        String str = "dvhe";
        // Profiles 4, 5, 7 and 8 keep the "dvhe" prefix, 9 and 10 pick their own prefix, and any
        // other profile yields null.
        switch (profile) {
            case 4:
            case 5:
            case 7:
            case 8:
                break;
            case 9:
                str = "dvav";
                break;
            case 10:
                str = "dav1";
                break;
            default:
                return null;
        }
        // Numbers below 10 are padded to two digits. For example, header byte 0x11 gives profile 8
        // with low bit 1, and a next byte of 0x08 gives level 1 | 32 = 33, so the result is
        // "dvhe.08.33".
        String codecs = new StringBuilder(str).append(profile < 10 ? ".0" : ".").append(profile)
                .append(level < 10 ? ".0" : ".").append(level).toString();
        return new PooledBuffer(profile, codecs);
    }

    @Override
    public final void onError(RenderException renderException) {
        // Valid only on a type 8 instance; the error goes into a LoaderTask run on the loader's
        // executor rather than being handled on the calling thread.
        BuiltinRecipesLoader builtinRecipesLoader = (BuiltinRecipesLoader) this.data;
        builtinRecipesLoader.executor.execute(new LoaderTask(builtinRecipesLoader, renderException, (byte) 4));
    }

    /**
     * Returns the most recently released object, or null when the pool is empty.
     */
    public final Object pop() {
        Object[] pool = (Object[]) this.data;
        int i = this.size;
        if (i <= 0) {
            return null;
        }
        i--;
        Object obj = pool[i];
        // Clearing the slot stops the pool from keeping a reference to an object it has handed
        // out.
        pool[i] = null;
        this.size--;
        return obj;
    }

    public final void push(long j) {
        int i = this.size;
        long[] values = (long[]) this.data;
        // When full, capacity doubles: a 4-slot array holding 4 values grows to 8 before the new
        // value is stored.
        if (i == values.length) {
            values = Arrays.copyOf(values, i * 2);
            this.data = values;
        }
        i = this.size;
        this.size = i + 1;
        values[i] = j;
    }

    public final void pushAll(long[] added) {
        int i = this.size + added.length;
        long[] values = (long[]) this.data;
        if (i > values.length) {
            // Grows to the larger of double the capacity and the exact need: with capacity 4, 3
            // values stored and 6 more added, 9 slots are needed, and max(8, 9) is 9.
            values = Arrays.copyOf(values, Math.max(values.length * 2, i));
            this.data = values;
        }
        System.arraycopy(added, 0, values, this.size, added.length);
        this.size = i;
    }

    public final long get(int i) {
        // Bounds are checked against size, not capacity, so unused slots are rejected even when
        // the array has room; an out-of-range index is reported to LogSink.outOfBounds, and 0 is
        // returned if that call comes back.
        if (i >= 0) {
            if (i < this.size) {
                return ((long[]) this.data)[i];
            }
        }
        LogSink.outOfBounds(GeneralUtils.buildString(i, "Invalid index ", ", size is "), this.size);
        return 0;
    }

    public final int size() {
        Integer count = (Integer) this.data;
        // Works when data is null or an Integer; a stored Integer takes precedence, and null falls
        // back to size.
        return count != null ? count.intValue() : this.size;
    }

    // Reads a variable-length integer whose length is given by the leading zero bits of the first byte.
    public final long readVarInt(InputSource input) {
        // Valid only on an instance from PooledBuffer(byte) with a type other than 9, which
        // supplies the 8-byte scratch buffer.
        ByteReader reader = (ByteReader) this.data;
        input.readFully(reader.data, 0, 1, false);
        int i = reader.data[0] & 255;
        // A zero first byte has no marker bit, so no length can be derived; Long.MIN_VALUE is
        // returned and nothing more is read.
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        // Counts leading zero bits to find the first set bit, which marks the length: first byte
        // 0x80 gives length 0, 0x40 gives 1, and 0x20 gives 2. A nonzero byte gives at most 7, so
        // the whole value fits the 8-byte scratch buffer.
        while ((i & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Clears the marker bit so only the value bits of the first byte remain: 0x41 leaves 0x01.
        i &= mask ^ -1;
        input.readFully(reader.data, 1, length, false);
        int index = 0;
        // Appends each further byte, most significant first: first byte 0x41 followed by 0x23
        // yields 0x01 * 256 + 0x23 = 0x123.
        while (index < length) {
            index++;
            i = ((reader.data[index] & 255) + (i << 8));
        }
        // size adds up the total bytes consumed across calls, marker byte included.
        this.size += length + 1;
        return (long) i;
    }

    public final void release(Object obj) {
        Object[] pool = (Object[]) this.data;
        int i = this.size;
        // Compares by identity against the stored objects only; a repeated release is reported
        // through Logger.invalidState and the object is not stored again.
        for (int index = 0; index < i; index++) {
            if (pool[index] == obj) {
                Logger.invalidState("Already in the pool!");
                return;
            }
        }
        int count = this.size;
        // When every slot is taken, the object is not kept.
        if (count < pool.length) {
            pool[count] = obj;
            this.size = count + 1;
        }
    }

    // Marks the entry at this index as done and notifies the listener once every entry is done.
    @Override
    public final void onReady() {
        // size holds this entry's key in the tracker, set by the loader constructor.
        int i = this.size;
        BuiltinRecipesLoader loader = (BuiltinRecipesLoader) this.data;
        LoadTracker tracker = loader.tracker;
        tracker.getClass();
        // The checks, the done flag, the scan and the listener call all run inside one lock on the
        // tracker.
        synchronized (tracker) {
            // checkState fails if the key is absent from entries or if no current entry is set.
            Checks.checkState(BinarySearch.contains(tracker.entries, i));
            Checks.checkState(tracker.currentIndex != -1);
            ((LoadEntry) tracker.entries.get(i)).done = true;
            int index = 0;
            // Scans entries by position and stops at the first one not done, so allDone holds only
            // when the scan reaches the end.
            while (index < tracker.entries.size() && ((LoadEntry) tracker.entries.valueAt(index)).done) {
                index++;
            }
            boolean allDone = index == tracker.entries.size();
            tracker.allDone = allDone;
            // This branch runs only when the current entry has no pending work. If this is the
            // current entry, the tracker advances. If all entries are done, the listener is called
            // and the method returns without scheduling anything.
            if (((LoadEntry) tracker.entries.get(tracker.currentIndex)).pending.isEmpty()) {
                if (i == tracker.currentIndex) {
                    tracker.advance();
                }
                if (allDone) {
                    tracker.listener.onReady();
                    return;
                }
            }
            // A non-current entry with exactly one pending item gets a mode 2 TrackerTask posted
            // to the scheduler.
            if (i != tracker.currentIndex && ((LoadEntry) tracker.entries.get(i)).pending.size() == 1) {
                tracker.scheduler.post(new TrackerTask(tracker, (byte) 2), true);
            }
        }
    }

    @Override
    public final String toString() {
        String text;
        switch (this.type) {
            case 3:
                // Type 3 prints the major value from size and each compatible value from the list
                // as four ASCII characters, taking the most significant byte first.
                IntList brands = (IntList) this.data;
                int i = brands.length;
                ArrayList compatible = new ArrayList(i);
                for (int index = 0; index < i; index++) {
                    Checks.checkElementIndex(index, i);
                    int brand = brands.values[index];
                    text = BinarySearch.NAME;
                    compatible.add(new String(new byte[]{(byte) (brand >> 24), (byte) (brand >> 16), (byte) (brand >> 8), (byte) brand}, StandardCharsets.US_ASCII));
                }
                i = this.size;
                text = BinarySearch.NAME;
                text = new String(new byte[]{(byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i}, StandardCharsets.US_ASCII);
                StringBuilder stringBuilder = new StringBuilder("UnsupportedBrands{major=");
                stringBuilder.append(text);
                stringBuilder.append(", compatible=");
                stringBuilder.append(compatible);
                stringBuilder.append("}");
                return stringBuilder.toString();
            // Every other type falls back to Object's default form.
            default:
                return super.toString();
        }
    }
}
