package game;

/**
 * A hit mark of an attack on one mob or one actor (one of the two is set).
 */
public final class HitTarget {
	public Mob mob;
	public Actor actor;
	public EffectAnim effect;
	/** Frame of effect being shown. */
	public int frame;
	/** Set once the hit side effects have run for this mark. */
	public boolean shown;

	public int getImageId() {
		return effect.frames[frame].imageId;
	}
}
