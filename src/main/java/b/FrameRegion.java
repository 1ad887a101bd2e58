package b;

/**
 * A region with position, size, delay and frame count values.
 */
public final class FrameRegion {

    /** X coordinate of this region */
    public int x;

    /** Y coordinate of this region */
    public int y;

    /** Width of this region */
    public int width;

    /** Height of this region */
    public int height;

    /** Delay value, 0 by default */
    public int delay = 0;

    /** Number of frames in this region */
    public int frames;

    /**
     * Both constructors leave width, height, delay and frames at 0.
     */
    public FrameRegion() {
        this.x = 0;
        this.y = 0;
    }

    public FrameRegion(int px, int py) {
        this.x = px;
        this.y = py;
    }
}
