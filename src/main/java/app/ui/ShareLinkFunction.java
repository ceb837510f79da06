/*
 * Opens an external link through PelvaVanRootKt.openExternalLink, passing the stored context, one
 * of the application's configured links and the extra $link string.
 */
package app.ui;

import android.content.Context;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareLinkFunction implements Function0 {
    /**
     * 1 picks links().getSecondaryLink(); 0 and every other value pick getPrimaryLink().
     */
    public final byte kind;
    public final Context $context;
    public final PelvaVanApplication $application;
    public final String $link;

    /**
     * Only the application is stored, not a link; the chosen link is fetched from it on each
     * invoke.
     */
    public ShareLinkFunction(Context $context, PelvaVanApplication $application, String $link, byte kind) {
        this.kind = kind;
        this.$context = $context;
        this.$application = $application;
        this.$link = $link;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    PelvaVanRootKt.openExternalLink(this.$context, this.$application.links().getPrimaryLink(), this.$link);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PelvaVanRootKt.openExternalLink(this.$context, this.$application.links().getSecondaryLink(), this.$link);
                    return Unit.INSTANCE;
                }
            default:
                {
                    PelvaVanRootKt.openExternalLink(this.$context, this.$application.links().getPrimaryLink(), this.$link);
                    return Unit.INSTANCE;
                }
        }
    }
}
