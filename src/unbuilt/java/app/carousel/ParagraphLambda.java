/*
 * Carries one source object and an index pair, and on invoke passes them with the argument to one
 * of two functions. Kind 0 calls StrategyKt.a, reading source as a KeylineList; any other kind
 * calls MultiParagraph.a, reading it as a Path.
 */
package app.carousel;

import a.xc.b;

import androidx.compose.material3.carousel.KeylineList;
import androidx.compose.material3.carousel.KeylineListScope;
import androidx.compose.material3.carousel.StrategyKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

public final class ParagraphLambda implements b {
    public final byte kind;
    // A KeylineList or a Path, depending on kind
    public final Object source;
    public final int startIndex;
    public final int endIndex;

    public ParagraphLambda(byte kind, int startIndex, int endIndex, Object source) {
        this.kind = kind;
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * The constructor accepts a source whose type does not match kind, and the mismatch fails only
     * here, with ClassCastException.
     */
    @Override
    public final Object invoke(Object param1) {
        switch (kind) {
            case 0:
                return StrategyKt.a((KeylineList) source, startIndex, endIndex, (KeylineListScope) param1);
            default:
                return MultiParagraph.a((Path) source, startIndex, endIndex, (ParagraphInfo) param1);
        }
    }
}
