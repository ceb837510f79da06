package app.concurrent;

import app.camera2.GpuRenderer;
import app.camera2.RenderTarget;

import kotlin.jvm.functions.Function0;

/**
 * Uniforms of stage 28, which reads a quarter-size target rather than a full frame: uAuxSize is
 * set to that target's size.
 */
public final class ResultHolder implements Function0 {
    public final GpuRenderer program;
    public final RenderTarget source;
    public final byte variant;

    public ResultHolder(GpuRenderer program, RenderTarget source, byte variant) {
        this.program = program;
        this.source = source;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        this.program.uniformVec2("uAuxSize", this.source.width, this.source.height);
        return kotlin.Unit.INSTANCE;
    }
}
