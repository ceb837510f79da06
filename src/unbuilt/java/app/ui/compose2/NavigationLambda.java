/*
 * Captures four content functions, a visibility flag, two Function0 callbacks and change flags,
 * and replays them from its two-argument invoke with a Composer and an Integer. The kind, supplied
 * by the caller, chooses the target: 0 calls NavigationBarKt.f and any other value calls
 * NavigationRailKt.i. Both branches use the same argument order and read the same fields, so a
 * single constructor serves both kinds.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

public final class NavigationLambda implements d {
    public final byte kind;
    public final d firstContent;
    public final d secondContent;
    public final d thirdContent;
    public final d fourthContent;
    public final boolean visible;
    public final Function0 onSelect;
    public final Function0 onDeselect;
    public final int changedFlags;

    public NavigationLambda(
            d firstContent,
            d secondContent,
            d thirdContent,
            d fourthContent,
            boolean visible,
            Function0 onSelect,
            Function0 onDeselect,
            int changedFlags,
            byte kind) {
        // kind is not validated. Only 0 is told apart from every other value.
        this.kind = kind;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.thirdContent = thirdContent;
        this.fourthContent = fourthContent;
        this.visible = visible;
        this.onSelect = onSelect;
        this.onDeselect = onDeselect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                // p1 is cast to Composer and p2 to Integer, and any other types throw
                // ClassCastException.
                return NavigationBarKt.f(
                        this.firstContent,
                        this.secondContent,
                        this.thirdContent,
                        this.fourthContent,
                        this.visible,
                        this.onSelect,
                        this.onDeselect,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
            // Gets exactly the same arguments as the NavigationBarKt branch, so changes to the
            // fields or their order must be made in both calls.
            default : {
                return NavigationRailKt.i(
                        this.firstContent,
                        this.secondContent,
                        this.thirdContent,
                        this.fourthContent,
                        this.visible,
                        this.onSelect,
                        this.onDeselect,
                        this.changedFlags,
                        (Composer) p1,
                        (Integer) p2);
            }
        }
    }
}
