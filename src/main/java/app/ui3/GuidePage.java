/*
 * Immutable value holder for one guide page, made of an icon, a title, a detail text, a tip and a
 * list of paths, with equality and hashing over all five fields.
 */
package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;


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
        // Every field of this page is dereferenced, so equals throws if any of them is null; the
        // path lists are compared element by element through List.equals.
        return this.icon.equals(guidePage.icon) && this.title.equals(guidePage.title) && this.detail.equals(guidePage.detail) && this.tip.equals(guidePage.tip) && this.paths.equals(guidePage.paths);
    }

    @Override
    public final int hashCode() {
        // The running hash is multiplied by 31 before each later field is added; for field hashes
        // 1, 2, 3, 4 and 5 this gives ((1*31+2)*31+3)*31+4 = 31810, then 31810*31 = 986110, plus 5
        // = 986115.
        return this.paths.hashCode() + (((((this.icon.hashCode() * 31) + this.title.hashCode()) * 31 + this.detail.hashCode()) * 31 + this.tip.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GuidePage(icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", detail=");
        // The list is printed under the label path, not paths.
        sb.append(this.detail).append(", tip=").append(this.tip).append(", path=");
        sb.append(this.paths);
        sb.append(")");
        return sb.toString();
    }
}
