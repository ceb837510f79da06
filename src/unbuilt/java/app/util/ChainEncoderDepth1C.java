/*
 * Encoder singleton whose class initializer passes a one-level EncodedMarker annotation of
 * EncodeAction(1) to GeneralUtils.snapshotMap and discards the result.
 */
package app.util;

import app.encoders.EncodeContext;
import app.encoders.Encoder;
import app.layouts.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ChainEncoderDepth1C implements Encoder {

    public static final ChainEncoderDepth1C INSTANCE = new ChainEncoderDepth1C();

    static {
        GeneralUtils.snapshotMap(RowColumnLayouts.annotate(EncodedMarker.class, new EncodeAction(1)));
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
