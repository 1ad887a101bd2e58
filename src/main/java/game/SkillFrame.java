package game;

/**
 * One step of an attack: the body animation id, up to three effect layers (A, B, C: 1-based ids
 * into GameScreen.effectAnims, 0 = none) with their offsets, and a spawned object (1-based, 0 = none).
 */
public final class SkillFrame {
	public int imageId;
	public int effectA;
	public int effectAX;
	public int effectAY;
	public int effectB;
	public int effectBX;
	public int effectBY;
	public int effectC;
	public int effectCX;
	public int effectCY;
	/**
	 * objectX and objectY go with objectId, as each effect's X and Y go with its id.
	 */
	public int objectId;
	public int objectX;
	public int objectY;
}
