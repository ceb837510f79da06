/*
 * Stores the action, dismiss-action and message content, a TextStyle, two long color values and
 * change flags, then replays them with the Composer and Integer from invoke. Kind 0 calls
 * SnackbarKt.c and any other kind calls SnackbarKt.b, with identical arguments.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

public final class SnackbarLambda implements d {
    public final byte kind;
    public final d actionContent;
    public final d dismissActionContent;
    public final d messageContent;
    public final TextStyle textStyle;
    /**
     * Both colors are raw longs that are passed straight through, and nothing in this class reads
     * or changes them.
     */
    public final long contentColor;
    public final long actionColor;
    public final int changedFlags;

    public SnackbarLambda(
            d actionContent,
            d dismissActionContent,
            d messageContent,
            TextStyle textStyle,
            long contentColor,
            long actionColor,
            int changedFlags,
            byte kind) {
        // kind is the last constructor parameter and is not validated, so only 0 is told apart
        // from every other value.
        this.kind = kind;
        this.actionContent = actionContent;
        this.dismissActionContent = dismissActionContent;
        this.messageContent = messageContent;
        this.textStyle = textStyle;
        this.contentColor = contentColor;
        this.actionColor = actionColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                // p1 is cast to Composer and p2 to Integer, and any other types throw
                // ClassCastException.
                return SnackbarKt.c(this.actionContent,
                        this.dismissActionContent,
                        this.messageContent,
                        this.textStyle,
                        this.contentColor,
                        this.actionColor,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
            default : {
                return SnackbarKt.b(this.actionContent,
                        this.dismissActionContent,
                        this.messageContent,
                        this.textStyle,
                        this.contentColor,
                        this.actionColor,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
        }
    }
}
