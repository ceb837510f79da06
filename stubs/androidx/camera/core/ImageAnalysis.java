/*
 * Stand-in for CameraX (androidx.camera, not served here): the analysis use case. The stand-in camera hands
 * the analyzer one frame at a time, RGBA_8888 at most 640 pixels wide, and skips frames while the
 * last one is not closed (keep only latest).
 */
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    public static final int OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;

    final Size targetSize;
    volatile Executor executor;
    volatile Analyzer analyzer;

    ImageAnalysis(Size targetSize) {
        this.targetSize = targetSize;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
        executor = null;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size targetSize = new Size(640, 480);
        private int rotation;

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            targetSize = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            ImageAnalysis analysis = new ImageAnalysis(targetSize);
            analysis.targetRotation = rotation;
            return analysis;
        }
    }
}
