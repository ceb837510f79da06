/*
 * Holds a kind code, an int and three untyped values whose real types are fixed by the code, and
 * invoke() casts them back at call time. Codes 0 and 1 forward a placement scope to
 * TextFieldCoreModifierNode layout helpers. Any other code fills a LazyListScope with one item per
 * element of a captured list.
 */
package app.textinput;

import app.video.capture.ListItemSemantics;
import app.video.capture.ListItemNoOpHandler;
import a.jc.af;
import app.studio.chain.LambdaDispatcher;
import app.ui.calendar.YearItemContent;
import app.ui.calendar.VintageCalendarPalette;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

public final class TextFieldLayoutLambda implements a.yc.b {
    // Selects which callback invoke() runs; the meaning of the captured values depends on it.
    public final byte kind;
    public final Object first;
    public final int number;
    public final Object second;
    /**
     * Nothing checks that first, second and third match the kind, so a mismatch surfaces as
     * ClassCastException only when invoke() runs.
     */
    public final Object third;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TextFieldCoreModifierNode.c((TextFieldCoreModifierNode) this.first, this.number, (Placeable) this.second, (MeasureScope) this.third, (Placeable.PlacementScope) obj);
            case 1:
                return TextFieldCoreModifierNode.d((TextFieldCoreModifierNode) this.first, this.number, (Placeable) this.second, (MeasureScope) this.third, (Placeable.PlacementScope) obj);
            default:
                LazyListScope lazyListScope = (LazyListScope) obj;
                // The count is the list's size at invoke time. The key function, the content-type
                // function and the per-item content all share that list. The content also receives
                // number, the palette and the callback held in third.
                lazyListScope.items(((List) this.first).size(), new ListItemSemantics(new LambdaDispatcher((byte) 21), (List) this.first, (byte) 1), new ListItemNoOpHandler((List) this.first, (byte) 1), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new YearItemContent((List) this.first, this.number, (VintageCalendarPalette) this.second, (a.yc.b) this.third)));
                return af.a;
        }
    }

    public TextFieldLayoutLambda(byte b, int i, Object obj, Object obj2, Object obj3) {
        this.kind = b;
        this.first = obj;
        this.number = i;
        this.second = obj2;
        this.third = obj3;
    }
}
