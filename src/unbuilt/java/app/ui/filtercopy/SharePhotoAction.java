/*
 * Wraps a share step as a no-argument callback. When invoked, it reads the current CopyInput and
 * CopyResult from their states. It goes on only if the input has bytes, a result exists and the
 * sharing flag is clear. It then sets the flag, builds a PhotoTask from the bytes, result,
 * context, application, onShared, busy state and sharing flag, and passes that task with the scope
 * to a.nd.ae.z. If any piece is missing, the call does nothing and still returns Unit.
 */
package app.ui.filtercopy;

import a.jc.Unit;
import app.studio.chain.CoroutineScope;
import a.zc.FunctionReferenceImpl;
import app.video.capture.PhotoTask;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class SharePhotoAction extends FunctionReferenceImpl implements Function0<Object> {
    public final MutableState isBusy;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState copyInputState;
    public final Function0 onShared;
    public final MutableState copyResultState;
    public final PelvaVanApplication application;
    public final MutableState isSharing;

    public SharePhotoAction(CoroutineScope coroutineScope, MutableState copyInputState, MutableState copyResultState, MutableState isSharing, Context context, PelvaVanApplication application, Function0 onShared, MutableState isBusy) {
        super(0, a.zc.t.class, "sharePhoto", "FilterCopyScreen$sharePhoto(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroid/content/Context;Lcom/pelvavan/app/PelvaVanApplication;Lkotlin/jvm/functions/Function0;Landroidx/compose/runtime/MutableState;)V", 0);
        this.scope = coroutineScope;
        this.copyInputState = copyInputState;
        this.copyResultState = copyResultState;
        this.isSharing = isSharing;
        this.context = context;
        this.application = application;
        this.onShared = onShared;
        this.isBusy = isBusy;
    }

    @Override
    public final Object invoke() {
        byte[] payload;
        CopyInput sourceValue = (CopyInput) this.copyInputState.getValue();
        // A null input and an input with null bytes both stop here; the assignment inside the
        // condition keeps the array for the task.
        if (sourceValue != null && (payload = sourceValue.bytes) != null) {
            CopyResult mappingValue = (CopyResult) this.copyResultState.getValue();
            if (mappingValue != null) {
                MutableState sharingFlag = this.isSharing;
                // While the flag is still true, a second invoke starts nothing. It is set before
                // the task is built, so the guard already holds from this point.
                if (!FilterCopyScreenKt.readFlag(sharingFlag)) {
                    sharingFlag.setValue(true);
                    // The state object itself is handed to the task, not its current value; the
                    // trailing null and (byte) 2 are passed as given.
                    PhotoTask task = new PhotoTask(payload, mappingValue, this.context, this.application, this.onShared, this.isBusy, sharingFlag, null, (byte) 2);
                    a.nd.ae.z(this.scope, null, null, task, 3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
