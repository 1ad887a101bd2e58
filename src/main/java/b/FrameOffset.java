package b;

/**
 * A frame index with a position offset.
 */
public final class FrameOffset {

    /** Frame index */
    public short frameIndex;

    /**
     * Signed bytes: each offset is limited to -128 to 127.
     */
    public byte offsetX;

    public byte offsetY;

}
