/*
 * Serializer for CurvePoint that accepts two JSON shapes. deserialize reads a generic JsonElement,
 * takes x and y from it, and throws SerializationException for a wrong shape or a non-numeric or
 * non-finite value. It then passes both values to FloatClamp.clampOrDefault before building the point.
 * serialize and getDescriptor both go through one shared list-of-float serializer.
 */
package app.filter2;

import com.pelvavan.filtercore.CurvePoint;

import java.util.Map;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import app.util.FloatClamp;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElementKt;

// Reads a curve point from either [x, y] or {"x": .., "y": ..} and writes it as [x, y].
public final class CurvePointSerializer implements KSerializer<CurvePoint> {
    public static final CurvePointSerializer INSTANCE = new CurvePointSerializer();
    /**
     * Built once. serialize writes with it, and its list descriptor is what getDescriptor reports,
     * so the declared shape matches the written one.
     */
    public static final KSerializer listSerializer = BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(FloatCompanionObject.INSTANCE));
    public static final SerialDescriptor descriptor = CurvePointSerializer.listSerializer.getDescriptor();

    @Override
    public final CurvePoint deserialize(Decoder decoder) {
        // Decoding to a raw JsonElement first lets the branches below inspect the shape before any
        // number is read.
        JsonElement element = (JsonElement) decoder.decodeSerializableValue(JsonElement.Companion.serializer());
        JsonPrimitive primitive = null;
        float f;
        float f2;
        if (element instanceof JsonArray) {
            JsonArray jsonArray = (JsonArray) element;
            // Exactly two elements are required, so [1] and [1, 2, 3] both throw.
            if (jsonArray.size() != 2) {
                throw new SerializationException("CurvePoint 数组需要两个元素");
            }
            JsonElement jsonElement = (JsonElement) jsonArray.get(0);
            JsonPrimitive primitive1 = jsonElement instanceof JsonPrimitive ? (JsonPrimitive) jsonElement : null;
            Float floatOrNull;
            // An element that is not a primitive, such as a nested array, is rejected. So is a
            // primitive for which JsonElementKt.getFloatOrNull returns null.
            if (primitive1 == null || (floatOrNull = JsonElementKt.getFloatOrNull(primitive1)) == null) {
                throw new SerializationException("CurvePoint x 无效");
            }
            f = floatOrNull;
            JsonElement jsonElement2 = (JsonElement) jsonArray.get(1);
            if (jsonElement2 instanceof JsonPrimitive) {
                primitive = (JsonPrimitive) jsonElement2;
            }
            Float floatOrNull2;
            if (primitive == null || (floatOrNull2 = JsonElementKt.getFloatOrNull(primitive)) == null) {
                throw new SerializationException("CurvePoint y 无效");
            }
            f2 = floatOrNull2;
        } else {
            if (!(element instanceof JsonObject)) {
                throw new SerializationException("CurvePoint 需要 [x, y] 数组或 {x, y} 对象");
            }
            JsonObject jsonObject = (JsonObject) element;
            // Only the x and y keys are read and other keys are ignored. A missing key gives null
            // from get and therefore throws.
            Object valueX = ((Map) jsonObject).get("x");
            JsonPrimitive primitive1 = valueX instanceof JsonPrimitive ? (JsonPrimitive) valueX : null;
            Float floatOrNull;
            if (primitive1 == null || (floatOrNull = JsonElementKt.getFloatOrNull(primitive1)) == null) {
                throw new SerializationException("CurvePoint 对象缺少或无效 x");
            }
            f = floatOrNull;
            Object valueY = ((Map) jsonObject).get("y");
            if (valueY instanceof JsonPrimitive) {
                primitive = (JsonPrimitive) valueY;
            }
            Float floatOrNull2;
            if (primitive == null || (floatOrNull2 = JsonElementKt.getFloatOrNull(primitive)) == null) {
                throw new SerializationException("CurvePoint 对象缺少或无效 y");
            }
            f2 = floatOrNull2;
        }
        // abs(v) <= Float.MAX_VALUE is false for both infinities and for NaN, because every
        // comparison with NaN is false, so only finite values pass.
        if (Math.abs(f) <= Float.MAX_VALUE && Math.abs(f2) <= Float.MAX_VALUE) {
            // Both coordinates go through FloatClamp.clampOrDefault with bounds 0 and 255 before the point
            // is built.
            return new CurvePoint(FloatClamp.clampOrDefault(f, 0.0f, 255.0f, 0.0f), FloatClamp.clampOrDefault(f2, 0.0f, 255.0f, 0.0f));
        }
        throw new SerializationException("CurvePoint 需要有限数值");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, CurvePoint curvePoint) {
        curvePoint.getClass();
        // Always writes the two-element array form, even for points that were read from an object.
        encoder.encodeSerializableValue(listSerializer, CollectionsKt.listOf(new Float[]{curvePoint.pointX, curvePoint.pointY}));
    }
}
