/*
 * Encoder singleton whose encode method throws on every input.
 */
package app.camera.format;

import app.encode.EncodeContext;
import app.encode.Encoder;
import app.textfield.GeneralUtils;

public final class ChainEncoder2D implements Encoder {

    public static final ChainEncoder2D INSTANCE = new ChainEncoder2D();

    static {
        // Three singleton maps keyed by Node.class nest around IntResult(1); toIntResult is
        // applied with 2 and then 3, working outward, before snapshotMap.
        GeneralUtils.snapshotMap(
                GeneralUtils.singletonMap(Node.class,
                        GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                        new IntResult(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object input, Object context) {
        // any non-null input is rejected
        if (input == null) {
            // A null input reaches throw null, a NullPointerException, unless a non-null context
            // fails this cast first.
            EncodeContext encodeContext = (EncodeContext) context;
            throw null;
        }
        // A non-null input ends here without the context being read.
        throw new ClassCastException();
    }
}
