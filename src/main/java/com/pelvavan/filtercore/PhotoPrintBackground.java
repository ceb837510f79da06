/*
 * Enumerates three print backgrounds, Forest, Sunlight and Cafe, and exposes their kotlinx
 * serializer through the companion, which reads a lazily created value.
 */
package com.pelvavan.filtercore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

import java.lang.annotation.Annotation;

@Serializable
public enum PhotoPrintBackground {
  Forest,
  Sunlight,
  Cafe;

  public static final Companion Companion = new Companion();
  // Serializer for this enum, created on first use.
  public static final Lazy lazySerializer$delegate;

  static {
    // PUBLICATION mode lets concurrent first calls each build the serializer, but all callers then see
    // the first value stored.
    lazySerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createAnnotatedEnumSerializer(
        "com.pelvavan.filtercore.PhotoPrintBackground", values(), new String[]{"forest", "sunlight", "cafe"}, new Annotation[][]{null, null, null}, null));
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return (KSerializer) PhotoPrintBackground.lazySerializer$delegate.getValue();
    }
  }
}
