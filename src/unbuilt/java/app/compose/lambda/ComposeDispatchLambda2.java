/*
 * A two-argument callback that replays one of eight composable calls, chosen by kind, using four
 * captured objects and two captured ints when invoked with a Composer and an Integer. Kinds 0 to 6
 * pass the captures, both ints, the Composer and the unboxed Integer to Compose selection,
 * context-menu, icon, theme, popup and lazy-layout helpers and return their results. The default
 * branch draws HotPaperCard and returns Unit. The five constructors store their arguments into
 * first to fourth in different orders, so each kind depends on being built by a constructor whose
 * layout matches the casts in invoke.
 */
package app.compose.lambda;

import app.ui.home.HotEffectsSectionKt;
import app.functions.Function2;
import app.functions.ValueCallback;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.compose.ui.window.PopupProperties;

import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeItem;

import app.core.Unit;

import kotlin.jvm.functions.Function0;

public final class ComposeDispatchLambda2 implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds the Modifier for most kinds, but the ColorScheme for kind 3 and the
     * PopupPositionProvider for kind 4.
     */
    public final Object fourth;
    /**
     * Passed unchanged in kinds 0 to 6. In kind 7 it is HotPaperCard's int argument, placed before
     * the modifier.
     */
    public final int count;
    /**
     * Kinds 0 to 6 pass it unchanged; the default branch or-es it with 1 before
     * updateChangedFlags.
     */
    public final int flags;

    /**
     * The Function0 goes to third and the callback to second, which is the order the kind 1 branch
     * reads them back.
     */
    public ComposeDispatchLambda2(PopupPositionProvider provider, Function0 function0, Modifier modifier, ValueCallback callback, int i, int i2) {
        this.kind = 1;
        this.first = provider;
        this.second = callback;
        this.fourth = modifier;
        this.third = function0;
        this.count = i;
        this.flags = i2;
    }

    /**
     * Kind 2 keeps the string in third and the modifier in fourth, matching the order in which
     * IconKt.f receives painter, color producer, string and modifier.
     */
    public ComposeDispatchLambda2(Painter painter, ColorProducer colorProducer, String str, Modifier modifier, int i, int i2) {
        this.kind = 2;
        this.first = painter;
        this.second = colorProducer;
        this.fourth = modifier;
        this.third = str;
        this.count = i;
        this.flags = i2;
    }

    /**
     * For kind 7, i becomes HotPaperCard's positional int and i2 the flags that are or-ed with 1.
     */
    public ComposeDispatchLambda2(CreativeItem item, CreativeCatalog catalog, int i, Modifier modifier, Function0 function0, int i2) {
        this.kind = 7;
        this.first = item;
        this.second = catalog;
        this.fourth = modifier;
        this.third = function0;
        this.count = i;
        this.flags = i2;
    }

    /**
     * content lands in third, which kinds 0, 3 and 4 read as a Function2. target goes to fourth,
     * where those kinds read it as the Modifier, ColorScheme or PopupPositionProvider in turn.
     */
    public ComposeDispatchLambda2(Object target, Object obj, Object cacheKey, Function2 content, int i, int i2, byte b) {
        this.kind = b;
        this.fourth = target;
        this.first = obj;
        this.second = cacheKey;
        this.third = content;
        this.count = i;
        this.flags = i2;
    }

    /**
     * The LazyLayoutPrefetchState lands in second and fn in third, matching kinds 5 and 6, which
     * read third as a Function2 or as a LazyLayoutMeasurePolicy.
     */
    public ComposeDispatchLambda2(Function0 function0, Modifier coords, LazyLayoutPrefetchState toLocal, Object fn, int i, int i2, byte b) {
        this.kind = b;
        this.first = function0;
        this.fourth = coords;
        this.second = toLocal;
        this.third = fn;
        this.count = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object arg, Object obj2) {
        byte kind = this.kind;
        // The captures are read into locals once and each case casts them again, so a mismatch
        // between constructor and kind shows up as a ClassCastException only when invoked.
        Object obj = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (kind) {
            case 0:
                Modifier mod = (Modifier) obj;
                SelectionState selectionState = (SelectionState) obj5;
                ValueCallback callback = (ValueCallback) obj4;
                Function2 children = (Function2) obj3;
                // Kinds 0 to 6 unbox the Integer before calling, so a null second argument throws
                // NullPointerException.
                int intValue = (Integer) obj2;
                return SelectionContainerKt.j(mod, selectionState, callback, children, this.count, this.flags, (Composer) arg, intValue);
            case 1:
                PopupPositionProvider provider = (PopupPositionProvider) obj5;
                Function0 onDismiss = (Function0) obj3;
                Modifier menuModifier = (Modifier) obj;
                ValueCallback menuCallback = (ValueCallback) obj4;
                Composer composer2 = (Composer) arg;
                int intValue2 = (Integer) obj2;
                return ContextMenuUiKt.b(provider, onDismiss, menuModifier, menuCallback, this.count, this.flags, composer2, intValue2);
            case 2:
                Painter painter = (Painter) obj5;
                ColorProducer colorProducer = (ColorProducer) obj4;
                String str = (String) obj3;
                Modifier modifier = (Modifier) obj;
                int intValue3 = (Integer) obj2;
                return IconKt.f(painter, colorProducer, str, modifier, this.count, this.flags, (Composer) arg, intValue3);
            case 3:
                ColorScheme colorScheme = (ColorScheme) obj;
                Shapes shapes = (Shapes) obj5;
                Typography typography = (Typography) obj4;
                Function2 content = (Function2) obj3;
                Composer composer3 = (Composer) arg;
                int intValue4 = (Integer) obj2;
                return MaterialThemeKt.d(colorScheme, shapes, typography, content, this.count, this.flags, composer3, intValue4);
            case 4:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) obj;
                Function0 onDismissRequest = (Function0) obj5;
                PopupProperties popupProperties = (PopupProperties) obj4;
                Function2 popupContent = (Function2) obj3;
                int intValue5 = (Integer) obj2;
                return AndroidPopup_androidKt.g(popupPositionProvider, onDismissRequest, popupProperties, popupContent, this.count, this.flags, (Composer) arg, intValue5);
            case 5:
                Function0 factory = (Function0) obj5;
                Modifier coords = (Modifier) obj;
                LazyLayoutPrefetchState fn = (LazyLayoutPrefetchState) obj4;
                Function2 function2 = (Function2) obj3;
                Composer composer4 = (Composer) arg;
                int intValue6 = (Integer) obj2;
                return LazyLayoutKt.c(factory, coords, fn, function2, this.count, this.flags, composer4, intValue6);
            case 6:
                Function0 fn2 = (Function0) obj5;
                Modifier layoutModifier = (Modifier) obj;
                LazyLayoutPrefetchState lazyLayoutPrefetchState = (LazyLayoutPrefetchState) obj4;
                LazyLayoutMeasurePolicy measurePolicy = (LazyLayoutMeasurePolicy) obj3;
                Composer composer5 = (Composer) arg;
                int intValue7 = (Integer) obj2;
                return LazyLayoutKt.d(fn2, layoutModifier, lazyLayoutPrefetchState, measurePolicy, this.count, this.flags, composer5, intValue7);
            default:
                CreativeItem item = (CreativeItem) obj5;
                CreativeCatalog catalog = (CreativeCatalog) obj4;
                Modifier modifier2 = (Modifier) obj;
                Function0 onClick = (Function0) obj3;
                Composer composer6 = (Composer) arg;
                ((Integer) obj2).getClass();
                HotEffectsSectionKt.HotPaperCard(item, catalog, this.count, modifier2, onClick, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
