/*
 * Implements c by returning the volatile holder from f, cast to ah. The no-argument form starts
 * with an empty copy-on-write listener set and a null holder, so f returns null until holder is
 * assigned.
 */
package app.view;

import a.k8.c;
import a.md.ag;
import a.md.ah;

import android.view.View;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ViewHolderRegistry implements c {
    // Either a listener set (no-arg constructor) or the view (two-argument constructor)
    public final Object listeners;
    public volatile Object holder;

    public ViewHolderRegistry() {
        listeners = new CopyOnWriteArraySet<>();
    }

    @Override
    public ag f() {
        return (ah) holder;
    }

    public ViewHolderRegistry(View view, ah holder) {
        listeners = view;
        this.holder = holder;
    }
}
