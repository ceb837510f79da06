/*
 * Stand-in for ML Kit's face detector, an on-device model that can't be had here. It finds faces
 * plainly from the bitmap: on a grid of at most 160 cells a side it marks skin-coloured cells (red
 * above green above blue, with the spread skin has), joins touching cells into regions, and keeps
 * each region that is big enough, about as tall as wide and mostly filled as a face, largest
 * first. The task it returns is already complete.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements AutoCloseable {
    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>(null);
        try {
            source.setResult(detect(image.getBitmapInternal()));
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    @Override
    public void close() {
    }

    static List<Face> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, (Math.max(width, height) + 159) / 160);
        int gw = width / step;
        int gh = height / step;
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                int c = bitmap.getPixel(x * step + step / 2, y * step + step / 2);
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                skin[y * gw + x] = r > 95 && g > 40 && b > 20 && spread > 15 && r - g > 15 && r > b;
            }
        }
        List<int[]> regions = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int[] queue = new int[skin.length];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int head = 0, tail = 0, count = 0;
            int left = gw, top = gh, right = -1, bottom = -1;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int cell = queue[head++];
                int x = cell % gw, y = cell / gw;
                count++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < gw - 1 ? cell + 1 : -1, y > 0 ? cell - gw : -1, y < gh - 1 ? cell + gw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            int w = right - left + 1, h = bottom - top + 1;
            float aspect = (float) h / w;
            boolean sized = count >= 9 && count >= skin.length / 500;
            if (sized && aspect >= 0.6f && aspect <= 2.2f && count >= 0.45f * w * h) {
                regions.add(new int[]{count, left, top, right + 1, bottom + 1});
            }
        }
        regions.sort((a, b) -> Integer.compare(b[0], a[0]));
        List<Face> faces = new ArrayList<>();
        for (int[] r : regions) {
            faces.add(new Face(new Rect(r[1] * step, r[2] * step, Math.min(width, r[3] * step), Math.min(height, r[4] * step))));
        }
        return faces;
    }
}
