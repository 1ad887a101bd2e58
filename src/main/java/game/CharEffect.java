package game;

/**
 * An effect (buff, potion, poison) running on a character.
 */
public class CharEffect {
	public CharEffectTemplate template;
	/**
	 * The amount the template's type applies to the character.
	 */
	public int value;
}
