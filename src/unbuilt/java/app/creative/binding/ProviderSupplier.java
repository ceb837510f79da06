/*
 * Acts as a no-argument function whose result is fixed at construction by the kind byte, so one
 * class can serve as many different suppliers. Each invoke switches on that byte: kinds 0 to 18
 * return values from static accessors or constructors tied to the creative and filtercore types,
 * kinds 19 to 28 call static methods of DragGestureDetectorKt, and every other byte value falls to
 * the default. Nothing is cached, so repeated calls may build new objects.
 */
package app.creative.binding;

import a.zd.ac;
import a.zd.bf;
import a.zd.d;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import app.filter2.CurvePointSerializer;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.creative.CreativeRenderer;
import com.pelvavan.filtercore.FilterZone;
import com.pelvavan.filtercore.PartialParams;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.PhotoPrintBackground;
import com.pelvavan.filtercore.PhotoPrintFormat;
import com.pelvavan.filtercore.PhotoPrintSettings;
import com.pelvavan.filtercore.SpatialStyle;
import com.pelvavan.filtercore.ZoneSource;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one of several values, chosen by {@code kind}.
 */
public final class ProviderSupplier implements Function0 {
   /**
    * Selector read on every invoke; it is set once and never changed, so an instance always takes
    * the same branch.
    */
   public final byte kind;

   public ProviderSupplier(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      // No branch throws, so every byte value from -128 to 127 yields a result.
      switch (kind) {
         case 0:
            return CreativeComposition.floatListListSerializer();
         case 1:
            return CreativeItem.stringListSerializer();
         case 2:
            return CreativeItem.floatListSerializer();
         case 3:
            return CreativeItem.nestedFloatListSerializer();
         case 4:
            return CreativeRenderer.catalogEntrySerializer();
         case 5:
            return FilterZone.zoneSourceSerializer();
         case 6:
            return FilterZone.seedPointsSerializer();
         // Kinds 7 through 10 run the same code, and each call builds a new d from the same curve
         // point serializer instance and a zero byte.
         case 7:
            {
               PartialParams.PartialCurves.Companion companion = PartialParams.PartialCurves.Companion;
               return new d(CurvePointSerializer.INSTANCE, (byte) 0);
            }
         case 8:
            {
               PartialParams.PartialCurves.Companion companion = PartialParams.PartialCurves.Companion;
               return new d(CurvePointSerializer.INSTANCE, (byte) 0);
            }
         case 9:
            {
               PartialParams.PartialCurves.Companion companion = PartialParams.PartialCurves.Companion;
               return new d(CurvePointSerializer.INSTANCE, (byte) 0);
            }
         case 10:
            {
               PartialParams.PartialCurves.Companion companion = PartialParams.PartialCurves.Companion;
               return new d(CurvePointSerializer.INSTANCE, (byte) 0);
            }
         case 11:
            return PhotoAdjustments.faceRegionListSerializer();
         case 12:
            return PhotoAdjustments.filterZoneListSerializer();
         case 13:
            // The name array and the annotation array have one slot per listed name, three here,
            // and every slot of the annotation array is null.
            return bf.e("com.pelvavan.filtercore.PhotoPrintBackground", PhotoPrintBackground.values(),
                  new String[]{"forest", "sunlight", "cafe"}, new Annotation[][]{null, null, null});
         case 14:
            // Same call shape as kind 13, with five names and five null annotation slots.
            return bf.e("com.pelvavan.filtercore.PhotoPrintFormat", PhotoPrintFormat.values(),
                  new String[]{"instaxMini", "instaxSquare", "instaxWide", "polaroidGo", "polaroidIType"},
                  new Annotation[][]{null, null, null, null, null});
         case 15:
            {
               PhotoPrintSettings.Companion companion = PhotoPrintSettings.Companion;
               return PhotoPrintFormat.Companion.serializer();
            }
         case 16:
            {
               PhotoPrintSettings.Companion companion = PhotoPrintSettings.Companion;
               return PhotoPrintBackground.Companion.serializer();
            }
         case 17:
            return SpatialStyle.coefficientsSerializer();
         case 18:
            {
               // Enum values() returns a new array copy on each call, so each invocation passes a
               // fresh array.
               ZoneSource[] sources = ZoneSource.values();
               return new ac("com.pelvavan.filtercore.ZoneSource", sources);
            }
         case 19:
            return DragGestureDetectorKt.k();
         case 20:
            return DragGestureDetectorKt.n();
         case 21:
            return DragGestureDetectorKt.c();
         case 22:
            return DragGestureDetectorKt.b();
         case 23:
            return DragGestureDetectorKt.l();
         case 24:
            return DragGestureDetectorKt.d();
         case 25:
            return DragGestureDetectorKt.s();
         case 26:
            return DragGestureDetectorKt.f();
         case 27:
            return DragGestureDetectorKt.e();
         case 28:
            return DragGestureDetectorKt.h();
         // Reached for kind 29 and above and for any negative kind, so a kind of -1 ends here
         // rather than at case 0.
         default:
            return DragGestureDetectorKt.a();
      }
   }
}
