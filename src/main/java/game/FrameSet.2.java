package game;

public final class FrameSet {
    /**
     * Always three entries, indexed by CameraTracker with values 0..2.
     */
    public int[] offsets;

    public FrameSet() {
        offsets = new int[3];
    }
}
