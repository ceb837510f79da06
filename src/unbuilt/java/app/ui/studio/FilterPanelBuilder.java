package app.ui.studio;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ixvorio.FilmEra;

public final class FilterPanelBuilder implements a.xc.b {
    public final byte kind;
    public final MutableState favoritesOnly;
    public final MutableState filter;
    public final MutableState firstOther;
    public final MutableState secondOther;

    public FilterPanelBuilder(MutableState favoritesOnly, MutableState filter, MutableState firstOther, MutableState secondOther, byte kind) {
        this.kind = kind;
        this.favoritesOnly = favoritesOnly;
        this.filter = filter;
        this.firstOther = firstOther;
        this.secondOther = secondOther;
    }

    @Override
    public final Object invoke(Object obj) {
        a.ic.af unit = a.ic.af.a;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                // Kinds 0 and 1 run identical steps. The tone menu builds kind 0 and the mood menu
                // builds kind 1.
                this.favoritesOnly.setValue(Boolean.FALSE);
                this.filter.setValue(str);
                this.firstOther.setValue(null);
                this.secondOther.setValue(null);
                return unit;
            case 1:
                String str2 = (String) obj;
                this.favoritesOnly.setValue(Boolean.FALSE);
                this.filter.setValue(str2);
                this.firstOther.setValue(null);
                this.secondOther.setValue(null);
                return unit;
            case 2:
                String str3 = (String) obj;
                this.favoritesOnly.setValue(Boolean.FALSE);
                // The era menu hands back a title, so it is mapped to the first FilmEra whose
                // title equals the pick. The FilmEra instance is stored, not the string.
                for (FilmEra filmEra : (Iterable<FilmEra>) FilmEra.getEntries()) {
                    if (a.yc.u.c(filmEra.getTitle(), str3)) {
                        this.filter.setValue(filmEra);
                        this.firstOther.setValue(null);
                        this.secondOther.setValue(null);
                        return unit;
                    }
                }
                // This point is reached only when no FilmEra title matches the picked string.
                a.fe.d.k("Collection contains no element matching the predicate.");
                return null;
            default:
                LazyListScope lazyListScope = (LazyListScope) obj;
                lazyListScope.item("all", "browse", ComposableLambdaKt.composableLambdaInstance(-1201454547, true, new FilterPanelItems(this.favoritesOnly, this.filter, this.firstOther, this.secondOther, (byte) 4)));
                lazyListScope.item("favorites", "browse", ComposableLambdaKt.composableLambdaInstance(1694170006, true, new FilterPanelItems(this.favoritesOnly, this.filter, this.firstOther, this.secondOther, (byte) 0)));
                lazyListScope.item("era", "browse", ComposableLambdaKt.composableLambdaInstance(1279122421, true, new FilterPanelItems(this.favoritesOnly, this.filter, this.firstOther, this.secondOther, (byte) 1)));
                // The mood and tone items swap their own state into the filter position, while the
                // era item keeps the builder's order. As a result, filter inside FilterPanelItems
                // always names the state that item owns, and the other two positions are the ones
                // a pick clears.
                lazyListScope.item("mood", "browse", ComposableLambdaKt.composableLambdaInstance(864074836, true, new FilterPanelItems(this.favoritesOnly, this.firstOther, this.filter, this.secondOther, (byte) 2)));
                lazyListScope.item("tone", "browse", ComposableLambdaKt.composableLambdaInstance(449027251, true, new FilterPanelItems(this.favoritesOnly, this.secondOther, this.filter, this.firstOther, (byte) 3)));
                return unit;
        }
    }
}
