package app.ui;

import app.camera.l8;

import kotlin.jvm.functions.Function0;

public final class PickerLauncher implements Function0 {
    public final byte mode;
    public final a.f.n launcher;

    public PickerLauncher(a.f.n actLauncher, byte b) {
        this.mode = b;
        this.launcher = actLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.launcher.a(l8.a());
                return a.jc.af.a;
            case 1:
                this.launcher.a("image/*");
                return a.jc.af.a;
            case 2:
                this.launcher.a(l8.a());
                return a.jc.af.a;
            case 3:
                this.launcher.a("image/*");
                return a.jc.af.a;
            default:
                this.launcher.a("android.permission.CAMERA");
                return a.jc.af.a;
        }
    }
}
