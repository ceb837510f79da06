/*
 * Hands a non-null pipeline, its thermalListener and an a.az.p built from that pipeline to the
 * superclass constructor; a null pipeline throws before anything is built.
 */
package app.camera2;

import java.util.Objects;

public final class ComposeViewModelAdapter extends a.aj.n {
    public ComposeViewModelAdapter(GlCameraPipeline glCameraPipeline) {
        super(Objects.requireNonNull(glCameraPipeline).thermalListener, glCameraPipeline, new a.az.p(glCameraPipeline, (byte) 6));
    }
}
