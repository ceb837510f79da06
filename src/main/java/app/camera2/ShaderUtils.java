/*
 * Static helpers for the camera GL path: shader compilation, program linking against a built-in
 * full-screen vertex shader, and small numeric conversions for grain, blending, rounding and
 * split-tone colours. On failure, compile and link log the GL info log and return 0 instead of
 * throwing, so callers have to check for a zero handle. The GL calls need a current context on the
 * calling thread.
 */
package app.camera2;

import app.filter2.SplitToneSetting;

import android.graphics.Color;
import android.util.Log;
import android.opengl.GLES20;

import java.util.ArrayList;

public final class ShaderUtils {
    public static final int compileShader(int type, String code) {
        int handle;
        handle = GLES20.glCreateShader(type);
        GLES20.glShaderSource(handle, code);
        GLES20.glCompileShader(handle);
        int[] status = new int[1];
        // A zero status means compilation failed. The info log is read before the shader is
        // deleted because it cannot be fetched afterwards.
        GLES20.glGetShaderiv(handle, 35713, status, 0);
        if (status[0] != 0) {
            return handle;
        }
        String error = GLES20.glGetShaderInfoLog(handle);
        GLES20.glDeleteShader(handle);
        Log.e("ShaderUtils", "camera shader: " + error);
        return 0;
    }

    public static final float normalizeGrain(float grain) {
        // Maps grain 1..4 onto 0..1. Grain 2.5 gives 0.5, anything at or below 1 gives 0, and
        // anything at or above 4 gives 1.
        return kotlin.ranges.RangesKt.coerceIn((grain - 1.0f) / 3.0f, 0.0f, 1.0f);
    }

    public static final float[] parseRgbColor(String hex) {
        Object result;
        try {
            // Any throwable from parsing becomes a failure result, and the method then returns mid
            // grey (0.5, 0.5, 0.5). A well-formed "#FF0000" gives (1, 0, 0).
            int intColor = Color.parseColor(hex);
            result = new float[]{Color.red(intColor) / 255.0f, Color.green(intColor) / 255.0f, Color.blue(intColor) / 255.0f};
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Object obj = result;
        Object defaultValue = new float[]{0.5f, 0.5f, 0.5f};
        return (float[]) (obj instanceof kotlin.Result.Failure ? defaultValue : obj);
    }

    public static final int roundToInt(float value) {
        // Rounds half up through floor(v + 0.5), so 2.5 gives 3 and -2.5 gives -2.
        return (int) ((float) Math.floor(value + 0.5f));
    }

    public static final float blendStrength(float strength, float blend, float mix) {
        float m = strength * blend;
        // Above a blend of 1 the excess can raise the result. For example, strength 0.2, blend 1.6
        // and mix 3 give max(0.32, 0.6) = 0.6, which is then clamped to 0..1.
        float b = blend > 1.0f ? Math.max(m, ((blend - 1.0f) * mix) / 3.0f) : m;
        return kotlin.ranges.RangesKt.coerceIn(b, 0.0f, 1.0f);
    }

    public static final float[] toLumaVector(SplitToneSetting setting) {
        float[] rgb = parseRgbColor(setting.color);
        // Each channel's offset from the colour's weighted luma, multiplied by the strength
        // clamped to be non-negative, forms the tint. A neutral grey, including the fallback for
        // an unparsable colour, gives about zero in every channel.
        float luma = (rgb[0] * 0.2126f) + (rgb[1] * 0.7152f) + (rgb[2] * 0.0722f);
        ArrayList<Float> list = new ArrayList<>(rgb.length);
        for (float value : rgb) {
            float diff = value - luma;
            float strength = setting.strength < 0.0f ? 0.0f : setting.strength;
            list.add(diff * strength);
        }
        return kotlin.collections.CollectionsKt.toFloatArray(list);
    }

    public static final int linkProgram(String fragmentSrc) {
        int vertex;
        int fragment;
        // Builds a full-screen quad from gl_VertexID alone, with no vertex attributes. IDs 0 to 3
        // map to the corners (0,0), (1,0), (0,1) and (1,1), which become vUv and clip positions
        // from -1 to 1. That order suits a four-vertex triangle strip.
        vertex = compileShader(35633, "#version 300 es\n            precision highp float;\n            out vec2 vUv;\n            void main() {\n                vec2 p = vec2(float(gl_VertexID & 1), float((gl_VertexID >> 1) & 1));\n                vUv = p; gl_Position = vec4(p * 2.0 - 1.0, 0.0, 1.0);\n            }\n        ");
        try {
            fragment = compileShader(35632, fragmentSrc);
        } catch (Exception e) {
            // If the fragment compile throws, the vertex shader is deleted first so that it does
            // not leak.
            GLES20.glDeleteShader(vertex);
            throw e;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // The shaders can be deleted right after linking because GL keeps them alive while they
        // are attached to the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, 35714, linked, 0);
        if (linked[0] != 0) {
            return program;
        }
        String error = GLES20.glGetProgramInfoLog(program);
        GLES20.glDeleteProgram(program);
        Log.e("ShaderUtils", "camera shader link: " + error);
        return 0;
    }
}
