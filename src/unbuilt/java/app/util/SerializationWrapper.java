package app.util;

import app.holder.Holder;
import app.holder.PlainHolder;
import app.holder.SerializableHolder;

import java.io.Serializable;

/** Wraps a [Holder] in the holder kind that matches its serializability. */
public abstract class SerializationWrapper {

    /**
     * Returns a [PlainHolder] or [SerializableHolder] unchanged; otherwise wraps a
     * [Serializable] value in a [SerializableHolder] and anything else in a [PlainHolder].
     */
    public static Holder wrapSerializable(Holder value) {
        // Existing holders are checked first, so they are never wrapped twice.
        if (value instanceof PlainHolder) return value;
        if (value instanceof SerializableHolder) return value;
        // Null is not Serializable, so it becomes PlainHolder(null).
        if (!(value instanceof Serializable)) return new PlainHolder(value);
        return new SerializableHolder(value);
    }
}
