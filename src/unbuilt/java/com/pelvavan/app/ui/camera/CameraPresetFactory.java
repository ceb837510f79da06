/*
 * Each invocation builds a new d around CameraLook's serializer; nothing is cached between calls.
 */
package com.pelvavan.app.ui.camera;

import a.ce.d;

import kotlin.jvm.functions.Function0;

// Supplies a serializer built around CameraLook's serializer.
public final class CameraPresetFactory implements Function0 {
    @Override
    public final Object invoke() {
        CameraPresetData.Companion companion = CameraPresetData.Companion;
        return new d(CameraLook.$serializer.INSTANCE, (byte) 0);
    }
}
