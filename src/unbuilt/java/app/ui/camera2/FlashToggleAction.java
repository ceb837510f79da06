/*
 * Toggle action for the flash option. It does nothing while flash is unavailable or processing is
 * under way. Otherwise it publishes the current option index and duration multiplier to the torch
 * queue, cancels the jobs held in two states, and resets the selection key and both anchor bounds.
 * It then calls CameraScreenKt.applyZoom with five of its states and finally flips the option
 * index between 0 and 1. The queue is an AtomicReference, so a reader on another thread sees the
 * latest pair.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlashToggleAction implements Function0 {
    public final AtomicReference $torchQueue;
    public final MutableState flashAvailable$delegate;
    public final State isProcessing$delegate;
    public final MutableIntState flashOptionIndex$delegate;
    public final MutableFloatState durationMultiplier$delegate;
    public final MutableState durationPopupExpanded$delegate;
    public final MutableIntState firstSelectionKey$delegate;
    public final MutableState optionPopupExpanded$delegate;
    public final MutableState optionAnchorBounds$delegate;
    public final MutableState durationAnchorBounds$delegate;
    public final MutableFloatState minDurationMultiplier$delegate;
    public final MutableFloatState maxDurationMultiplier$delegate;
    public final MutableFloatState percentStep$delegate;
    public final MutableState isDurationAdjustable$delegate;
    public final MutableState selectionKey$delegate;

    public FlashToggleAction(AtomicReference atomicReference, MutableState mutableState, State state, MutableIntState mutableIntState, MutableFloatState mutableFloatState, MutableState mutableState2, MutableIntState mutableIntState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableFloatState mutableFloatState4, MutableState mutableState6, MutableState mutableState7) {
        $torchQueue = atomicReference;
        flashAvailable$delegate = mutableState;
        isProcessing$delegate = state;
        flashOptionIndex$delegate = mutableIntState;
        durationMultiplier$delegate = mutableFloatState;
        durationPopupExpanded$delegate = mutableState2;
        firstSelectionKey$delegate = mutableIntState2;
        optionPopupExpanded$delegate = mutableState3;
        optionAnchorBounds$delegate = mutableState4;
        durationAnchorBounds$delegate = mutableState5;
        minDurationMultiplier$delegate = mutableFloatState2;
        maxDurationMultiplier$delegate = mutableFloatState3;
        percentStep$delegate = mutableFloatState4;
        isDurationAdjustable$delegate = mutableState6;
        selectionKey$delegate = mutableState7;
    }

    @Override
    public Object invoke() {
        // Both guards run first, so a tap during processing leaves the queue and every state
        // unchanged.
        if (!((Boolean) flashAvailable$delegate.getValue()) || ((Boolean) isProcessing$delegate.getValue())) {
            return Unit.INSTANCE;
        }
        MutableIntState mutableIntState = flashOptionIndex$delegate;
        // The pair is taken before the index flips at the end, so the queue carries the index
        // shown at tap time. For example, 1 is queued, and then the state becomes 0.
        Pair next = new Pair(mutableIntState.getIntValue(), (float) durationMultiplier$delegate.getFloatValue());
        // set replaces any pair not yet taken, so only the latest tap survives.
        $torchQueue.set(next);
        // A non-null value held here is cancelled with a null cause; the same happens for the
        // second state below.
        a.nd.bi deferred = (a.nd.bi) durationPopupExpanded$delegate.getValue();
        if (deferred != null) {
            deferred.cancel(null);
        }
        firstSelectionKey$delegate.setIntValue(0);
        a.nd.bi pendingJob = (a.nd.bi) optionPopupExpanded$delegate.getValue();
        if (pendingJob != null) {
            pendingJob.cancel(null);
        }
        optionAnchorBounds$delegate.setValue(null);
        durationAnchorBounds$delegate.setValue(null);
        // applyZoom receives the min, max and step float states and the adjustable and selection
        // states, with value 1.0 and flag true.
        CameraScreenKt.applyZoom(minDurationMultiplier$delegate, maxDurationMultiplier$delegate, percentStep$delegate, isDurationAdjustable$delegate, selectionKey$delegate, 1.0f, true);
        // Any index other than 1 becomes 1 (0 or 2 become 1), while 1 becomes 0.
        mutableIntState.setIntValue(mutableIntState.getIntValue() == 1 ? 0 : 1);
        return Unit.INSTANCE;
    }
}
