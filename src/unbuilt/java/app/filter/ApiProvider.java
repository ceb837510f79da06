/*
 * A single function object whose byte $r8$classId, fixed at construction, picks what invoke
 * produces. The choices are serializers for data and filter classes, a worker thread pool, or
 * values from the Compose dialog and popup helpers. Nothing is cached here: every invoke builds or
 * fetches the value again. Ids 0 to 28 are mapped, and any other id throws IllegalStateException.
 */
package app.filter;

import app.filter2.WorkerThreadFactory;
import app.filter2.ParallelLoops;
import app.filter2.CurvePointSerializer;

import app.serialization.EnumSerializers;
import app.serialization.EnumSource;
import app.serialization.LazySerializer;

import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.data.IxvoRioDIEvent;
import com.pelvavan.app.data.IxvoRioDIHotZone;
import com.pelvavan.app.data.IxvoRioDIIssueRegion;
import com.pelvavan.app.data.IxvoRioEntitlement;
import com.pelvavan.app.data.IxvoRioJob;
import com.pelvavan.app.data.IxvoRioProject;
import com.pelvavan.filtercore.FilterZone;
import com.pelvavan.filtercore.PartialParams;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.PhotoPrintBackground;
import com.pelvavan.filtercore.PhotoPrintFormat;
import com.pelvavan.filtercore.PhotoPrintSettings;
import com.pelvavan.filtercore.SpatialStyle;
import com.pelvavan.filtercore.ZoneSource;

import java.lang.annotation.Annotation;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ApiProvider implements Function0 {
    public final /* synthetic */ byte $r8$classId;

    public /* synthetic */ ApiProvider(byte b) {
        this.$r8$classId = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.$r8$classId;
        if (b == 0) {
            return StudioProject.secondaryLazyValue();
        } else if (b == 1) {
            return IxvoRioDIEvent.primaryLazyValue();
        } else if (b == 2) {
            return IxvoRioDIEvent.secondaryLazyValue();
        } else if (b == 3) {
            return IxvoRioDIHotZone.primaryLazyValue();
        } else if (b == 4) {
            return IxvoRioDIIssueRegion.primaryLazyValue();
        } else if (b == 5) {
            return IxvoRioEntitlement.secondaryLazyValue();
        } else if (b == 6) {
            return IxvoRioEntitlement.primaryLazyValue();
        } else if (b == 7) {
            return IxvoRioJob.PlanningProgress.primaryLazyValue();
        } else if (b == 8) {
            return IxvoRioProject.primaryLazyValue();
        } else if (b == 9) {
            return IxvoRioProject.secondaryLazyValue();
        } else if (b == 10) {
            // Each call creates a new fixed pool of ParallelLoops.workerCount threads made by
            // WorkerThreadFactory with id 0, so invoking this id twice yields two separate pools.
            return Executors.newFixedThreadPool(ParallelLoops.workerCount, new WorkerThreadFactory((byte) 0));
        } else {
            if (b == 11) {
                return FilterZone.primaryLazyValue();
            } else if (b == 12) {
                return FilterZone.secondaryLazyValue();
            } else if (b == 13) {
                // Ids 13 to 16 each return a new LazySerializer over CurvePointSerializer with the
                // same arguments. Reading PartialCurves.Companion first makes sure that class is
                // initialized.
                PartialParams.PartialCurves.Companion companion = PartialParams.PartialCurves.Companion;
                return new LazySerializer(CurvePointSerializer.INSTANCE, (byte) 0);
            } else if (b == 14) {
                PartialParams.PartialCurves.Companion companion2 = PartialParams.PartialCurves.Companion;
                return new LazySerializer(CurvePointSerializer.INSTANCE, (byte) 0);
            } else if (b == 15) {
                PartialParams.PartialCurves.Companion companion3 = PartialParams.PartialCurves.Companion;
                return new LazySerializer(CurvePointSerializer.INSTANCE, (byte) 0);
            } else if (b == 16) {
                PartialParams.PartialCurves.Companion companion4 = PartialParams.PartialCurves.Companion;
                return new LazySerializer(CurvePointSerializer.INSTANCE, (byte) 0);
            } else if (b == 17) {
                return PhotoAdjustments.primaryLazyValue();
            } else if (b == 18) {
                return PhotoAdjustments.secondaryLazyValue();
            } else if (b == 19) {
                // The serial names must match PhotoPrintBackground.values() in count and order,
                // with one null annotation entry per constant. The same holds for the five
                // PhotoPrintFormat names below.
                return EnumSerializers.createAnnotated("com.pelvavan.filtercore.PhotoPrintBackground", PhotoPrintBackground.values(), new String[]{"forest", "sunlight", "cafe"}, new Annotation[][]{null, null, null});
            } else {
                if (b == 20) {
                    return EnumSerializers.createAnnotated("com.pelvavan.filtercore.PhotoPrintFormat", PhotoPrintFormat.values(), new String[]{"instaxMini", "instaxSquare", "instaxWide", "polaroidGo", "polaroidIType"}, new Annotation[][]{null, null, null, null, null});
                }
                if (b == 21) {
                    PhotoPrintSettings.Companion companion7 = PhotoPrintSettings.Companion;
                    // Ids 21 and 22 return the enum serializers through their companions: the
                    // format for 21 and the background for 22.
                    return PhotoPrintFormat.Companion.serializer();
                } else if (b == 22) {
                    PhotoPrintSettings.Companion companion8 = PhotoPrintSettings.Companion;
                    return PhotoPrintBackground.Companion.serializer();
                } else if (b == 23) {
                    return SpatialStyle.primaryLazyValue();
                } else if (b == 24) {
                    // EnumSource receives the serial name and all ZoneSource constants.
                    return new EnumSource("com.pelvavan.filtercore.ZoneSource", ZoneSource.values());
                } else if (b == 25) {
                    // Ids 25 to 28 return values from AndroidDialog_androidKt and
                    // AndroidPopup_androidKt.
                    return AndroidDialog_androidKt.f();
                } else {
                    if (b == 26) {
                        return AndroidPopup_androidKt.i();
                    }
                    if (b == 27) {
                        return AndroidPopup_androidKt.b();
                    }
                    if (b == 28) {
                        return AndroidPopup_androidKt.n();
                    }
                    // Any id outside 0-28, including a negative byte, ends here with this fixed
                    // message.
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                }
            }
        }
    }
}
