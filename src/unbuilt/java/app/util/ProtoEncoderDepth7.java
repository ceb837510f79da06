/*
 * Provides a singleton Encoder. Loading the class builds a seven-level entry for
 * GeneralUtils.snapshotMap. An innermost class entry holds EncodeAction(1), and six more class
 * entries each wrap the level below it after tagging that level, with tags rising from 2 at the
 * inside to 7 just under the outermost entry.
 */
package app.util;

import app.encoding.Encoder;
import app.encoding.EncoderContext;
import app.textfield.GeneralUtils;
import app.support.CommonOps;

public final class ProtoEncoderDepth7 implements Encoder {
    public static final ProtoEncoderDepth7 INSTANCE = new ProtoEncoderDepth7();

    static {
        Class<EncodedMarker> firstType = EncodedMarker.class;
        Class<EncodedMarker> secondType = EncodedMarker.class;
        Class<EncodedMarker> thirdType = EncodedMarker.class;
        Class<EncodedMarker> fourthType = EncodedMarker.class;
        Class<EncodedMarker> fifthType = EncodedMarker.class;
        Class<EncodedMarker> sixthType = EncodedMarker.class;
        // Reading inward to outward: firstType around EncodeAction(1), tagged 2, then secondType
        // tagged 3, thirdType tagged 4, fourthType tagged 5, fifthType tagged 6 and sixthType
        // tagged 7, all inside the outer EncodedMarker entry. That makes seven class entries, all
        // for EncodedMarker, and six tags.
        GeneralUtils.snapshotMap(CommonOps.classEntry(EncodedMarker.class,
                CommonOps.withTag(CommonOps.classEntry(sixthType,
                CommonOps.withTag(CommonOps.classEntry(fifthType,
                CommonOps.withTag(CommonOps.classEntry(fourthType,
                CommonOps.withTag(CommonOps.classEntry(thirdType, CommonOps.withTag(CommonOps.classEntry(secondType, CommonOps.withTag(CommonOps.classEntry(firstType, new EncodeAction(1)), 2)), 3)), 4)),
                5)), 6)), 7)));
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
