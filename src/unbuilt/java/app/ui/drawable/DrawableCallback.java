/*
 * Forwards a Drawable's callbacks into Compose state and a shared Handler: each invalidation bumps
 * a counter and refreshes the stored size, while scheduling posts or removes runnables on that
 * Handler.
 */
package app.ui.drawable;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Size;

public final class DrawableCallback implements Drawable.Callback {

  public final ImageResources resources;

  public DrawableCallback(ImageResources resources) {
    this.resources = resources;
  }

  @Override
  public void invalidateDrawable(Drawable drawable) {
    ImageResources current = this.resources;
    MutableState invalidations = current.invalidations;
    // The counter changes on every call, even when the size does not, so readers of invalidations
    // see each redraw request; the size comes from resources.drawable, not the drawable argument.
    invalidations.setValue(((Number) invalidations.getValue()).intValue() + 1);
    current.size.setValue(Size.box_impl(DrawableHelpers.packedSize(current.drawable)));
  }

  /**
   * Drawable scheduling supplies when as an uptime-based time, which is the clock postAtTime
   * expects.
   */
  @Override
  public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
    ((Handler) DrawableHelpers.handler.getValue()).postAtTime(runnable, when);
  }

  @Override
  public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    ((Handler) DrawableHelpers.handler.getValue()).removeCallbacks(runnable);
  }
}
