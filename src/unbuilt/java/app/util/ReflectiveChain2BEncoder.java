/*
 * Holds a singleton Encoder. Its static block runs after INSTANCE is set and passes snapshotMap an
 * EncodedMarker.class chain around a depth-2 wrapper of a second chain that ends in
 * EncodeAction(1).
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ReflectiveChain2BEncoder implements Encoder {

    public static final ReflectiveChain2BEncoder INSTANCE = new ReflectiveChain2BEncoder();

    static {
        GeneralUtils.snapshotMap(
            RowColumnLayouts.chain(
                EncodedMarker.class,
                RowColumnLayouts.withDepth(
                    RowColumnLayouts.chain(
                        EncodedMarker.class,
                        new EncodeAction(1)),
                    2)));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        // The ctx cast runs before the throw, so a null obj with a ctx of another type raises
        // ClassCastException instead of NullPointerException.
        if (obj == null) {
            EncodeContext ec = (EncodeContext) ctx;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
