/*
 * Packs many unrelated one-argument callbacks into a single class. The byte given to the
 * constructor picks which static function invoke forwards its argument to, after casting the
 * argument to the type that function takes. Most branches target Compose semantics, placement,
 * popup, dialog, accessibility or window-inset helpers. Two branches do their own work: one
 * configures a JSON builder and one tests for null. The numbering is a contract with whoever
 * constructs the dispatcher, so reordering cases or inserting one in the middle changes what
 * existing callers get.
 */
package app.carousel;

import app.json.f;
import a.ic.af;
import app.collections.t;
import a.k7.g;
import a.xc.b;

import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.material3.internal.ChildParentSemanticsKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;
import androidx.lifecycle.h;

import java.util.List;

public final class ModifierLambdaDispatcher implements b {
    public final byte kind;

    public ModifierLambdaDispatcher(byte opcode) {
        kind = opcode;
    }

    /**
     * Each cast is checked only at call time, so an argument of the wrong type for the current
     * kind throws ClassCastException.
     */
    @Override
    public Object invoke(Object p1) {
        switch (this.kind) {
            case 0: return CarouselKt.h((SemanticsPropertyReceiver) p1);
            case 1: return CarouselKt.k((SemanticsPropertyReceiver) p1);
            case 2: return CarouselKt.f((Placeable.PlacementScope) p1);
            case 3: return CarouselPagerState.h((List) p1);
            case 4: return CarouselState.a((List) p1);
            case 5: return AndroidDialog_androidKt.c((SemanticsPropertyReceiver) p1);
            case 6: return AndroidPopup_androidKt.j((SemanticsPropertyReceiver) p1);
            case 7: return PopupLayout.d((PopupLayout) p1);
            // Sets ignoreUnknownKeys to true on the builder passed in and returns af.a. The
            // getClass call throws NullPointerException on a null builder before the setter is
            // reached.
            case 8: {
                f $this$Json = (f) p1;
                $this$Json.getClass();
                $this$Json.setIgnoreUnknownKeys(true);
                return af.a;
            }
            // Returns a boxed Boolean that is true only for a null argument. No cast is involved,
            // so any object type is accepted.
            case 9: return p1 == null;
            case 10: return AccessibilityServiceStateProvider_androidKt.c((h.a_2) p1);
            case 11: return AccessibilityUtilKt.c((SemanticsPropertyReceiver) p1);
            case 12: return AccessibilityUtilKt.a((SemanticsPropertyReceiver) p1);
            case 13: return AnchoredDraggableState.b(p1);
            case 14: return AnchoredDraggableState.d(p1);
            case 15: return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) p1);
            case 16: return ChildSemanticsNode.c((TraversableNode) p1);
            // Cases 17 to 28 all take a WindowInsetsHolder but map to different functions in no
            // regular order, so each kind-to-function pairing must be kept exactly.
            case 17: return WindowInsetsPadding_androidKt.j((WindowInsetsHolder) p1);
            case 18: return WindowInsetsPadding_androidKt.i((WindowInsetsHolder) p1);
            case 19: return WindowInsetsPadding_androidKt.a((WindowInsetsHolder) p1);
            case 20: return WindowInsetsPadding_androidKt.k((WindowInsetsHolder) p1);
            case 21: return WindowInsetsPadding_androidKt.e((WindowInsetsHolder) p1);
            case 22: return WindowInsetsPadding_androidKt.f((WindowInsetsHolder) p1);
            case 23: return WindowInsetsPadding_androidKt.g((WindowInsetsHolder) p1);
            case 24: return WindowInsetsPadding_androidKt.d((WindowInsetsHolder) p1);
            case 25: return WindowInsetsPadding_androidKt.b((WindowInsetsHolder) p1);
            case 26: return WindowInsetsPadding_androidKt.h((WindowInsetsHolder) p1);
            case 27: return WindowInsetsPadding_androidKt.c((WindowInsetsHolder) p1);
            case 28: return WindowInsetsPadding_androidKt.l((WindowInsetsHolder) p1);
            // Reached for kind 29 and above, and for negative bytes. The argument must be a
            // non-null List; the result of t.aj on it is cast to a.wd.b and wrapped in a new g.
            default: {
                List typeArgs = (List) p1;
                typeArgs.getClass();
                a.wd.b serializer = (a.wd.b) t.aj(typeArgs);
                return new g(serializer);
            }
        }
    }
}
