package game;

/**
 * frameCount is stored separately from frames.length.
 */
public final class FrameSequence {
    public int frameCount;
    public FrameInfo[] frames;
}
