/*
 * Holds a singleton Encoder. Its static block runs once, after INSTANCE is set, and passes
 * snapshotMap seven nested EncodedMarker.class chains, the innermost ending in EncodeAction(1).
 * Each level pairs EncodedMarker.class with a withDepth wrapper of the level inside it. Each
 * wrapper's depth is one more than that of the wrapper it contains, counting up from 2 just
 * outside the innermost chain to 7 just inside the outermost one.
 */
package app.util;

import app.encoding.EncodeContext;
import app.encoding.Encoder;
import app.layout.RowColumnLayouts;
import app.textfield.GeneralUtils;

public final class ReflectiveChain7Encoder implements Encoder {

    public static final ReflectiveChain7Encoder INSTANCE = new ReflectiveChain7Encoder();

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
                                            4)),
                                    5)),
                            6)),
                    7)));
    }

    @Override
    public void encode(Object obj, Object ctx) {
        // The ctx cast runs before the throw, so a null obj with a ctx of another type raises
        // ClassCastException rather than NullPointerException. A null ctx casts cleanly, so a null
        // obj then gives NullPointerException. Any non-null obj gives ClassCastException whatever
        // ctx is, because the cast is never reached.
        if (obj == null) {
            EncodeContext ec = (EncodeContext) ctx;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
