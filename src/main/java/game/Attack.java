package game;

/**
 * A skill's attack animation: its id and two frame lists (variant 0 uses frames, others altFrames).
 */
public final class Attack {
	public int id;
	public SkillFrame[] frames;
	public SkillFrame[] altFrames;
}
