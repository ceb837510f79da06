/*
 * Stores up to eight captured objects and a changed-flags int, then runs one of four composable
 * calls when invoked with a Composer and a boxed int. Variant 0 feeds the slots into DateInputKt.b
 * and variant 1 passes them to ComposableLambdaImpl.q. Variant 2 draws PhotoStrip.BatchPhotoStrip,
 * and any other variant, including the 3 set by the typed constructor, draws
 * StudioToolsKt.StudioTools. The first two return whatever their target returns, while the last
 * two return af.a after the call. Slot types are fixed only by which branch reads them, so the
 * constructor and variant must agree.
 */
package app.ui.compose2;

import app.batch.StudioBatchState;
import app.studio.StudioUiState;
import app.ui.studio.PhotoStrip;
import app.ui.studio.StudioToolsKt;

import a.ic.af;
import a.xc.b;
import a.xc.d;

import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;

public final class DatePickerLambdas implements d {
    /**
     * 0, 1 and 2 have their own branches; every other value, such as the 3 written by the
     * StudioUiState constructor, falls to the StudioTools branch.
     */
    public final byte variant;
    public final Object subject;
    public final Object third;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    /**
     * Passed as stored to DateInputKt.b and ComposableLambdaImpl.q, but ORed with 1 and run
     * through updateChangedFlags before BatchPhotoStrip and StudioTools.
     */
    public final int changedFlags;

    /**
     * The parameter order puts third before second, matching how the default branch hands them on:
     * the Function0 in third follows the ui state, then the b in second.
     */
    public DatePickerLambdas(StudioUiState studioUiState, Function0 third, b second, b fourth, b fifth, Function0 sixth, Function0 seventh, Function0 eighth, int changedFlags) {
        this.variant = 3;
        this.subject = studioUiState;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.variant;
        af unit = af.a;
        int flags = this.changedFlags;
        Object eighth = this.eighth;
        Object seventh = this.seventh;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object second = this.second;
        Object third = this.third;
        Object subject = this.subject;
        // Every slot was copied into a local above, so each branch only casts the ones its target
        // needs.
        switch (kind) {
            case 0: {
                Long selectedDate = (Long) subject;
                b onDateSelectionChange = (b) second;
                CalendarModel calendarModel = (CalendarModel) third;
                a.fd.g yearRange = (a.fd.g) fourth;
                DatePickerFormatter formatter = (DatePickerFormatter) fifth;
                SelectableDates selectableDates = (SelectableDates) sixth;
                DatePickerColors colors = (DatePickerColors) seventh;
                FocusRequester focusRequester = (FocusRequester) eighth;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return DateInputKt.b(selectedDate, onDateSelectionChange, calendarModel, yearRange, formatter, selectableDates, colors, focusRequester, this.changedFlags, composer, intValue);
            }
            case 1: {
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) subject;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // This branch forwards second through eighth uncast, in slot order, so it imposes
                // no type on those slots; only subject must be a ComposableLambdaImpl.
                return ComposableLambdaImpl.q(lambda, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, this.changedFlags, composer2, intValue2);
            }
            case 2: {
                StudioBatchState batchState = (StudioBatchState) subject;
                b onFirstChange = (b) second;
                b onSecondChange = (b) third;
                Function0 action = (Function0) fourth;
                Function0 action1 = (Function0) fifth;
                Function0 action2 = (Function0) sixth;
                Function0 action3 = (Function0) seventh;
                Function0 action4 = (Function0) eighth;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // flags | 1 sets the lowest bit before updateChangedFlags; for example stored
                // flags 0b0110 become 0b0111. The flags come from the stored changedFlags, not
                // from the int passed to invoke.
                PhotoStrip.BatchPhotoStrip(batchState, onFirstChange, onSecondChange, action, action1, action2, action3, action4, composer3,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
            default: {
                StudioUiState uiState = (StudioUiState) subject;
                Function0 action = (Function0) third;
                b onFirstChange = (b) second;
                b onSecondChange = (b) fourth;
                b onThirdChange = (b) fifth;
                Function0 action1 = (Function0) sixth;
                Function0 action2 = (Function0) seventh;
                Function0 action3 = (Function0) eighth;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Arguments follow the typed constructor's order: the Function0 from third goes
                // second, then the b values from second, fourth and fifth. A constructor that
                // swapped the second and third slots would break these casts.
                StudioToolsKt.StudioTools(uiState, action, onFirstChange, onSecondChange, onThirdChange, action1, action2, action3, composer4,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
        }
    }

    /**
     * General form for variants 0 to 2 or any other; each argument lands in the slot of the same
     * name, with the variant byte last.
     */
    public DatePickerLambdas(Object subject, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth, int changedFlags, byte variant) {
        this.variant = variant;
        this.subject = subject;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.changedFlags = changedFlags;
    }
}
