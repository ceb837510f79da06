/*
 * Holds a Modifier, a content function and two ints, and replays them as a Function2 call with a
 * Composer and an Integer. Every branch of invoke passes the same arguments in the same order:
 * modifier, content, changed, changedFlags, then the Composer and the Integer. Only the target
 * differs, chosen by kind. Kinds 0 to 4 each select one target, and any other value, negative
 * bytes included, falls to the default branch.
 */
package app.compose.lambda;

import app.function.Function2;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SimpleLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;

public final class ModifiedComposableInvoker implements Function2 {

    // selects the composable call that invoke forwards to
    public final byte kind;
    public final Modifier modifier;
    public final Function2 content;
    /**
     * Both ints are stored as given and forwarded unchanged to whichever target kind selects.
     */
    public final int changed;
    public final int changedFlags;

    public ModifiedComposableInvoker(Modifier modifier, Function2 content, int changed, int changedFlags, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer, otherwise the cast throws ClassCastException
        // before the target is called.
        switch (kind){
            case 0:
                return SelectionContainerKt.c(modifier, content, changed, changedFlags, (Composer) p1, (Integer) p2);
            case 1:
                return SimpleLayoutKt.a(modifier, content, changed, changedFlags, (Composer) p1, (Integer) p2);
            case 2:
                return AndroidDialog_androidKt.g(modifier, content, changed, changedFlags, (Composer) p1, (Integer) p2);
            case 3:
                return SubcomposeLayoutKt.c(modifier, content, changed, changedFlags, (Composer) p1, (Integer) p2);
            case 4:
                return AndroidTextContextMenuToolbarProvider_androidKt.f(modifier, content, changed, changedFlags, (Composer) p1, (Integer) p2);
            default:
                return PlatformDefaultTextContextMenuProviders_androidKt.d(modifier, content, changed, changedFlags, (Composer) p1, (Integer) p2);
        }
    }
}
