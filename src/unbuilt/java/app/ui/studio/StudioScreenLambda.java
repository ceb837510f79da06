/*
 * Captures every argument of one StudioScreen call, along with its seven Compose changed-flag
 * words and a selector byte, so that the screen can be called again later with the same inputs.
 * Invoking it with a composer calls StudioScreenKt.StudioScreen with all stored values in their
 * original order. Before the call, each stored flag word is passed through updateChangedFlags, and
 * the force bit of the first word is set. The object keeps no state beyond these final fields, so
 * repeated invocations always forward the same references. The second invoke argument is never
 * read.
 */
package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.batch.StudioBatchState;
import app.studio.StudioUiState;
import app.core.UnitResult;
import app.functions.ComposableFunction2;
import app.functions.ComposableFunction4;
import app.functions.ValueCallback;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.data.AppCatalog;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Implements the same two-argument composable shape that its firstContent and secondContent fields
 * use: a composer first, then an argument this class ignores.
 */
public final class StudioScreenLambda implements ComposableFunction2 {

    /**
     * Screen state and batch state are the first two values passed to StudioScreen. The batch
     * state has the same type the pager lambda reads its photo list from.
     */
    public final StudioUiState uiState;
    public final StudioBatchState batchState;
    /**
     * The catalogs are forwarded as they are held: appCatalog goes third in the call, and
     * creativeCatalog sits between twentiethCallback and twentyFirstCallback.
     */
    public final AppCatalog appCatalog;
    /**
     * Function0 fields are no-argument actions and ValueCallback fields are one-value callbacks.
     * Each is numbered by its position among fields of its own type, and none is called here; each
     * is only forwarded.
     */
    public final Function0 firstAction;
    public final ValueCallback firstCallback;
    public final ValueCallback secondCallback;
    public final ValueCallback thirdCallback;
    public final ValueCallback fourthCallback;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final ValueCallback fifthCallback;
    public final Function0 sixthAction;
    public final Function0 seventhAction;
    public final ValueCallback sixthCallback;
    public final ValueCallback seventhCallback;
    public final Function0 eighthAction;
    public final ValueCallback eighthCallback;
    /**
     * These two content slots have the composer-and-flags shape this class implements; they are
     * forwarded in that order and never invoked here.
     */
    public final ComposableFunction2 firstContent;
    public final ComposableFunction2 secondContent;
    public final ValueCallback ninthCallback;
    public final ValueCallback tenthCallback;
    public final ValueCallback eleventhCallback;
    public final ValueCallback twelfthCallback;
    public final ValueCallback thirteenthCallback;
    public final ValueCallback fourteenthCallback;
    public final Function0 ninthAction;
    public final Function0 tenthAction;
    public final Function0 eleventhAction;
    public final Function0 twelfthAction;
    public final ValueCallback fifteenthCallback;
    /**
     * The same List reference is forwarded between fifteenthCallback and sixteenthCallback; this
     * class neither reads nor changes it.
     */
    public final List items;
    public final ValueCallback sixteenthCallback;
    public final ValueCallback seventeenthCallback;
    public final ValueCallback eighteenthCallback;
    public final ValueCallback nineteenthCallback;
    public final Function0 thirteenthAction;
    public final Function0 fourteenthAction;
    public final Function0 fifteenthAction;
    public final ValueCallback twentiethCallback;
    public final CreativeCatalog creativeCatalog;
    public final ValueCallback twentyFirstCallback;
    public final ValueCallback twentySecondCallback;
    public final ValueCallback twentyThirdCallback;
    public final ValueCallback twentyFourthCallback;
    public final Function0 sixteenthAction;
    public final Function0 seventeenthAction;
    public final Function0 eighteenthAction;
    public final Function0 nineteenthAction;
    public final ValueCallback twentyFifthCallback;
    public final Function0 twentiethAction;
    public final Function0 twentyFirstAction;
    public final ValueCallback twentySixthCallback;
    public final Function0 twentySecondAction;
    /**
     * The only ComposableFunction4 among the fields; it is forwarded between twentySecondAction
     * and twentyThirdAction.
     */
    public final ComposableFunction4 slotContent;
    public final Function0 twentyThirdAction;
    public final ValueCallback twentySeventhCallback;
    public final Function0 twentyFourthAction;
    public final Function0 twentyFifthAction;
    public final Function0 twentySixthAction;
    public final Function0 twentySeventhAction;
    public final Function0 twentyEighthAction;
    /**
     * These are the changed-flag words from the original call. Compose packs ten parameter slots
     * of three bits each into one int, so the 63 forwarded values need ceil(63 / 10) = 7 words,
     * with bit 0 of the first word reserved for forcing.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final int changed4;
    public final int changed5;
    public final int changed6;
    /**
     * Branch selector read by invoke; any value, including 0, leads to a StudioScreen call with
     * the same arguments.
     */
    public final byte variant;

    /**
     * Only stores its arguments and performs no checks. Because many parameters share a type, a
     * reordered argument would still compile but would send the wrong callback or action to
     * StudioScreen.
     */
    public StudioScreenLambda(
            StudioUiState uiState, StudioBatchState batchState, AppCatalog appCatalog, Function0 firstAction,
            ValueCallback firstCallback, ValueCallback secondCallback, ValueCallback thirdCallback, ValueCallback fourthCallback,
            Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction,
            ValueCallback fifthCallback, Function0 sixthAction, Function0 seventhAction, ValueCallback sixthCallback,
            ValueCallback seventhCallback, Function0 eighthAction, ValueCallback eighthCallback,
            ComposableFunction2 firstContent, ComposableFunction2 secondContent, ValueCallback ninthCallback, ValueCallback tenthCallback,
            ValueCallback eleventhCallback, ValueCallback twelfthCallback, ValueCallback thirteenthCallback, ValueCallback fourteenthCallback,
            Function0 ninthAction, Function0 tenthAction, Function0 eleventhAction, Function0 twelfthAction,
            ValueCallback fifteenthCallback, List items, ValueCallback sixteenthCallback, ValueCallback seventeenthCallback,
            ValueCallback eighteenthCallback, ValueCallback nineteenthCallback, Function0 thirteenthAction, Function0 fourteenthAction,
            Function0 fifteenthAction, ValueCallback twentiethCallback, CreativeCatalog creativeCatalog, ValueCallback twentyFirstCallback,
            ValueCallback twentySecondCallback, ValueCallback twentyThirdCallback, ValueCallback twentyFourthCallback,
            Function0 sixteenthAction, Function0 seventeenthAction, Function0 eighteenthAction, Function0 nineteenthAction,
            ValueCallback twentyFifthCallback, Function0 twentiethAction, Function0 twentyFirstAction, ValueCallback twentySixthCallback,
            Function0 twentySecondAction, ComposableFunction4 slotContent, Function0 twentyThirdAction, ValueCallback twentySeventhCallback,
            Function0 twentyFourthAction, Function0 twentyFifthAction, Function0 twentySixthAction, Function0 twentySeventhAction,
            Function0 twentyEighthAction, int changed, int changed1, int changed2, int changed3, int changed4, int changed5,
            int changed6, byte variant) {
        // The selector is assigned before the other fields, but the order of these final
        // assignments has no effect because none of them reads another.
        this.variant = variant;
        this.uiState = uiState;
        this.batchState = batchState;
        this.appCatalog = appCatalog;
        this.firstAction = firstAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.fifthCallback = fifthCallback;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.eighthAction = eighthAction;
        this.eighthCallback = eighthCallback;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.ninthCallback = ninthCallback;
        this.tenthCallback = tenthCallback;
        this.eleventhCallback = eleventhCallback;
        this.twelfthCallback = twelfthCallback;
        this.thirteenthCallback = thirteenthCallback;
        this.fourteenthCallback = fourteenthCallback;
        this.ninthAction = ninthAction;
        this.tenthAction = tenthAction;
        this.eleventhAction = eleventhAction;
        this.twelfthAction = twelfthAction;
        this.fifteenthCallback = fifteenthCallback;
        this.items = items;
        this.sixteenthCallback = sixteenthCallback;
        this.seventeenthCallback = seventeenthCallback;
        this.eighteenthCallback = eighteenthCallback;
        this.nineteenthCallback = nineteenthCallback;
        this.thirteenthAction = thirteenthAction;
        this.fourteenthAction = fourteenthAction;
        this.fifteenthAction = fifteenthAction;
        this.twentiethCallback = twentiethCallback;
        this.creativeCatalog = creativeCatalog;
        this.twentyFirstCallback = twentyFirstCallback;
        this.twentySecondCallback = twentySecondCallback;
        this.twentyThirdCallback = twentyThirdCallback;
        this.twentyFourthCallback = twentyFourthCallback;
        this.sixteenthAction = sixteenthAction;
        this.seventeenthAction = seventeenthAction;
        this.eighteenthAction = eighteenthAction;
        this.nineteenthAction = nineteenthAction;
        this.twentyFifthCallback = twentyFifthCallback;
        this.twentiethAction = twentiethAction;
        this.twentyFirstAction = twentyFirstAction;
        this.twentySixthCallback = twentySixthCallback;
        this.twentySecondAction = twentySecondAction;
        this.slotContent = slotContent;
        this.twentyThirdAction = twentyThirdAction;
        this.twentySeventhCallback = twentySeventhCallback;
        this.twentyFourthAction = twentyFourthAction;
        this.twentyFifthAction = twentyFifthAction;
        this.twentySixthAction = twentySixthAction;
        this.twentySeventhAction = twentySeventhAction;
        this.twentyEighthAction = twentyEighthAction;
        // The flag words are stored raw; they are adjusted for reuse only inside invoke, and
        // afresh on each run.
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
        this.changed4 = changed4;
        this.changed5 = changed5;
        this.changed6 = changed6;
    }

    /**
     * Calls StudioScreen again with every captured value and a newly adjusted copy of the flags,
     * and always returns the shared unit instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields are copied into locals once, so both branches build their flag arguments from the
        // same values.
        byte variant = this.variant;
        UnitResult unit = UnitResult.INSTANCE;
        int changed6 = this.changed6;
        int changed5 = this.changed5;
        int changed4 = this.changed4;
        int changed3 = this.changed3;
        int changed2 = this.changed2;
        int changed1 = this.changed1;
        int changed = this.changed;
        // Case 0 and the default branch make identical calls, so editing one without the other
        // would make behaviour depend on the selector byte.
        switch (variant) {
            case 0:
                // Cast without a check, so a non-Composer argument throws ClassCastException
                // before StudioScreen runs.
                Composer composer = (Composer) obj;
                // changed | 1 sets bit 0, the Compose force flag, so the repeated call runs the
                // body instead of skipping; for example, a stored first word of 0b0110 becomes
                // 0b0111 before updateChangedFlags. The other six words are only passed through
                // updateChangedFlags.
                StudioScreenKt.StudioScreen(this.uiState, this.batchState, this.appCatalog, this.firstAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.fifthCallback, this.sixthAction, this.seventhAction, this.sixthCallback, this.seventhCallback, this.eighthAction, this.eighthCallback, this.firstContent, this.secondContent, this.ninthCallback, this.tenthCallback, this.eleventhCallback, this.twelfthCallback, this.thirteenthCallback, this.fourteenthCallback, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.fifteenthCallback, this.items, this.sixteenthCallback, this.seventeenthCallback, this.eighteenthCallback, this.nineteenthCallback, this.thirteenthAction, this.fourteenthAction, this.fifteenthAction, this.twentiethCallback, this.creativeCatalog, this.twentyFirstCallback, this.twentySecondCallback, this.twentyThirdCallback, this.twentyFourthCallback, this.sixteenthAction, this.seventeenthAction, this.eighteenthAction, this.nineteenthAction, this.twentyFifthCallback, this.twentiethAction, this.twentyFirstAction, this.twentySixthCallback, this.twentySecondAction, this.slotContent, this.twentyThirdAction, this.twentySeventhCallback, this.twentyFourthAction, this.twentyFifthAction, this.twentySixthAction, this.twentySeventhAction, this.twentyEighthAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1), RecomposeScopeImplKt.updateChangedFlags(changed2), RecomposeScopeImplKt.updateChangedFlags(changed3), RecomposeScopeImplKt.updateChangedFlags(changed4), RecomposeScopeImplKt.updateChangedFlags(changed5), RecomposeScopeImplKt.updateChangedFlags(changed6));
                return unit;
            // Reached for every selector value other than 0.
            default:
                Composer composer2 = (Composer) obj;
                // Uses the same argument order and flag handling as case 0. The composer gets a
                // new local name because all cases of a Java switch share one scope, so the name
                // composer is already taken.
                StudioScreenKt.StudioScreen(this.uiState, this.batchState, this.appCatalog, this.firstAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.fifthCallback, this.sixthAction, this.seventhAction, this.sixthCallback, this.seventhCallback, this.eighthAction, this.eighthCallback, this.firstContent, this.secondContent, this.ninthCallback, this.tenthCallback, this.eleventhCallback, this.twelfthCallback, this.thirteenthCallback, this.fourteenthCallback, this.ninthAction, this.tenthAction, this.eleventhAction, this.twelfthAction, this.fifteenthCallback, this.items, this.sixteenthCallback, this.seventeenthCallback, this.eighteenthCallback, this.nineteenthCallback, this.thirteenthAction, this.fourteenthAction, this.fifteenthAction, this.twentiethCallback, this.creativeCatalog, this.twentyFirstCallback, this.twentySecondCallback, this.twentyThirdCallback, this.twentyFourthCallback, this.sixteenthAction, this.seventeenthAction, this.eighteenthAction, this.nineteenthAction, this.twentyFifthCallback, this.twentiethAction, this.twentyFirstAction, this.twentySixthCallback, this.twentySecondAction, this.slotContent, this.twentyThirdAction, this.twentySeventhCallback, this.twentyFourthAction, this.twentyFifthAction, this.twentySixthAction, this.twentySeventhAction, this.twentyEighthAction, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1), RecomposeScopeImplKt.updateChangedFlags(changed2), RecomposeScopeImplKt.updateChangedFlags(changed3), RecomposeScopeImplKt.updateChangedFlags(changed4), RecomposeScopeImplKt.updateChangedFlags(changed5), RecomposeScopeImplKt.updateChangedFlags(changed6));
                return unit;
        }
    }
}
