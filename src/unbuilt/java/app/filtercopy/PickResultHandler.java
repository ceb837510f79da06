/*
 * Receives a list of Uris from a pick and, when a Uri can be taken from it, starts generation in
 * FilterCopyScreenKt with the screen's shared states. All eight MutableState fields and the
 * Context are passed on untouched, in the order the constructor takes them, together with the
 * PickSource chosen by kind.
 */
package app.filtercopy;

import a.ic.af;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class PickResultHandler implements a.xc.b {
    // 0 handles the styled reference pick, anything else the target pick
    public final byte kind;
    public final a.md.aa scope;
    public final MutableState loadState;
    public final MutableState targetInput;
    public final MutableState referenceInput;
    public final MutableState copyResult;
    public final MutableState errorMessage;
    public final MutableState generationJob;
    public final MutableState selection;
    public final MutableState processStage;
    public final Context context;

    public PickResultHandler(a.md.aa coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, Context context, byte b) {
        this.kind = b;
        this.scope = coroutineScope;
        this.loadState = mutableState;
        this.targetInput = mutableState2;
        this.referenceInput = mutableState3;
        this.copyResult = mutableState4;
        this.errorMessage = mutableState5;
        this.generationJob = mutableState6;
        this.selection = mutableState7;
        this.processStage = mutableState8;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // The scope is read once and handed to startGeneration with everything else.
        a.md.aa coroutineScope = this.scope;
        List uris = (List) obj;
        switch (this.kind) {
            case 0:
                {
                    // getClass acts as a null check, so a null list throws NullPointerException
                    // before any state is touched.
                    uris.getClass();
                    // The Uri comes from a.jc.t.al; a null result means nothing is started and the
                    // handler returns, leaving every state as it was.
                    Uri firstUri = (Uri) a.jc.t.al(uris);
                    if (firstUri != null) {
                        // The branches differ only in the PickSource: ReferenceStyled here, Target
                        // in the default branch.
                        FilterCopyScreenKt.startGeneration(coroutineScope, this.loadState, this.targetInput, this.referenceInput, this.copyResult, this.errorMessage, this.generationJob, this.selection, this.processStage, this.context, PickSource.ReferenceStyled, firstUri);
                    }
                    return af.a;
                }
            default:
                {
                    uris.getClass();
                    Uri firstUri = (Uri) a.jc.t.al(uris);
                    if (firstUri != null) {
                        FilterCopyScreenKt.startGeneration(coroutineScope, this.loadState, this.targetInput, this.referenceInput, this.copyResult, this.errorMessage, this.generationJob, this.selection, this.processStage, this.context, PickSource.Target, firstUri);
                    }
                    return af.a;
                }
        }
    }
}
