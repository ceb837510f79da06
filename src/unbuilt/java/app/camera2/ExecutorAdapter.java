/*
 * Adapts three kinds of target to the Executor interface, with the kind byte, fixed at
 * construction, choosing how each command runs.
 */
package app.camera2;

import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;

import app.media2.TaskRunner;
import app.pipeline.Pipeline;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final byte kind;
    public final Object target;

    public ExecutorAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        // Kind 0 wraps the command in a TaskRunner and posts it to a GlCameraPipeline's glHandler.
        // Kind 1 wraps it for a Pipeline's own executor. Any other kind passes it, with a
        // Choreographer, to a helper. The target is cast inside each branch, so a target that does
        // not match its kind throws ClassCastException on the first execute.
        switch (this.kind) {
            case 0:
                GlCameraPipeline pipeline = (GlCameraPipeline) target;
                pipeline.glHandler.post(new TaskRunner(command, pipeline, (byte) 17));
                return;
            case 1:
                Pipeline pipeline2 = (Pipeline) target;
                pipeline2.executor.execute(new TaskRunner(pipeline2, command, (byte) 27));
                return;
            default:
                TextInputServiceAndroid_androidKt.a((Choreographer) target, command);
                return;
        }
    }
}
