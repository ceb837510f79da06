/*
 * Provides a singleton Encoder. Loading the class builds a three-level entry for
 * GeneralUtils.snapshotMap: an innermost class entry around EncodeAction(1), with each of the two
 * outer class entries wrapping the level below it after tagging that level.
 */
package app.util;

import app.encoding.Encoder;
import app.encoding.EncoderContext;
import app.textfield.GeneralUtils;
import app.support.CommonOps;

public final class ProtoEncoderDepth3 implements Encoder {
    public static final ProtoEncoderDepth3 INSTANCE = new ProtoEncoderDepth3();

    static {
        Class<EncodedMarker> firstType = EncodedMarker.class;
        Class<EncodedMarker> secondType = EncodedMarker.class;
        // From the inside out: classEntry(firstType, EncodeAction(1)), tagged 2, inside
        // classEntry(secondType), tagged 3, inside the outer classEntry. All three class entries
        // use EncodedMarker.
        GeneralUtils.snapshotMap(CommonOps.classEntry(EncodedMarker.class, CommonOps.withTag(CommonOps.classEntry(secondType, CommonOps.withTag(CommonOps.classEntry(firstType, new EncodeAction(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncoderContext context = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
