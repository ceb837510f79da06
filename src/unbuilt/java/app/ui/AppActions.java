/*
 * Bundles many small application actions behind one Function0, selected by a mode byte. Some modes
 * return a value: billing status, the language code, the "pelvavan.settings" preferences, or the
 * app's version code. The others act and return unit: opening the help link, starting a purchase,
 * or setting a theme mode. Several modes share a body (1, 3 and 13; 2, 5, 9, 11 and the default),
 * so each caller is tied to the exact number it was built with.
 */
package app.ui;

import app.theme.ThemeMode;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class AppActions implements Function0 {
    public final byte mode;
    public final PelvaVanApplication app;

    public AppActions(PelvaVanApplication pelvaVanApplication, byte b) {
        this.mode = b;
        this.app = pelvaVanApplication;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.jc.af unit = a.jc.af.a;
        PelvaVanApplication pelvaVanApplication = this.app;
        switch (b) {
            case 0:
                // The help link comes from the current language, so the opened page follows the
                // app's language setting.
                PelvaVanRootKt.openExternalLink(pelvaVanApplication, pelvaVanApplication.currentLanguage().helpLink(), null);
                return unit;
            case 1:
                return pelvaVanApplication.billing().status();
            case 2:
                return pelvaVanApplication.currentLanguage().code;
            case 3:
                return pelvaVanApplication.billing().status();
            case 4:
                // Modes 4 and 14 pass different product ids to billing().purchase.
                pelvaVanApplication.billing().purchase("purchase_ultra_single");
                return unit;
            case 5:
                return pelvaVanApplication.currentLanguage().code;
            case 6:
                pelvaVanApplication.setThemeMode(ThemeMode.Light);
                return unit;
            case 7:
                pelvaVanApplication.setThemeMode(ThemeMode.Coffee);
                return unit;
            case 8:
                pelvaVanApplication.setThemeMode(ThemeMode.Darkroom);
                return unit;
            case 9:
                return pelvaVanApplication.currentLanguage().code;
            case 10:
                PelvaVanApplication pelvaVanApplication2 = this.app;
                // 0 is Context.MODE_PRIVATE.
                return pelvaVanApplication2.getSharedPreferences("pelvavan.settings", 0);
            case 11:
                PelvaVanApplication pelvaVanApplication3 = this.app;
                return pelvaVanApplication3.currentLanguage().code;
            case 12:
                PelvaVanApplication pelvaVanApplication4 = this.app;
                Object versionCode;
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    PackageInfo packageInfo;
                    // On API 33 and up, getPackageInfo receives a.x3.b.c() as its second argument;
                    // older releases pass 0.
                    if (sdk >= 33) {
                        packageInfo = pelvaVanApplication4.getPackageManager().getPackageInfo(pelvaVanApplication4.getPackageName(), a.x3.b.c());
                    } else {
                        packageInfo = pelvaVanApplication4.getPackageManager().getPackageInfo(pelvaVanApplication4.getPackageName(), 0);
                    }
                    // From API 28, the code comes from a.b4.g.e and is narrowed to int, which
                    // keeps the low 32 bits. Older releases read the versionCode field.
                    versionCode = (int) (sdk >= 28 ? a.b4.g.e(packageInfo) : packageInfo.versionCode);
                } catch (Throwable th) {
                    // Any Throwable, including a missing package, is stored as an a.jc.l instance
                    // instead of being thrown.
                    versionCode = new a.jc.l(th);
                }
                Integer num2 = 0;
                // A failed lookup therefore returns 0, which callers cannot tell apart from a real
                // version code of 0.
                return ((Number) (versionCode instanceof a.jc.l ? num2 : versionCode)).intValue();
            case 13:
                return pelvaVanApplication.billing().status();
            case 14:
                pelvaVanApplication.billing().purchase("ultra_hue_single");
                return unit;
            default:
                return pelvaVanApplication.currentLanguage().code;
        }
    }
}
