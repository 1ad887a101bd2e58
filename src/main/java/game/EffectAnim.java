package game;

/**
 * An effect animation: frames played one per step.
 */
public final class EffectAnim {
	public int id;
	public EffectFrame[] frames;
}
