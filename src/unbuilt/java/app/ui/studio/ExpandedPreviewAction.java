/*
 * Serves as one callback class for several writers of a shared MutableState, with the kind byte
 * fixed at construction. Text kinds shorten the string before storing it, flag and number kinds
 * store the boxed value unchanged, and any kind above 8 stores a project. Kinds 3 and 4 instead
 * read a transform from the state, and write it to accessibility semantics or to a graphics layer.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.functions.ValueCallback;
import app.text.StringUtils;

import com.pelvavan.app.video.VideoProject;

import kotlin.Unit;

public final class ExpandedPreviewAction implements ValueCallback {
    public final byte kind;
    public final MutableState state;

    public ExpandedPreviewAction(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                {
                    // The cast and getClass make a null or wrong-typed argument fail here, before
                    // anything is stored.
                    String text = (String) o;
                    text.getClass();
                    // Text goes through StringUtils.take with 40 here, and with 80 in kinds 5 and
                    // 6.
                    state.setValue(StringUtils.take(40, text));
                    return unit;
                }
            case 1:
                {
                    Boolean flag = (Boolean) o;
                    // Unboxing throws for a null flag before it reaches the state; kinds 7 and 8
                    // behave the same way.
                    flag.booleanValue();
                    state.setValue(flag);
                    return unit;
                }
            case 2:
                {
                    Float value = (Float) o;
                    value.floatValue();
                    state.setValue(value);
                    return unit;
                }
            case 3:
                {
                    // For this kind the state must hold a StudioPreviewTransform, or the cast
                    // below throws.
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.setContentDescription(receiver, "studio-expanded-preview");
                    SemanticsPropertiesKt.setStateDescription(receiver,
                            Math.round(((StudioPreviewTransform) state.getValue()).scale * 100.0F) + "%");
                    return unit;
                }
            case 4:
                {
                    GraphicsLayerScope scope = (GraphicsLayerScope) o;
                    scope.getClass();
                    // Scale is applied to both axes, and x and y become the layer translation,
                    // each read from the state's current transform.
                    scope.setScaleX(((StudioPreviewTransform) state.getValue()).scale);
                    scope.setScaleY(((StudioPreviewTransform) state.getValue()).scale);
                    scope.setTranslationX(((StudioPreviewTransform) state.getValue()).x);
                    scope.setTranslationY(((StudioPreviewTransform) state.getValue()).y);
                    return unit;
                }
            case 5:
                {
                    String text = (String) o;
                    text.getClass();
                    state.setValue(StringUtils.take(80, text));
                    return unit;
                }
            case 6:
                {
                    String text = (String) o;
                    text.getClass();
                    state.setValue(StringUtils.take(80, text));
                    return unit;
                }
            case 7:
                {
                    Boolean flag = (Boolean) o;
                    flag.booleanValue();
                    state.setValue(flag);
                    return unit;
                }
            case 8:
                {
                    Boolean flag = (Boolean) o;
                    flag.booleanValue();
                    state.setValue(flag);
                    return unit;
                }
            default:
                {
                    // Every kind not listed above, including negative bytes, lands here and must
                    // receive a VideoProject.
                    VideoProject project = (VideoProject) o;
                    project.getClass();
                    state.setValue(project);
                    return unit;
                }
        }
    }
}
