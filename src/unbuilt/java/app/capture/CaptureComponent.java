/*
 * Builds the dependency set for one capture scope from a DependencyRegistry and an ActionRouter.
 * Most public fields hold a CaptureBinding wrapped by ScopedProvider.wrap; each binding receives
 * the registry, this component and its own integer. The exceptions are pipeline, which is the
 * router exactly as passed in, and three TaggedHandler fields. The handlers are created and stored
 * first and only get a target further down, so the order of the constructor's steps matters.
 */
package app.capture;

import app.camera.ActionRouter;
import app.camera.future.TaggedHandler;
import app.core.lazy.Provider;
import app.core.lazy.ScopedProvider;

public final class CaptureComponent {
    public final Provider cameraInfo;
    public final TaggedHandler captureCallbacks;
    public final Provider exposureState;
    public final TaggedHandler errorCallbacks;
    public final Provider flashState;
    public final Provider focusState;
    public final Provider imageAnalysis;
    public final Provider imageCapture;
    public final Provider lensState;
    public final Provider lifecycleState;
    public final ActionRouter pipeline;
    public final Provider previewStream;
    public final Provider processorState;
    public final Provider sensorState;
    public final TaggedHandler sessionCallbacks;
    public final Provider stabilizationState;
    public final Provider timerState;
    public final Provider torchState;
    public final Provider zoomState;

    /**
     * Every binding is handed this before the constructor returns, so any field assigned below it
     * is still null at the moment that binding is created. pipeline is assigned first, so it is
     * already set for every binding.
     */
    public CaptureComponent(DependencyRegistry dependencyRegistry, final ActionRouter actionRouter) {
        this.pipeline = actionRouter;
        this.cameraInfo = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 2, (byte) 1));
        this.previewStream = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 1, (byte) 1));
        this.imageCapture = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 4, (byte) 1));
        // All three handlers are built with the same tag and stored in their fields before any of
        // them has a target. Between here and the matching assignTarget call, the handler field is
        // non-null but has nothing to forward to.
        TaggedHandler taggedHandler = new TaggedHandler((byte) 21);
        this.sessionCallbacks = taggedHandler;
        TaggedHandler taggedHandler2 = new TaggedHandler((byte) 21);
        this.captureCallbacks = taggedHandler2;
        TaggedHandler taggedHandler3 = new TaggedHandler((byte) 21);
        this.errorCallbacks = taggedHandler3;
        this.imageAnalysis = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 9, (byte) 1));
        // The error handler's target provider is built only after imageAnalysis exists. The
        // capture handler's target is attached on the next line, in the same way.
        TaggedHandler.assignTarget(taggedHandler3, ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 8, (byte) 1)));
        TaggedHandler.assignTarget(taggedHandler2, ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 7, (byte) 1)));
        this.zoomState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 10, (byte) 1));
        this.torchState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 11, (byte) 1));
        this.focusState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 6, (byte) 1));
        this.exposureState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 5, (byte) 1));
        // The session handler gets its target last of the three, after the zoom, torch, focus and
        // exposure providers have been assigned.
        TaggedHandler.assignTarget(taggedHandler, ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 3, (byte) 1)));
        this.lensState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 13, (byte) 1));
        this.sensorState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 14, (byte) 1));
        this.flashState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 12, (byte) 1));
        this.stabilizationState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 15, (byte) 1));
        this.timerState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 17, (byte) 1));
        this.processorState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 16, (byte) 1));
        this.lifecycleState = ScopedProvider.wrap(new CaptureBinding(dependencyRegistry, this, 0, (byte) 1));
    }
}
