package game;

/**
 * Shared description of a character effect. Each CharEffect points to one.
 */
public class CharEffectTemplate {
	public int id;
	/** 0 and 12 add value to HP and MP each effect tick, 4 and 17 to HP only, 13 drains HP. */
	public int type;
}
