/*
 * Exposes one shared encoder. Class initialization wraps EncodeAction(1) in two nested
 * EncodedMarker sets, with the inner one tagged 2, and passes the result once to
 * GeneralUtils.snapshotMap, ignoring what it returns.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.EntityEncoder;
import app.properties.PropertySets;
import app.textfield.GeneralUtils;

public final class AaNestedEncoderB implements EntityEncoder {
    public static final AaNestedEncoderB INSTANCE = new AaNestedEncoderB();

    static {
        GeneralUtils.snapshotMap(PropertySets.single(EncodedMarker.class,
                PropertySets.tagged(PropertySets.single(EncodedMarker.class, new EncodeAction(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // Never returns normally: a non-null value throws ClassCastException, and a null value
        // casts target to EncodeContext before throw null raises NullPointerException.
        if (value == null) {
            EncodeContext context = (EncodeContext) target;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
