package game;

/**
 * Shared data of a skill; each Skill points at one.
 */
public class SkillTemplate {
	public int id;
	/** 0 passive, 1 attack, 2 buff, 4 revive (used on a dead player). */
	public int type;
	/** Id of the CharEffect template this skill's buff gives. */
	public int buffId;
}
