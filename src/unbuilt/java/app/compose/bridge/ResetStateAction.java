/*
 * Puts two deferred actions behind one no-argument callback. Mode 0 passes a LinkComposer, change
 * list, slot table reader, long value and movable content reference to LinkComposer.a. Mode 1
 * recomputes studio access from the session and access state, then clears the preset account and
 * resets the session cache. Each constructor fixes the mode and fills the same fields with
 * different types.
 */
package app.compose.bridge;

import a.ic.af;

import app.access.AccessState;
import app.policy.AccessPolicy;
import app.session.SessionState;

import androidx.compose.runtime.LinkComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.composer.linkbuffer.SlotTableReader;
import androidx.compose.runtime.composer.linkbuffer.changelist.ChangeList;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class ResetStateAction
implements Function0 {
    public final byte $mode;
    /**
     * The four Object fields hold different types in each mode; for example, action is a
     * ChangeList in mode 0 but the application in mode 1. Read a field only through the cast its
     * mode uses.
     */
    public final Object appViewModel;
    public final Object action;
    public final Object composer;
    public final long sessionGeneration;
    public final Object app;

    public ResetStateAction(LinkComposer linkComposer, ChangeList changeList, SlotTableReader slotTableReader, long sessionGeneration, MovableContentStateReference movableContentStateReference) {
        this.$mode = (byte)0;
        this.appViewModel = linkComposer;
        this.action = changeList;
        this.composer = slotTableReader;
        this.sessionGeneration = sessionGeneration;
        this.app = movableContentStateReference;
    }

    @Override
    public final Object invoke() {
        // Any mode other than 0 falls through to the access-reset path below; only the second
        // constructor sets such a mode, namely 1.
        switch (this.$mode) {
            case 0: {
                return LinkComposer.a((LinkComposer)this.appViewModel, (ChangeList)this.action, (SlotTableReader)this.composer, this.sessionGeneration, (MovableContentStateReference)this.app);
            }
        }
        AppViewModel appViewModel = (AppViewModel)this.appViewModel;
        long sessionGeneration = this.sessionGeneration;
        PelvaVanApplication application = (PelvaVanApplication)this.action;
        StudioViewModel studioViewModel = (StudioViewModel)this.composer;
        PresetViewModel presetViewModel = (PresetViewModel)this.app;
        // Access stays open only with an account, granted access and an unchanged session.
        studioViewModel.setAccessGranted(((SessionState)appViewModel.sessionState.getValue()).account != null
                && AccessPolicy.allows((AccessState)appViewModel.accessStore.state.getValue())
                && sessionGeneration == application.currentSession().generation);
        // Clearing the preset account and resetting the cache come after the access check, so the
        // check reads state from before they run. Without an account, AccessPolicy.allows is never
        // consulted. With a captured generation of 4 and a current one of 5, access is denied even
        // with an account.
        presetViewModel.setAccount(null);
        application.getSessionCache().reset();
        return af.a;
    }

    public ResetStateAction(AppViewModel appViewModel, long sessionGeneration, PelvaVanApplication pelvaVanApplication, StudioViewModel studioViewModel, PresetViewModel presetViewModel) {
        this.$mode = (byte)1;
        this.appViewModel = appViewModel;
        this.sessionGeneration = sessionGeneration;
        this.action = pelvaVanApplication;
        this.composer = studioViewModel;
        this.app = presetViewModel;
    }
}
