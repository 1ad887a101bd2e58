package game;

/**
 * One option kind, shared by every ItemOption that points to it.
 */
public class ItemOptionTemplate {
	public int id;
	/** 2-7: the option is active only under a condition (see Actor.refreshSkillLevels). */
	public int type;
}
