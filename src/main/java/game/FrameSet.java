package game;

/**
 * A body part (head, body, legs, ...): one frame entry per pose index.
 */
public final class FrameSet {
	public SpritePart[] frames;
}
