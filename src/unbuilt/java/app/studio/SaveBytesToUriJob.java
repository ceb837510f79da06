/*
 * Writes exported image bytes as a coroutine body in one of two modes, set by the constructor
 * used. The Uri constructor writes the bytes to that Uri through the content resolver, and the
 * other constructor saves them to the gallery with MediaSaver. invoke takes the bytes, an export
 * format and a continuation, builds a fresh job, fills in the bytes and, for gallery saves, the
 * format, then runs invokeSuspend once. It returns Unit whatever that call returned. Any
 * throwable, checked or not, leaves invokeSuspend unchanged.
 */
package app.studio;

import app.continuation.SuspendLambda;
import app.coroutine.Continuation;
import app.filter2.ExportFormat;
import app.filter3.MediaSaver;
import app.function.Function3;
import app.lang.ResultKt;
import app.lang.Unit;
import app.layout.adapter.Logger;
import app.lifecycle.AppContext;
import app.util.Closeables;
import com.pelvavan.app.studio.StudioViewModel;

import android.net.Uri;

import java.io.OutputStream;

public final class SaveBytesToUriJob extends SuspendLambda implements Function3 {
    /**
     * invokeSuspend reads this field, so invoke sets it on the new job before running it.
     */
    public byte[] bytes;
    // 0 writes the bytes to a chosen Uri, 1 saves them to the gallery.
    public final byte variant;
    public final StudioViewModel viewModel;
    // The target Uri for variant 0, the export format for variant 1.
    public Comparable target;

    public SaveBytesToUriJob(StudioViewModel studioViewModel, Uri uri, Continuation continuation) {
        super(3, continuation);
        this.variant = 0;
        this.viewModel = studioViewModel;
        this.target = uri;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        byte[] bArr = (byte[]) obj;
        // The format argument matters only in gallery mode; the Uri mode keeps the Uri it was
        // built with.
        ExportFormat exportFormat = (ExportFormat) obj2;
        Continuation continuation = (Continuation) obj3;
        switch (this.variant) {
            case 0:
                SaveBytesToUriJob saveBytesToUriJob = new SaveBytesToUriJob(this.viewModel, (Uri) this.target, continuation);
                saveBytesToUriJob.bytes = bArr;
                // The result of invokeSuspend is discarded, so a null from the unwritable-target
                // branch still comes back as Unit.
                saveBytesToUriJob.invokeSuspend(unit);
                return unit;
            default:
                SaveBytesToUriJob saveBytesToUriJob2 = new SaveBytesToUriJob(this.viewModel, continuation);
                saveBytesToUriJob2.bytes = bArr;
                saveBytesToUriJob2.target = exportFormat;
                saveBytesToUriJob2.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Unit unit = Unit.INSTANCE;
            // The view model is used through AppContext only to reach the Application.
            AppContext appContext = this.viewModel;
            switch (this.variant) {
                case 0:
                    byte[] bArr = this.bytes;
                    ResultKt.throwOnFailure(obj);
                    // Mode wt opens the target for writing and truncates it, so a shorter export
                    // leaves none of the old bytes behind.
                    OutputStream openOutputStream = appContext.getApplication().getContentResolver().openOutputStream((Uri) this.target, "wt");
                    if (openOutputStream != null) {
                        try {
                            openOutputStream.write(bArr);
                            openOutputStream.flush();
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                Closeables.closeFinally(openOutputStream, th);
                            }
                        }
                        // The success path closes the stream here, because the finally block above
                        // runs only on failure.
                        openOutputStream.close();
                        return unit;
                    }
                    // When openOutputStream returns null, the problem is reported through
                    // Logger.illegalState, and the method returns null instead of Unit.
                    Logger.illegalState("无法写入所选文件");
                    return null;
                default:
                    byte[] bArr2 = this.bytes;
                    ExportFormat exportFormat = (ExportFormat) this.target;
                    ResultKt.throwOnFailure(obj);
                    MediaSaver.saveBytesToGallery(appContext.getApplication(), bArr2, exportFormat);
                    return unit;
            }
        } catch (Throwable th2) {
            // sneakyThrow rethrows the same object unchecked, so an IOException from opening or
            // writing reaches the caller unwrapped; the throw keyword only satisfies the compiler.
            throw sneakyThrow(th2);
        }
    }

    /**
     * Gallery-mode constructor; target stays null until invoke stores the export format in it.
     */
    public SaveBytesToUriJob(StudioViewModel studioViewModel, Continuation continuation) {
        super(3, continuation);
        this.variant = 1;
        this.viewModel = studioViewModel;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
