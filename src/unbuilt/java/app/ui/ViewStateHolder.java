package app.ui;

/**
 * ScreenCallback kind 0 replaces state each time it runs.
 */
public final class ViewStateHolder {
    public a.i.e state;
}
