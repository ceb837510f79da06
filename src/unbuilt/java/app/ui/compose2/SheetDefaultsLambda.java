/*
 * Holds the arguments of a call on either BottomSheetDefaults or TabRowDefaults: a modifier, two
 * float sizes, a shape, a long color and two int flags. invoke makes the call once it receives a
 * Composer and an integer. The constructor used fixes both classId and the owner type, so the cast
 * in invoke always matches.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class SheetDefaultsLambda implements d {
    public final byte classId;
    public final Object owner;
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final Shape shape;
    /**
     * Held as a long and passed through unchanged in both branches.
     */
    public final long color;
    public final int changed;
    public final int defaultFlags;

    /**
     * Shape comes before color here, the same order BottomSheetDefaults.b receives them in.
     */
    public SheetDefaultsLambda(BottomSheetDefaults bottomSheetDefaults, Modifier modifier, float width, float height, Shape shape, long color, int changed, int defaultFlags) {
        this.classId = 0;
        this.owner = bottomSheetDefaults;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.color = color;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Color comes before shape here, the same order TabRowDefaults.a receives them in.
     */
    public SheetDefaultsLambda(TabRowDefaults tabRowDefaults, Modifier modifier, float width, float height, long color, Shape shape, int changed, int defaultFlags) {
        this.classId = 1;
        this.owner = tabRowDefaults;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.color = color;
        this.shape = shape;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte id = this.classId;
        Object obj3 = this.owner;
        // classId 0 needs owner to be a BottomSheetDefaults, and any other value casts it to
        // TabRowDefaults.
        switch (id) {
            case 0:
                BottomSheetDefaults bottomSheetDefaults = (BottomSheetDefaults) obj3;
                Modifier modifier = this.modifier;
                Shape shape = this.shape;
                return BottomSheetDefaults.b(bottomSheetDefaults, modifier, this.width, this.height, shape, this.color, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                TabRowDefaults tabRowDefaults = (TabRowDefaults) obj3;
                Modifier modifier2 = this.modifier;
                float f = this.width;
                float f2 = this.height;
                long j = this.color;
                return TabRowDefaults.a(tabRowDefaults, modifier2, f, f2, j, this.shape, this.changed, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
