/*
 * Lists five print formats, each carrying a fixed width and height as floats, with a kotlinx
 * serializer supplied lazily through the companion.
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
public enum PhotoPrintFormat {
  /**
   * Width comes first; e.g. InstaxWide is 99 by 62, wider than tall, while InstaxSquare and
   * PolaroidIType have equal sides.
   */
  InstaxMini(46.0F, 62.0F),
  InstaxSquare(62.0F, 62.0F),
  InstaxWide(99.0F, 62.0F),
  PolaroidGo(47.0F, 46.0F),
  PolaroidIType(79.0F, 79.0F);

  public static final Companion Companion = new Companion();
  // Serializer for this enum, created on first use.
  public static final Lazy lazySerializer$delegate;
  public final float formatWidth;
  public final float formatHeight;

  static {
    // Under PUBLICATION mode, concurrent first uses may each build the serializer, yet only one result
    // is kept.
    lazySerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createAnnotatedEnumSerializer(
        "com.pelvavan.filtercore.PhotoPrintFormat", values(),
        new String[]{"instaxMini", "instaxSquare", "instaxWide", "polaroidGo", "polaroidIType"}, new Annotation[][]{null, null, null, null, null}, null));
  }

  private PhotoPrintFormat(float formatWidth, float formatHeight) {
    this.formatWidth = formatWidth;
    this.formatHeight = formatHeight;
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return (KSerializer) PhotoPrintFormat.lazySerializer$delegate.getValue();
    }
  }
}
