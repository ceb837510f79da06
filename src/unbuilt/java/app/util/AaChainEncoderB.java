/*
 * Exposes one shared encoder. Class initialization wraps EncodeAction(1) in three nested
 * EncodedMarker sets, tagged 2 and then 3 from the inside out, and passes the result once to
 * GeneralUtils.snapshotMap, ignoring what it returns.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.EntityEncoder;
import app.properties.PropertySets;
import app.textfield.GeneralUtils;

public final class AaChainEncoderB implements EntityEncoder {
    public static final AaChainEncoderB INSTANCE = new AaChainEncoderB();

    static {
        GeneralUtils.snapshotMap(PropertySets.single(EncodedMarker.class,
                PropertySets.tagged(PropertySets.single(EncodedMarker.class,
                        PropertySets.tagged(PropertySets.single(EncodedMarker.class, new EncodeAction(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // Never returns normally: a non-null value throws ClassCastException, while a null value
        // first casts target to EncodeContext and then throw null raises NullPointerException.
        if (value == null) {
            EncodeContext context = (EncodeContext) target;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
