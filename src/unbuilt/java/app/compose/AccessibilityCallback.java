/*
 * Adapts one accessibility delegate to the single-argument ValueCallback interface. On invoke, the
 * delegate and the argument go to one of two static helpers on
 * AndroidComposeViewAccessibilityDelegateCompat, chosen by the variant byte. The argument is cast
 * to the type that helper takes, so a mismatched argument throws ClassCastException before the
 * helper runs.
 */
package app.compose;

import android.view.accessibility.AccessibilityEvent;

import app.functions.ValueCallback;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.platform.ScrollObservationScope;

public final class AccessibilityCallback implements ValueCallback {
    public final AndroidComposeViewAccessibilityDelegateCompat delegate;
    // 0: the argument is an AccessibilityEvent; otherwise a ScrollObservationScope.
    public final byte variant;

    public AccessibilityCallback(AndroidComposeViewAccessibilityDelegateCompat delegate, byte variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object argument) {
        byte variant = this.variant;
        AndroidComposeViewAccessibilityDelegateCompat delegate = this.delegate;
        switch (variant) {
            case 0:
                return AndroidComposeViewAccessibilityDelegateCompat.c(delegate, (AccessibilityEvent) argument);
            default:
                // Any variant other than 0, including negative bytes, falls through to this
                // branch.
                return AndroidComposeViewAccessibilityDelegateCompat.e(delegate, (ScrollObservationScope) argument);
        }
    }
}
