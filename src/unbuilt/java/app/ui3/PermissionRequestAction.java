/*
 * Starts a launcher with an input chosen by kind: kinds 0 and 2 pass the permission returned by
 * MediaPermission.current(), kinds 1 and 3 pass the image MIME filter, and every other kind passes
 * the camera permission name.
 */
package app.ui3;

import app.core.EmptyResult;
import app.ui.PermissionLauncher;
import app.util.MediaPermission;

import kotlin.jvm.functions.Function0;

public final class PermissionRequestAction implements Function0 {
    public final byte kind;
    public final PermissionLauncher $launcher;

    public PermissionRequestAction(PermissionLauncher launcher, byte kind) {
        this.kind = kind;
        this.$launcher = launcher;
    }

    @Override
    public final Object invoke() {
        EmptyResult unit;
        switch (this.kind) {
            case 0:
                // The permission is resolved on each call, not when the action is created.
                this.$launcher.launch(MediaPermission.current());
                unit = EmptyResult.INSTANCE;
                break;
            case 1:
                this.$launcher.launch("image/*");
                unit = EmptyResult.INSTANCE;
                break;
            case 2:
                this.$launcher.launch(MediaPermission.current());
                unit = EmptyResult.INSTANCE;
                break;
            case 3:
                this.$launcher.launch("image/*");
                unit = EmptyResult.INSTANCE;
                break;
            default:
                this.$launcher.launch("android.permission.CAMERA");
                unit = EmptyResult.INSTANCE;
                break;
        }
        return unit;
    }
}
