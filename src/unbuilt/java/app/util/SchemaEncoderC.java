/*
 * Singleton Encoder whose class initializer builds an encoder description and whose encode always
 * throws.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class SchemaEncoderC implements Encoder {
    public static final SchemaEncoderC INSTANCE = new SchemaEncoderC();

    static {
        // EncodeAction(1) is wrapped in a single messageEncoder over EncodedMarker with no tag;
        // nothing from snapshotMap is stored.
        GeneralUtils.snapshotMap(RowColumnLayouts.messageEncoder(EncodedMarker.class, new EncodeAction(1)));
    }

    // A null value fails with a NullPointerException, any other value with a ClassCastException.
    @Override
    public void encode(Object value, Object ctx) {
        if (value == null) {
            // The cast runs before the throw, so a ctx that is not an EncodeContext raises
            // ClassCastException even for a null value.
            EncodeContext context = (EncodeContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }
}
