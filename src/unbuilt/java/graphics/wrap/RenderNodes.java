/*
 * Static wrappers that forward one value to a RenderNode property setter or read a pointer's raw
 * coordinate from a MotionEvent; nothing is stored and each call acts directly on the object
 * passed in.
 */
package graphics.wrap;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.view.MotionEvent;

/**
 * RenderNode setters and MotionEvent raw coordinate getters.
 */
public abstract class RenderNodes {

    // --- RenderNode setters ---

    public static void applyAmbientShadowColor(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void applyCameraDistance(RenderNode node, float distance) {
        node.setCameraDistance(distance);
    }

    public static void applyCompositingLayer(RenderNode node, Paint paint) {
        // Passes false for the force-layer flag, so no layer is forced; the paint goes along with
        // it.
        node.setUseCompositingLayer(false, paint);
    }

    public static void applyElevation(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }

    /**
     * Differs from enableOverlappingRendering only in passing false instead of true.
     */
    public static void disableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(false);
    }

    public static void enableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(true);
    }

    public static void applyPivotX(RenderNode node, float x) {
        node.setPivotX(x);
    }

    public static void applyPivotY(RenderNode node, float y) {
        node.setPivotY(y);
    }

    public static void applyPosition(RenderNode node, int left, int top, int right, int bottom) {
        // Right and bottom are edges, so 10, 20, 110, 70 give a node 100 wide and 50 tall.
        node.setPosition(left, top, right, bottom);
    }

    public static void applyRotationX(RenderNode node, float rotation) {
        node.setRotationX(rotation);
    }

    public static void applyRotationY(RenderNode node, float rotation) {
        node.setRotationY(rotation);
    }

    public static void applyRotationZ(RenderNode node, float rotation) {
        node.setRotationZ(rotation);
    }

    public static void applyTranslationX(RenderNode node, float x) {
        node.setTranslationX(x);
    }

    // --- MotionEvent ---

    public static float rawX0(MotionEvent event) {
        // The argument is a pointer index, not a pointer id; index 1 in rawX1 and rawY1 exists
        // only while at least two pointers are in the event.
        return event.getRawX(0);
    }

    public static float rawX1(MotionEvent event) {
        return event.getRawX(1);
    }

    public static float rawY0(MotionEvent event) {
        return event.getRawY(0);
    }

    public static float rawY1(MotionEvent event) {
        return event.getRawY(1);
    }

}
