/*
 * Captures the arguments of a search bar call: state, input field, modifier, shape, colors, two
 * elevations, popup properties, content and two int flags. It forwards them when invoke gets a
 * Composer and an integer. classId 0 selects SearchBarKt.o and any other value selects
 * SearchBarKt.f, both with the same argument order.
 */
package app.ui.compose2;

import a.xc.d;
import a.xc.e;

import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupProperties;

public final class SearchBarLambda implements d {
    public final byte classId;
    public final SearchBarState state;
    public final d inputField;
    public final Modifier modifier;
    public final Shape shape;
    public final SearchBarColors colors;
    /**
     * tonalElevation and shadowElevation are plain floats, passed sixth and seventh exactly as
     * stored.
     */
    public final float tonalElevation;
    public final float shadowElevation;
    public final PopupProperties properties;
    public final e content;
    public final int changed;
    public final int defaultFlags;

    /**
     * classId comes last, and callers that want the f branch may pass any nonzero byte.
     */
    public SearchBarLambda(SearchBarState state, d inputField, Modifier modifier, Shape shape, SearchBarColors colors, float tonalElevation, float shadowElevation, PopupProperties properties, e content, int changed, int defaultFlags, byte classId) {
        this.classId = classId;
        this.state = state;
        this.inputField = inputField;
        this.modifier = modifier;
        this.shape = shape;
        this.colors = colors;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.properties = properties;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // obj must be a Composer and obj2 a non-null Integer in both branches, or the cast
                // or the unboxing throws.
                return SearchBarKt.o(this.state, this.inputField, this.modifier, this.shape, this.colors, this.tonalElevation, this.shadowElevation, this.properties, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SearchBarKt.f(this.state, this.inputField, this.modifier, this.shape, this.colors, this.tonalElevation, this.shadowElevation, this.properties, this.content, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
