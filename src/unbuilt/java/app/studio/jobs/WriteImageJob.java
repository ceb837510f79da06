/*
 * Writes encoded image bytes either to a chosen URI (kind 0) or through ImageSaver with a given
 * format (kind 1). invoke receives the bytes, format and continuation, builds a fresh job of the
 * same kind holding them in L$1 and L$0, runs it, and always returns a.jc.af.a. L$0 is therefore
 * the URI for kind 0 and the ImageFormat for kind 1.
 */
package app.studio.jobs;

import android.net.Uri;

import app.filter2.ImageFormat;
import app.image.ImageSaver;

import com.pelvavan.app.studio.StudioViewModel;

import java.io.OutputStream;

public final class WriteImageJob extends a.pc.i implements a.yc.e {
    public byte[] L$1;
    public final byte kind;
    public final StudioViewModel this$0;
    public Comparable L$0;

    /**
     * Kind 1: L$0 stays empty until invoke stores the format.
     */
    public WriteImageJob(StudioViewModel studioViewModel, a.nc.c continuation) {
        super(3, continuation);
        this.kind = 1;
        this.this$0 = studioViewModel;
    }

    /**
     * Kind 0: the URI is fixed here and copied into every job that invoke creates; the format
     * argument is then ignored.
     */
    public WriteImageJob(StudioViewModel studioViewModel, Uri uri, a.nc.c continuation) {
        super(3, continuation);
        this.kind = 0;
        this.this$0 = studioViewModel;
        this.L$0 = uri;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            a.jc.af unit = a.jc.af.a;
            a.l4.a_2 viewModel = this.this$0;
            switch (this.kind) {
                case 0: {
                    byte[] bytes = this.L$1;
                    a.jc.a_2.e(obj);
                    // Mode "wt" opens the target for writing and truncates it, so a shorter image
                    // leaves no old trailing bytes.
                    OutputStream stream = viewModel.getApplication().getContentResolver()
                            .openOutputStream((Uri) this.L$0, "wt");
                    // A null stream ends with a message and a null result, though invoke still
                    // returns a.jc.af.a.
                    if (stream != null) {
                        try {
                            stream.write(bytes);
                            stream.flush();
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                a.ga.sc.a(stream, error);
                            }
                        }
                        stream.close();
                    } else {
                        a.j0.w.t("无法写入所选文件");
                        unit = null;
                    }
                    return unit;
                }
                default: {
                    byte[] bytes = this.L$1;
                    ImageFormat format = (ImageFormat) this.L$0;
                    a.jc.a_2.e(obj);
                    ImageSaver.save(viewModel.getApplication(), bytes, format);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable leaves unwrapped, checked ones included.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        a.jc.af unit = a.jc.af.a;
        byte[] bytes = (byte[]) obj;
        ImageFormat format = (ImageFormat) obj2;
        a.nc.c continuation = (a.nc.c) obj3;
        switch (this.kind) {
            case 0:
                WriteImageJob writeImageJob = new WriteImageJob(this.this$0, (Uri) this.L$0, continuation);
                writeImageJob.L$1 = bytes;
                writeImageJob.invokeSuspend(unit);
                return unit;
            default:
                WriteImageJob writeImageJob2 = new WriteImageJob(this.this$0, continuation);
                writeImageJob2.L$1 = bytes;
                writeImageJob2.L$0 = format;
                writeImageJob2.invokeSuspend(unit);
                return unit;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
