package game;

/**
 * One frame with its offsets. EffectInstance reads offsetY as a delay.
 */
public final class FrameInfo {
    public int frameIndex;
    public int offsetX;
    public int offsetY;
}
