/*
 * Implements BoundsTransform with a byte that picks which static factory builds the animation spec
 * for a bounds change. Each call passes the initial and target Rect through unchanged and returns
 * whatever spec that factory produces.
 */
package app.animation.bounds;

import androidx.compose.animation.AnimateBoundsModifierKt;
import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.SharedBoundsNode;
import androidx.compose.animation.SharedTransitionDefaults;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class SharedBoundsTransform implements BoundsTransform {
    public final byte kind;

    public SharedBoundsTransform(byte b) {
        this.kind = b;
    }

    @Override // androidx.compose.animation.BoundsTransform
    public final FiniteAnimationSpec createAnimationSpec(Rect rect, Rect rect2) {
        // Kind 0 uses AnimateBoundsModifierKt and kind 1 uses SharedBoundsNode; any other value
        // falls back to SharedTransitionDefaults.
        switch (this.kind) {
            case 0:
                return AnimateBoundsModifierKt.a(rect, rect2);
            case 1:
                return SharedBoundsNode.b(rect, rect2);
            default:
                return SharedTransitionDefaults.a(rect, rect2);
        }
    }
}
