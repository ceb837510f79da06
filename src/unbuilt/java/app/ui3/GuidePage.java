package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import app.flow3.ComposeNodeHelper;
import app.ui.compose.UiHelpers;

/**
 * Value holder for one guide page. Every field must be non-null, because equals and hashCode
 * dereference them all.
 */
public final class GuidePage {
    public final ImageVector icon;
    public final List paths;
    public final String title;
    public final String detail;
    public final String tip;

    public GuidePage(ImageVector imageVector, String str, String str2, String tip, List list) {
        this.icon = imageVector;
        this.title = str;
        this.detail = str2;
        this.tip = tip;
        this.paths = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuidePage)) {
            return false;
        }
        GuidePage guidePage = (GuidePage) obj;
        // Field order matches hashCode; add any new field to both.
        return this.icon.equals(guidePage.icon) && this.title.equals(guidePage.title) && this.detail.equals(guidePage.detail) && this.tip.equals(guidePage.tip) && this.paths.equals(guidePage.paths);
    }

    @Override
    public final int hashCode() {
        // Folds icon, title, detail and tip with multiplier 31; paths is added last without a
        // multiply.
        return this.paths.hashCode() + ComposeNodeHelper.hashStep(ComposeNodeHelper.hashStep(ComposeNodeHelper.hashStep(this.icon.hashCode() * 31, 31, this.title), 31, this.detail), 31, this.tip);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GuidePage(icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", detail=");
        UiHelpers.appendStrings(sb, this.detail, ", tip=", this.tip, ", path=");
        sb.append(this.paths);
        sb.append(")");
        return sb.toString();
    }
}
