/*
 * Holds a singleton Encoder. Its static block runs after INSTANCE is set and passes snapshotMap
 * three nested EncodedMarker.class chains, the innermost ending in EncodeAction(1). withDepth
 * wraps each inner chain, at depth 2 and then at depth 3 going outward.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ReflectiveChain3CEncoder implements Encoder {

    public static final ReflectiveChain3CEncoder INSTANCE = new ReflectiveChain3CEncoder();

    static {
        GeneralUtils.snapshotMap(
            RowColumnLayouts.chain(
                EncodedMarker.class,
                RowColumnLayouts.withDepth(
                    RowColumnLayouts.chain(
                        EncodedMarker.class,
                        RowColumnLayouts.withDepth(
                            RowColumnLayouts.chain(
                                EncodedMarker.class,
                                new EncodeAction(1)),
                            2)),
                    3)));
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
