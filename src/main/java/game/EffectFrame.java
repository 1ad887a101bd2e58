package game;

/**
 * One frame of an EffectAnim: a sprite id and its offset from the effect's position.
 */
public final class EffectFrame {
	public int imageId;
	public int dx;
	public int dy;
}
