/*
 * Turns a single Function1 class into many unrelated one-argument functions, chosen by the byte
 * given to the constructor. invoke switches on that byte. A few branches do small work inline:
 * configuring a JsonBuilder, producing a sort key or a map key, unwrapping a Holder, formatting an
 * InetAddress, or testing for null. The other branches cast the argument and pass it to a static
 * helper in a Compose library class. The variant is final, so an instance always acts as the same
 * function.
 */
package app.filter2;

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

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import app.collections.Holder;
import app.function.Function1;
import app.json.JsonBuilder;
import app.lang.Unit;

public final class SelectorLambda implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case, and any other value,
     * including negative bytes, takes the default branch.
     */
    public final byte variant;

    public SelectorLambda(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.value;
        boolean z = true;
        // Each case casts obj to the type it expects, so passing the wrong argument type for a
        // variant throws ClassCastException.
        switch (b) {
            case 0:
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                // getClass() acts only as a null check: a null builder throws NullPointerException
                // before any setting changes.
                jsonBuilder.getClass();
                // Variant 14 below does exactly the same thing and also returns Unit.
                jsonBuilder.setIgnoreUnknownKeys(true);
                return unit;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                Integer num = ((RecipeOverride) entry.getValue()).sortOrder;
                // A missing sortOrder becomes Integer.MAX_VALUE, so an entry with sortOrder 3
                // orders before one with no sortOrder. Variant 4 yields the same key.
                return num == null ? Integer.valueOf(Integer.MAX_VALUE) : num;
            case 2:
                Map.Entry entry2 = (Map.Entry) obj;
                entry2.getClass();
                // The key itself is the comparison key, so it must be Comparable or the cast
                // throws.
                return (Comparable) entry2.getKey();
            case 3:
                Holder holder = (Holder) obj;
                holder.getClass();
                return holder.value;
            case 4:
                Map.Entry entry3 = (Map.Entry) obj;
                entry3.getClass();
                Integer num2 = ((RecipeOverride) entry3.getValue()).sortOrder;
                return num2 == null ? Integer.valueOf(Integer.MAX_VALUE) : num2;
            case 5:
                InetAddress inetAddress = (InetAddress) obj;
                inetAddress.getClass();
                String hostAddress = inetAddress.getHostAddress();
                // Throws NullPointerException if getHostAddress yields null, so callers only ever
                // get a non-null String.
                hostAddress.getClass();
                return hostAddress;
            case 6:
                return CarouselKt.h((SemanticsPropertyReceiver) obj);
            case 7:
                return CarouselKt.k((SemanticsPropertyReceiver) obj);
            case 8:
                return CarouselKt.f((Placeable.PlacementScope) obj);
            case 9:
                return CarouselPagerState.h((List) obj);
            case 10:
                return CarouselState.a((List) obj);
            case 11:
                return AndroidDialog_androidKt.c((SemanticsPropertyReceiver) obj);
            case 12:
                return AndroidPopup_androidKt.j((SemanticsPropertyReceiver) obj);
            case 13:
                return PopupLayout.d((PopupLayout) obj);
            case 14:
                JsonBuilder jsonBuilder2 = (JsonBuilder) obj;
                jsonBuilder2.getClass();
                jsonBuilder2.setIgnoreUnknownKeys(true);
                return unit;
            case 15:
                return AccessibilityServiceStateProvider_androidKt.c((androidx.lifecycle.h.a_2) obj);
            case 16:
                return AccessibilityUtilKt.c((SemanticsPropertyReceiver) obj);
            case 17:
                return AccessibilityUtilKt.a((SemanticsPropertyReceiver) obj);
            case 18:
                return AnchoredDraggableState.b(obj);
            case 19:
                return AnchoredDraggableState.d(obj);
            case 20:
                return ChildParentSemanticsKt.a((SemanticsPropertyReceiver) obj);
            case 21:
                return ChildSemanticsNode.c((TraversableNode) obj);
            case 22:
                // Variant 22 returns TRUE exactly when the argument is null, and FALSE otherwise.
                if (obj != null) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 23:
                return WindowInsetsPadding_androidKt.j((WindowInsetsHolder) obj);
            case 24:
                return WindowInsetsPadding_androidKt.i((WindowInsetsHolder) obj);
            case 25:
                return WindowInsetsPadding_androidKt.a((WindowInsetsHolder) obj);
            case 26:
                return WindowInsetsPadding_androidKt.k((WindowInsetsHolder) obj);
            case 27:
                return WindowInsetsPadding_androidKt.e((WindowInsetsHolder) obj);
            case 28:
                return WindowInsetsPadding_androidKt.f((WindowInsetsHolder) obj);
            // This branch covers byte 29 and every other value outside 0 to 28.
            default:
                return WindowInsetsPadding_androidKt.g((WindowInsetsHolder) obj);
        }
    }
}
