package app.media;

public final class LayoutSnapshot {
    public int width;
    public int height;

    public LayoutSnapshot(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only the listed height values map to a code, and every other value gives 0.
     */
    public int getCode() {
        switch (this.height) {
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
     * Maps a column centre into a 512-wide span centred on the image width, scaled to 0..127. For example,
     * this.width=256, width=256 and col=0 give 128.5·128/512−0.5 = 31.625.
     */
    public float horizontalPosition(int col, int width) {
        float rel = (col + 0.5f) * (float)this.width / (float)width;
        // (512 - this.width) / 2 is integer division, so the centring offset drops any half.
        float off = (float)((512 - this.width) / 2) + rel;
        return Math.max(0.0f, Math.min(127.0f, off * 128.0f / 512.0f - 0.5f));
    }

    public float verticalPosition(int row, int height) {
        float rel = (row + 0.5f) * (float)this.height / (float)height;
        float off = (float)((512 - this.height) / 2) + rel;
        return Math.max(0.0f, Math.min(127.0f, off * 128.0f / 512.0f - 0.5f));
    }

    public LayoutSnapshot() {}
}
