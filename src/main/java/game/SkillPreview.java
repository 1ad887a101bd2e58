package game;

/**
 * The preview of a skill in a shop; while one is open an attack only plays its effect.
 */
public final class SkillPreview {
	/**
	 * Null while no preview is open.
	 */
	public static SkillPreview current;
	public Attack attack;
}
