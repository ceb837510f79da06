/*
 * Click action that writes its id into the given MutableState. LazyItemContent compares that state
 * against each pill's id to mark the selected one.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.core.UnitValue;

public final class SetValueAction implements Function0 {
    public final String $id;
    public final MutableState selected$delegate;

    public SetValueAction(String str, MutableState state) {
        this.$id = str;
        this.selected$delegate = state;
    }

    private final Object run() {
        List list = CameraLensChrome.filterCategories;
        this.selected$delegate.setValue(this.$id);
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invoke() {
        return run();
    }
}
