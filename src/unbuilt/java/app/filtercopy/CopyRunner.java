/*
 * Starts a copy run when invoked, as a no-argument function over the screen's shared state. Both a
 * source and a reference input must be selected; otherwise it returns without touching anything.
 * It then bumps the generation, clears the previous result, copying flag, error and arc progress,
 * marks the status Processing and records an in-flight flag in SharedPreferences. Finally it
 * launches a VideoExportJob in the given coroutine scope and stores the returned job in jobState.
 */
package app.filtercopy;

import app.grade.VideoExportJob;

import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class CopyRunner extends a.yc.r implements Function0 {
    public final MutableState arcProgress;
    public final MutableState copyResult;
    public final MutableState copying;
    public final MutableState errorMessage;
    public final MutableState generation;
    public final MutableState jobHandle;
    public final CoroutineScope scope;
    public final MutableState selectedSource;
    public final MutableState selectedTarget;
    public final SharedPreferences sessionMarker;
    public final MutableState status;
    public final Context targetFile;

    public CopyRunner(SharedPreferences sharedPreferences, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, Context context, MutableState mutableState9, MutableState mutableState10) {
        super(0, a.yc.t.class, "runCopy", "FilterCopyScreen$runCopy(Landroid/content/SharedPreferences;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroid/content/Context;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0);
        this.sessionMarker = sharedPreferences;
        this.scope = coroutineScope;
        this.selectedSource = mutableState;
        this.selectedTarget = mutableState2;
        this.generation = mutableState3;
        this.copyResult = mutableState4;
        this.copying = mutableState5;
        this.errorMessage = mutableState6;
        this.arcProgress = mutableState7;
        this.status = mutableState8;
        this.targetFile = context;
        this.jobHandle = mutableState9;
        // jobState is declared below the constructor; Java allows this assignment because field
        // declaration order does not limit constructor access.
        this.jobState = mutableState10;
    }

    public final MutableState jobState;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        CopyInput referenceInput;
        int readIntState;
        a.md.e0 job;
        CopyInput sourceInput = (CopyInput) this.selectedSource.getValue();
        // The reference input is read only after the source is known to be non-null, so a missing
        // source returns before the target holder is consulted.
        if (sourceInput == null || (referenceInput = (CopyInput) this.selectedTarget.getValue()) == null) {
            return Unit.INSTANCE;
        }
        // The new generation is computed once and reused for both the state and the job; for
        // example, 4 becomes 5 and the job is built with 5.
        readIntState = FilterCopyScreen.readIntState(this.generation) + 1;
        this.generation.setValue(Integer.valueOf(readIntState));
        this.copyResult.setValue(null);
        this.copying.setValue(Boolean.FALSE);
        this.errorMessage.setValue(null);
        this.arcProgress.setValue(null);
        this.status.setValue(LoadState.Processing);
        // commit writes the flag synchronously before the job is launched, and its boolean result
        // is ignored.
        this.sessionMarker.edit().putBoolean("generation-inflight", true).commit();
        // jobHandle is handed to the job itself, while the value returned by this launch call is
        // kept in the separate jobState holder.
        job = a.md.ad.z(this.scope, null, null, new VideoExportJob(readIntState, this.sessionMarker, this.targetFile, sourceInput, referenceInput, this.scope, this.generation, this.status, this.arcProgress, this.copyResult, this.jobHandle, this.errorMessage, null), 3);
        this.jobState.setValue(job);
        return Unit.INSTANCE;
    }
}
