/*
 * Holds a singleton Encoder. Its static block runs once, after INSTANCE is set, and passes
 * snapshotMap four nested EncodedMarker.class chains, the innermost ending in EncodeAction(1).
 * Each level pairs EncodedMarker.class with a withDepth wrapper of the level inside it, at depths
 * 2, 3 and 4 from the inside out.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ReflectiveChain4CEncoder implements Encoder {

    public static final ReflectiveChain4CEncoder INSTANCE = new ReflectiveChain4CEncoder();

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
                                RowColumnLayouts.withDepth(
                                    RowColumnLayouts.chain(
                                        EncodedMarker.class,
                                        new EncodeAction(1)),
                                    2)),
                            3)),
                    4)));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        // The ctx cast runs before the throw, so a null obj with a ctx of another type raises
        // ClassCastException. Any non-null obj raises ClassCastException whatever ctx is.
        if (obj == null) {
            EncodeContext ec = (EncodeContext) ctx;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
