/*
 * Exposes one shared encoder. Class initialization puts EncodeAction(1) into a single
 * EncodedMarker set and passes it once to GeneralUtils.snapshotMap, ignoring what it returns.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.EntityEncoder;
import app.properties.PropertySets;
import app.textfield.GeneralUtils;

public final class AaSingleEncoder implements EntityEncoder {
    public static final AaSingleEncoder INSTANCE = new AaSingleEncoder();

    static {
        GeneralUtils.snapshotMap(PropertySets.single(EncodedMarker.class, new EncodeAction(1)));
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
