/*
 * Runs one of several app-level actions on the application object, chosen by the byte id fixed at
 * construction, and returns the result through the Function0 interface. Depending on the id,
 * invoke opens a language-specific page in a viewer, reads the analytics installation id, returns
 * the current language tag, switches the theme, records a checkout event, returns a settings
 * store, or reports the installed version code. Every id without a case of its own, including
 * negatives and values above 11, falls to the version-code branch.
 */
package app.ui3;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

import android.content.pm.PackageManager;

import app.analytics.AnalyticsManager;
import app.analytics.ConsentState;
import app.analytics.AnalyticsState;
import app.i18n.AppLanguage;
import app.theme.StudioModel;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AppAction implements Function0 {
    public final PelvaVanApplication app;
    /**
     * Selects the branch in invoke and never changes after construction, so an instance always
     * runs the same action.
     */
    public final byte id;

    public AppAction(PelvaVanApplication p3, byte paramByte) {

        this.id = paramByte;
        this.app = p3;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String value = null;
        switch(this.id) {
            case 0: {
                String url;
                // Only Simplified Chinese gets the first page; every other language gets
                // the second.
                switch(this.app.resolveLanguage() == AppLanguage.SimplifiedChinese ? 1 : 0) {
                    case 1:
                        url = "https://app-site.example/android/privacy.html";
                        break;
                    default:
                        url = "https://app-site.example/en/android/privacy.html";
                }

                Intent intent = (new Intent("android.intent.action.VIEW", Uri.parse(url))).addFlags(268435456);

                // Any failure to start the viewer is swallowed, for example when no app handles
                // the intent, and the action still returns Unit.
                try {
                    this.app.startActivity(intent);
                } catch (Throwable ignored) {
                }

                return unit;
            }
            case 1:
            case 7: {
                AnalyticsManager usageAnalytics = this.app.getUsageAnalytics();
                // The consent check and the id read happen under the manager's lock, so both come
                // from the same state; without allowed consent the method returns null instead of
                // the id.
                synchronized (usageAnalytics.lock) {
                    AnalyticsState state = usageAnalytics.state;
                    String current = state.installationId;
                    if (state.consent == ConsentState.ALLOWED) {
                        value = current;
                    }
                }
                return value;
            }
            case 2:
            case 6:
            case 9:
                // Ids 2, 6, 9 and 11 all return the same language tag string.
                return this.app.resolveLanguage().tag;
            case 3:
                this.app.setTheme(StudioModel.Light);
                return unit;
            case 4:
                this.app.setTheme(StudioModel.Coffee);
                return unit;
            case 5:
                this.app.setTheme(StudioModel.Darkroom);
                return unit;
            case 8:
                AnalyticsManager usageAnalytics1 = this.app.getUsageAnalytics();
                // Records a paywall event with a sanitized product id and the step name checkout;
                // the product id is fixed here and does not come from the caller.
                AnalyticsManager.track(usageAnalytics1, "paywall", AnalyticsManager.sanitizeId("ultra_hue_single"), "checkout");
                return unit;
            case 10: {
                PelvaVanApplication application = this.app;
                int flag = PelvaVanApplication.defaultFlag;
                // Returns the SharedPreferences object itself, opened with mode 0, for the caller
                // to read or edit.
                return application.getSharedPreferences("pelvavan.settings", 0);
            }
            case 11: {
                PelvaVanApplication application = this.app;
                int flag = PelvaVanApplication.defaultFlag;
                return application.resolveLanguage().tag;
            }
            default: {
                PelvaVanApplication application = this.app;
                int flag = PelvaVanApplication.defaultFlag;

                Object versionCode;
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    PackageInfo packageInfo;
                    // API 33 and later use the PackageInfoFlags overload; older releases use the
                    // int-flag overload.
                    if (sdk >= 33) {
                        packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.PackageInfoFlags.of(0));
                    } else {
                        packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                    }

                    // From API 28 the long version code is read and narrowed to int, which keeps
                    // only its low 32 bits; earlier releases read the int field directly.
                    versionCode = (int) (sdk >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                } catch (Throwable e) {
                    // Any exception, such as a missing package entry, is wrapped as a Result
                    // failure instead of propagating.
                    versionCode = ResultKt.createFailure(e);
                }

                // A failed lookup falls back to version code 0
                Integer fallback = 0;
                // Both outcomes return a boxed Integer, so callers can cast the result the same
                // way either way.
                return ((Number) (versionCode instanceof Result.Failure ? fallback : versionCode)).intValue();
            }
        }
    }
}
