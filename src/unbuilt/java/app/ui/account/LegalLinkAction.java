/*
 * Zero-argument action that opens one of three web pages through ProfileScreenKt.openWebPage,
 * using the application and localizer captured at construction. The kind byte picks the page: 0
 * builds a privacy address that depends on the resolved region, 1 passes a terms page name, and
 * any other value passes a support page name. Each call returns Unit.INSTANCE.
 */
package app.ui.account;

import app.i18n.Localizer;
import app.i18n.Region;
import app.i18n.RegionSwitchMap;
import app.runtime.Unit;
import app.text.StringUtils;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public final class LegalLinkAction implements Function0 {
    public final byte kind;

    public final PelvaVanApplication application;

    public final Localizer localizer;

    public LegalLinkAction(PelvaVanApplication pelvaVanApplication, Localizer localizer, byte kind) {
        this.kind = kind;
        this.application = pelvaVanApplication;
        this.localizer = localizer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte kind = this.kind;
        Localizer localizer = this.localizer;
        PelvaVanApplication pelvaVanApplication = this.application;
        // Only case 0 consults the region and calls StringUtils.resolveUrl; case 1 and the default
        // pass bare page names unchanged.
        switch (kind) {
            case 0:
                Region region = pelvaVanApplication.resolveLanguage();
                String url;
                // The region's ordinal is looked up in RegionSwitchMap.regionOrdinals, and only a
                // mapped value of 1 selects the first address; every other value selects the
                // second.
                if (RegionSwitchMap.regionOrdinals[region.ordinal()] == 1) {
                    url = "https://app.example/android/privacy.html";
                } else {
                    url = "https://app.example/en/android/privacy.html";
                }
                ProfileScreenKt.openWebPage(pelvaVanApplication, localizer, StringUtils.resolveUrl(url, "https://app.example/"));
                break;
            case 1:
                ProfileScreenKt.openWebPage(pelvaVanApplication, localizer, "terms.html");
                break;
            default:
                ProfileScreenKt.openWebPage(pelvaVanApplication, localizer, "support.html");
                break;
        }
        return Unit.INSTANCE;
    }
}
