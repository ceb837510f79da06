/*
 * Builds a zero-argument callback whose kind byte picks one action using the stored target and
 * flag. Kinds 0 and 2, and any kind other than 0 to 2, cast the target to the type that kind needs
 * and return a library helper's result. Kind 1 instead works on the window behind a View and
 * returns af.a.
 */
package app.ui.compose2;

import a.ic.af;
import app.flow2.aj;
import a.w3.bn;
import a.w3.bo;
import a.w3.t;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    /**
     * Kinds 0, 1 and 2 have their own cases and every other value falls to default. The target
     * stored with the kind must match the cast in that branch, or invoke throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public ActionDispatcher(boolean flag, Object target, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Fixes kind to 1, so invoke always takes the View branch for instances built here.
     */
    public ActionDispatcher(View target, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
                return BasicTextFieldKt.t(flag, (aj) target);
            default:
                return CoreTextFieldKt.o(flag, (LegacyPlatformTextInputServiceAdapter) target);
            case 0:
                return ExposedDropdownMenuKt.b(flag, (FocusRequester) target);
            case 1:
                View view = (View) target;
                Activity activity;
                Context context = view.getContext();
                // When the View's context is not an Activity, no window can be reached and this
                // branch does nothing except return af.a.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        t insetsViewHelper = new t(view);
                        int i2 = Build.VERSION.SDK_INT;
                        // Pick the insets controller implementation for the running API level
                        bn windowInsetsHelper;
                        // Example: on API 33 the first test fails and 33 >= 30 holds, so bn is
                        // built with byte 1. API 29 gets bn with byte 0, and API 35 or higher gets
                        // bo.
                        if (i2 >= 35) {
                            windowInsetsHelper = new bo(window, insetsViewHelper, (byte) 1);
                        } else if (i2 >= 30) {
                            windowInsetsHelper = new bn(window, insetsViewHelper, (byte) 1);
                        } else {
                            windowInsetsHelper = new bn(window, insetsViewHelper, (byte) 0);
                        }
                        // Both calls get the inverted flag: flag true passes false to each, and
                        // flag false passes true.
                        windowInsetsHelper.f(!flag);
                        windowInsetsHelper.e(!flag);
                    }
                }
                return af.a;
        }
    }
}
