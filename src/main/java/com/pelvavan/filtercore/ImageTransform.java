/*
 * Describes an image edit as a count of quarter turns, a mirror flag and a NormalizedCrop, with
 * value equality and a kotlinx GeneratedSerializer. normalize brings the turn count into 0 to 3
 * and clamps the crop through NormalizedCrop.clampToBounds while keeping the mirror flag, building
 * the result through copy$default. All three serial elements are optional. serialize omits those
 * equal to their defaults, and deserialize tracks which ones arrived in a bit mask so the
 * four-argument constructor can fill in 0, false and a full-image crop for the rest.
 */
package com.pelvavan.filtercore;

import kotlin.jvm.internal.Intrinsics;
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable(with = ImageTransform.$serializer.class)
public final class ImageTransform {
  public static final Companion Companion = new Companion();
  public final int quarterTurns;
  public final boolean mirrored;
  public final NormalizedCrop crop;

  public ImageTransform() {
    this(0, false, new NormalizedCrop());
  }

  public ImageTransform(int quarterTurns, boolean mirrored, NormalizedCrop crop) {
    this.quarterTurns = quarterTurns;
    this.mirrored = mirrored;
    this.crop = crop;
  }

  // Bit 0 of mask selects the default quarter turns, bit 2 the default crop; mirrored is always false.
  public ImageTransform(int quarterTurns, NormalizedCrop crop, int mask) {
    // E.g. mask 5 gives 0 turns, false and a new full crop regardless of the arguments; bit 1 of
    // mask is never read.
    this((mask & 1) != 0 ? 0 : quarterTurns, false, (mask & 4) != 0 ? new NormalizedCrop() : crop);
  }

  public final ImageTransform normalize() {
    // Mask 2 keeps this.mirrored; e.g. quarterTurns -1 becomes floorMod(-1, 4) = 3 and 6 becomes
    // 2, whereas % would leave -1 negative.
    return copy$default(this, Math.floorMod(this.quarterTurns, 4), false, this.crop.clampToBounds(), 2);
  }

  // Used by the serializer; elements missing from seen take their defaults.
  public ImageTransform(int seen, int quarterTurns, boolean mirrored, NormalizedCrop crop) {
    // Bit 0 is quarterTurns, bit 1 mirrored and bit 2 crop, matching the element indices; e.g.
    // seen 4 keeps only the decoded crop.
    if ((seen & 1) == 0) {
      this.quarterTurns = 0;
    } else {
      this.quarterTurns = quarterTurns;
    }

    if ((seen & 2) == 0) {
      this.mirrored = false;
    } else {
      this.mirrored = mirrored;
    }

    if ((seen & 4) == 0) {
      // A fresh full-image crop (0, 0, 1, 1) stands in for a missing element, so a crop left
      // unread by the deserializer is not stored as its null placeholder.
      this.crop = new NormalizedCrop();
    } else {
      this.crop = crop;
    }

  }

  // Each set bit of mask keeps the matching value of transform instead of the given one.
  public static ImageTransform copy$default(ImageTransform transform, int quarterTurns, boolean mirrored, NormalizedCrop crop, int mask) {
    if ((mask & 1) != 0) {
      quarterTurns = transform.quarterTurns;
    }

    if ((mask & 2) != 0) {
      mirrored = transform.mirrored;
    }

    if ((mask & 4) != 0) {
      crop = transform.crop;
    }

    return new ImageTransform(quarterTurns, mirrored, crop);
  }

  @Override
  public String toString() {
    return "ImageTransform(quarterTurns=" + this.quarterTurns + ", mirrored=" + this.mirrored + ", crop=" + this.crop + ")";
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.quarterTurns);
    result = result * 31 + Boolean.hashCode(this.mirrored);
    result = result * 31 + this.crop.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof ImageTransform)) {
      return false;
    } else {
      ImageTransform other = (ImageTransform)object;
      if (this.quarterTurns != other.quarterTurns) {
        return false;
      } else if (this.mirrored != other.mirrored) {
        return false;
      } else {
        // Intrinsics.areEqual compares the crops with their equals, treating two nulls as equal.
        return Intrinsics.areEqual(this.crop, other.crop);
      }
    }
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }

  @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
  public static final class $serializer implements GeneratedSerializer<ImageTransform> {
    public static final $serializer INSTANCE = new $serializer();
    private static final SerialDescriptor descriptor;

    public $serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
      // Element 2 uses the nested serializer of NormalizedCrop, so crop is written as a nested
      // structure.
      return new KSerializer[]{IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, NormalizedCrop.$serializer.INSTANCE};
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
    public final ImageTransform deserialize(Decoder decoder) {
      SerialDescriptor descriptor = getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      int quarterTurns;
      boolean mirrored;
      NormalizedCrop crop;
      int seen;
      if (input.decodeSequentially()) {
        quarterTurns = input.decodeIntElement(descriptor, 0);
        mirrored = input.decodeBooleanElement(descriptor, 1);
        // null is the previous value, as no crop has been read yet.
        crop = (NormalizedCrop)input.decodeSerializableElement(descriptor, 2, NormalizedCrop.$serializer.INSTANCE, null);
        seen = 7;
      } else {
        quarterTurns = 0;
        mirrored = false;
        crop = null;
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
              quarterTurns = input.decodeIntElement(descriptor, 0);
              seen |= 1;
              break;
            case 1:
              mirrored = input.decodeBooleanElement(descriptor, 1);
              seen |= 2;
              break;
            case 2:
              // The crop read so far is passed as the previous value, so a repeated index 2 hands
              // the earlier decoded crop to the nested serializer.
              crop = (NormalizedCrop)input.decodeSerializableElement(descriptor, 2, NormalizedCrop.$serializer.INSTANCE, crop);
              seen |= 4;
              break;
            default:
              // Any index outside -1 to 2 throws UnknownFieldException, and no transform is
              // built on that path.
              throw new UnknownFieldException(index);
          }
        }
      }

      input.endStructure(descriptor);
      // The seen mask, not the local values, decides which fields fall back to defaults.
      return new ImageTransform(seen, quarterTurns, mirrored, crop);
    }

    // Elements equal to their defaults are skipped unless the format asks for them.
    public final void serialize(Encoder encoder, ImageTransform value) {
      NormalizedCrop crop = value.crop;
      boolean mirrored = value.mirrored;
      int quarterTurns = value.quarterTurns;
      SerialDescriptor descriptor = getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // E.g. with quarterTurns 0, mirrored false and crop (0, 0, 1, 1), under a format that does
      // not force defaults, nothing is written between beginStructure and endStructure.
      if (output.shouldEncodeElementDefault(descriptor, 0) || quarterTurns != 0) {
        output.encodeIntElement(descriptor, 0, quarterTurns);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || mirrored) {
        output.encodeBooleanElement(descriptor, 1, mirrored);
      }

      // The crop is compared by value against a newly built (0, 0, 1, 1), the same value the
      // four-argument constructor restores.
      if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(crop, new NormalizedCrop())) {
        output.encodeSerializableElement(descriptor, 2, NormalizedCrop.$serializer.INSTANCE, crop);
      }

      output.endStructure(descriptor);
    }


    static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.ImageTransform", INSTANCE, 3);
      // The true flag marks each element optional, which lets serialize omit defaults and lets
      // deserialize accept a partial record.
      serialDescriptor.addElement("quarterTurns", true);
      serialDescriptor.addElement("mirrored", true);
      serialDescriptor.addElement("crop", true);
      descriptor = serialDescriptor;
    }
  }
}
