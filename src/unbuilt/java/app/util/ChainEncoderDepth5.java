/*
 * Encoder singleton whose class initializer builds a five-level annotate chain on EncodedMarker
 * and passes it to GeneralUtils.snapshotMap, discarding the result.
 */
package app.util;

import app.encoders.EncodeContext;
import app.encoders.Encoder;
import app.layouts.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ChainEncoderDepth5 implements Encoder {

    public static final ChainEncoderDepth5 INSTANCE = new ChainEncoderDepth5();

    static {
        Class<EncodedMarker> cls = EncodedMarker.class;
        Class<EncodedMarker> cls2 = EncodedMarker.class;
        Class<EncodedMarker> cls3 = EncodedMarker.class;
        Class<EncodedMarker> cls4 = EncodedMarker.class;
        // Read from the innermost call outward: EncodeAction(1) is annotated, then tagged 2
        // through 5 in turn, with an annotate after each tag, so the outermost call is the fifth
        // annotate.
        GeneralUtils.snapshotMap(RowColumnLayouts.annotate(EncodedMarker.class,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls4,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls3, RowColumnLayouts.tag(RowColumnLayouts.annotate(cls2, RowColumnLayouts.tag(RowColumnLayouts.annotate(cls, new EncodeAction(1)), 2)), 3)), 4)),
                5)));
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
