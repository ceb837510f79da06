/*
 * Binds a fixed index to a one-argument callback, so both invoke and selectIndex always pass the
 * same boxed $index, fixed when this object was built, to $onIndexSelected.
 */
package app.ui.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexCallback implements Function0 {
    public final int $index;
    public final Function1 $onIndexSelected;

    public IndexCallback(int index, Function1 onIndexSelected) {
        this.$onIndexSelected = onIndexSelected;
        this.$index = index;
    }

    @Override
    public Object invoke() {
        selectIndex();
        return Unit.INSTANCE;
    }

    public final void selectIndex() {
        this.$onIndexSelected.invoke(Integer.valueOf(this.$index));
    }
}
