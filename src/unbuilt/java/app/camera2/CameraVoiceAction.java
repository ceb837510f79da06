/*
 * One class supports two unrelated callbacks that take two arguments, selected by the variant byte
 * each constructor sets. The first constructor sets 0 and the second sets 1. Variant 0 is a
 * composable body: it remembers a RecordPermissionAction click handler and renders a TextButton
 * with it. Variant 1 handles one ZIP extra field, given its header ID and data length, and updates
 * the holders it received at construction. The nine Object fields are shared by both variants and
 * cast back to the types each constructor stored, so what a field means depends on the variant.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import app.ui.PermissionLauncher;

import kotlin.jvm.functions.Function0;

public final class CameraVoiceAction implements a.xc.d {
    public final byte variant;
    public final Object $app;
    public final Object $lifecycleOwner;
    public final Object $context;
    public final Object $microphoneLauncher;
    public final Object $recorder$delegate;
    /**
     * In variant 0, this value is passed on to RecordPermissionAction. In variant 1, it is the
     * minimum accepted length of a zip64 extra.
     */
    public final long $NOMINAL_VERIFIED_EXTRA_SIZE;
    public final Object $errorText$delegate;
    public final Object $player$delegate;
    public final Object $playing$delegate;

    public CameraVoiceAction(long j, PermissionLauncher permissionLauncher, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, androidx.lifecycle.h lifecycleOwner, PelvaVanApplication pelvaVanApplication) {
        this.variant = (byte) 0;
        this.$app = pelvaVanApplication;
        this.$lifecycleOwner = lifecycleOwner;
        this.$context = context;
        this.$microphoneLauncher = permissionLauncher;
        this.$recorder$delegate = mutableState;
        this.$NOMINAL_VERIFIED_EXTRA_SIZE = j;
        this.$errorText$delegate = mutableState2;
        this.$player$delegate = mutableState3;
        this.$playing$delegate = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.ic.af unit = a.ic.af.a;
        switch (this.variant) {
            case 0: {
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) this.$app;
                androidx.lifecycle.h lifecycleOwner = (androidx.lifecycle.h) this.$lifecycleOwner;
                Context context = (Context) this.$context;
                PermissionLauncher permissionLauncher = (PermissionLauncher) this.$microphoneLauncher;
                MutableState mutableState = (MutableState) this.$recorder$delegate;
                MutableState mutableState2 = (MutableState) this.$errorText$delegate;
                MutableState mutableState3 = (MutableState) this.$player$delegate;
                MutableState mutableState4 = (MutableState) this.$playing$delegate;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // When (changed & 3) == 2, the caller reports that no inputs changed, so the
                // composer may skip this body. In that case the else branch calls skipToGroupEnd
                // instead.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(432967332, changed, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:228)");
                    }
                    // The non-short-circuit | makes all four changedInstance calls run on every
                    // pass, so each one is recorded even when an earlier one already returned
                    // true.
                    boolean changedInstance = composer.changedInstance(pelvaVanApplication) | composer.changedInstance(lifecycleOwner) | composer.changedInstance(context) | composer.changedInstance(permissionLauncher);
                    Object rememberedValue = composer.rememberedValue();
                    // The remembered handler is reused unless one of the four instances changed or
                    // nothing has been remembered yet. The long value and the state holders are
                    // not compared, so a change to them alone does not rebuild the handler.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new RecordPermissionAction(this.$NOMINAL_VERIFIED_EXTRA_SIZE, permissionLauncher, context, mutableState, mutableState2, mutableState3, mutableState4, lifecycleOwner, pelvaVanApplication);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, VoiceSheetLambdas.textButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                a.yc.af zip64Seen = (a.yc.af) this.$app;
                a.yc.ai_2 firstValue = (a.yc.ai_2) this.$lifecycleOwner;
                a.qe.aq source = (a.qe.aq) this.$context;
                a.yc.ai_2 secondValue = (a.yc.ai_2) this.$microphoneLauncher;
                a.yc.ai_2 thirdValue = (a.yc.ai_2) this.$recorder$delegate;
                a.yc.aj firstRef = (a.yc.aj) this.$errorText$delegate;
                a.yc.aj secondRef = (a.yc.aj) this.$player$delegate;
                a.yc.aj thirdRef = (a.yc.aj) this.$playing$delegate;
                // Here obj is the extra field's header ID and obj2 its data length. Any ID other
                // than 1 or 10 is ignored and returns unit.
                int intValue = (Integer) obj;
                long longValue = (Long) obj2;
                if (intValue != 1) {
                    if (intValue != 10) {
                        return unit;
                    }
                    // An NTFS extra needs at least 4 bytes. For example, with a length of 32, 4
                    // bytes are skipped and the remaining 28 are handed to a.re.b.g along with
                    // source and the three refs.
                    if (longValue < 4) {
                        a.j0.v.t("bad zip: NTFS extra too short");
                        // Each rejection path returns null rather than unit, after the error
                        // message call.
                        return null;
                    }
                    source.skip(4L);
                    a.re.b.g(source, (int) (longValue - 4), new a.re.m(firstRef, source, secondRef, thirdRef));
                    return unit;
                }
                if (zip64Seen.a) {
                    a.j0.v.t("bad zip: zip64 extra repeated");
                    return null;
                }
                // The flag is set before the length check, so even a short zip64 extra counts as
                // seen, and any later extra with ID 1 is rejected as repeated.
                zip64Seen.a = true;
                if (longValue < this.$NOMINAL_VERIFIED_EXTRA_SIZE) {
                    a.j0.v.t("bad zip: zip64 extra too short");
                    return null;
                }
                long j = firstValue.a;
                // 4294967295 is 2^32 − 1, all ones in 32 bits, which ZIP64 uses to mean the real
                // value is stored in this extra. Only fields holding that value are read from
                // source, in order: first, then second, then third. For example, if the first is
                // 100 and the second is the marker, the first stays 100 and only one value is
                // read, for the second.
                if (j == 4294967295L) {
                    j = source.i();
                }
                firstValue.a = j;
                long j2 = secondValue.a;
                // Like the first value, the second and third keep their 32-bit value when that
                // field was not the marker.
                secondValue.a = j2 == 4294967295L ? source.i() : j2;
                long j3 = thirdValue.a;
                thirdValue.a = j3 == 4294967295L ? source.i() : j3;
                return unit;
            }
        }
    }

    /**
     * This constructor stores the ZIP holders in the fields the first constructor uses for UI
     * objects. The casts in the default branch read them back in this same layout.
     */
    public CameraVoiceAction(a.yc.af zip64Seen, long j, a.yc.ai_2 firstValue, a.qe.aq source, a.yc.ai_2 secondValue, a.yc.ai_2 thirdValue, a.yc.aj firstRef, a.yc.aj secondRef, a.yc.aj thirdRef) {
        this.variant = (byte) 1;
        this.$app = zip64Seen;
        this.$NOMINAL_VERIFIED_EXTRA_SIZE = j;
        this.$lifecycleOwner = firstValue;
        this.$context = source;
        this.$microphoneLauncher = secondValue;
        this.$recorder$delegate = thirdValue;
        this.$errorText$delegate = firstRef;
        this.$player$delegate = secondRef;
        this.$playing$delegate = thirdRef;
    }
}
