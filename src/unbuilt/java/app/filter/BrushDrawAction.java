/*
 * Serves two unrelated uses through one one-argument callback, reusing its fields by case. For
 * cases 0 and 1, $brush holds a ProjectRepository, $style a key string, and $size and $extent the
 * two captured longs; the argument is a preview update forwarded to PlanRenderCoroutine. For the
 * default case the same fields hold a Brush, a DrawStyle and two longs, and the argument is the
 * draw scope passed to BorderKt.a.
 */
package app.filter;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawStyle;

import com.pelvavan.app.data.PlanRenderCoroutine;
import com.pelvavan.app.data.PreviewRenderController;
import com.pelvavan.app.data.ProjectRepository;

public final class BrushDrawAction implements a.yc.b {
    public final byte $id;
    public final Object $brush;
    public final long $size;
    public final Object $style;
    public final long $extent;

    /**
     * Callers must pass 0 or 1 here, since the default branch casts $brush to Brush and $style to
     * DrawStyle.
     */
    public BrushDrawAction(ProjectRepository projectRepository, long j, String str, long j2, byte b) {
        this.$id = b;
        this.$brush = projectRepository;
        this.$size = j;
        this.$style = str;
        this.$extent = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0: {
                PreviewRenderController.PreviewUpdate progress = (PreviewRenderController.PreviewUpdate) obj;
                return PlanRenderCoroutine.applyProgress((ProjectRepository) this.$brush, this.$size, (String) this.$style, this.$extent, progress);
            }
            case 1:
                return PlanRenderCoroutine.applyProgressAndEvents((ProjectRepository) this.$brush, this.$size, (String) this.$style, this.$extent, (PreviewRenderController.PreviewUpdate) obj);
            default: {
                Brush brush = (Brush) this.$brush;
                DrawStyle drawStyle = (DrawStyle) this.$style;
                return BorderKt.a(brush, this.$size, this.$extent, drawStyle, (ContentDrawScope) obj);
            }
        }
    }

    /**
     * Fixes $id to 2 and stores value in $size and alpha in $extent; BorderKt.a receives those two
     * in that order, before the style.
     */
    public BrushDrawAction(Brush brush, long value, long alpha, DrawStyle style) {
        this.$id = 2;
        this.$brush = brush;
        this.$size = value;
        this.$extent = alpha;
        this.$style = style;
    }
}
