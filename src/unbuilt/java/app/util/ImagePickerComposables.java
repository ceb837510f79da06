/*
 * Composable that builds and remembers one image-picking action. It chooses between multiple and
 * single media picker launchers, or content and image launchers, by allowMultiple, and adds a
 * camera capture launcher in both cases. Every callback and action is cached in the Composer's
 * remembered slots and rebuilt only when its inputs change, so the returned Function0 stays stable
 * across recompositions. onResult and onFailure are wrapped in updated State objects, so the
 * cached callbacks see the latest lambdas. The rememberedValue calls must keep their order,
 * because remembered slots are matched by position within each group.
 */
package app.util;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.callbacks.ValueCallback;
import app.compose.functions.GestureCallback;
import app.contracts.CaptureContract;
import app.contracts.ContentPicker;
import app.contracts.ImageContract;
import app.contracts.MultiMediaPicker;
import app.contracts.SingleMediaPicker;
import app.ui.PermissionLauncher;
import app.ui3.DefaultStateFactory;
import app.ui3.I18n;
import app.ui3.ImagePickAction;
import app.ui3.ItemSelectAction;
import app.ui3.MediaPickResultHandler;
import app.ui3.PermissionRequestAction;

import kotlin.jvm.functions.Function0;

public abstract class ImagePickerComposables {
    /**
     * $changed and $default follow the Compose compiler's calling convention; the 4 bit of
     * $default means onFailure was not supplied.
     */
    public static final Function0 rememberSafeImagePicker(boolean allowMultiple, Function0 onFailure, ValueCallback onResult, Composer $composer, int $changed, int $default) {
        if (($default & 4) != 0) {
            // The default is remembered once, so recompositions reuse the same DefaultStateFactory
            // instance.
            Object defaultValue = $composer.rememberedValue();
            if (defaultValue == Composer.Companion.getEmpty()) {
                defaultValue = new DefaultStateFactory((byte) 9);
                $composer.updateRememberedValue(defaultValue);
            }
            onFailure = (Function0) defaultValue;
        }
        // Tracing brackets the body only while a trace is in progress, and traceEventEnd below
        // closes it.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(685484522, $changed, -1, "com.demoapp.app.ui.rememberSafeImagePicker (SafeImagePicker.kt:27)");
        }
        Context context = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The localized message and the context are handed to ImagePickAction and are part of its
        // cache key.
        String errorMessage = I18n.translate($composer, 6, "无法打开系统相册");
        // rememberUpdatedState returns the same State object on each recomposition while updating
        // its value, which is why callbacks capture the State rather than onResult itself.
        State state = SnapshotStateKt.rememberUpdatedState(onResult, $composer, 0);
        State state2 = SnapshotStateKt.rememberUpdatedState(onFailure, $composer, 0);
        Function0 openPrimary;
        Function0 openSecondary;
        if (allowMultiple) {
            // Each branch runs in its own replace group with a distinct key, so flipping
            // allowMultiple does not reuse the other branch's remembered slots.
            $composer.startReplaceGroup(-1299578295);
            MultiMediaPicker multiplePicker = new MultiMediaPicker(20);
            boolean multipleChanged = $composer.changed(state) | $composer.changed(20);
            Object multipleCallback = $composer.rememberedValue();
            // The callback is recreated when the result State or the literal 20 changes, or when
            // the slot is still empty on first composition.
            if (multipleChanged || multipleCallback == Composer.Companion.getEmpty()) {
                multipleCallback = new ItemSelectAction(20, state, (byte) 0);
                $composer.updateRememberedValue(multipleCallback);
            }
            PermissionLauncher multipleMedia = ProfileStateHolder.rememberLauncher(multiplePicker, (ValueCallback) multipleCallback, $composer, 0);
            SingleMediaPicker singlePicker = new SingleMediaPicker();
            boolean singleChanged = $composer.changed(state) | $composer.changed(20);
            Object singleCallback = $composer.rememberedValue();
            if (singleChanged || singleCallback == Composer.Companion.getEmpty()) {
                // The single picker's callback differs from the multiple picker's only by its byte
                // argument.
                singleCallback = new ItemSelectAction(20, state, (byte) 1);
                $composer.updateRememberedValue(singleCallback);
            }
            PermissionLauncher singleMedia = ProfileStateHolder.rememberLauncher(singlePicker, (ValueCallback) singleCallback, $composer, 0);
            // Open actions are keyed on their launcher, so a new launcher yields a new action
            // instead of a stale one.
            boolean multipleLauncherChanged = $composer.changed(multipleMedia);
            Object openMultipleValue = $composer.rememberedValue();
            if (multipleLauncherChanged || openMultipleValue == Composer.Companion.getEmpty()) {
                openMultipleValue = new PermissionRequestAction(multipleMedia, (byte) 0);
                $composer.updateRememberedValue(openMultipleValue);
            }
            openPrimary = (Function0) openMultipleValue;
            boolean singleLauncherChanged = $composer.changed(singleMedia);
            Object openSingleValue = $composer.rememberedValue();
            if (singleLauncherChanged || openSingleValue == Composer.Companion.getEmpty()) {
                openSingleValue = new PermissionRequestAction(singleMedia, (byte) 1);
                $composer.updateRememberedValue(openSingleValue);
            }
            openSecondary = (Function0) openSingleValue;
            $composer.endReplaceGroup();
        } else {
            $composer.startReplaceGroup(-1298860242);
            // Without allowMultiple, a content picker and an image contract replace the media
            // pickers; both callbacks are GestureCallback instances told apart by a byte argument.
            ContentPicker contentPicker = new ContentPicker();
            boolean contentChanged = $composer.changed(state);
            Object contentCallback = $composer.rememberedValue();
            if (contentChanged || contentCallback == Composer.Companion.getEmpty()) {
                contentCallback = new GestureCallback(state, (byte) 8);
                $composer.updateRememberedValue(contentCallback);
            }
            PermissionLauncher contentMedia = ProfileStateHolder.rememberLauncher(contentPicker, (ValueCallback) contentCallback, $composer, 0);
            ImageContract imageContract = new ImageContract((byte) 0);
            boolean imageChanged = $composer.changed(state);
            Object imageCallback = $composer.rememberedValue();
            if (imageChanged || imageCallback == Composer.Companion.getEmpty()) {
                imageCallback = new GestureCallback(state, (byte) 9);
                $composer.updateRememberedValue(imageCallback);
            }
            PermissionLauncher imageMedia = ProfileStateHolder.rememberLauncher(imageContract, (ValueCallback) imageCallback, $composer, 0);
            boolean contentLauncherChanged = $composer.changed(contentMedia);
            Object openContentValue = $composer.rememberedValue();
            if (contentLauncherChanged || openContentValue == Composer.Companion.getEmpty()) {
                openContentValue = new PermissionRequestAction(contentMedia, (byte) 2);
                $composer.updateRememberedValue(openContentValue);
            }
            openPrimary = (Function0) openContentValue;
            boolean imageLauncherChanged = $composer.changed(imageMedia);
            Object openImageValue = $composer.rememberedValue();
            if (imageLauncherChanged || openImageValue == Composer.Companion.getEmpty()) {
                openImageValue = new PermissionRequestAction(imageMedia, (byte) 3);
                $composer.updateRememberedValue(openImageValue);
            }
            openSecondary = (Function0) openImageValue;
            $composer.endReplaceGroup();
        }
        // The capture launcher exists in both modes; its handler depends on allowMultiple, so that
        // flag is part of its key.
        CaptureContract captureContract = new CaptureContract();
        boolean captureChanged = $composer.changed(state) | $composer.changed(20) | $composer.changed(allowMultiple);
        Object captureCallback = $composer.rememberedValue();
        if (captureChanged || captureCallback == Composer.Companion.getEmpty()) {
            captureCallback = new MediaPickResultHandler(allowMultiple, 20, state);
            $composer.updateRememberedValue(captureCallback);
        }
        PermissionLauncher cameraLauncher = ProfileStateHolder.rememberLauncher(captureContract, (ValueCallback) captureCallback, $composer, 0);
        boolean contextChanged = $composer.changed(context) | $composer.changed(errorMessage);
        // allowMultiple is not keyed directly here: when it flips, openPrimary and openSecondary
        // come from the other group as new objects, and that change triggers a rebuild.
        boolean actionChanged = $composer.changed(20) | contextChanged | $composer.changed(openPrimary) | $composer.changed(openSecondary)
                | $composer.changed(cameraLauncher);
        Object pickAction = $composer.rememberedValue();
        if (actionChanged || pickAction == Composer.Companion.getEmpty()) {
            // state2 needs no key because its State object stays the same while its value tracks
            // onFailure.
            ImagePickAction imagePickAction = new ImagePickAction(openPrimary, openSecondary, context, errorMessage, cameraLauncher, allowMultiple, state2);
            $composer.updateRememberedValue(imagePickAction);
            pickAction = imagePickAction;
        }
        // The returned function is the cached ImagePickAction.
        Function0 result = (Function0) pickAction;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return result;
    }
}
