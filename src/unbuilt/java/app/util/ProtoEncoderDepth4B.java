/*
 * Provides a singleton Encoder. Loading the class builds a four-level entry for
 * GeneralUtils.snapshotMap: an innermost class entry around EncodeAction(1), then three more class
 * entries, each wrapping the level below it after tagging that level with the next number from 2
 * to 4.
 */
package app.util;

import app.encoding.Encoder;
import app.encoding.EncoderContext;
import app.textfield.GeneralUtils;
import app.support.CommonOps;

public final class ProtoEncoderDepth4B implements Encoder {
    public static final ProtoEncoderDepth4B INSTANCE = new ProtoEncoderDepth4B();

    static {
        Class<EncodedMarker> firstType = EncodedMarker.class;
        Class<EncodedMarker> secondType = EncodedMarker.class;
        Class<EncodedMarker> thirdType = EncodedMarker.class;
        // From the inside out: firstType wraps EncodeAction(1) and is tagged 2, secondType wraps
        // that and is tagged 3, thirdType wraps that and is tagged 4, and the outer EncodedMarker
        // entry closes the chain. That makes four class entries and three tags.
        GeneralUtils.snapshotMap(CommonOps.classEntry(EncodedMarker.class,
                CommonOps.withTag(CommonOps.classEntry(thirdType, CommonOps.withTag(CommonOps.classEntry(secondType, CommonOps.withTag(CommonOps.classEntry(firstType, new EncodeAction(1)), 2)), 3)), 4)));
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
