package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

/** Encoder that rejects every value; loading it passes a nested [EncodedMarker] mapping to [GeneralUtils.snapshotMap]. */
public final class SixLevelRegistrar implements Encoder {
    /**
     * Built before the static block runs, because static initializers run in textual order.
     */
    public static final SixLevelRegistrar INSTANCE = new SixLevelRegistrar();

    static {
        // Six EncodedMarker levels; the nesting arguments count outward from 2 to 6, with
        // EncodeAction(1) innermost.
        GeneralUtils.snapshotMap(RowColumnLayouts.forClass(EncodedMarker.class,
            RowColumnLayouts.nested(
            RowColumnLayouts.forClass(EncodedMarker.class,
            RowColumnLayouts.nested(
            RowColumnLayouts.forClass(EncodedMarker.class,
            RowColumnLayouts.nested(
            RowColumnLayouts.forClass(EncodedMarker.class,
            RowColumnLayouts.nested(
            RowColumnLayouts.forClass(EncodedMarker.class,
            RowColumnLayouts.nested(
            RowColumnLayouts.forClass(EncodedMarker.class,
            new EncodeAction(1))
            , 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public void encode(Object obj, Object out) {
        // Nothing can be encoded: null fails after the context cast, anything else is the wrong type.
        if (obj == null) {
            EncodeContext ctx = (EncodeContext) out;
            // `throw null` raises NullPointerException; an `out` of the wrong type already fails
            // at the cast.
            throw null;
        }
        // Every non-null value ends here, so there is no path that returns normally.
        throw new ClassCastException();
    }
}
