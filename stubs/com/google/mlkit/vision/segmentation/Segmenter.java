/*
 * Stand-in for ML Kit's selfie segmenter, an on-device model that can't be had here. It finds the
 * person plainly from the bitmap: the background is taken to be the colour along the image's edge
 * (its median), and a cell's confidence rises from 0 to 1 as its colour moves away from that,
 * between distances of 0.08 and 0.2 in 0..1 RGB. The mask is the image's size, or with a raw-size
 * mask a grid of at most 256 cells a side. The task it returns is already complete.
 */
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class Segmenter implements AutoCloseable {
    private final boolean rawSize;

    Segmenter(boolean rawSize) {
        this.rawSize = rawSize;
    }

    public Task<SegmentationMask> process(InputImage image) {
        TaskCompletionSource<SegmentationMask> source = new TaskCompletionSource<>(null);
        try {
            source.setResult(segment(image.getBitmapInternal()));
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    @Override
    public void close() {
    }

    private SegmentationMask segment(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = rawSize ? Math.min(1f, 256f / Math.max(width, height)) : 1f;
        int mw = Math.max(1, Math.round(width * scale));
        int mh = Math.max(1, Math.round(height * scale));
        int[] pixels = new int[mw * mh];
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                pixels[y * mw + x] = bitmap.getPixel(Math.min(width - 1, (int) ((x + 0.5f) * width / mw)), Math.min(height - 1, (int) ((y + 0.5f) * height / mh)));
            }
        }
        int[] edge = new int[2 * (mw + mh)];
        int n = 0;
        for (int x = 0; x < mw; x++) {
            edge[n++] = pixels[x];
            edge[n++] = pixels[(mh - 1) * mw + x];
        }
        for (int y = 0; y < mh; y++) {
            edge[n++] = pixels[y * mw];
            edge[n++] = pixels[y * mw + mw - 1];
        }
        float[] background = new float[3];
        for (int channel = 0; channel < 3; channel++) {
            int[] values = new int[n];
            for (int i = 0; i < n; i++) values[i] = (edge[i] >> (16 - 8 * channel)) & 0xff;
            Arrays.sort(values);
            background[channel] = values[n / 2] / 255f;
        }
        ByteBuffer bytes = ByteBuffer.allocateDirect(mw * mh * 4).order(ByteOrder.nativeOrder());
        FloatBuffer floats = bytes.asFloatBuffer();
        for (int c : pixels) {
            float dr = ((c >> 16) & 0xff) / 255f - background[0];
            float dg = ((c >> 8) & 0xff) / 255f - background[1];
            float db = (c & 0xff) / 255f - background[2];
            float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            floats.put(Math.max(0f, Math.min(1f, (distance - 0.08f) / 0.12f)));
        }
        bytes.rewind();
        return new SegmentationMask(bytes, mw, mh);
    }
}
