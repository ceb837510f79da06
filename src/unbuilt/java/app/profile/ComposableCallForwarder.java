/*
 * Holds a label, captured changed bits and a kind byte, and when invoked with a composer forwards
 * the label to one of two composables: kind 0 draws AuthOptionsHost.SectionTitle, and any other
 * value draws CameraDateOverlayKt.DateOverlay.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.camera2.CameraDateOverlayKt;

/**
 * 捕获参数并转发到目标 Composable 调用的 lambda，按 {@link #kind} 选择目标。
 */
public final class ComposableCallForwarder implements Function2 {
    public final String label;
    public final int changedBits;
    /** 0=SectionTitle 目标；其他=DateOverlay 目标。 */
    public final byte kind;

    public ComposableCallForwarder(String label, int changedBits, byte kind) {
        this.kind = kind;
        this.label = label;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed value passed to invoke is unboxed but not used; instead bit 0 is forced on
        // in the captured bits, which go through RecomposeScopeImplKt.updateChangedFlags to the
        // target.
        int $changed = changedBits | 1;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                AuthOptionsHost.SectionTitle(composer, RecomposeScopeImplKt.updateChangedFlags($changed), label);
                break;
            default:
                CameraDateOverlayKt.DateOverlay(composer, RecomposeScopeImplKt.updateChangedFlags($changed), label);
                break;
        }
        return Unit.INSTANCE;
    }
}
