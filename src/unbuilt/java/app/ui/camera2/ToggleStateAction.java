/*
 * A single Function0 that performs one of many small state actions, chosen by the action byte.
 * Most codes set the held MutableState to false, and some set it to true or null. Case 1 reports
 * whether the state holds a non-null value, and a few codes hand the state to a helper and return
 * its result. A given byte always yields the same action, so many different callbacks share this
 * one class.
 */
package app.ui.camera2;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {


    public final MutableState state;

    /**
     * Chooses the branch in invoke. Any code not listed there, including negative bytes and values
     * above 28, falls to the default branch, which sets true.
     */
    public final byte action;

    public ToggleStateAction(MutableState state, byte action) {
        this.action = action;
        this.state = state;
    }


    @Override
    public final Object invoke() {
        // Codes that write a value return a.jc.af.a. Codes 1, 14, 19 and 20 return a computed
        // value instead, so callers using those codes must read the return.
        switch (this.action){
            case 0:
                this.state.setValue(false);
                return a.jc.af.a;
            case 1:
                // This is only a null check: a state holding false still has a value, so it
                // returns true for false and false only for null.
                boolean hasValue = this.state.getValue() != null;
                return hasValue;
            case 2:
                // Writes through CameraScreenKt.setFlagValue rather than calling setValue
                // directly. Case 3 makes the same call with false.
                CameraScreenKt.setFlagValue(this.state,true);
                return a.jc.af.a;
            case 3:
                CameraScreenKt.setFlagValue(this.state,false);
                return  a.jc.af.a;
            case 4:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 5:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 6:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 7:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 8:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 9:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 10:
                this.state.setValue(false) ;
                return  a.jc.af.a;
            case 11:
                this.state.setValue(false) ;
                return  a.jc.af.a;
            case 12:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 13:
                this.state.setValue(true);
                return  a.jc.af.a;
            case 14:
                // The helper's result goes back to the caller unchanged, with no write to the
                // state.
                return BasicTextKt.p(this.state);
            case 15:
                this.state.setValue(false);
                return  a.jc.af.a;
            case 16:
                this.state.setValue(false);
                return a.jc.af.a;
            case 17:
                this.state.setValue(true);
                return a.jc.af.a;
            case 18:
                this.state.setValue(false);
                return a.jc.af.a;
            case 19:
                return AndroidTextContextMenuToolbarProvider_androidKt.a(this.state);
            case 20:
                return PlatformDefaultTextContextMenuProviders_androidKt.c(this.state);
            case 21:
                this.state.setValue(false);
                return a.jc.af.a;
            case 22:
                // Codes 22, 24, 25 and 27 clear the state to null rather than false, so the states
                // given to these codes must accept null.
                this.state.setValue(null);
                return a.jc.af.a;
            case 23:
                this.state.setValue(false);
                return a.jc.af.a;
            case 24:
                this.state.setValue(null);
                return a.jc.af.a;
            case 25:
                this.state.setValue(null);
                return a.jc.af.a;
            case 26:
                this.state.setValue(false);
                return a.jc.af.a;
            case 27:
                this.state.setValue(null);
                return a.jc.af.a;
            case 28:
                this.state.setValue(true);;
                return a.jc.af.a;
            default:
                // Sets true for every byte not matched above, which also makes it the same action
                // as cases 13, 17 and 28.
                this.state.setValue(true);
                return a.jc.af.a;
        }
    }
}
