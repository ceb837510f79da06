/*
 * A two-argument callback whose meaning depends on the mode. In mode 0 the arguments are a
 * StudioProject and a string, and it launches a StudioTask on the stored TaskScope; the task also
 * receives the application and stateA. Any other mode treats the arguments as a Compose Composer
 * and its change flags, and renders the camera purchase screen. Across recompositions it remembers
 * two things: an action that is rebuilt when scope or application change, and a state factory that
 * is built once.
 */
package app.ui3;

import app.async.Launcher;
import app.async.TaskScope;
import app.core.VoidResult;
import app.function.PairCallback;
import app.tasks.StudioTask;
import app.ui.compose2.DeferredActionLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.functions.Function0;

/**
 * Режим 0 запускает {@link StudioTask} для проекта; иначе — composable-контент камеры
 * с {@link PurchaseScreenKt} для квоты «camera_ai_quota».
 */
public final class CameraScreenContent implements PairCallback {
    public final TaskScope scope;
    public final MutableState stateA;
    public final PelvaVanApplication application;
    public final byte mode;

    public CameraScreenContent(TaskScope scope, PelvaVanApplication application, MutableState stateA, byte mode) {
        this.mode = mode;
        this.scope = scope;
        this.application = application;
        this.stateA = stateA;
    }



    @Override
    public Object invoke(Object value, Object value2) {
        switch (mode) {
            case 0:
                StudioProject project = (StudioProject)value;
                String str = (String) value2;
                // These getClass() calls act as null checks. A null project or a null string
                // throws NullPointerException before any task is launched.
                project.getClass();
                str.getClass();
                Launcher.launch(scope, null, null,
                    new StudioTask(application, project, str, stateA, null, (byte)2), 3);
                return VoidResult.INSTANCE;
            default:
                Composer composer = (Composer)value;
                int flags = ((Integer)value2).intValue();
                // The first argument is true unless flags & 3 equals 2. For example, flags 2 gives
                // false, and the composer may then skip the body and reuse the previous output
                // through skipToGroupEnd.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(16491318, flags, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1252)");
                    }
                    // The two changedInstance calls are combined with a non-short-circuit OR, so
                    // both run on every pass. This keeps the composer's change tracking consistent
                    // for both arguments.
                    boolean changed = composer.changedInstance(scope) | composer.changedInstance(application);
                    Object action = composer.rememberedValue();
                    // Действие пересоздаётся при смене scope или application.
                    if (changed || action == Composer.Companion.getEmpty()) {
                        action = new DeferredActionLambda(scope, stateA, application, (byte)14);
                        composer.updateRememberedValue(action);
                    }
                    Function0 onAction = (Function0)action;

                    // This slot is compared only against the empty sentinel, with no change key.
                    // The factory is therefore created once for this slot and is never rebuilt
                    // when scope or application change.
                    Object factory = composer.rememberedValue();
                    if (factory == Composer.Companion.getEmpty()) {
                        factory = new DefaultStateFactory((byte)14);
                        composer.updateRememberedValue(factory);
                    }

                    // The remembered action and factory go to the purchase screen together with
                    // the quota key string.
                    PurchaseScreenKt.purchaseScreen(2, onAction, (Function0)factory, "camera_ai_quota", composer, 3462);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return VoidResult.INSTANCE;
        }
    }
}
