/*
 * Wraps a content lambda and an int. When invoked with a Composer and an Integer, it forwards all
 * four values to one of four Compose foundation or runtime helpers chosen by kind, and any kind
 * above 2 takes the last branch.
 */
package app.compose.lambda;

import app.functions.Function2;

import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

public final class ComposeContentWrapper implements Function2 {
    public final byte kind;
    public final int flags;
    public final Function2 content;

    /**
     * The byte comes last in the parameters but selects the branch; any value outside 0 to 2,
     * including negative bytes, reaches the default helper.
     */
    public ComposeContentWrapper(Function2 function2, int i, byte b) {
        this.kind = b;
        this.content = function2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Composer composer = (Composer) obj;
        // The Integer is unboxed before dispatch, so a null second argument throws before any
        // helper runs.
        int intValue = (Integer) obj2;
        switch (kind) {
            case 0:
                return SelectionContainerKt.k(this.content, this.flags, composer, intValue);
            case 1:
                return EffectsKt.a(this.content, this.flags, composer, intValue);
            case 2:
                return BasicSecureTextFieldKt.g(this.content, this.flags, composer, intValue);
            default:
                return DefaultTextContextMenuDropdownProvider_androidKt.h(this.content, this.flags, composer, intValue);
        }
    }
}
