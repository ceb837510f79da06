/*
 * Click callback that opens a page for the application's current language through
 * openExternalLink, passing along a translated failure message. The language is read on each
 * click, so a change made after construction is picked up.
 */
package app.profile;

import kotlin.Unit;

import app.i18n.AppLanguage;
import app.i18n.Localizer;
import app.ui.PelvaVanRootKt;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

/**
 * 点击回调：按当前语言打开对应的外部页面，失败时提示“无法打开页面”。
 */
public final class OpenSupportPageAction implements Function0 {
    public final Localizer localizer;
    public final PelvaVanApplication application;
    /** 0=隐私页；1=条款页；其他=支持页（非简体中文时带语言路径）。 */
    public final byte kind;

    public OpenSupportPageAction(PelvaVanApplication application, Localizer localizer, byte kind) {
        this.kind = kind;
        this.application = application;
        this.localizer = localizer;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                PelvaVanRootKt.openExternalLink(application,
                    application.resolveLanguage().getPrivacyUrl(), localizer.translate("无法打开页面"));
                return Unit.INSTANCE;
            case 1:
                PelvaVanRootKt.openExternalLink(application,
                    application.resolveLanguage().getTermsUrl(), localizer.translate("无法打开页面"));
                return Unit.INSTANCE;
            default:
                AppLanguage language = application.resolveLanguage();
                // The support address is a fixed base, followed by nothing for SimplifiedChinese
                // or by the language code plus a slash for any other language, then support.html;
                // for a language whose code is en, this gives base/en/support.html.
                String url = "https://app.example/"
                    + (language == AppLanguage.SimplifiedChinese ? "" : language.code.concat("/"))
                    + "support.html";
                PelvaVanRootKt.openExternalLink(application, url, localizer.translate("无法打开页面"));
                return Unit.INSTANCE;
        }
    }
}
