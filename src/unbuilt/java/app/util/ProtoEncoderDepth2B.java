/*
 * Provides a singleton Encoder. Loading the class builds a two-level entry and passes it to
 * GeneralUtils.snapshotMap: an inner EncodedMarker class entry around EncodeAction(1), given tag
 * 2, wrapped in an outer EncodedMarker class entry.
 */
package app.util;

import app.encoding.Encoder;
import app.encoding.EncoderContext;
import app.textfield.GeneralUtils;
import app.support.CommonOps;

public final class ProtoEncoderDepth2B implements Encoder {
    public static final ProtoEncoderDepth2B INSTANCE = new ProtoEncoderDepth2B();

    static {
        Class<EncodedMarker> firstType = EncodedMarker.class;
        // Read from the inside out: classEntry(firstType, EncodeAction(1)), then withTag(..., 2),
        // then the outer classEntry. Both levels use EncodedMarker.
        GeneralUtils.snapshotMap(CommonOps.classEntry(EncodedMarker.class, CommonOps.withTag(CommonOps.classEntry(firstType, new EncodeAction(1)), 2)));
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
