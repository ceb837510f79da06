/*
 * Provides a singleton Encoder. Loading the class builds one class entry for EncodedMarker around
 * EncodeAction(1) and hands it to GeneralUtils.snapshotMap.
 */
package app.util;

import app.encoding.Encoder;
import app.encoding.EncoderContext;
import app.textfield.GeneralUtils;
import app.support.CommonOps;

public final class ProtoEncoderDepth1 implements Encoder {
    public static final ProtoEncoderDepth1 INSTANCE = new ProtoEncoderDepth1();

    static {
        // Static initializers run in textual order, so INSTANCE already exists when this
        // registration runs.
        GeneralUtils.snapshotMap(CommonOps.classEntry(EncodedMarker.class, new EncodeAction(1)));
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
