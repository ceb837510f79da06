package app.ui.studio;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;

public final class SetCategoryAction implements Function0 {
    public final Function0 onSelect;
    public final AnalyzeBytesBlock category;
    public final MutableState selectedCategory;

    public SetCategoryAction(Function0 onSelect, AnalyzeBytesBlock category, MutableState selectedCategory) {
        this.onSelect = onSelect;
        this.category = category;
        this.selectedCategory = selectedCategory;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke();
        ImageVector icon = StudioEditorControls.chipIcon;
        // The category is written after onSelect, so onSelect runs while selectedCategory still
        // holds the previous category.
        this.selectedCategory.setValue(this.category);
        return a.ic.af.a;
    }
}
