/*
 * Opens an image picker by trying up to four launch routes in order, and moves to the next route
 * only when the current one throws ActivityNotFoundException or SecurityException. The caller's
 * primary callback runs first, then its fallback callback, then two PICK intents on the external
 * image collection sent through the launcher. If all four fail, the user sees a message and a
 * failure callback runs; any other exception type escapes invoke.
 */
package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import app.core.EmptyResult;
import app.ui.PermissionLauncher;

public final class ImagePickAction implements Function0 {
    public final boolean $allowMultiple;
    public final PermissionLauncher $imagePicker;
    public final Function0 $onImageFallback;
    /**
     * The failure callback is held as state, so the callback current when the failure happens is
     * the one invoked, not the one present at construction.
     */
    public final State $onImagePickFailed$delegate;
    public final Function0 $onImagePicked;
    public final String $uiPickFailed;
    public final Context $uiThisContext;

    public ImagePickAction(Function0 function0, Function0 function02, Context context, String str, PermissionLauncher permissionLauncher, boolean z, State state) {
        this.$onImagePicked = function0;
        this.$onImageFallback = function02;
        this.$uiThisContext = context;
        this.$uiPickFailed = str;
        this.$imagePicker = permissionLauncher;
        this.$allowMultiple = z;
        this.$onImagePickFailed$delegate = state;
    }

    @Override
    public final Object invoke() {
        Function0 function0 = this.$onImagePicked;
        Function0 function02 = this.$onImageFallback;
        PermissionLauncher permissionLauncher = this.$imagePicker;
        boolean z = this.$allowMultiple;
        try {
            function0.invoke();
        } catch (ActivityNotFoundException | SecurityException unused) {
            try {
                function02.invoke();
            } catch (ActivityNotFoundException | SecurityException unused2) {
                try {
                    // The third route requests the image collection with an image MIME type set on
                    // the intent.
                    Intent type = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
                    // Multiple selection is requested only when allowMultiple is true; otherwise
                    // the extra is left off.
                    if (z) {
                        type.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    }
                    permissionLauncher.launch(type);
                } catch (ActivityNotFoundException | SecurityException unused3) {
                    try {
                        // The fourth route repeats the request without setting a type.
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        if (z) {
                            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                        }
                        permissionLauncher.launch(intent);
                    } catch (ActivityNotFoundException | SecurityException unused4) {
                        // Shows the failure text as a long toast in the captured context before
                        // the caller is notified.
                        Toast.makeText(this.$uiThisContext, this.$uiPickFailed, 1).show();
                        ((Function0) this.$onImagePickFailed$delegate.getValue()).invoke();
                    }
                }
            }
        }
        return EmptyResult.INSTANCE;
    }
}
