package app.flow2;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera.executor.BackgroundExecutor;
import app.ixvorio.ImageRenderer;

import com.pelvavan.app.ui.ixvorio.IxvoRioNativeRenderer;

import java.io.File;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * Implements several unrelated interfaces, and mode$2 changes only toString and a. Modes 0 and 1
 * are the eagerly and lazily strategies.
 */
public final class IxvoRioBridge implements SharingStarted, a.w3.p, a.w9.b, a.w9.c, ImageRenderer, a.z4.aj, a.z4.ak, a.hc.a_2 {
    public final byte mode$2;

    /**
     * The context is not kept, and this instance uses mode 2.
     */
    public IxvoRioBridge(Context context) {
        this.mode$2 = (byte) 2;
    }

    @Override
    public final int b(Context context, String str, boolean z) {
        return a.w9.d.d(context, str, z);
    }

    @Override
    public final int c(Context context, String str) {
        return a.w9.d.a(context, str);
    }

    @Override
    public final Object get() {
        // Every call builds a new single-thread executor, so each returned object runs on its own
        // thread.
        return new BackgroundExecutor(Executors.newSingleThreadExecutor(), (byte) 2);
    }

    @Override
    public final String toString() {
        switch (this.mode$2) {
            case 0:
                return "SharingStarted.Eagerly";
            case 1:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    @Override
    public final a.m5.j a(Context context, String str, a.w9.b versions) {
        // Mode 5 checks b first, while other modes check c first. When both are non-zero, mode 5
        // gives c = 1 and the others give c = -1. When both are zero, c keeps the value the a.m5.j
        // constructor set.
        switch (this.mode$2) {
            case 5:
                a.m5.j jVar = new a.m5.j();
                int b = versions.b(context, str, true);
                jVar.b = b;
                if (b != 0) {
                    jVar.c = 1;
                } else {
                    int a = versions.c(context, str);
                    jVar.a = a;
                    if (a != 0) {
                        jVar.c = -1;
                    }
                }
                return jVar;
            default:
                a.m5.j jVar2 = new a.m5.j();
                int c2 = versions.c(context, str);
                jVar2.a = c2;
                if (c2 != 0) {
                    jVar2.c = -1;
                } else {
                    int b2 = versions.b(context, str, true);
                    jVar2.b = b2;
                    if (b2 != 0) {
                        jVar2.c = 1;
                    }
                }
                return jVar2;
        }
    }

    /**
     * Both scroll callbacks do nothing.
     */
    @Override
    public final void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public final void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    @Override
    public final Bitmap render(Bitmap bitmap, String str, File file, a.xc.g onDensityProfiled, Function0 function0) {
        // Rendering and validation go straight to the IxvoRioNativeRenderer singleton.
        return IxvoRioNativeRenderer.INSTANCE.render(bitmap, str, file, onDensityProfiled, function0);
    }

    @Override
    public final void validate(String str) {
        IxvoRioNativeRenderer.INSTANCE.validate(str);
    }

    public IxvoRioBridge(byte b) {
        this.mode$2 = b;
    }
}
