/*
 * Holds a singleton Encoder. Its static block runs after INSTANCE is set and passes snapshotMap a
 * single EncodedMarker.class chain that ends in EncodeAction(1).
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ReflectiveChain1Encoder implements Encoder {

    public static final ReflectiveChain1Encoder INSTANCE = new ReflectiveChain1Encoder();

    static {
        GeneralUtils.snapshotMap(RowColumnLayouts.chain(EncodedMarker.class, new EncodeAction(1)));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        // The ctx cast runs before the throw, so a null obj with a non-EncodeContext ctx raises
        // ClassCastException instead.
        if (obj == null) {
            EncodeContext ec = (EncodeContext) ctx;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
