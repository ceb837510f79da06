/*
 * Wraps a save step as a no-argument function object that the UI can keep as a callback. It
 * captures everything launchColorCopy needs: the coroutine scope, the saving, sharing, busy and
 * done states, the context, the filter name, the application and onSaved. On invoke it either
 * starts that copy at once or passes the write-storage permission name to permissionLauncher, and
 * returns Unit in both cases.
 */
package app.ui.filtercopy;

import a.jc.Unit;
import app.studio.chain.CoroutineScope;
import a.zc.FunctionReferenceImpl;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class SavePhotoAction extends FunctionReferenceImpl implements Function0<Object> {
    public final MutableState isSaving;
    public final String filterName;
    public final a.f.n permissionLauncher;
    public final Context context;
    public final Function0 onSaved;
    public final MutableState isDone;
    public final MutableState isBusy;
    public final MutableState isSharing;
    public final CoroutineScope scope;
    public final PelvaVanApplication application;

    public SavePhotoAction(Context context, a.f.n permissionLauncher, CoroutineScope scope, MutableState isSaving, MutableState isSharing, MutableState isBusy, String filterName, PelvaVanApplication pelvaVanApplication, Function0 onSaved, MutableState isDone) {
        // The arity 0, owner class, name and signature passed up describe the referenced function;
        // invoke never reads them.
        super(0, a.zc.t.class, "savePhoto", "FilterCopyScreen$savePhoto(Landroid/content/Context;Landroidx/activity/compose/ManagedActivityResultLauncher;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Ljava/lang/String;Lcom/pelvavan/app/PelvaVanApplication;Lkotlin/jvm/functions/Function0;Landroidx/compose/runtime/MutableState;)V", 0);
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.scope = scope;
        this.isSaving = isSaving;
        this.isSharing = isSharing;
        this.isBusy = isBusy;
        this.filterName = filterName;
        this.application = pelvaVanApplication;
        this.onSaved = onSaved;
        this.isDone = isDone;
    }

    @Override
    public final Object invoke() {
        // Write permission is only requested up to API 28.
        if (Build.VERSION.SDK_INT > 28 || a.ga.s9.a(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            // The arguments are in a different order from the constructor's, so any new capture
            // must be added in both places.
            FilterCopyScreenKt.launchColorCopy(this.scope, this.isSaving, this.isSharing, this.isBusy, this.context, this.filterName, this.application, this.onSaved, this.isDone);
        } else {
            // On this path the invoke itself saves nothing; only the permission name goes to
            // permissionLauncher.a.
            this.permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return Unit.INSTANCE;
    }
}
