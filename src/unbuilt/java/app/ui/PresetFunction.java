/*
 * Serves several one-argument callbacks, chosen by kind: deleting a SavedPreset, toggling a
 * favorite id in CameraStyleStore, editing the phone, an alphanumeric code and a digit code in
 * SmsLoginController state, localizing a string, and formatting a float with
 * PanelDimens.formatValue. The login cases ignore input while SmsLoginState.locked is set and
 * update state in a read-copy-retry loop on j. The favorites case writes the MutableState list and
 * then the stored preference set from it.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.camera.PhoneNormalizer;
import app.i18n.Localizer;
import app.ui.camera2.CameraStyleStore;
import app.ui.studio.PanelDimens;

import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.app.data.SavedPreset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class PresetFunction extends a.zc.r implements a.yc.b {
    /**
     * Set by the constructors: 0 for PresetViewModel.delete, 1 for
     * CameraStyleStore.toggleFavorite, and any other value through the general constructor. Kinds
     * 5, 9 and 10 need a Localizer receiver and 2 to 4 an SmsLoginController, while 6 to 8 and
     * unlisted values ignore the receiver.
     */
    public final byte kind;

    public PresetFunction(CameraStyleStore store) {
        super(1, store, CameraStyleStore.class, "toggleFavorite", "toggleFavorite(Ljava/lang/String;)V", 0);
        kind = 1;
    }

    /**
     * The receiver type must match kind, because invoke casts it to the type that kind expects.
     */
    public PresetFunction(int arity, Object boundReceiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, boundReceiver, owner, name, signature, flags);
        this.kind = kind;
    }

    public PresetFunction(PresetViewModel p0) {
        super(1, p0, PresetViewModel.class, "delete", "delete(Lcom/pelvavan/app/data/SavedPreset;)V", 0);
        kind = 0;
    }

    @Override
    public final Object invoke(Object p1) {
        a.jc.af unit = a.jc.af.a;
        switch (kind) {
            case 0:
                {
                    ((PresetViewModel) this.receiver).delete((SavedPreset) p1);
                    return unit;
                }
            case 1:
                {
                    String id = (String) p1;
                    CameraStyleStore store = (CameraStyleStore) this.receiver;
                    MutableState favorites = store.favorites;
                    // An id for which a.jd.o.z is true is ignored, leaving both favorites and
                    // preferences unchanged.
                    if (!a.jd.o.z(id)) {
                        List updated;
                        // A present id is toggled off by keeping every entry not equal to it, so
                        // duplicates go too; otherwise a.kc.t.av builds the new list from the
                        // current one and id.
                        if (((List) favorites.getValue()).contains(id)) {
                            updated = new ArrayList();
                            for (Object item : (Iterable) favorites.getValue()) {
                                if (!a.zc.u.c((String) item, id)) {
                                    updated.add(item);
                                }
                            }
                        } else {
                            updated = a.kc.t.av((Collection) favorites.getValue(), id);
                        }
                        favorites.setValue(updated);
                        // The preference is built from favorites after setValue, so the stored
                        // "favorites" set reflects the list just published.
                        store.preferences.edit().putStringSet("favorites", a.kc.t.bo((Iterable) favorites.getValue())).apply();
                    }
                    return unit;
                }
            case 2:
                {
                    String phone = (String) p1;
                    SmsLoginController controller = (SmsLoginController) this.receiver;
                    a.qd.ba state = controller.state;
                    if (!((SmsLoginState) state.getValue()).locked) {
                        // A different number also resets the fields that depend on it.
                        if (!a.zc.u.c(PhoneNormalizer.normalize(phone), PhoneNormalizer.normalize(((SmsLoginState) state.getValue()).phone))) {
                            Object value;
                            // A different number writes empty strings and zeros into other fields
                            // of the login state, which the same-number branch below leaves as
                            // they are.
                            while (!state.j(value = state.getValue(), SmsLoginState.copy$default((SmsLoginState) value, a.jd.o.at(32, phone), null, "", 0L, null, "", 0L, 0L, false, null, 384))) {
                            }
                        } else {
                            Object value;
                            while (!state.j(value = state.getValue(), SmsLoginState.copy$default((SmsLoginState) value, a.jd.o.at(32, phone), null, null, 0L, null, null, 0L, 0L, false, null, 510))) {
                            }
                        }
                    }
                    return unit;
                }
            case 3:
                {
                    String input = (String) p1;
                    SmsLoginController controller = (SmsLoginController) this.receiver;
                    a.qd.ba state = controller.state;
                    if (!((SmsLoginState) state.getValue()).locked) {
                        Object value;
                        SmsLoginState current;
                        String code;
                        do {
                            value = state.getValue();
                            current = (SmsLoginState) value;
                            StringBuilder builder = new StringBuilder();
                            int length = input.length();
                            for (int i = 0; i < length; i++) {
                                char c = input.charAt(i);
                                // Only ASCII letters and digits are kept, so "ab-1c" becomes
                                // "ab1c" before a.jd.o.at(5, ...). The upper-casing uses
                                // Locale.ROOT, which avoids locale-specific case rules such as the
                                // Turkish dotted i.
                                if ('a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' || '0' <= c && c <= '9') {
                                    builder.append(c);
                                }
                            }
                            code = a.jd.o.at(5, builder.toString()).toUpperCase(Locale.ROOT);
                        } while (!state.j(value, SmsLoginState.copy$default(current, null, null, code, 0L, null, null, 0L, 0L, false, null, 507)));
                    }
                    return unit;
                }
            case 4:
                {
                    String input = (String) p1;
                    SmsLoginController controller = (SmsLoginController) this.receiver;
                    a.qd.ba state = controller.state;
                    if (!((SmsLoginState) state.getValue()).locked) {
                        Object value;
                        SmsLoginState current;
                        StringBuilder builder;
                        do {
                            value = state.getValue();
                            current = (SmsLoginState) value;
                            builder = new StringBuilder();
                            int length = input.length();
                            for (int i = 0; i < length; i++) {
                                char c = input.charAt(i);
                                // Only ASCII digits survive, so "12-34 5" becomes "12345" before
                                // a.jd.o.at(6, ...).
                                if ('0' <= c && c <= '9') {
                                    builder.append(c);
                                }
                            }
                        } while (!state.j(value, SmsLoginState.copy$default(current, null, null, null, 0L, null, a.jd.o.at(6, builder.toString()), 0L, 0L, false, null, 479)));
                    }
                    return unit;
                }
            case 5:
                {
                    // These cases return a value instead of a.jc.af.a: kinds 5, 9 and 10 return
                    // the localized string, and 6, 7, 8 and every unlisted kind return the
                    // formatted float.
                    return ((Localizer) this.receiver).localize((String) p1);
                }
            case 6:
                {
                    return PanelDimens.formatValue(((Number) p1).floatValue());
                }
            case 7:
                {
                    return PanelDimens.formatValue(((Number) p1).floatValue());
                }
            case 8:
                {
                    return PanelDimens.formatValue(((Number) p1).floatValue());
                }
            case 9:
                {
                    return ((Localizer) this.receiver).localize((String) p1);
                }
            case 10:
                {
                    return ((Localizer) this.receiver).localize((String) p1);
                }
            default:
                {
                    return PanelDimens.formatValue(((Number) p1).floatValue());
                }
        }
    }
}
