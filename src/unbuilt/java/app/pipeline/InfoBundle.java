/*
 * Holds the options, tags, listeners and an optional template for a request, with value equality
 * and hashing over all four fields. The four-argument constructor stores its inputs as given. The
 * mask constructor substitutes defaults where bits are set and always starts with a new empty
 * listener set. Only template can be reassigned after construction.
 */
package app.pipeline;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class InfoBundle {
    public final a.aj.ab options;
    public final Map tags;
    public final Set listeners;
    /**
     * Because hashCode reads the template, reassigning it after the bundle is stored in a
     * hash-based collection changes its hash.
     */
    public a.ac.l0 template;

    // Bits of i pick defaults: 1 for options, 2 for tags, 8 for template.
    public InfoBundle(a.aj.ab options, LinkedHashMap tags, a.ac.l0 template, int i) {
        // For example, i = 3 replaces both options and tags with new defaults and keeps the given
        // template, while i = 8 keeps options and tags but sets template to null. Bit 4 is never
        // read.
        this((i & 1) != 0 ? new a.aj.ab((byte) 2) : options, (i & 2) != 0 ? new LinkedHashMap() : tags, new LinkedHashSet(), (i & 8) != 0 ? null : template);
    }

    public final boolean equals(Object obj) {
        boolean bl;
        if (this == obj) {
            bl = true;
        } else if (!(obj instanceof InfoBundle)) {
            bl = false;
        } else {
            InfoBundle infoBundle = (InfoBundle)obj;
            // Fields are compared in the order options, tags, listeners, template, and the first
            // mismatch returns false.
            if (!a.yc.u.c(this.options, infoBundle.options)) {
                bl = false;
            } else if (!a.yc.u.c(this.tags, infoBundle.tags)) {
                bl = false;
            } else if (!a.yc.u.c(this.listeners, infoBundle.listeners)) {
                bl = false;
            } else bl = a.yc.u.c(this.template, infoBundle.template);
            return bl;
        }
        return bl;
    }

    public final int hashCode() {
        // The fields are combined with the usual multiplier of 31, in the order options, tags,
        // listeners, template.
        int i = this.options.hashCode() * 31;
        int j = this.tags.hashCode();
        i = (i + j) * 31 + this.listeners.hashCode();
        a.ac.l0 settingsSnapshot = this.template;
        // The template contributes only its a_5 field, or 0 when it is null.
        j = settingsSnapshot == null ? 0 : Integer.hashCode(settingsSnapshot.a_5);
        i = j + i * 31;
        return i;
    }

    public final String toString() {
        return "InfoBundle(options=" + this.options + ", tags=" + this.tags + ", listeners=" + this.listeners + ", template=" + this.template + ')';
    }

    public InfoBundle(a.aj.ab builder, Map map, Set set, a.ac.l0 template) {
        // The getClass calls throw NullPointerException at once when builder or map is null; set
        // and template are not checked here.
        builder.getClass();
        map.getClass();
        this.options = builder;
        this.tags = map;
        this.listeners = set;
        this.template = template;
    }
}
