/*
 * Creates one shared encoder and, when the class is initialised, hands GeneralUtils.snapshotMap a
 * five-level chain of EncodedMarker nodes; encode never returns normally.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.schema.RowColumnLayouts;
import app.textfield.GeneralUtils;

/** Encoder bound to {@link EncodedMarker}. */
public final class SchemaEncoder2 implements Encoder {
    /**
     * The class has no instance fields, so this one instance holds no per-call state.
     */
    public static final SchemaEncoder2 INSTANCE = new SchemaEncoder2();

    static {
        // Runs after INSTANCE is set, because static initialisers run in text order. Each node
        // pairs EncodedMarker with either a tagged inner node or, at the innermost level,
        // EncodeAction(1). Read from the innermost node outward, the tags are 2, 3, 4 and 5.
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
                                                                RowColumnLayouts.node(
                                                                        EncodedMarker.class,
                                                                        RowColumnLayouts.tag(
                                                                                RowColumnLayouts.node(EncodedMarker.class, new EncodeAction(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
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
