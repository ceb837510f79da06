/*
 * Deletes the pending image through the content resolver, but only when its URI's authority passes
 * a.zc.u.c against this app's package name plus ".fileprovider". URIs from any other authority are
 * left untouched. Both modes act the same.
 */
package app.ui;

import app.media.PendingImage;

import android.content.Context;
import android.net.Uri;

import androidx.compose.foundation.layout.BoxScope;

import kotlin.jvm.functions.Function0;

public final class DeleteTempUriAction implements Function0 {
    public final byte mode;
    public final PendingImage uriHolder;
    public final Context context;
    public final BoxScope scope;

    public DeleteTempUriAction(PendingImage pendingImage, Context context, BoxScope boxScope, byte b) {
        this.mode = b;
        this.uriHolder = pendingImage;
        this.context = context;
        this.scope = boxScope;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.jc.af unit = a.jc.af.a;
        Context context = this.context;
        PendingImage pendingImage = this.uriHolder;
        switch (b) {
            case 0:
                Uri uri = pendingImage.uri;
                // The authority to compare against is built at call time from the context's
                // package name, so it tracks the running package.
                if (a.zc.u.c(uri.getAuthority(), context.getPackageName() + ".fileprovider")) {
                    try {
                        // Any Throwable from the delete is swallowed, so a missing file or a
                        // provider error still lets the action return unit.
                        context.getContentResolver().delete(uri, null, null);
                    } catch (Throwable unused) {
                    }
                }
                return unit;
            default:
                Uri uri2 = pendingImage.uri;
                if (a.zc.u.c(uri2.getAuthority(), context.getPackageName() + ".fileprovider")) {
                    try {
                        context.getContentResolver().delete(uri2, null, null);
                    } catch (Throwable unused2) {
                    }
                }
                return unit;
        }
    }
}
