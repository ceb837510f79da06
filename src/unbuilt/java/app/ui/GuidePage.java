/*
 * Holds one guide page as an immutable value: an icon, a title, a detail text, a tip and a list.
 * equals, hashCode and toString all cover the same five fields, so two pages built from equal
 * parts compare equal and hash alike.
 */
package app.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

public final class GuidePage {
    public final ImageVector icon;
    public final String title;
    public final String detail;
    public final String tip;
    /**
     * This is a raw List, so equality relies on the list's own equals, where element order counts.
     */
    public final List path;

    public GuidePage(ImageVector imageVector, String title, String detail, String tip, List list) {
        this.icon = imageVector;
        this.title = title;
        this.detail = detail;
        this.tip = tip;
        this.path = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuidePage)) {
            return false;
        }
        GuidePage other = (GuidePage) obj;
        // Each field is dereferenced, so comparing two distinct pages throws NullPointerException
        // if a field of this page is null.
        return this.icon.equals(other.icon) && this.title.equals(other.title) && this.detail.equals(other.detail) && this.tip.equals(other.tip) && this.path.equals(other.path);
    }

    @Override
    public final int hashCode() {
        // The hash uses the same five fields as equals, which keeps equal pages hashing to the
        // same value.
        return this.path.hashCode() + a.u.ad.c(a.u.ad.c(a.u.ad.c(this.icon.hashCode() * 31, 31, this.title), 31, this.detail), 31, this.tip);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GuidePage(icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", detail=");
        a.b.a_2.w(sb, this.detail, ", tip=", this.tip, ", path=");
        return sb.append(this.path).append(")").toString();
    }
}
