/*
 * Encoder singleton whose class initializer builds an eight-level annotate chain on EncodedMarker
 * and passes it to GeneralUtils.snapshotMap, discarding the result.
 */
package app.util;

import app.encoders.EncodeContext;
import app.encoders.Encoder;
import app.layouts.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ChainEncoderDepth8 implements Encoder {

    public static final ChainEncoderDepth8 INSTANCE = new ChainEncoderDepth8();

    static {
        Class<EncodedMarker> cls = EncodedMarker.class;
        Class<EncodedMarker> cls2 = EncodedMarker.class;
        Class<EncodedMarker> cls3 = EncodedMarker.class;
        Class<EncodedMarker> cls4 = EncodedMarker.class;
        Class<EncodedMarker> cls5 = EncodedMarker.class;
        Class<EncodedMarker> cls6 = EncodedMarker.class;
        Class<EncodedMarker> cls7 = EncodedMarker.class;
        // Read from the innermost call outward: EncodeAction(1) is annotated with cls, then tagged
        // 2 and annotated with cls2, and so on. The chain ends with tag 8 and the eighth annotate,
        // so each tag number equals the count of annotate calls beneath it plus one.
        GeneralUtils.snapshotMap(RowColumnLayouts.annotate(EncodedMarker.class,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls7,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls6,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls5,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls4,
                RowColumnLayouts.tag(RowColumnLayouts.annotate(cls3, RowColumnLayouts.tag(RowColumnLayouts.annotate(cls2, RowColumnLayouts.tag(RowColumnLayouts.annotate(cls, new EncodeAction(1)), 2)), 3)), 4)),
                5)), 6)), 7)), 8)));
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
