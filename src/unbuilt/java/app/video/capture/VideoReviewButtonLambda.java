/*
 * Builds a text button inside a composition and keeps its click handler across recompositions. On
 * each call it either skips the group or checks seven captured inputs against what the composer
 * last recorded. If any changed, or nothing is stored yet, it makes a new SubmitClickAction
 * holding all twelve captured values and stores it in the composer's remembered slot. The stored
 * action becomes the button's onClick, and the button's content comes from
 * VideoReviewSingletons.submitButtonContent.
 */
package app.video.capture;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.filter.FreeExportQuota2;
import app.video.export.VideoProjectStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A composable lambda that takes a Composer and an Integer flags value; its fields are final and
 * set once by the constructor, so each instance stands for one fixed set of inputs.
 */
public final class VideoReviewButtonLambda implements Function2 {
    public final boolean enabled;
    public final a.nd.ab scope;
    public final Context context;
    public final VideoProjectStore viewModel;
    public final MutableState pending;
    public final State progress;
    public final FreeExportQuota2 navigator;
    public final MutableState dialogOpen;
    public final MutableState selectedClip;
    public final MutableState selection;
    public final MutableState errorMessage;
    public final MutableState trimState;

    public VideoReviewButtonLambda(VideoProjectStore viewModel, FreeExportQuota2 navigator, a.nd.ab scope,
                                   Context context, MutableState pending, MutableState dialogOpen, MutableState selectedClip,
                                   MutableState selection, MutableState errorMessage, MutableState trimState,
                                   State progress, boolean enabled) {
        this.enabled = enabled;
        this.scope = scope;
        this.context = context;
        this.viewModel = viewModel;
        this.pending = pending;
        this.progress = progress;
        this.navigator = navigator;
        this.dialogOpen = dialogOpen;
        this.selectedClip = selectedClip;
        this.selection = selection;
        this.errorMessage = errorMessage;
        this.trimState = trimState;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer;
        int flags = (Integer) flagsObj;
        composer = (Composer) composerObj;
        // The body runs when the low two bits of flags are anything but 2; otherwise the composer
        // may skip, and skipToGroupEnd then keeps the earlier output.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // traceEventStart here and traceEventEnd below both run only while a trace is in
            // progress, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-394597135, flags, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous> (VideoReviewScreen.kt:309)");
            }
            // Only these seven inputs replace the cached handler; dialogOpen, selectedClip,
            // selection, errorMessage and trimState go into the new action, but a change in them
            // alone leaves the old one in place. Each changed call also records its value with the
            // composer, so every call must run and none is cut short.
            boolean invalid = composer.changed(this.enabled);
            invalid |= composer.changedInstance(this.scope);
            invalid |= composer.changedInstance(this.context);
            invalid |= composer.changedInstance(this.viewModel);
            invalid |= composer.changed(this.pending);
            invalid |= composer.changed(this.progress);
            invalid |= composer.changedInstance(this.navigator);
            Object onClick = composer.rememberedValue();
            // A new action is made when a tracked input changed, or on first composition while the
            // slot still holds the Empty sentinel.
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                SubmitClickAction lambda = new SubmitClickAction(
                        viewModel,
                        navigator,
                        scope,
                        context,
                        dialogOpen,
                        selectedClip,
                        selection,
                        pending,
                        errorMessage,
                        trimState,
                        progress,
                        enabled
                );
                composer.updateRememberedValue(lambda);
                onClick = lambda;
            }
            // The onClick cast depends on the slot holding the action stored above; the nulls and
            // false leave the other button parameters to TextButton.
            ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, VideoReviewSingletons.submitButtonContent, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
