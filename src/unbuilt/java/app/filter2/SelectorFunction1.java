/*
 * Provides many one-argument functions in one class, choosing the body by the selector byte passed
 * to the constructor. invoke casts its argument to the type the chosen case expects and returns a
 * derived value. Some cases read a field or set a flag, some produce sort keys for map entries,
 * one turns an address into text, and the rest pass the argument to Compose gesture helpers.
 */
package app.filter2;

import androidx.compose.foundation.gestures.AbstractScrollableNodeKt;
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults;
import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.gestures.Draggable2DElement;
import androidx.compose.foundation.gestures.Draggable2DKt;
import androidx.compose.foundation.gestures.DraggableElement;
import androidx.compose.foundation.gestures.IndirectPointerInputEventSmoother;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.indirect.IndirectPointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.unit.Velocity;

import java.net.InetAddress;
import java.util.Map;

/**
 * A wrong selector or argument type fails at the cast with a ClassCastException.
 */
public final class SelectorFunction1 implements a.xc.b {
    public final byte selector;

    public SelectorFunction1(byte selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            // The getClass() calls act only as null checks, throwing NullPointerException for a
            // null argument.
            case 0:
                a.jc.ad p02 = (a.jc.ad) p0;
                p02.getClass();
                // Cases 0 and 4 are identical and return the a_5 field.
                return p02.a_5;
            case 1:
                a.ce.f p03 = (a.ce.f) p0;
                p03.getClass();
                // Sets ignoreUnknownKeys to true on the builder and returns a.ic.af.a.
                p03.setIgnoreUnknownKeys(true);
                return a.ic.af.a;
            case 2:
                Map.Entry p04 = (Map.Entry) p0;
                p04.getClass();
                Integer integer = ((RecipeOverride) p04.getValue()).sortOrder;
                // A null sortOrder becomes Integer.MAX_VALUE, so under ascending order entries
                // without an explicit order come after every numbered one; case 5 repeats this
                // exactly.
                return integer == null ? Integer.valueOf(Integer.MAX_VALUE) : integer;
            case 3:
                Map.Entry p05 = (Map.Entry) p0;
                p05.getClass();
                // Returns the entry's key as a Comparable, which can serve as a second sort key
                // next to the sortOrder key from case 2 or 5.
                return (Comparable) p05.getKey();
            case 4:
                a.jc.ad p06 = (a.jc.ad) p0;
                p06.getClass();
                return p06.a_5;
            case 5:
                Map.Entry p07 = (Map.Entry) p0;
                p07.getClass();
                Integer integer2 = ((RecipeOverride) p07.getValue()).sortOrder;
                return integer2 == null ? Integer.valueOf(Integer.MAX_VALUE) : integer2;
            case 6:
                InetAddress address = (InetAddress) p0;
                address.getClass();
                // The host address string is null-checked as well before it is returned.
                String hostAddress = address.getHostAddress();
                hostAddress.getClass();
                return hostAddress;
            // Cases 7 through 28 each cast the argument to the parameter type of one Compose
            // gesture helper and return that helper's result unchanged.
            case 7:
                return AbstractScrollableNodeKt.a((PointerType) p0);
            case 8:
                return AnchoredDraggableDefaults.a((Float) p0);
            case 9:
                return AnchoredDraggableKt.c(p0);
            case 10:
                return AnchoredDraggableKt.e(p0);
            case 11:
                return AnchoredDraggableKt.b((PointerType) p0);
            case 12:
                return AnchoredDraggableKt.a((Integer) p0);
            case 13:
                return AnchoredDraggableState.c(p0);
            case 14:
                return AnchoredDraggableState.b(p0);
            case 15:
                return ((AnchoredDraggableState.Companion) null).f(p0);
            case 16:
                return ((AnchoredDraggableState.Companion) null).e(p0);
            case 17:
                return ((AnchoredDraggableState.Companion) null).c(p0);
            case 18:
                return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) p0);
            case 19:
                return DragGestureDetectorKt.r((Offset) p0);
            case 20:
                return DragGestureDetectorKt.q((Offset) p0);
            case 21:
                return DragGestureDetectorKt.g((Offset) p0);
            case 22:
                return DragGestureDetectorKt.j((Offset) p0);
            case 23:
                return DragGestureDetectorKt.m((PointerInputChange) p0);
            case 24:
                return Draggable2DElement.a((PointerType) p0);
            case 25:
                return Draggable2DKt.a((Offset) p0);
            case 26:
                return Draggable2DKt.c((Velocity) p0);
            case 27:
                return DraggableElement.a((PointerType) p0);
            case 28:
                return IndirectPointerInputEventSmoother.a((IndirectPointerInputChange) p0);
            // Selector 29 and any value not listed above, including negative ones, end here.
            default:
                return IndirectPointerInputEventSmoother.b((IndirectPointerInputChange) p0);
        }
    }
}
