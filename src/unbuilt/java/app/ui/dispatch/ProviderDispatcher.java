/*
 * Turns a byte into a no-argument factory. Each invoke switches on kind and builds or fetches its
 * value afresh, so instances share nothing but the static objects some cases return. Most cases
 * delegate to a Compose helper. Others build a disk cache setting sized from the volume that holds
 * the system temporary directory, wrap enum constants with their qualified class name, or return
 * serializers, a random UUID string or null.
 */
package app.ui.dispatch;

import app.util.f8;
import a.zd.ac;

import android.os.StatFs;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;
import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.OverscrollConfiguration_androidKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.foundation.text.selection.SelectionStateKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.ui.focus.FocusOwner;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.video.VideoBrightness;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.app.video.VideoLookRecipe;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.app.video.VideoProjectState;

import java.io.File;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

// Supplies one of several default values or factories, selected by kind.
public final class ProviderDispatcher implements Function0 {
    /**
     * Values 0 to 28 pick their own case; any other byte, negatives included, runs
     * CreativeComposition.a.
     */
    public final byte kind;

    public ProviderDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return IndicationKt.a();
            case 1:
                return OverscrollConfiguration_androidKt.a();
            case 2:
                a.qe.t fileSystem = a.qe.t.SYSTEM;
                a.qe.am calculateDirectory = a.qe.t.SYSTEM_TEMPORARY_DIRECTORY.f("coil3_disk_cache");
                // This size is kept when anything in the try block throws, for example when StatFs
                // cannot read the directory.
                long defaultMinSize = 10485760L;
                try {
                    File diskPath = calculateDirectory.toFile();
                    // The boolean from mkdir is not checked; StatFs is the step that fails if the
                    // directory is still missing.
                    diskPath.mkdir();
                    StatFs diskStats = new StatFs(diskPath.getAbsolutePath());
                    // 2% of the volume, kept between 10 MiB and 250 MiB
                    defaultMinSize = f8.e((long) (0.02 * (diskStats.getBlockCountLong() * diskStats.getBlockSizeLong())), 10485760L, 262144000L);
                } catch (Exception ignored) {
                }
                // Built on every call, so each invoke yields a new a.a8.k over the same directory.
                return new a.a8.k(calculateDirectory, defaultMinSize, fileSystem);
            case 3:
                a.aw.a_2 quirkCompanion = BackportedFixQuirk.Companion;
                // Returns a fresh a.l3.a_2 on each call.
                return new a.l3.a_2();
            case 4:
                return PlatformSelectionBehaviors_androidKt.a();
            case 5:
                return SelectionContainerKt.m();
            case 6:
                return SelectionRegistrarKt.a();
            case 7:
                return SelectionStateKt.a();
            case 8:
                return TextSelectionColorsKt.a();
            case 9:
                return a.ce.m.c();
            case 10:
                return a.ce.m.a();
            case 11:
                return a.ce.m.b();
            case 12:
                return a.ce.m.e();
            case 13:
                return a.ce.m.d();
            case 14:
                return ReceiveContentConfigurationKt.a();
            case 15:
                VideoBrightness[] brightnessValues = VideoBrightness.values();
                // Pairs the enum's qualified name with its constants in declaration order;
                // values() hands over a new array on each call.
                return new ac("com.pelvavan.app.video.VideoBrightness", brightnessValues);
            case 16:
                VideoLook[] lookValues = VideoLook.values();
                return new ac("com.pelvavan.app.video.VideoLook", lookValues);
            case 17:
                VideoLookRecipe.Companion lookRecipeCompanion = VideoLookRecipe.Companion;
                return VideoLook.Companion.serializer();
            case 18:
                VideoLookRecipe.Companion brightnessRecipeCompanion = VideoLookRecipe.Companion;
                return VideoBrightness.Companion.serializer();
            case 19:
                VideoProject.Companion projectCompanion = VideoProject.Companion;
                return VideoProjectState.Companion.serializer();
            case 20:
                VideoProjectState[] projectValues = VideoProjectState.values();
                // Follows the same pattern as cases 15 and 16, here for VideoProjectState.
                return new ac("com.pelvavan.app.video.VideoProjectState", projectValues);
            case 21:
                return ContextMenuAreaKt.a();
            case 22:
                return FocusOwner.a();
            case 23:
                return FocusOwner.b();
            case 24:
                // Produces a new random identifier string on every call, never cached.
                return UUID.randomUUID().toString();
            case 25:
                // Returns the shared a.ic.af.a instance instead of building one.
                return a.ic.af.a;
            case 26:
            case 27:
                // Both kinds return null, so callers must accept a null result.
                return null;
            case 28:
                return RippleThemeKt.a();
            default:
                return CreativeComposition.a();
        }
    }
}
