/*
 * Creates one shared encoder and, when the class is initialised, hands GeneralUtils.snapshotMap a
 * four-level chain of EncodedMarker nodes; encode never returns normally.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.schema.RowColumnLayouts;
import app.textfield.GeneralUtils;

/** Encoder bound to {@link EncodedMarker}. */
public final class SchemaEncoder6 implements Encoder {
    public static final SchemaEncoder6 INSTANCE = new SchemaEncoder6();

    static {
        // Runs after INSTANCE is set, because static initialisers run in text order; from the
        // innermost node, which holds EncodeAction(1), outward, the tags are 2, 3 and 4.
        GeneralUtils.snapshotMap(
                RowColumnLayouts.node(
                        EncodedMarker.class,
                        RowColumnLayouts.tag(
                                RowColumnLayouts.node(
                                        EncodedMarker.class,
                                        RowColumnLayouts.tag(
                                                RowColumnLayouts.node(
                                                        EncodedMarker.class,
                                                        RowColumnLayouts.tag(
                                                                RowColumnLayouts.node(EncodedMarker.class, new EncodeAction(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // every call fails: null values after the context cast, others with a ClassCastException
        if (value == null) {
            // A null context passes this cast and reaches throw null, which raises
            // NullPointerException; any other non-EncodeContext context fails here with
            // ClassCastException.
            EncodeContext encodeContext = (EncodeContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
