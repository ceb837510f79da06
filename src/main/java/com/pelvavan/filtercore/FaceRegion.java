/*
 * Immutable rectangle of x, y, width and height floats with value equality and a kotlinx
 * GeneratedSerializer. Serializing writes the four floats as elements 0 to 3 under the names x, y,
 * width and height. Deserializing reads them either in fixed order or by element index, records
 * each one in a bit mask, and hands that mask to the five-argument constructor. All four elements
 * are marked required in the descriptor, so the mask is expected to reach 15, and the companion
 * returns the same serializer singleton.
 */
package com.pelvavan.filtercore;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable(with = FaceRegion.$serializer.class)
public final class FaceRegion {
  public static final Companion Companion = new Companion();
  public final float regionX;
  public final float regionY;
  public final float regionWidth;
  public final float regionHeight;

  // The sticker layout reads the box as x, y, w and h.
  public float getX() { return regionX; }
  public float getY() { return regionY; }
  public float getW() { return regionWidth; }
  public float getH() { return regionHeight; }

  public FaceRegion(float regionX, float regionY, float regionWidth, float regionHeight) {
    this.regionX = regionX;
    this.regionY = regionY;
    this.regionWidth = regionWidth;
    this.regionHeight = regionHeight;
  }

  // Used by the serializer; each bit of seen marks a decoded element, and all four are required.
  public FaceRegion(int seen, float regionX, float regionY, float regionWidth, float regionHeight) {
    // Mask 15 is bits 0 to 3, one per element; e.g. a record with only x, y and width gives seen
    // 7, and 7 & 15 is not 15, so this branch runs with the descriptor, the seen mask and 15.
    if (15 != (seen & 15)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 15, $serializer.INSTANCE.getDescriptor());
    }

    // No per-field defaults are applied here; the passed values are stored as given.
    this.regionX = regionX;
    this.regionY = regionY;
    this.regionWidth = regionWidth;
    this.regionHeight = regionHeight;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof FaceRegion)) {
      return false;
    } else {
      FaceRegion other = (FaceRegion)object;
      // Fields are compared in declaration order with Float.compare, so NaN matches NaN and 0.0
      // does not match -0.0, keeping equals consistent with hashCode.
      if (Float.compare(this.regionX, other.regionX) != 0) {
        return false;
      } else if (Float.compare(this.regionY, other.regionY) != 0) {
        return false;
      } else if (Float.compare(this.regionWidth, other.regionWidth) != 0) {
        return false;
      } else {
        return Float.compare(this.regionHeight, other.regionHeight) == 0;
      }
    }
  }

  @Override
  public int hashCode() {
    int result = Float.hashCode(this.regionX);
    result = result * 31 + Float.hashCode(this.regionY);
    result = result * 31 + Float.hashCode(this.regionWidth);
    result = result * 31 + Float.hashCode(this.regionHeight);
    return result;
  }

  @Override
  public String toString() {
    return "FaceRegion(x=" + this.regionX + ", y=" + this.regionY + ", width=" + this.regionWidth + ", height=" + this.regionHeight + ")";
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }

  @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
  public static final class $serializer implements GeneratedSerializer<FaceRegion> {
    public static final $serializer INSTANCE = new $serializer();
    private static final SerialDescriptor descriptor;

    public $serializer() {
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
      // One float serializer per element, in the same index order as the descriptor.
      return new KSerializer[]{FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE};
    }

    @Override
    public final FaceRegion deserialize(Decoder decoder) {
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      float regionX;
      float regionY;
      float regionWidth;
      float regionHeight;
      int seen;
      // In sequential mode the format supplies all four elements in index order, so every bit is
      // set at once.
      if (input.decodeSequentially()) {
        regionX = input.decodeFloatElement(descriptor, 0);
        regionY = input.decodeFloatElement(descriptor, 1);
        regionWidth = input.decodeFloatElement(descriptor, 2);
        regionHeight = input.decodeFloatElement(descriptor, 3);
        seen = 15;
      } else {
        regionX = 0.0F;
        regionY = 0.0F;
        regionWidth = 0.0F;
        regionHeight = 0.0F;
        seen = 0;
        boolean reading = true;

        // Elements may arrive in any order; -1 ends the structure.
        while (reading) {
          int index = input.decodeElementIndex(descriptor);
          switch (index) {
            case -1:
              reading = false;
              break;
            case 0:
              regionX = input.decodeFloatElement(descriptor, 0);
              seen |= 1;
              break;
            case 1:
              regionY = input.decodeFloatElement(descriptor, 1);
              seen |= 2;
              break;
            case 2:
              regionWidth = input.decodeFloatElement(descriptor, 2);
              seen |= 4;
              break;
            case 3:
              regionHeight = input.decodeFloatElement(descriptor, 3);
              seen |= 8;
              break;
            default:
              // Any index other than -1 to 3 throws UnknownFieldException, and no FaceRegion
              // is built on that path.
              throw new UnknownFieldException(index);
          }
        }
      }

      // endStructure runs only after the loop ends on -1 or after the sequential reads, closing
      // the structure opened above.
      input.endStructure(descriptor);
      return new FaceRegion(seen, regionX, regionY, regionWidth, regionHeight);
    }

    public final void serialize(Encoder encoder, FaceRegion value) {
      SerialDescriptor descriptor = getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // All four elements are always written, with no default check, since none has a default to
      // fall back to when decoding.
      output.encodeFloatElement(descriptor, 0, value.regionX);
      output.encodeFloatElement(descriptor, 1, value.regionY);
      output.encodeFloatElement(descriptor, 2, value.regionWidth);
      output.encodeFloatElement(descriptor, 3, value.regionHeight);
      output.endStructure(descriptor);
    }


    static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.FaceRegion", INSTANCE, 4);
      // Serial names are x, y, width and height, not the field names; the false flag marks each
      // element as required.
      serialDescriptor.addElement("x", false);
      serialDescriptor.addElement("y", false);
      serialDescriptor.addElement("width", false);
      serialDescriptor.addElement("height", false);
      descriptor = serialDescriptor;
    }
  }
}
