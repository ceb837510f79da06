/*
 * Serves two unrelated jobs, chosen by the constructor: variant 0 defers a TimePickerKt.w call,
 * and variant 1 is a horizontal box-blur worker invoked with a row range. The fields are shared.
 * shape and array hold a Modifier and a d for variant 0, or the source and destination float
 * arrays for variant 1. radius holds alpha or the scale factor, and width and height hold the two
 * ints. invoke receives a Composer and int for variant 0, but start and end row indices for
 * variant 1.
 */
package app.callbacks;

import app.util.ModifierExt;
import a.yc.d;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class BlurLambda implements d{
    public final byte variant;

    public final float radius;
    public final Object shape;
    public final Object array;
    public final int width;

    public final int height;
    public BlurLambda(Modifier modifier, float alpha, d content, int changed, int changed1){
        this.variant = 0;
        this.shape = modifier;
        this.radius = alpha;
        this.array = content;
        this.width = changed;
        this.height = changed1;
    }
    public BlurLambda(float[] arr, int stride, float[] accum, int radius, float channels){
        this.variant = 1;

        // Here width is the row length in pixels and height is the half-width of the window;
        // radius receives channels and scales each window sum.
        this.width = stride;
        this.height = radius;

        this.shape = arr;
        this.array = accum;
        this.radius = channels;
    }

    @Override
    public Object invoke(Object i, Object end){
        switch(this.variant){
            case 0:
                Modifier modifier = (Modifier)this.shape;
                d function2 = (d)this.array;
                Composer composer = (Composer)i;
                int changed = (int)end;
                return TimePickerKt.w(
                    modifier, radius, function2,
                    this.width, this.height, composer, changed
                );

            default:
                float[] arr = (float[]) this.shape;
                float[] accum = (float[]) this.array;

                int start = (int) i;
                int end0 = (int) end;
                // Horizontal running-sum box blur over rows [start, end) of a 3-channel interleaved buffer,
                // clamping sample positions to the row edges.
                for(int y=start; y<end0; ++y){
                    int rowBase = y * this.width * 3;
                    for(int c=0; c<3; ++c){
                        float sum = 0f;
                        // Seeds the window for x = 0. With half-width 1 and width 5, k = -1, 0, 1
                        // reads pixels 0, 0, 1.
                        for(int k=-this.height; k<=this.height; ++k){
                            int xx = k<0 ? 0 : (k>=this.width) ? (this.width-1):k;
                            sum += arr[ModifierExt.index(
                                xx, 3, rowBase, c
                            )];
                        }
                        accum[rowBase+c] = sum * this.radius;

                        // Slides the window one pixel by adding the pixel entering on the right
                        // and dropping the one leaving on the left. Continuing the example, x = 1
                        // adds pixel 2 and drops pixel 0, giving 0, 1, 2; x = 4 adds pixel 4 and
                        // drops pixel 2, giving 3, 4, 4.
                        for(int x=1; x<this.width; ++x){
                            int xRight = x+this.height;
                            if(xRight >= this.width) xRight = this.width-1;
                            int xLeft = x-this.height-1;
                            if(xLeft < 0) xLeft = 0;

                            sum += arr[ModifierExt.index(xRight, 3, rowBase, c)]
                                    - arr[ModifierExt.index(xLeft, 3, rowBase, c)];

                            accum[ModifierExt.index(x, 3, rowBase, c)] = sum * this.radius;
                        }
                    }
                }
                // Returned once every row in [start, end) has been written into accum; arr is only
                // read.
                return a.jc.af.a;
        }
    }
}
