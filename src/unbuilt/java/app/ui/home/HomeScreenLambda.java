/*
 * Serves as one two-argument function whose job is picked by the kind byte given at construction.
 * Kinds 0 to 6 are composable bodies that each draw a single text or icon. Kinds 7 and 8 return
 * the key of a HomeListItem. Kinds 9 to 28 and the default branch hand a SaverScope and a
 * text-related value to a SaversKt function. HomeScreenComposables wraps kinds 0 to 6 in
 * ComposableLambda instances whose keys equal the trace keys used inside each body, so a kind
 * always pairs with the same group key.
 */
package app.ui.home;

import app.ui.I18n;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import java.util.List;

public final class HomeScreenLambda implements a.yc.d {
    /**
     * Set once by the constructor and never changed, so every invoke on one instance takes the
     * same branch. Values above 28, and negative bytes, fall through to the LocaleList branch.
     */
    public final byte kind;

    public HomeScreenLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Callers must pass the types each case casts to, or the call fails with
        // ClassCastException. Kinds 0 to 6 take a Composer and an Integer, and kinds 7 and 8 take
        // an Integer and a HomeListItem. All other kinds take a SaverScope and the matching value
        // type.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) first;
                // changed holds the change flags of the call; unboxing throws NullPointerException
                // if second is null.
                int changed = (int)((Integer)second);
                // shouldExecute gets false as its first argument only when changed & 3 equals 2.
                // For changed = 6 that holds (6 & 3 = 2) and the composer may skip; for changed =
                // 7 it does not (7 & 3 = 3). On a skip, skipToGroupEnd has to run before returning
                // so the composer's group position stays consistent.
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                // Start and end events are emitted only while a trace is in progress, and both
                // checks use the same test, so each start is matched by an end.
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-325586604, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-325586604.<anonymous> (HomeScreen.kt:650)");
                }
                // Draws the text returned by I18n.stringResource for the given literal. The final
                // argument 262142 is 0x3FFFE, with bits 1 to 17 set, so every Text parameter after
                // the string takes its default value.
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "\u7F16\u8F91\u540D\u79F0"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // Every path of the composable kinds, whether skipped or drawn, returns the same
                // a.jc.af.a object.
                return a.jc.af.a;
            }
            case 1: {
                Composer composer = (Composer) first;
                int changed = (int)((Integer)second);
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1406000535, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1406000535.<anonymous> (HomeScreen.kt:650)");
                }
                // Draws the image from a.e1.ad.a() through Icon. The mask 12 sets bits 2 and 3, so
                // the values in the third and fourth slots (null and 0L) are replaced by their
                // defaults.
                IconKt.Icon_ww6aTOc_3(a.e1.ad.a(), null, null, 0L, composer, 0x30, 12);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return a.jc.af.a;
            }
            case 2: {
                Composer composer = (Composer) first;
                int changed = (int)((Integer)second);
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(236960587, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$236960587.<anonymous> (HomeScreen.kt:651)");
                }
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "\u5220\u9664\u9879\u76EE"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return a.jc.af.a;
            }
            case 3: {
                Composer composer = (Composer) first;
                int changed = (int)((Integer)second);
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2139857614, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$2139857614.<anonymous> (HomeScreen.kt:651)");
                }
                // Follows the same icon pattern as kind 1, using the image from a.e1.y.a().
                IconKt.Icon_ww6aTOc_3(a.e1.y.a(), null, null, 0L, composer, 0x30, 12);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return a.jc.af.a;
            }
            case 4: {
                Composer composer = (Composer) first;
                int changed = (int)((Integer)second);
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(969050911, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$969050911.<anonymous> (HomeScreen.kt:309)");
                }
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "\u7F16\u8F91\u9879\u76EE\u540D\u79F0"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return a.jc.af.a;
            }
            case 5: {
                Composer composer = (Composer) first;
                int changed = (int)((Integer)second);
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-707577606, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-707577606.<anonymous> (HomeScreen.kt:315)");
                }
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "\u9879\u76EE\u540D\u79F0"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return a.jc.af.a;
            }
            case 6: {
                Composer composer = (Composer) first;
                int changed = (int)((Integer)second);
                if(!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                    return a.jc.af.a;
                }
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(711445384, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$711445384.<anonymous> (HomeScreen.kt:336)");
                }
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "\u5220\u9664\u9879\u76EE\uFF1F"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                if(ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return a.jc.af.a;
            }
            // Kinds 7 and 8 act as key selectors over an index and an item. The index is only
            // checked for null through getClass and is never used. getClass on the item throws
            // NullPointerException for a null item before getKey is reached.
            case 7: {
                ((Integer) first).getClass();
                HomeListItem item = (HomeListItem) second;
                item.getClass();
                return item.getKey();
            }
            case 8: {
                ((Integer) first).getClass();
                HomeListItem item = (HomeListItem) second;
                item.getClass();
                return item.getKey();
            }
            case 9: {
                // Kinds 9 to 28 pass the scope and value straight to a SaversKt function and
                // return its result unchanged; the cast of second shows the value type each kind
                // accepts.
                return SaversKt.n(((SaverScope)first), ((AnnotatedString)second));
            }
            case 10: {
                return SaversKt.p(((SaverScope)first), ((TextDecoration)second));
            }
            case 11: {
                return SaversKt.g(((SaverScope)first), ((TextGeometricTransform)second));
            }
            case 12: {
                return SaversKt.e(((SaverScope)first), ((TextIndent)second));
            }
            case 13: {
                return SaversKt.aw(((SaverScope)first), ((FontWeight)second));
            }
            case 14: {
                return SaversKt.ay(((SaverScope)first), ((LinkAnnotation.Url)second));
            }
            case 15: {
                return SaversKt.az(((SaverScope)first), ((BaselineShift)second));
            }
            case 16: {
                return SaversKt.bg(((SaverScope)first), ((List)second));
            }
            case 17: {
                return SaversKt.ax(((SaverScope)first), ((TextRange)second));
            }
            case 18: {
                return SaversKt.v(((SaverScope)first), ((Shadow)second));
            }
            case 19: {
                return SaversKt.ac(((SaverScope)first), ((TextAlign)second));
            }
            case 20: {
                return SaversKt.bh(((SaverScope)first), ((TextDirection)second));
            }
            case 21: {
                return SaversKt.c(((SaverScope)first), ((Hyphens)second));
            }
            case 22: {
                return SaversKt.m(((SaverScope)first), ((FontStyle)second));
            }
            case 23: {
                return SaversKt.i(((SaverScope)first), ((FontSynthesis)second));
            }
            case 24: {
                return SaversKt.an(((SaverScope)first), ((TextUnit)second));
            }
            case 25: {
                return SaversKt.t(((SaverScope)first), ((LinkAnnotation.Clickable)second));
            }
            case 26: {
                return SaversKt.u(((SaverScope)first), ((TextUnitType)second));
            }
            case 27: {
                return SaversKt.ak(((SaverScope)first), ((Offset)second));
            }
            case 28: {
                return SaversKt.aq(((SaverScope)first), ((AnnotatedString.Range)second));
            }
            default: {
                // Any kind not matched above, including out-of-range bytes, is treated as a
                // LocaleList save.
                return SaversKt.am(((SaverScope)first), ((LocaleList)second));
            }
        }
    }
}
