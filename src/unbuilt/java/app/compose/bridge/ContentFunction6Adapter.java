/*
 * Serves as one six-argument callback for two unrelated targets: a movable content called with
 * four free parameters, a Composer and change flags, or a SelectionManager called with
 * selection-update values. The kind byte decides both what the stored object is cast to and how
 * the six arguments are read.
 */
package app.compose.bridge;

import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import a.xc.h;

public final class ContentFunction6Adapter
implements h {
    public final byte $kind;
    /**
     * Held as Object because its type depends on the kind: MovableContent for kinds 0 and 1,
     * SelectionManager for any other kind. A mismatch fails the cast in invoke.
     */
    public final Object content;

    public ContentFunction6Adapter(Object content, byte kind) {
        this.$kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        byte kind = this.$kind;
        // Kind 1 calls MovableContentKt.c and kind 0 falls through to o; any other kind reads the
        // arguments as Boolean, LayoutCoordinates, two Offsets, Boolean and SelectionAdjustment.
        switch (kind) {
            default: {
                return SelectionManager.m((SelectionManager)this.content, (Boolean)first, (LayoutCoordinates)second, (Offset)third, (Offset)fourth, (Boolean)fifth, (SelectionAdjustment)sixth);
            }
            case 1: {
                return MovableContentKt.c((MovableContent)this.content, first, second, third, fourth, (Composer)fifth, (Integer)sixth);
            }
            case 0: 
        }
        return MovableContentKt.o((MovableContent)this.content, first, second, third, fourth, (Composer)fifth, (Integer)sixth);
    }
}
