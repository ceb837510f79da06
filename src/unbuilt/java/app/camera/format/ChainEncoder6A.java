/*
 * Encoder singleton whose encode method throws on every input, so callers can never get a normal
 * return from it. The nested map is built once, when the class is initialized.
 */
package app.camera.format;

import app.encode.EncodeContext;
import app.encode.Encoder;
import app.textfield.GeneralUtils;

public final class ChainEncoder6A implements Encoder {

    /**
     * No constructor is declared, so the implicit public one still allows further instances.
     */
    public static final ChainEncoder6A INSTANCE = new ChainEncoder6A();

    static {
        // Seven singleton maps keyed by Node.class nest around IntResult(1); toIntResult is
        // applied with each number from 2 through 7, working outward, so the outermost wrap uses 7
        // before snapshotMap receives it.
        GeneralUtils.snapshotMap(
                GeneralUtils.singletonMap(Node.class,
                        GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                        GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                                GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                                        GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                                                GeneralUtils.toIntResult(GeneralUtils.singletonMap(Node.class,
                                                                        new IntResult(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
