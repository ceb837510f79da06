/*
 * Represents a crop rectangle as x, y, width and height floats, where (0, 0, 1, 1) is the
 * no-argument default and the range clampToBounds works within. clampToBounds limits origin and
 * size through FloatClamp.clampOrDefault, and copy$default builds a moved copy that keeps the size.
 * The nested GeneratedSerializer treats every element as optional. serialize skips x and y equal
 * to 0 and width and height equal to 1, and deserialize records arrived elements in a bit mask
 * that the five-argument constructor uses to restore those same defaults.
 */
package com.pelvavan.filtercore;

import app.util.FloatClamp;
import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlinx.serialization.KSerializer;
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

@Serializable(with = NormalizedCrop.$serializer.class)
public final class NormalizedCrop {
  public static final Companion Companion = new Companion();
  public final float cropX;
  public final float cropY;
  public final float cropWidth;
  public final float cropHeight;

  public NormalizedCrop(float cropX, float cropY, float cropWidth, float cropHeight) {
    this.cropX = cropX;
    this.cropY = cropY;
    this.cropWidth = cropWidth;
    this.cropHeight = cropHeight;
  }

  // Bit 0 of mask keeps the x of crop and bit 1 its y; width and height always come from crop.
  public static NormalizedCrop copy$default(NormalizedCrop crop, float cropX, float cropY, int mask) {
    // e.g. mask 1 with cropY 0.5 on (0.1, 0.2, 0.3, 0.4) gives (0.1, 0.5, 0.3, 0.4).
    float x = (mask & 1) != 0 ? crop.cropX : cropX;
    float y = (mask & 2) != 0 ? crop.cropY : cropY;
    float width = crop.cropWidth;
    float height = crop.cropHeight;
    return new NormalizedCrop(x, y, width, height);
  }

  // Keeps the origin inside the image and the size within what is left of it.
  public final NormalizedCrop clampToBounds() {
    // x and y are passed the range 0 to 0.9999 with 0 as the last argument; the upper bound stays
    // below 1 so that 1 - x leaves a width limit of about 1.0E-4 or more.
    float x = FloatClamp.clampOrDefault(this.cropX, 0.0F, 0.9999F, 0.0F);
    float y = FloatClamp.clampOrDefault(this.cropY, 0.0F, 0.9999F, 0.0F);
    float maxWidth = 1.0F - x;
    float maxHeight = 1.0F - y;
    // The size range depends on the origin computed first, so x and y must be clamped before width
    // and height; e.g. x 0.25 gives maxWidth 0.75, and width is passed the range 1.0E-4 to 0.75
    // with 0.75 as the last argument.
    float width = FloatClamp.clampOrDefault(this.cropWidth, 1.0E-4F, maxWidth, maxWidth);
    float height = FloatClamp.clampOrDefault(this.cropHeight, 1.0E-4F, maxHeight, maxHeight);
    return new NormalizedCrop(x, y, width, height);
  }

  // Used by the serializer; elements missing from seen take their defaults.
  public NormalizedCrop(int seen, float cropX, float cropY, float cropWidth, float cropHeight) {
    // Bits 0 to 3 map to x, y, width and height; e.g. seen 5 keeps the decoded x and width and
    // restores y 0 and height 1.
    if ((seen & 1) == 0) {
      this.cropX = 0.0F;
    } else {
      this.cropX = cropX;
    }

    if ((seen & 2) == 0) {
      this.cropY = 0.0F;
    } else {
      this.cropY = cropY;
    }

    if ((seen & 4) == 0) {
      // Width and height fall back to 1, the full-image size, not to the 0.0F placeholders the
      // deserializer starts from.
      this.cropWidth = 1.0F;
    } else {
      this.cropWidth = cropWidth;
    }

    if ((seen & 8) == 0) {
      this.cropHeight = 1.0F;
    } else {
      this.cropHeight = cropHeight;
    }

  }

  @Override
  public String toString() {
    return "NormalizedCrop(x=" + this.cropX + ", y=" + this.cropY + ", width=" + this.cropWidth + ", height=" + this.cropHeight + ")";
  }

  @Override
  public int hashCode() {
    int result = Float.hashCode(this.cropX);
    result = result * 31 + Float.hashCode(this.cropY);
    result = result * 31 + Float.hashCode(this.cropWidth);
    result = result * 31 + Float.hashCode(this.cropHeight);
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof NormalizedCrop)) {
      return false;
    } else {
      NormalizedCrop other = (NormalizedCrop)object;
      if (Float.compare(this.cropX, other.cropX) != 0) {
        return false;
      } else if (Float.compare(this.cropY, other.cropY) != 0) {
        return false;
      } else if (Float.compare(this.cropWidth, other.cropWidth) != 0) {
        return false;
      } else {
        return Float.compare(this.cropHeight, other.cropHeight) == 0;
      }
    }
  }

  public NormalizedCrop() {
    // Whole-image crop; the serializer defaults and the default crop in ImageTransform compare
    // equal to this value.
    this(0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }

  @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
  public static final class $serializer implements GeneratedSerializer<NormalizedCrop> {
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
      return new KSerializer[]{FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE};
    }

    @Override
    public final NormalizedCrop deserialize(Decoder decoder) {
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      float cropX;
      float cropWidth;
      float cropHeight;
      float cropY;
      int seen;
      if (input.decodeSequentially()) {
        cropX = input.decodeFloatElement(descriptor, 0);
        cropY = input.decodeFloatElement(descriptor, 1);
        cropWidth = input.decodeFloatElement(descriptor, 2);
        cropHeight = input.decodeFloatElement(descriptor, 3);
        seen = 15;
      } else {
        cropX = 0.0F;
        cropY = 0.0F;
        // These 0.0F placeholders never survive for width and height, because an unseen bit makes
        // the constructor use 1.
        cropWidth = 0.0F;
        cropHeight = 0.0F;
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
              cropX = input.decodeFloatElement(descriptor, 0);
              seen |= 1;
              break;
            case 1:
              cropY = input.decodeFloatElement(descriptor, 1);
              seen |= 2;
              break;
            case 2:
              cropWidth = input.decodeFloatElement(descriptor, 2);
              seen |= 4;
              break;
            case 3:
              cropHeight = input.decodeFloatElement(descriptor, 3);
              seen |= 8;
              break;
            default:
              // Any index outside -1 to 3 throws UnknownFieldException, and no crop is built
              // on that path.
              throw new UnknownFieldException(index);
          }
        }
      }

      input.endStructure(descriptor);
      // E.g. input with only y = 0.3 sets seen to 2 and yields (0, 0.3, 1, 1).
      return new NormalizedCrop(seen, cropX, cropY, cropWidth, cropHeight);
    }

    // Elements equal to their defaults are skipped unless the format asks for them.
    public final void serialize(Encoder encoder, NormalizedCrop value) {
      float cropHeight = value.cropHeight;
      float cropWidth = value.cropWidth;
      float cropY = value.cropY;
      float cropX = value.cropX;
      SerialDescriptor descriptor = getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // Float.compare against 0 makes -0.0 count as non-default so it is written, and NaN differs
      // from both defaults so it is always written.
      if (output.shouldEncodeElementDefault(descriptor, 0) || Float.compare(cropX, 0.0F) != 0) {
        output.encodeFloatElement(descriptor, 0, cropX);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || Float.compare(cropY, 0.0F) != 0) {
        output.encodeFloatElement(descriptor, 1, cropY);
      }

      // Width and height compare against 1, the same defaults the five-argument constructor
      // restores, so a skipped element decodes back to the same value.
      if (output.shouldEncodeElementDefault(descriptor, 2) || Float.compare(cropWidth, 1.0F) != 0) {
        output.encodeFloatElement(descriptor, 2, cropWidth);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || Float.compare(cropHeight, 1.0F) != 0) {
        output.encodeFloatElement(descriptor, 3, cropHeight);
      }

      output.endStructure(descriptor);
    }

    static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.NormalizedCrop", INSTANCE, 4);
      // Serial names x, y, width and height differ from the field names; true marks every element
      // optional.
      serialDescriptor.addElement("x", true);
      serialDescriptor.addElement("y", true);
      serialDescriptor.addElement("width", true);
      serialDescriptor.addElement("height", true);
      descriptor = serialDescriptor;
    }
  }
}
