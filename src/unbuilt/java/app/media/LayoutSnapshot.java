package app.media;

import app.view.ViewWrapper;

import android.view.View;

public final class LayoutSnapshot {
    public int left;
    public int top;

    public LayoutSnapshot(int left, int top) {
        this.left = left;
        this.top = top;
    }

    /**
     * Only the listed top values map to a code, and every other value gives 0.
     */
    public int getCode() {
        switch (this.top) {
            case 2: return 10;
            case 5: return 11;
            case 29: return 12;
            case 42: return 16;
            case 22: return 0x40000000;
            case 23: return 15;
            default: return 0;
        }
    }

    /**
     * Maps a column centre into a 512-wide span centred on left, scaled to 0..127. For example,
     * left=256, width=256 and col=0 give 128.5·128/512−0.5 = 31.625.
     */
    public float horizontalPosition(int col, int width) {
        float rel = (col + 0.5f) * (float)this.left / (float)width;
        // (512 - left) / 2 is integer division, so the centring offset drops any half.
        float off = (float)((512 - this.left) / 2) + rel;
        return Math.max(0.0f, Math.min(127.0f, off * 128.0f / 512.0f - 0.5f));
    }

    public float verticalPosition(int row, int height) {
        float rel = (row + 0.5f) * (float)this.top / (float)height;
        float off = (float)((512 - this.top) / 2) + rel;
        return Math.max(0.0f, Math.min(127.0f, off * 128.0f / 512.0f - 0.5f));
    }

    /**
     * Only left and top are kept. Right and bottom are read but discarded.
     */
    public void readFrom(ViewWrapper wrapper) {
        View v = wrapper.view;
        this.left = v.getLeft();
        this.top = v.getTop();
        v.getRight();
        v.getBottom();
    }

    public LayoutSnapshot() {}
}
