/*
 * Image view that draws one bitmap through a matrix. The matrix combines a fit-to-view scale
 * multiplied by a user scale with an offset bounded by how far the scaled bitmap overflows the
 * view. updateMatrix rebuilds it from image, scale, offsetX and offsetY, and runs again whenever
 * the size changes. Touch events go to a scale detector and a gesture detector, and each detector
 * is built with this view.
 */
package app.ui.ixvorio;

import a.ea.a_2;
import app.util.f8;

import app.gesture.GestureListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView {
    public Bitmap image;
    public float offsetX;
    public float offsetY;
    public final Matrix matrix = new Matrix();
    public float scale = 1.0f;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, (byte) 0));
        this.gestureDetector = new GestureDetector(context, new GestureListener(this, (byte) 1));
        // The MATRIX scale type is needed for setImageMatrix to take effect; the background is
        // opaque black.
        ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
        setScaleType(scaleType);
        setBackgroundColor(-16777216);
    }

    public final void updateMatrix() {
        Bitmap bitmap = this.image;
        // With no bitmap or any zero size, the matrix is left as it was, which also avoids
        // dividing by zero below.
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float width2 = (float) width / bitmap.getWidth();
        float height2 = (float) height / bitmap.getHeight();
        float f = this.scale;
        // fMin is the largest scale that fits the whole bitmap, times the user scale. A 2000x1000
        // bitmap in a 1000x1000 view gives min(0.5, 1.0) = 0.5, and with scale 2 it becomes 1.0.
        float fMin = Math.min(width2, height2) * f;
        // Skips non-finite (including NaN) and non-positive scales
        if (!(Math.abs(fMin) <= Float.MAX_VALUE) || fMin <= 0.0f) {
            return;
        }
        // Half the overflow on each axis, never negative. In that example width3 = (2000 - 1000) /
        // 2 = 500 and height3 = (1000 - 1000) / 2 = 0.
        float width3 = ((bitmap.getWidth() * fMin) - getWidth()) / 2.0f;
        if (width3 < 0.0f) {
            width3 = 0.0f;
        }
        float height3 = ((bitmap.getHeight() * fMin) - getHeight()) / 2.0f;
        if (height3 < 0.0f) {
            height3 = 0.0f;
        }
        // A NaN or infinite offset becomes 0 before f8.c gets it with bounds -width3 and width3,
        // and the result is stored back.
        float fAbs = Math.abs(this.offsetX) <= Float.MAX_VALUE ? this.offsetX : 0.0f;
        float f2 = -width3;
        float fC = f8.c(fAbs, f2, width3);
        this.offsetX = fC;
        float fAbs2 = Math.abs(this.offsetY) <= Float.MAX_VALUE ? this.offsetY : 0.0f;
        float f3 = -height3;
        this.offsetY = f8.c(fAbs2, f3, height3);
        Matrix matrix = this.matrix;
        matrix.setScale(fMin, fMin);
        matrix.postTranslate(fC + a_2.a(bitmap.getWidth(), fMin, getWidth(), 2.0f), this.offsetY + a_2.a(bitmap.getHeight(), fMin, getHeight(), 2.0f));
        setImageMatrix(matrix);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        updateMatrix();
    }

    @Override // android.view.View
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        this.scaleDetector.onTouchEvent(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning true keeps this view receiving the rest of each gesture after ACTION_DOWN.
        return true;
    }
}
