/*
 * Captures the arguments of a card call: the click handler, modifier, enabled flag, shape, colors,
 * elevation, border, interaction source, content and two int flags. The two-argument invoke passes
 * them on once it receives a Composer and an integer. The caller chooses classId, which selects
 * CardKt.b for 0 and CardKt.d for any other value.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

public final class CardLambda implements d {
    public final byte classId;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final CardColors colors;
    public final CardElevation elevation;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    public final e content;
    public final int changed;
    public final int defaultFlags;

    /**
     * Parameters follow the field order except classId, which comes last. Callers that want
     * CardKt.d may pass any nonzero byte.
     */
    public CardLambda(Function0 function0, Modifier modifier, boolean z, Shape shape, CardColors cardColors, CardElevation cardElevation, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, e content, int changed, int defaultFlags, byte classId) {
        this.classId = classId;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.colors = cardColors;
        this.elevation = cardElevation;
        this.border = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Caches the fields in locals. Both branches pass identical arguments in identical order,
        // so a new branch only needs a different target. obj must be a Composer and obj2 a
        // non-null Integer, or the cast or the unboxing throws.
        byte id = this.classId;
        MutableInteractionSource mutableInteractionSource = this.interactionSource;
        CardElevation cardElevation = this.elevation;
        CardColors cardColors = this.colors;
        Shape shape = this.shape;
        switch (id) {
            case 0:
                return CardKt.b(this.onClick, this.modifier, this.enabled, shape, cardColors, cardElevation, this.border, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return CardKt.d(this.onClick, this.modifier, this.enabled, shape, cardColors, cardElevation, this.border, mutableInteractionSource, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
