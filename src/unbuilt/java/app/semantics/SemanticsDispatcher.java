/*
 * Bundles many unrelated two-argument functions into one class and picks the behaviour from a
 * variant byte fixed at construction. Variants 0 to 15 cast both arguments to the types shown,
 * forward them to static helpers of the Compose semantics classes and return whatever those
 * helpers return. Variants 16 to 23 are composable bodies that take a Composer and a changed-flags
 * Integer, then either emit one localized Text or one Icon, or skip. Variants 24 and 25 return the
 * key of an EffectItem, and the remaining variants forward a SaverScope and a text value to
 * SaversKt.
 */
package app.semantics;

import a.xc.d;
import app.icons2.DeleteOutlineIcons;
import app.icons2.EditIconFactory;
import app.ui3.I18n;
import app.ui.home.EffectItem;
import kotlin.Unit;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.semantics.CredentialRequestData;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesAndroid;
import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsSortKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;

import java.util.List;

public final class SemanticsDispatcher implements d {
    /**
     * Set once in the constructor and never changed, so each instance always runs the same branch.
     */
    public final byte variant;

    /**
     * No range check is done, so any byte is accepted and the switch alone decides what runs.
     */
    public SemanticsDispatcher(byte variant) {
        this.variant = variant;
    }

    /**
     * Argument roles depend on the variant: a pair of property values, a Composer with changed
     * flags, an index with an EffectItem, or a SaverScope with a value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts its arguments to the types it expects, so handing an instance values of
        // other types throws ClassCastException.
        switch (this.variant) {
            case 0:
                return SemanticsProperties.j((Unit) obj, (Unit) obj2);
            case 1:
                return SemanticsProperties.b((Role) obj, (Role) obj2);
            case 2:
                return SemanticsProperties.n((String) obj, (String) obj2);
            case 3:
                return SemanticsProperties.d((Unit) obj, (Unit) obj2);
            case 4:
                return SemanticsProperties.c((List) obj, (List) obj2);
            case 5:
                return SemanticsProperties.k((Shape) obj, (Shape) obj2);
            case 6:
                return SemanticsProperties.m((String) obj, (String) obj2);
            case 7:
                return SemanticsProperties.o((Unit) obj, (Unit) obj2);
            case 8:
                return SemanticsProperties.a((Unit) obj, (Unit) obj2);
            case 9:
                return SemanticsProperties.h((ContentType) obj, (ContentType) obj2);
            case 10:
                // Variants 10 to 12 forward to SemanticsPropertiesAndroid instead of
                // SemanticsProperties.
                return SemanticsPropertiesAndroid.a((Boolean) obj, (Boolean) obj2);
            case 11:
                return SemanticsPropertiesAndroid.c((String) obj, (String) obj2);
            case 12:
                return SemanticsPropertiesAndroid.b((CredentialRequestData) obj, (CredentialRequestData) obj2);
            case 13:
                // Variants 13 and 14 pass both arguments through uncast, so they accept any object
                // type.
                return SemanticsProperties_androidKt.a(obj, obj2);
            case 14:
                return SemanticsPropertyKey.a(obj, obj2);
            case 15:
                // Variant 15 is the only one in this group that takes SemanticsNode values.
                return SemanticsSortKt.a((SemanticsNode) obj, (SemanticsNode) obj2);
            case 16: {
                // The second argument is unboxed straight to int, so a null Integer throws
                // NullPointerException.
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Bits 0 and 1 of changed decide the work. With changed = 2, (2 & 3) == 2, so the
                // first argument is false and the force bit is 0, which lets a skipping composer
                // jump to the group end. With changed = 3, the first argument is true and the body
                // runs.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The start event and the matching end event below are recorded only while a
                    // trace is in progress, and the key and label identify this lambda in the
                    // trace.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1492758691, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-1492758691.<anonymous> (HomeScreen.kt:339)");
                    }
                    // The literal is passed through I18n.localized with the current composer
                    // before display, and all styling arguments are passed as null, zero or false.
                    TextKt.Text_Nvy7gAk(I18n.localized(composer, 6, "\u5220\u9664\u6240\u9009\u9879\u76ee\uff1f"), null, 0L,
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                            0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves what this group emitted earlier in place instead of
                    // recomposing it.
                    composer.skipToGroupEnd();
                }
                // Unit.INSTANCE is returned whether the body ran or was skipped.
                return Unit.INSTANCE;
            }
            // Variants 17, 19, 21, 22 and 23 repeat the variant 16 pattern, each with its own
            // trace key and localized literal.
            case 17: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-325586604, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-325586604.<anonymous> (HomeScreen.kt:630)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.localized(composer, 6, "\u7f16\u8f91\u540d\u79f0"), null, 0L, null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Variants 18 and 20 follow the same skip and trace pattern but emit an Icon instead
            // of text.
            case 18: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1406000535, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1406000535.<anonymous> (HomeScreen.kt:630)");
                    }
                    // The icon image comes from EditIconFactory.icon().
                    IconKt.Icon_ww6aTOc_3(EditIconFactory.icon(), null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(236960587, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$236960587.<anonymous> (HomeScreen.kt:631)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.localized(composer, 6, "\u5220\u9664\u9879\u76ee"), null, 0L, null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2139857614, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$2139857614.<anonymous> (HomeScreen.kt:631)");
                    }
                    // This is the same call as variant 18, but the image comes from
                    // DeleteOutlineIcons.icon().
                    IconKt.Icon_ww6aTOc_3(DeleteOutlineIcons.icon(), null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1651622618, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1651622618.<anonymous> (HomeScreen.kt:298)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.localized(composer, 6, "\u7f16\u8f91\u9879\u76ee\u540d\u79f0"), null, 0L, null,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1573802955, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-1573802955.<anonymous> (HomeScreen.kt:304)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.localized(composer, 6, "\u9879\u76ee\u540d\u79f0"), null, 0L, null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1985122755, changed, -1,
                                "com.example.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1985122755.<anonymous> (HomeScreen.kt:325)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.localized(composer, 6, "\u5220\u9664\u9879\u76ee\uff1f"), null, 0L, null, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24:
                // (index, item) -> item key
                return ((EffectItem) obj2).key();
            // Behaves exactly like variant 24: the first argument is ignored, so the key depends
            // only on the item.
            case 25:
                return ((EffectItem) obj2).key();
            // Variants 26 onward take a SaverScope first and the value to save second, and return
            // whatever the SaversKt helper returns.
            case 26:
                return SaversKt.n((SaverScope) obj, (AnnotatedString) obj2);
            case 27:
                return SaversKt.p((SaverScope) obj, (TextDecoration) obj2);
            case 28:
                return SaversKt.g((SaverScope) obj, (TextGeometricTransform) obj2);
            // Handles variant 29 and also any variant not listed above, including negative bytes.
            default:
                return SaversKt.e((SaverScope) obj, (TextIndent) obj2);
        }
    }
}
