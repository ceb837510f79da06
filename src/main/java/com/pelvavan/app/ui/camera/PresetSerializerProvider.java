/*
 * Supplies, on first read of CameraPresetData.presetSerializers slot 1, a list serializer over
 * CameraLook's serializer for the presets element.
 */
package com.pelvavan.app.ui.camera;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.functions.Function0;

/**
 * Creates the serializer for the list of presets when it is first needed.
 */
public final class PresetSerializerProvider implements Function0 {
    @Override
    public final Object invoke() {
        CameraPresetData.Companion companion = CameraPresetData.Companion;
        return BuiltinSerializersKt.ListSerializer(CameraLook.Companion.serializer());
    }
}
