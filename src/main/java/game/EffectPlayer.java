/*
 * Shows an attack by setting it on SkillPreview's current preview.
 */
package game;

public final class EffectPlayer {
	public static void play(Attack attack) {
		SkillPreview.current.attack = attack;
	}
}
