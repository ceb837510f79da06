/*
 * Encoder singleton whose class initializer nests two annotate calls on EncodedMarker around
 * EncodeAction(1), tagging the inner result 2. It passes the chain to GeneralUtils.snapshotMap and
 * discards the result.
 */
package app.util;

import app.encoders.EncodeContext;
import app.encoders.Encoder;
import app.layouts.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ChainEncoderDepth2E implements Encoder {

    public static final ChainEncoderDepth2E INSTANCE = new ChainEncoderDepth2E();

    static {
        Class<EncodedMarker> cls = EncodedMarker.class;
        GeneralUtils.snapshotMap(RowColumnLayouts.annotate(EncodedMarker.class, RowColumnLayouts.tag(RowColumnLayouts.annotate(cls, new EncodeAction(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every path throws: ClassCastException for a non-null value, and NullPointerException for
        // null unless the context cast fails first.
        if (value == null) {
            EncodeContext encodeContext = (EncodeContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
