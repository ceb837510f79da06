package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.schema.RowColumnLayouts;
import app.textfield.GeneralUtils;

/** Encoder bound to {@link EncodedMarker}. */
public final class SchemaEncoder7 implements Encoder {
    public static final SchemaEncoder7 INSTANCE = new SchemaEncoder7();

    static {
        // Runs once at class load, after INSTANCE is set. It builds two nested EncodedMarker nodes
        // tagged 2, with EncodeAction(1) at the leaf.
        GeneralUtils.snapshotMap(
                RowColumnLayouts.node(
                        EncodedMarker.class,
                        RowColumnLayouts.tag(
                                RowColumnLayouts.node(EncodedMarker.class, new EncodeAction(1)),
                                2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // every call fails: null values after the context cast, others with a ClassCastException
        if (value == null) {
            // A context of another type fails this cast first; otherwise throw null raises
            // NullPointerException.
            EncodeContext encodeContext = (EncodeContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
