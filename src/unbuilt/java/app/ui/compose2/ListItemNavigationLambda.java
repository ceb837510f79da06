/*
 * Captures a long color, one untyped reference and one slot. When invoked with a Composer and an
 * int, it passes them with the flag int to ListItemKt.e if kind is 0, or to NavigationItemKt.l
 * otherwise. One constructor serves both targets, and each branch casts the untyped fields
 * differently. The caller must therefore store values that match the branch its kind selects.
 */
package app.ui.compose2;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.NavigationItemKt;

public final class ListItemNavigationLambda implements a.xc.d {

    /**
     * Passed unchanged as the first argument in both branches: as a supporting text color to
     * ListItemKt.e, and as a label color to NavigationItemKt.l.
     */
    public final long textStyleColor;
    public final Object content;
    /**
     * Cast to a.xc.d in branch 0 and to Function0 in the default branch, so the stored value must
     * fit the kind.
     */
    public final a.ic.e onClick;
    public final byte kind;
    public final int changedFlags;

    public ListItemNavigationLambda(long textStyleColor, Object content, a.ic.e onClick, int changedFlags, byte kind) {
        this.kind = kind;
        this.textStyleColor = textStyleColor;
        this.content = content;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                long supportingTextStyleColor = textStyleColor;
                // Kind 0 treats content as TypographyKeyTokens; the default branch below treats
                // the same field as a Shape.
                androidx.compose.material3.tokens.TypographyKeyTokens supportingTextFontType = (androidx.compose.material3.tokens.TypographyKeyTokens) content;
                a.xc.d supportingContent = (a.xc.d) onClick;
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                object = ListItemKt.e(supportingTextStyleColor, supportingTextFontType, supportingContent, changedFlags, $composer, i);
                break;
            default:
                long labelColor = textStyleColor;
                androidx.compose.ui.graphics.Shape shape = (androidx.compose.ui.graphics.Shape) content;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.onClick;
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = NavigationItemKt.l(labelColor, shape, onClick, changedFlags, $composer2, i2);
                break;
        }
        return object;
    }
}
