/*
 * Stand-in for CameraX's PreviewView (androidx.camera, not served here): a View that draws the
 * latest preview frame of the camera it is the surface provider for, scaled to fill it (the
 * default FILL_CENTER), reports STREAMING once frames arrive, and gives that frame back as a Bitmap
 * and view positions as metering points.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.lifecycle.LiveData;

public class PreviewView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Preview.SurfaceProvider surfaceProvider = this::show;
    private final StreamStateData streamState = new StreamStateData();
    private volatile Bitmap frame;

    public PreviewView(Context context) {
        super(context);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** STREAMING once a frame has been shown. */
    public LiveData<StreamState> getPreviewStreamState() {
        return streamState;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }

    /** The frame now shown, as a new Bitmap, or null before the first frame. */
    public Bitmap getBitmap() {
        Bitmap current = frame;
        return current != null ? current.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    private void show(Bitmap next) {
        frame = next;
        if (streamState.getValue() != StreamState.STREAMING) streamState.set(StreamState.STREAMING);
        invalidate();
    }

    public enum StreamState {
        IDLE,
        STREAMING
    }

    private static final class StreamStateData extends LiveData<StreamState> {
        StreamStateData() {
            super(StreamState.IDLE);
        }

        void set(StreamState state) {
            postValue(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap current = frame;
        if (current == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.max(getWidth() / (float) current.getWidth(), getHeight() / (float) current.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - current.getWidth() * scale) / 2f, (getHeight() - current.getHeight() * scale) / 2f);
        canvas.drawBitmap(current, matrix, paint);
    }

    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
    private ScaleType scaleType = ScaleType.FILL_CENTER;

    /** Kept as set; the stand-in always draws frames as a View. */
    public ImplementationMode getImplementationMode() {
        return implementationMode;
    }

    public void setImplementationMode(ImplementationMode mode) {
        implementationMode = mode;
    }

    /** Kept as set; frames are always drawn filling the view. */
    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public enum ImplementationMode {
        PERFORMANCE,
        COMPATIBLE
    }

    public enum ScaleType {
        FILL_CENTER,
        FIT_CENTER
    }
}
