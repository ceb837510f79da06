/*
 * Packs many unrelated one-argument functions into one class. The kind byte fixed at construction
 * selects a branch in invoke, which casts the argument to the type that branch expects and returns
 * its result. The branches cover window-inset lookups, serializer wrapping, layout and lazy-list
 * callbacks, character tests, byte-to-hex formatting, JSON builder setup and a coordinate check.
 * An argument of the wrong type for its kind fails with ClassCastException, and any kind above 28
 * or below 0 reaches the default branch.
 */
package app.compose.adapters;

public final class DispatchingFunction implements app.functions.Function1 {
    public final byte kind;

    public DispatchingFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.d((androidx.compose.foundation.layout.WindowInsetsHolder) obj);
            case 1:
                return androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.b((androidx.compose.foundation.layout.WindowInsetsHolder) obj);
            case 2:
                return androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.h((androidx.compose.foundation.layout.WindowInsetsHolder) obj);
            case 3:
                return androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.c((androidx.compose.foundation.layout.WindowInsetsHolder) obj);
            case 4:
                return androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.l((androidx.compose.foundation.layout.WindowInsetsHolder) obj);
            case 5:
                java.util.List list = (java.util.List) obj;
                // getClass here only forces a NullPointerException on a null list; the first
                // element is then cast to KSerializer and wrapped.
                list.getClass();
                return new app.serializers.WrappingSerializer((app.serialization.KSerializer) app.collections.CollectionUtils.first(list));
            case 6:
                java.util.List argumentList = (java.util.List) obj;
                argumentList.getClass();
                return new androidx.savedstate.serialization.serializers.d((app.serialization.KSerializer) app.collections.CollectionUtils.first(argumentList));
            case 7:
                return androidx.compose.foundation.lazy.LazyListMeasureKt.c((androidx.compose.ui.layout.Placeable.PlacementScope) obj);
            case 8:
                return androidx.compose.foundation.lazy.LazyListScope.b((Integer) obj);
            case 9:
                return androidx.compose.foundation.lazy.LazyListState.a((java.util.List) obj);
            case 10:
                return androidx.compose.material3.pulltorefresh.PullToRefreshDefaults.c((androidx.compose.ui.graphics.drawscope.ContentDrawScope) obj);
            case 11:
                return androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl.b((Float) obj);
            case 12:
                java.lang.Byte byteValue = (java.lang.Byte) obj;
                // Masking with 255 turns the signed byte into 0..255 before formatting, so byte -1
                // becomes 255 and prints as "ff", and byte 10 prints as "0a"; zero padding keeps
                // every byte at two characters.
                return java.lang.String.format("%02x", java.util.Arrays.copyOf(new Object[]{java.lang.Integer.valueOf(byteValue.byteValue() & 255)}, 1));
            case 13:
                app.json.JsonBuilder jsonBuilder = (app.json.JsonBuilder) obj;
                jsonBuilder.getClass();
                // Configures the builder in place and returns Unit.value, so the caller uses this
                // only for its effect on the builder.
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setExplicitNulls(false);
                return app.core.Unit.value;
            case 14:
                // Kinds 14 and 15 give the same hyphen test, and kinds 17 and 18 give the same
                // colon test, each boxed as a Boolean.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 15:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 16:
                char charValue = ((Character) obj).charValue();
                // Accepts both upper and lower case T.
                return Boolean.valueOf(charValue == 'T' || charValue == 't');
            case 17:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 18:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 19:
                char digitCandidate = ((Character) obj).charValue();
                // ':' is the character right after '9', so this is true exactly for '0' through
                // '9'; for example '5' passes and ':' itself fails.
                return Boolean.valueOf('0' <= digitCandidate && digitCandidate < ':');
            case 20:
                return androidx.compose.foundation.lazy.grid.LazyGridIntervalContent.g((androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) obj);
            case 21:
                return androidx.compose.foundation.lazy.grid.LazyGridMeasureKt.c((androidx.compose.ui.layout.Placeable.PlacementScope) obj);
            case 22:
                return androidx.compose.foundation.lazy.grid.LazyGridState.d((java.util.List) obj);
            case 23:
                return androidx.compose.foundation.lazy.grid.LazyGridStateKt.d((Integer) obj);
            case 24:
                return androidx.compose.foundation.lazy.grid.LazyGridStateKt.b((Integer) obj);
            case 25:
                return androidx.compose.ui.layout.LayoutKt.c((androidx.compose.ui.node.LayoutNode) obj);
            case 26:
                return androidx.compose.ui.layout.LookaheadScopeKt.b((androidx.compose.ui.node.LayoutNode) obj);
            case 27:
                return androidx.compose.ui.layout.PlaceableKt.a((androidx.compose.ui.graphics.GraphicsLayerScope) obj);
            case 28:
                return androidx.compose.ui.layout.RootMeasurePolicy.a((androidx.compose.ui.layout.Placeable.PlacementScope) obj);
            default:
                com.pelvavan.filtercore.SeedPoint seedPoint = (com.pelvavan.filtercore.SeedPoint) obj;
                // getClass throws on a null point. Math.abs of NaN or an infinity never satisfies
                // <= Float.MAX_VALUE, so this is true only when both x and y are finite; x = 1.5
                // with y = NaN gives false.
                seedPoint.getClass();
                return Boolean.valueOf(java.lang.Math.abs(seedPoint.x) <= Float.MAX_VALUE && java.lang.Math.abs(seedPoint.y) <= Float.MAX_VALUE);
        }
    }
}
