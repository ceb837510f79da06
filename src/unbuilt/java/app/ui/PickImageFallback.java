/*
 * Tries a chain of ways to let the user pick an image, stopping at the first one that does not
 * throw ActivityNotFoundException or SecurityException. The order is: the primary action, the
 * secondary action, the launcher with sa.a(allowMultiple), then a plain ACTION_PICK on external
 * images. If all four fail, it shows the message as a long toast and runs the failure callback
 * held in state. Any other exception type is not caught and propagates to the caller.
 */
package app.ui;

import app.camera.sa;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class PickImageFallback implements Function0 {
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Context context;
    public final String message;
    public final a.f.n launcher;
    public final boolean allowMultiple;
    /**
     * This holds a Function0 that is read only after every attempt has failed.
     */
    public final State onFailure;

    public PickImageFallback(Function0 function0, Function0 function02, Context context, String str, a.f.n actLauncher, boolean z, State state) {
        this.primaryAction = function0;
        this.secondaryAction = function02;
        this.context = context;
        this.message = str;
        this.launcher = actLauncher;
        this.allowMultiple = z;
        this.onFailure = state;
    }

    @Override
    public final Object invoke() {
        Function0 function0 = this.primaryAction;
        Function0 function02 = this.secondaryAction;
        a.f.n actLauncher = this.launcher;
        boolean z = this.allowMultiple;
        try {
            function0.invoke();
        } catch (ActivityNotFoundException | SecurityException unused) {
            try {
                function02.invoke();
            } catch (ActivityNotFoundException | SecurityException unused2) {
                try {
                    actLauncher.a(sa.a(z));
                } catch (ActivityNotFoundException | SecurityException unused3) {
                    try {
                        // The last resort uses the platform ACTION_PICK intent on the external
                        // images collection, through the same launcher.
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        if (z) {
                            // The multiple-selection extra is added only when allowMultiple is
                            // true.
                            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                        }
                        actLauncher.a(intent);
                    } catch (ActivityNotFoundException | SecurityException unused4) {
                        // 1 is Toast.LENGTH_LONG.
                        Toast.makeText(this.context, this.message, 1).show();
                        ((Function0) this.onFailure.getValue()).invoke();
                    }
                }
            }
        }
        return a.jc.af.a;
    }
}
