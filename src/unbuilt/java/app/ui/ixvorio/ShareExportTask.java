/*
 * Writes the given bitmap into a uniquely named file under the cache share folder as a coroutine
 * body, and returns that File. Before touching disk, it checks that the account session id and the
 * repository's current project id still match the values captured at creation. If either check
 * fails, it calls MultiRoleAdapter.throwIllegalStateMessage. The chosen file is also stored in the
 * shared ObjectRef, so code holding that reference can find it.
 */
package app.ui.ixvorio;

import app.camera.CloseableKt;
import app.compose.adapters.MultiRoleAdapter;
import app.coroutinelambdas.SuspendLambda;
import app.coroutines.Continuation;
import app.filter.RecordToggleAction;
import app.functions.Function2;
import app.jvminternal.Intrinsics;
import app.jvminternal.ObjectRef;
import app.stdlib.ResultKt;
import app.stdlib.Unit;
import app.studio.chain.CoroutineScope;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioProject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public final class ShareExportTask extends SuspendLambda implements Function2 {
    public final long sessionId;
    public final PelvaVanApplication app;
    public final String projectId;
    public final ProjectRepository repository;
    public final Context context;
    public final ObjectRef shareFile;
    public final MutableState formatState;
    public final Bitmap bitmap;

    public ShareExportTask(long sessionId, PelvaVanApplication app, String projectId, ProjectRepository repository, Context context, ObjectRef shareFile, MutableState formatState, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.sessionId = sessionId;
        this.app = app;
        this.projectId = projectId;
        this.repository = repository;
        this.context = context;
        this.shareFile = shareFile;
        this.formatState = formatState;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance is built from all the captured values and bound to the new
        // continuation. The scope argument is not stored.
        MutableState mutableState = this.formatState;
        Bitmap bitmap = this.bitmap;
        return new ShareExportTask(sessionId, app, projectId, repository, context, shareFile, mutableState, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Each call builds a new instance and runs its body once with Unit, so every launch starts
        // the export from the beginning.
        return ((ShareExportTask) create((CoroutineScope) arg1, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failure delivered in the resumption value is rethrown before any check or file
            // work happens.
            ResultKt.throwOnFailure(obj);
            // Export only while the same login session and the same project are still active
            if (sessionId == app.getAccount().sessionId) {
                String str = projectId;
                // The project is read from the repository's current UI value. A null project
                // yields null, which fails the comparison unless projectId is also null.
                IxvoRioProject project = ((RecordToggleAction) repository.getUi().getValue()).getProject();
                if (Intrinsics.areEqual(str, project != null ? project.getId() : null)) {
                    File cacheDir = context.getCacheDir();
                    File file = new File(cacheDir, "share");
                    // The result of mkdirs is ignored. If the folder cannot be made, opening the
                    // stream below fails instead.
                    file.mkdirs();
                    int formatIndex = IxvoRioExport.formatIndex;
                    // A random UUID keeps repeated exports from overwriting each other. The
                    // extension is png only when formatState holds exactly "PNG", and any other
                    // value gives jpg.
                    File outFile = new File(file, "PelvaVan-" + UUID.randomUUID() + "." + (Intrinsics.areEqual((String) formatState.getValue(), "PNG") ? "png" : "jpg"));
                    // The file is stored before writing. If compression or IO fails, the reference
                    // still holds the path, possibly to a partial file.
                    shareFile.element = outFile;
                    FileOutputStream stream = new FileOutputStream(outFile);
                    Throwable failure = null;
                    try {
                        // PNG is written with quality 100 and JPEG with 95. A false return from
                        // compress is turned into an IllegalStateException below.
                        if (bitmap.compress(Intrinsics.areEqual((String) formatState.getValue(), "PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, Intrinsics.areEqual((String) formatState.getValue(), "PNG") ? 100 : 95, stream)) {
                            return outFile;
                        }
                        throw new IllegalStateException("导出失败了");
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        // The stream is closed on every path, and closeFinally is handed the
                        // pending failure if there is one.
                        CloseableKt.closeFinally(stream, failure);
                    }
                }
            }
            // Reached when the session id or the project id no longer matches.
            MultiRoleAdapter.throwIllegalStateMessage("登录状态已改变，请重试。");
            return null;
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
