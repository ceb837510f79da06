/*
 * Turns pinch gestures into zoom changes for one of two targets, chosen by mode. Mode 0 multiplies
 * a ZoomImageView's scale and rebuilds its matrix; any other value multiplies a
 * VideoCaptureController's zoom ratio.
 */
package app.ui.ixvorio;

import android.view.ScaleGestureDetector;

import app.util.MathUtils;

import com.pelvavan.app.ui.video.VideoCaptureController;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final byte mode;
    public final Object target;

    public ScaleListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            case 0:
                ZoomImageView zoomImageView = (ZoomImageView) this.target;
                // The scale is clamped to 1..6; for example, 5.0 times a factor of 1.5 gives 7.5,
                // which stops at 6.
                zoomImageView.scale = MathUtils.clampFloat(zoomImageView.scale * scaleGestureDetector.getScaleFactor(), 1.0f, 6.0f);
                zoomImageView.updateMatrix();
                return true;
            default:
                VideoCaptureController videoCaptureController = (VideoCaptureController) this.target;
                // The gesture factor multiplies the current ratio, and any bounds are left to
                // setZoomRatio.
                videoCaptureController.setZoomRatio(((Number) videoCaptureController.zoomRatio.getValue()).floatValue() * scaleGestureDetector.getScaleFactor());
                return true;
        }
    }
}
